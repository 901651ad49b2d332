/*
 * Floating ad view that inflates custom_float_view into itself, shows an ad image and passes taps
 * on the close icon to a ClickCloseListener. Touch events go to FloatRootView first, and then this
 * view claims all of them.
 */
package com.weltario.sheep.floating;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import cn.valbefen.androidlib.imageloader.CommonImageLoader;

import com.weltario.sheep.R;
import com.weltario.sheep.entity.CustomerAdInfo;

import unnamed.ImageLoaderHelper;

/**
 * FileName: FloatView
 */
public class FloatView extends FloatRootView {

    private final ImageView ivAd;
    private final ImageView ivAdClose;

    public FloatView(Context context) {
        super(context);
        View.inflate(context, R.layout.custom_float_view, this);
        ivAd = (ImageView) findViewById(R.id.iv_ad);
        ivAdClose = (ImageView) findViewById(R.id.iv_ad_close);
        // A tap on the close icon does nothing until setClickCloseListener has been called.
        ivAdClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCloseListener != null) {
                    clickCloseListener.onClickClose();
                }
            }
        });
    }

    public interface ClickCloseListener {
        void onClickClose();
    }

    private ClickCloseListener clickCloseListener;

    public void setClickCloseListener(ClickCloseListener clickCloseListener) {
        this.clickCloseListener = clickCloseListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Lets FloatRootView handle the event first, then returns true so that every event is
        // consumed and none reaches the views underneath, whatever super returned.
        super.onTouchEvent(event);
        if (event == null) return true;
        event.getAction();
        return true;
    }

    public void updateContent(CustomerAdInfo customerAdInfo) {
        // A null or empty adImg shows the bundled icon_dialog_ad drawable; otherwise the URL is
        // loaded with that same drawable as placeholder and error image. The customerAdInfo
        // argument itself must be non-null.
        if (TextUtils.isEmpty(customerAdInfo.adImg)) {
            CommonImageLoader.getInstance().load(R.drawable.icon_dialog_ad)
                    .error(R.drawable.icon_dialog_ad)
                    .placeholder(R.drawable.icon_dialog_ad)
                    .into(ivAd);

        } else {
            ImageLoaderHelper.load(CommonImageLoader.getInstance(), customerAdInfo.adImg, R.drawable.icon_dialog_ad, R.drawable.icon_dialog_ad)
                    .into(ivAd);
        }
    }
}
