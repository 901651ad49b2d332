/*
 * Restyles the base feeds card for reward feeds: a transparent 44dp info strip with 24dp side
 * margins, a fixed-size corner button, and a content view chosen between compact and regular
 * styles. It overrides only these layout tweaks, content and extra view creation, card styling and
 * the binder setter.
 */
package com.ixtavio.mobad.template.rewardfeeds;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;

import com.ixtavio.cmn.an.ui.util.DensityUtils;
import com.ixtavio.mobad.cmn.action.click.AdBinder;
import com.ixtavio.mobad.common.AdCallback;
import com.ixtavio.mobad.common.video.VideoController;
import com.ixtavio.mobad.template.cmn.CardStyleUtils;

public class RewardVideoFeedsTemplateAlt extends BaseFeedsCardView {

    public RewardVideoFeedsTemplateAlt(Context context, AdCallback adCallback, VideoController adInteractionListener,
                                       boolean portrait) {
        super(context, adCallback, adInteractionListener, portrait);
    }

    public RewardVideoFeedsTemplateAlt(Context context, AdCallback adCallback, VideoController adInteractionListener,
                                       boolean portrait, int nFeedsStyle) {
        super(context, adCallback, adInteractionListener, portrait, nFeedsStyle);
    }

    /**
     * Replaces the binder and returns this card so calls can be chained.
     */
    @Override
    public TemplateViewApi setAdInteraction(AdBinder adInteraction) {
        adBinder = adInteraction;
        return this;
    }

    /**
     * Adjusts the layout after super.initLayout: the side views get 24dp horizontal margins and no
     * bottom margin, and their params are set again so the changes take effect.
     */
    @Override
    public void initLayout() {
        super.initLayout();
        // 调整部分样式
        infoContainer.setBackgroundColor(Color.parseColor("#00000000"));
        RelativeLayout.LayoutParams mINfo = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.dip2px(context, 44));
        infoContainer.setLayoutParams(mINfo);
        int padding = DensityUtils.dip2px(context, 24);
        leftParams.leftMargin = padding;
        rightParams.rightMargin = padding;
        leftParams.bottomMargin = 0;
        rightParams.bottomMargin = 0;
        leftView.setLayoutParams(leftParams);
        rightView.setLayoutParams(rightParams);
        // The corner button is optional; when present, it is fixed at 82 by 60dp and pinned to the
        // right edge.
        if (cornerButton != null) {
            RelativeLayout.LayoutParams pems = new RelativeLayout.LayoutParams(
                    DensityUtils.dip2px(context, 82), DensityUtils.dip2px(context, 60));
            pems.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            cornerButton.setLayoutParams(pems);
        }
    }

    /**
     * contentAdded stops a second content view from being added; compactStyle picks the compact
     * variant.
     */
    @Override
    public void addContentView() {
        if (!contentAdded) {
            contentView = compactStyle ? new CompactFeedsContentView(context, callback) : new FeedsContentView(context, callback);
            contentContainer.addView(contentView);
            contentAdded = true;
        }
    }

    /**
     * Unlike addContentView this has no guard, so each call creates and adds another extra view.
     */
    @Override
    public void addExtraView() {
        extraView = FeedsExtraView.create(context);
        addView(extraView);
    }

    /**
     * Delegates styling to CardStyleUtils with the flag false.
     */
    @Override
    public void applyCardStyle() {
        CardStyleUtils.apply(context, this, false);
    }
}
