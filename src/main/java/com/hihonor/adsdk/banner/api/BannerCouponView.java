/*
 * Coupon view for banner ads that supplies the banner coupon layout to BaseCouponView. After the
 * base initialization it tags itself with click type value 9 under the common click-type tag key.
 */
package com.hihonor.adsdk.banner.api;

import android.content.Context;
import android.util.AttributeSet;

import com.hihonor.adsdk.banner.R;
import com.hihonor.adsdk.base.widget.coupon.BaseCouponView;

/**
 * 横幅优惠券View
 */
public class BannerCouponView extends BaseCouponView {

    public BannerCouponView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        super.initView();
        setTag(R.id.ad_common_click_type_tag, 9);
    }

    public BannerCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerCouponView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.honor_ads_banner_coupon_view;
    }
}
