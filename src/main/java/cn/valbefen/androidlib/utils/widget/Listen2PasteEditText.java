package cn.valbefen.androidlib.utils.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 可监听剪贴板操作的EditText
 * Edittext can listen to clipboard operations
 */
@SuppressWarnings({"unused"})
public final class Listen2PasteEditText extends AppCompatEditText {
    private static final String TAG = Listen2PasteEditText.class.getSimpleName();

    public static final int ID_SELECT_ALL = android.R.id.selectAll;
    public static final int ID_CUT = android.R.id.cut;
    public static final int ID_COPY = android.R.id.copy;
    public static final int ID_PASTE = android.R.id.paste;
    public static final int ID_PASTE_AS_PLAIN_TEXT = android.R.id.pasteAsPlainText;
    public static final int ID_UNDO = android.R.id.undo;
    public static final int ID_REDO = android.R.id.redo;
    public static final int ID_REPLACE = android.R.id.replaceText;
    public static final int ID_SHARE = android.R.id.shareText;

    // Only this constructor context is checked for IClipCallback, so a host is notified only if it
    // is the context the view was built with.
    private Context mContext;

    public Listen2PasteEditText(Context context) {
        super(context);
        this.mContext = context;
    }

    public Listen2PasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // notify the hosting context before the default clipboard handling runs
        switch (id) {
        // This runs before the default handling, so when the callback fires the cut or copied text
        // is not yet on the clipboard.
        case ID_CUT:
            if (mContext instanceof IClipCallback) {
                ((IClipCallback)mContext).onCut(null);
            }
            break;
        case ID_COPY:
            if (mContext instanceof IClipCallback) {
                ((IClipCallback)mContext).onCopy(null);
            }
            break;
        // Paste is reported before the text is inserted, so the callback sees the field's old
        // content.
        case ID_PASTE:
            if (mContext instanceof IClipCallback) {
                ((IClipCallback)mContext).onPaste(null);
            }
            break;
        }
        // Other ids, such as select all or undo, get no callback. The result is always the default
        // handler's.
        return super.onTextContextMenuItem(id);
    }

    public interface IClipCallback {
        /**
         * do your work, object is null
         * 具体工作实现，目前object可以为null
         *
         * @param object object
         */
        void onCut(Object object);

        /**
         * do your work, object is null
         * 具体工作实现，目前object可以为null
         *
         * @param object object
         */
        void onCopy(Object object);

        /**
         * do your work, object is null
         * 具体工作实现，目前object可以为null
         *
         * @param object object
         */
        void onPaste(Object object);
    }
}
