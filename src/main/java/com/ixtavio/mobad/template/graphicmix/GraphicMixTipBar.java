/*
 * Fills a tip bar from AdTemplateData. It positions a 58dp icon, registers the contentView for
 * clicks and exposure, registers the tip indicator for exposure and shows it, and then binds the
 * title and description text. The icon bitmap loads asynchronously and is applied on the main
 * thread, unless the bar is destroyed first.
 */
package com.ixtavio.mobad.template.graphicmix;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtavio.cmn.an.log.LogUtil;
import com.ixtavio.cmn.an.ui.display.DensityUtils;
import com.ixtavio.mobad.common.AdCallback;
import com.ixtavio.mobad.common.util.MainThreadUtil;
import com.ixtavio.mobad.template.cmn.CornerImageView;
import com.ixtavio.mobad.template.cmn.TipIndicator;
import com.ixtavio.mobad.template.cmn.baseview.ExposableView;
import com.ixtavio.mobad.template.data.AdCreativeInfo;
import com.ixtavio.mobad.template.data.AdTemplateData;

public class GraphicMixTipBar extends BaseTipBar {

    // 左侧区域的icon
    private CornerImageView iconView;
    // 标题
    private TextView titleView;
    // 描述
    private TextView descView;
    // 提示标签
    private TipIndicator tipView;

    /**
     * The 58dp square matches the decode size requested in bind. The left margin is 17dp on small
     * screens and 35dp otherwise, and the params are replaced on every bind.
     */
    private void layoutIcon() {
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
            DensityUtils.dp2px(context, 58.0F),
            DensityUtils.dp2px(context, 58.0F)
        );
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        if (DensityUtils.isSmallScreen(context)) {
            iconParams.leftMargin = DensityUtils.dp2px(context, 17);
        } else {
            iconParams.leftMargin = DensityUtils.dp2px(context, 35);
        }
        iconView.setLayoutParams(iconParams);
    }


    private void showTip() {
        tipView.setVisibility(View.VISIBLE);
    }


    /**
     * Null data is logged and ignored, leaving every view unchanged. contentView is registered for
     * both clicks and exposure, while the tip gets layout and exposure only.
     */
    public void bind(AdTemplateData adTemplateData) {

        if (adTemplateData == null) {
            LogUtil.debug("GraphicMixTipBar", "err data");
            return;
        }

        // 布局Icon
        layoutIcon();
        bindTip(tipView, adTemplateData.tip);
        bindClickView((View) contentView);
        bindExposeView((ExposableView) contentView);

        layoutTip(tipView);
        bindExposeView((ExposableView) tipView);
        // 显示tip
        showTip();

        AdCreativeInfo icon = adTemplateData.icon;
        if (null != icon
            && !TextUtils.isEmpty(icon.url)) {
            // Skipped when the icon or its url is missing or empty, leaving iconView as it was.
            AdTemplateData.loadImage(icon.url, icon.md5, DensityUtils.dp2px(context, 58.0F),
                DensityUtils.dp2px(context, 58.0F), new AdCallback.ImageLoadCallback() {
                @Override
                public void onLoad(final int code, final Bitmap image) {
                    if (destroyed) {
                        return;
                    }
                    // Any code other than 0 or 1 is a failure: the callback receives the code and
                    // no image is set. Code 1 is also reported through onLoadFail, but the bitmap
                    // is still applied; code 0 only applies it.
                    if (code != 0 && code != 1) {
                        if (callback != null) {
                            callback.onLoadFail(code);
                        }
                    } else {
                        if (code == 1) {
                            if (callback != null) {
                                callback.onLoadFail(code);
                            }
                        }
                        MainThreadUtil.post(new Runnable() {
                            @Override
                            public void run() {
                                // destroyed is checked again because the bar can be destroyed
                                // between the load callback and this main-thread run.
                                if (destroyed) {
                                    return;
                                }
                                // A null or already recycled bitmap is skipped, so setImageBitmap
                                // only receives a usable one.
                                if (image != null && !image.isRecycled()) {
                                    iconView.setImageBitmap(image);
                                }
                            }
                        });
                    }
                }
            });
        }

        // Text is bound immediately and does not wait for the icon load to finish.
        bindText(titleView, adTemplateData.title);
        bindText(descView, adTemplateData.desc);
    }

}
