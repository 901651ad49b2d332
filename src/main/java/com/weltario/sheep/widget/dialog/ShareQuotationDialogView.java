package com.weltario.sheep.widget.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.weltario.sheep.MApp;
import com.weltario.sheep.R;
import com.weltario.sheep.entity.quotation.Quotation;

/**
 * Bottom popup that shows one quotation as a card, in the background its list row had, and shares
 * the card as an image to a WeChat chat or to Moments. Cancel closes it and tells the listener.
 */
public class ShareQuotationDialogView extends BottomPopupView implements View.OnClickListener {

    private final Quotation quotation;
    /**
     * The background index the list row used: 1 to 5 pick that background, anything else the
     * sixth.
     */
    private final int bgIndex;
    private ClickListener clickListener;
    private View card;

    public ShareQuotationDialogView(@NonNull Context context, Quotation quotation, int bgIndex) {
        super(context);
        this.quotation = quotation;
        this.bgIndex = bgIndex;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_share_quotation;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        card = findViewById(R.id.rl_share_card);
        // This must map bgIndex the same way as the list row, or the card will not look like the
        // row it came from.
        card.setBackgroundResource(1 == bgIndex ? R.drawable.shape_bg_quotation_1 :
                2 == bgIndex ? R.drawable.shape_bg_quotation_2 :
                        3 == bgIndex ? R.drawable.shape_bg_quotation_3 :
                                4 == bgIndex ? R.drawable.shape_bg_quotation_4 :
                                        5 == bgIndex ? R.drawable.shape_bg_quotation_5 : R.drawable.shape_bg_quotation_6);
        ((TextView) findViewById(R.id.tv_share_content)).setText(quotation.content);
        ((TextView) findViewById(R.id.tv_share_author)).setText(quotation.author);
        ((TextView) findViewById(R.id.tv_share_type)).setText(quotation.type);
        // Only these three buttons react; a tap anywhere else on the card does nothing.
        findViewById(R.id.tv_share_wechat).setOnClickListener(this);
        findViewById(R.id.tv_share_moments).setOnClickListener(this);
        findViewById(R.id.tv_share_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_share_wechat) {
            shareToWx(SendMessageToWX.Req.WXSceneSession);
        } else if (id == R.id.tv_share_moments) {
            shareToWx(SendMessageToWX.Req.WXSceneTimeline);
        } else if (id == R.id.tv_share_cancel) {
            // The popup is dismissed first, and the listener is told after.
            dismiss();
            if (clickListener != null) {
                clickListener.exit();
            }
        }
    }

    /**
     * Draws the card as it is on screen and hands it to WeChat. Without WeChat on the device the
     * SDK drops the request.
     */
    private void shareToWx(int scene) {
        // Before layout the card has no size, and Bitmap.createBitmap throws on a zero width or
        // height. The tap is ignored and the popup stays open.
        if (card.getWidth() == 0 || card.getHeight() == 0) {
            return;
        }
        // The bitmap is full size at 4 bytes per pixel, so a 1080 × 1350 card takes about 5.8 MB.
        Bitmap bitmap = Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888);
        // Only the card and its children are drawn, not what lies behind the popup.
        card.draw(new Canvas(bitmap));
        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = new WXImageObject(bitmap);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tags this request, and WeChat returns it with its response. Two shares
        // in the same millisecond would carry the same tag.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = mediaMessage;
        req.scene = scene;
        MApp.getInstance().getWxapi().sendReq(req);
        // The popup closes as soon as the request is handed over, without waiting for the result.
        // The listener is not told on this path.
        dismiss();
    }

    public interface ClickListener {
        void exit();
    }

    /**
     * This overloads View.setOnClickListener, and only Cancel reaches this listener.
     */
    public void setOnClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
