/*
 * Builds a white, rounded reward prompt card that starts hidden. It shows an icon on the left, a
 * title and a description stacked in the middle, and a rounded button on the right. The
 * constructor works out pixel sizes from the fullWidth flag before building the views, because
 * initViews reads those sizes. Callers then fill the card through setIcon and setTexts, and wire
 * it up through bindListener. The card is created GONE, so the caller must make it visible itself.
 */
package com.ixtavio.mobad.template.rewardfeeds;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.cmn.an.log.LogUtil;
import com.ixtavio.cmn.an.view.util.DensityUtils;
import com.ixtavio.mobad.cmn.ad.binder.AdBinder;
import com.ixtavio.mobad.template.TextStyleHelper;
import com.ixtavio.mobad.template.cmn.CornerImageView;
import com.ixtavio.mobad.template.cmn.TemplateContainer;
import com.ixtavio.mobad.template.cmn.ViewClickListener;

public class RewardTipsView extends TemplateContainer {

    private CornerImageView iconView;
    private TemplateContainer buttonView;
    private TextView tagText;
    private TextView titleText;
    private TextView descText;

    private int iconSize;
    private int barHeight;
    private int itemWidth;
    private int itemHeight;
    private int topMargin;

    private boolean fullWidth;

    private Context context;

    public static RewardTipsView createInstance(Context context, boolean fullWidth) {
        return new RewardTipsView(context, fullWidth);
    }

    public RewardTipsView(Context context, boolean fullWidth) {
        super(context);
        this.fullWidth = fullWidth;
        // The context has to be stored before initSizes and initViews run, because both read this
        // field rather than the constructor argument.
        this.context = context;
        initSizes();
        initViews();
    }

    /**
     * Every size starts in dp and is turned into pixels by DensityUtils. In full-width mode the
     * card fills its parent's width and is 76dp tall with an 81dp top margin. Otherwise it is a
     * fixed 374dp wide and 78dp tall with a 48dp top margin.
     */
    private void initSizes() {
        iconSize = DensityUtils.dipToPx(context, 44.0F);
        barHeight = DensityUtils.dipToPx(context, 46.0F);
        if (fullWidth) {
            // MATCH_PARENT is a negative flag constant, so in this mode itemWidth is a layout flag
            // and not a pixel count.
            itemWidth = LayoutParams.MATCH_PARENT;
            itemHeight = DensityUtils.dipToPx(context, 76.0F);
            topMargin = DensityUtils.dipToPx(context, 81.0F);
        } else {
            itemWidth = DensityUtils.dipToPx(context, 374.0F);
            itemHeight = DensityUtils.dipToPx(context, 78.0F);
            topMargin = DensityUtils.dipToPx(context, 48.0F);
        }
    }

    private void initViews() {
        setCornerRadius(DensityUtils.dipToPx(context, 16.0F));
        this.setBackgroundColor(Color.WHITE);
        this.setVisibility(View.GONE);

        LayoutParams layoutParams = new LayoutParams(itemWidth, itemHeight);
        layoutParams.topMargin = topMargin;
        // A full-width card gets 16dp side margins so it does not touch the screen edges. A
        // fixed-width card is centred with a horizontal rule instead.
        if (fullWidth) {
            layoutParams.leftMargin = DensityUtils.dipToPx(context, 16.0F);
            layoutParams.rightMargin = DensityUtils.dipToPx(context, 16.0F);
        } else {
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        this.setLayoutParams(layoutParams);

        iconView = new CornerImageView(context, DensityUtils.dipToPx(context, 10.0F));
        iconView.setLayoutParams(new ViewGroup.LayoutParams(iconSize, iconSize));
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);

        // The icon is wrapped in its own container with a generated id so that the text column can
        // be placed RIGHT_OF it further down.
        TemplateContainer templateCardContainer = new TemplateContainer(context);
        templateCardContainer.setId(generateViewId());
        LayoutParams cardContainerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        cardContainerParams.leftMargin = DensityUtils.dipToPx(context, 16.0F);
        cardContainerParams.addRule(RelativeLayout.CENTER_VERTICAL);
        templateCardContainer.addView(iconView);
        templateCardContainer.setCornerRadius(DensityUtils.dipToPx(context, 10.0F));
        this.addView(templateCardContainer, cardContainerParams);

        buttonView = new TemplateContainer(context);
        // This id must be assigned before the text column's LEFT_OF rule reads it. Without it, the
        // text would not be placed to the left of the button.
        buttonView.setId(generateViewId());
        buttonView.setBackgroundColor(context.getResources().getColor(R.color.opos_mobad_interstitial_video_btn_color));
        RelativeLayout.LayoutParams bottonLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtils.dipToPx(context, 28.0F));
        bottonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        bottonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bottonLayoutParams.rightMargin = DensityUtils.dipToPx(context, 16.0F);
        buttonView.setPadding(DensityUtils.dipToPx(context, 12.0F), 0, DensityUtils.dipToPx(context, 12.0F), 0);
        buttonView.setCornerRadius(90.0F);
        this.addView(buttonView, bottonLayoutParams);

        tagText = new TextView(context);
        // TextView applies input filters on setText as well, so button labels are cut to four
        // characters. For example, "Install" is shown as "Inst".
        tagText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        // Together with the max width on the next line, this keeps the button label between 28dp
        // and 56dp wide.
        tagText.setMinWidth(DensityUtils.dipToPx(context, 28.0F));
        tagText.setMaxWidth(DensityUtils.dipToPx(context, 56.0F));
        tagText.setTextColor(Color.WHITE);
        tagText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        TextStyleHelper.applyStyle(tagText);
        LayoutParams tagLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tagLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        buttonView.addView(tagText, tagLayoutParams);

        LinearLayout textContainer = new LinearLayout(context);
        textContainer.setOrientation(LinearLayout.VERTICAL);

        // The column stretches between the icon container and the button. Its 46dp height matches
        // its contents exactly: the 24dp title, plus the 2dp gap, plus the 20dp description.
        RelativeLayout.LayoutParams textContainerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, barHeight);
        textContainerParams.addRule(CENTER_VERTICAL);
        textContainerParams.addRule(LEFT_OF, buttonView.getId());
        textContainerParams.addRule(RIGHT_OF, templateCardContainer.getId());
        textContainerParams.leftMargin = DensityUtils.dipToPx(context, 8.0F);
        textContainerParams.rightMargin = DensityUtils.dipToPx(context, 8.0F);
        this.addView(textContainer, textContainerParams);

        titleText = new TextView(context);
        TextStyleHelper.applyStyle(titleText);
        // The 228dp cap keeps a long title from pushing into the button. Text beyond one line is
        // ellipsized at the end.
        titleText.setMaxWidth(DensityUtils.dipToPx(context, 228.0F));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        // The alpha byte 0xE5 gives about 90% opaque black for the title. The description below
        // uses 0x8A, which is about 54%.
        titleText.setTextColor(Color.parseColor("#E5000000"));
        titleText.setLines(1);
        titleText.setSingleLine(true);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dipToPx(context, 24.0F));
        titleText.setLayoutParams(titleParams);
        textContainer.addView(titleText);

        descText = new TextView(context);
        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtils.dipToPx(context, 20.0F));
        descParams.topMargin = DensityUtils.dipToPx(context, 2.0F);
        descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        descText.setLines(1);
        descText.setGravity(Gravity.CENTER_VERTICAL);
        descText.setEllipsize(TextUtils.TruncateAt.END);
        descText.setTextColor(Color.parseColor("#8A000000"));
        textContainer.addView(descText, descParams);
    }


    /**
     * With a null bitmap, the placeholder drawable is set as the background, and any image already
     * set is left in place.
     */
    public void setIcon(Bitmap bitmap) {
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        if (null != bitmap) {
            iconView.setImageBitmap(bitmap);
        } else {
            iconView.setBackgroundResource(R.drawable.opos_mobad_icon_null);
        }
    }

    /**
     * The whole card is bound to the ad first, and then the click listener is attached to the
     * button only. This method attaches no listener to taps elsewhere on the card.
     */
    public void bindListener(AdBinder adBinder, ViewClickListener viewClickListener) {
        LogUtil.log("RewardTipsView", " setListener ");

        AdBinder.bindAdView(this, adBinder);
        //设置按钮监听
        AdBinder.bindClickListener(buttonView, viewClickListener);
    }


    /**
     * A null or empty argument leaves that view's current text unchanged. A caller can therefore
     * update a single field by passing null for the other two.
     */
    public void setTexts(String btnText, String actionDesc, String descriptText) {
        if (!TextUtils.isEmpty(btnText)) {
            tagText.setText(btnText);
        }
        if (!TextUtils.isEmpty(actionDesc)) {
            titleText.setText(actionDesc);
        }
        if (!TextUtils.isEmpty(descriptText)) {
            descText.setText(descriptText);
        }
    }
}
