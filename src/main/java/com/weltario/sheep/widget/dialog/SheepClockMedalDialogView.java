/*
 * Centred popup announcing one medal. onCreate binds the views, puts the title in place, wires the
 * get button and then starts the medal list request. When the list arrives, the item whose id
 * matches medalId fills in the name, description and picture. The request's Disposable is held
 * from onCreate until onDismiss, which disposes it so its callbacks are not run after the popup
 * closes.
 */
package com.weltario.sheep.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.valbefen.androidlib.imageloader.CommonImageLoader;

import com.lxj.xpopup.core.CenterPopupView;
import com.weltario.sheep.R;
import com.weltario.sheep.entity.medal.MedalItem;
import com.weltario.sheep.net.EnpcryptionRetrofitWrapper;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import unnamed.ImageLoaderHelper;

/**
 * Announces a check-in medal the user has just reached. Only the medal id is handed over; its
 * name, text and picture come from the medal list of the backend.
 */
public class SheepClockMedalDialogView extends CenterPopupView {

    private final String medalId;
    private final String title;
    private ClickListener clickListener;
    /**
     * Set by loadMedal and cleared in onDismiss.
     */
    private Disposable disposable;

    private TextView tvTitle;
    private ImageView ivMedal;
    private TextView tvName;
    private TextView tvDes;

    public SheepClockMedalDialogView(@NonNull Context context, String medalId, String title) {
        super(context);
        this.medalId = medalId;
        this.title = title;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_medal_getup;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        tvTitle = findViewById(R.id.medal_dialog_tv_title);
        ivMedal = findViewById(R.id.medal_dialog_iv_medal);
        tvName = findViewById(R.id.medal_dialog_tv_name);
        tvDes = findViewById(R.id.medal_dialog_tv_des);
        // A null or empty title keeps whatever text the layout gives the title view.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        findViewById(R.id.medal_dialog_tv_get).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the listener hears onGet, so the listener runs
                // with the popup already closing.
                dismiss();
                if (clickListener != null) {
                    clickListener.onGet();
                }
            }
        });
        loadMedal();
    }

    private void loadMedal() {
        disposable = EnpcryptionRetrofitWrapper.getInstance().getMedals().subscribe(new Consumer<ArrayList<MedalItem>>() {
            @Override
            public void accept(ArrayList<MedalItem> medalItems) throws Exception {
                // Ids are compared as text, so a numeric id 7 matches "7" but not "07". The first
                // match wins, and with no match the name, description and picture stay as the
                // layout set them.
                for (MedalItem item : medalItems) {
                    if (String.valueOf(item.id).equals(medalId)) {
                        showMedal(item);
                        break;
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A failed request is only printed; the popup stays open with the layout's default
                // content.
                throwable.printStackTrace();
            }
        });
    }

    private void showMedal(MedalItem item) {
        tvName.setText(item.medalName);
        tvDes.setText(item.medalDes);
        // Without a URL the loading image is set directly; it is the same resource the loader uses
        // as placeholder and on error.
        if (!TextUtils.isEmpty(item.medalPicUrl)) {
            ImageLoaderHelper.load(CommonImageLoader.getInstance(), item.medalPicUrl,
                    R.mipmap.image_loading_img, R.mipmap.image_loading_img).into(ivMedal);
        } else {
            ivMedal.setImageResource(R.mipmap.image_loading_img);
        }
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Nulling the field after disposing keeps a second onDismiss from disposing again.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    public void setOnClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void onGet();
    }
}
