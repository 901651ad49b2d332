/*
 * Shows an ad's source branding inside a frame: once an ad is supplied, its source logo URL is
 * loaded into an image through the Glide-based loader, and the view falls back to a text label
 * when there is no logo URL or the load fails. The child views are inflated and looked up in the
 * constructor, so setBaseAd must come after construction; it stores the ad, which the private
 * getters read to pick image or text. Both paths end by making the root container visible, and the
 * text falls back to the ads_ad_flag string when the source gives no text.
 */
package com.hihonor.adsdk.base.widget.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.R;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.AdSrc;
import com.hihonor.adsdk.base.net.glide.GlideLoadBuild;
import com.hihonor.adsdk.base.referrer.AdPackageUtils;
import com.hihonor.adsdk.base.report.event.source.ReportSourceProvider;
import com.hihonor.adsdk.base.widget.AdReduceSizeTextView;
import com.hihonor.adsdk.common.log.Logger2;

/**
 * ad source logo view
 */
public class AdSourceLogoView extends FrameLayout {
    private static final String TAG = "AdSourceLogoView";
    private ImageView mImageView;
    private LinearLayout mRootView;
    private AdReduceSizeTextView mTextView;
    /**
     * Ad last passed to setBaseAd; it stays null until then, and every getter and loader here
     * treats null as having no source.
     */
    private BaseAd mBaseAd;

    public AdSourceLogoView(@NonNull Context context) {
        this(context, null);
    }

    public AdSourceLogoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdSourceLogoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs before init, so an override sees no inflated children yet; because it is called
        // from the constructor chain, a subclass's own field initializers have not run either.
        initAttribute(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * 初始化属性：以便子类重写
     *
     * @param context      Context
     * @param attrs        属性
     * @param defStyleAttr 默认样式属性
     */
    public void initAttribute(Context context, AttributeSet attrs, int defStyleAttr) {
        //空的方法，以便子类重写
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Inflates into this view itself, so the ids below are looked up among its new children; a
        // layout missing one leaves that field null, which the later methods check before use.
        View.inflate(context, R.layout.honor_ads_ad_source_logo_view, this);
        mRootView = findViewById(R.id.ad_source_root_view);
        mImageView = findViewById(R.id.ad_source_logo_view);
        mTextView = findViewById(R.id.ad_source_text_view);
    }

    /**
     * 设置智能限宽
     *
     * @param maxWidth textView最大宽度
     */
    public void setMaxWidth(int maxWidth) {
        if (mTextView == null) {
            Logger2.error(TAG, "setMaxWidth but mTextView is null");
            return;
        }
        mTextView.setMaxWidth(maxWidth);
        // The text width changes the measured size, so layout is requested again.
        requestLayout();
    }

    @Nullable
    private AdSrc getAdSrc() {
        // Null when no ad is set, which makes both string getters below return "".
        return mBaseAd == null ? null : mBaseAd.getAdSrc();
    }

    private String getLogoSrc() {
        return getAdSrc() == null ? "" : getAdSrc().getAdSrcLogo();
    }

    private String getLogoTextSrc() {
        return getAdSrc() == null ? "" : getAdSrc().getAdSrcText();
    }

    private void bindImageOrText() {
        Logger2.info(TAG, "bind bindImageOrText");
        // An empty or null logo URL goes straight to text; otherwise the image path is tried, and
        // it can still end in text through onLoadFailed.
        if (!TextUtils.isEmpty(getLogoSrc())) {
            loadImage(getLogoSrc());
        } else {
            renderTextView();
        }
    }

    private void loadImage(String logoUrl) {
        Logger2.info(TAG, "Call load image.");
        if (mBaseAd == null) {
            Logger2.error(TAG, "loadImage but baseAd is null!");
            return;
        }
        if (mRootView == null) {
            Logger2.error(TAG, "bindTextView but mRootView is null");
            return;
        }
        if (mImageView == null || mTextView == null) {
            Logger2.error(TAG, "loadImage but adImageView or textView is null!");
            return;
        }
        // The dimension is a float in pixels and is truncated to int for the loader, so 8.7
        // becomes 8.
        float cornerRadius = AdSourceLogoView.this.getResources().getDimension(R.dimen.source_logo_radio);
        // Reporting is on, so the loader also receives the ad unit id, a report event bean and the
        // track URLs taken from the ad.
        new GlideLoadBuild.Builder()
            .setUrl(logoUrl)
            .setNeedReport(true)
            .setAdUnitId(mBaseAd.getAdUnitId())
            .setBaseEventBean(ReportSourceProvider.createBaseEventBean(mBaseAd))
            .setContext(getContext())
            .setImageView(mImageView)
            .setCornerRadius((int) cornerRadius)
            .setCommonTrackUrls(AdPackageUtils.getTrackUrls(mBaseAd))
            .setGlideLoadListener(new GlideLoadBuild.GlideLoadListener() {
                @Override
                public void onLoadReady() {
                    Logger2.info(TAG, "Call load image ready");
                    // The callbacks use the three views without checking them again; the checks
                    // above ran before the load started.
                    mImageView.setVisibility(View.VISIBLE);
                    // With an image shown, the label is the generic ads_ad_flag string, not the
                    // source text.
                    mTextView.setText(AdSourceLogoView.this.getResources().getString(R.string.ads_ad_flag));
                    mRootView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadFailed(Throwable throwable) {
                    Logger2.info(TAG, "Call load image loadFailed");
                    mImageView.setVisibility(View.GONE);
                    // A failed load lands on the same text path as a missing URL, so the source
                    // text or its fallback is shown.
                    renderTextView();
                }
            })
            .build()
            .loadImage();
    }

    private void renderTextView() {
        Logger2.info(TAG, "bind TextView");
        if (mBaseAd == null) {
            Logger2.error(TAG, "bindTextView but mBaseAd is null");
            return;
        }
        //view为空,则无法展示
        if (mTextView == null || mRootView == null) {
            Logger2.error(TAG, "bindTextView but mRootView or mTextView is null");
            return;
        }
        // Source text "X" is shown as "X"; empty or null source text shows ads_ad_flag instead.
        if (!TextUtils.isEmpty(getLogoTextSrc())) {
            mTextView.setText(getLogoTextSrc());
        } else {
            mTextView.setText(AdSourceLogoView.this.getResources().getString(R.string.ads_ad_flag));
        }
        mRootView.setVisibility(View.VISIBLE);
    }

    public void setBaseAd(@NonNull BaseAd baseAd) {
        Logger2.info(TAG, "setBaseAd");
        // A null argument leaves the previous ad and whatever is currently displayed unchanged.
        if (baseAd == null) {
            Logger2.info(TAG, "setBaseAd but baseAd is null");
            return;
        }
        mBaseAd = baseAd;
        bindImageOrText();
    }
}
