/*
 * Base for coupon widgets: a subclass names the layout, this class inflates it, finds three text
 * views by fixed ids, and fills them from the ad's coupon data. setBaseAd stores the ad and runs
 * the three bind methods, which read the coupon through getCouponInfo and format its value,
 * threshold and duration, choosing string resources by ad type. The constructor calls
 * initAttribute, then inflates getLayoutId, then calls initView, so all these hooks run before
 * subclass constructors and field initializers finish. Public fields let subclasses reach the ad
 * and the views directly.
 */
package com.hihonor.adsdk.base.widget.coupon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.R;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.CouponInfo;
import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.util.StringUtils;

import java.text.DecimalFormat;
import java.util.Locale;
import java.util.Objects;

/**
 * coupon related bind view base
 */
public abstract class BaseCouponView extends FrameLayout {
    /**
     * Divisor applied to the coupon time in getCouponTime.
     */
    public static final int SECOND_PER_MINUTE_STR = 60;
    private static final String TAG = "BaseCouponView";
    /**
     * 广告基础信息
     */
    public BaseAd mBaseAd;
    /**
     * 折扣,或者金额
     */
    public TextView tvCouponValue;
    /**
     * 文案描述
     */
    public TextView tvCouponDes;
    /**
     * 有效期时长
     */
    public TextView tvCouponValidDate;

    public BaseCouponView(Context context) {
        this(context, null);
    }

    public BaseCouponView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCouponView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
        // getLayoutId is abstract and called here during construction, so it must return a fixed
        // resource without using subclass state; the layout should hold the three ids below, or
        // that field stays null and its bind is skipped.
        View.inflate(context, getLayoutId(), this);
        tvCouponDes = findViewById(R.id.honor_ads_coupon_des);
        tvCouponValue = findViewById(R.id.honor_ads_coupon_value);
        tvCouponValidDate = findViewById(R.id.honor_ads_coupon_valid_date);
        // Called after the lookups so an override can use the views just found.
        initView();
    }

    /**
     * 初始化view
     */
    public void initView() {
        //空的方法，以便子类重写
    }

    /**
     * 可以让子类重写
     *
     * @return int
     */
    @LayoutRes
    public abstract int getLayoutId();

    @Nullable
    public final CouponInfo getCouponInfo() {
        // Null until setBaseAd is given an ad; every formatting getter then returns "0".
        return mBaseAd == null ? null : mBaseAd.getCouponInfo();
    }

    private String getValueDoubleToString(double value) {
        Logger2.info(TAG, "getValueDoubleToString value is " + value);
        long longValue = (long) value;
        // Whole numbers print with no decimals under Locale.ROOT, so 20.0 becomes "20". Other
        // values keep at most two fraction digits: 8.5 gives "8.5" and 8.256 gives "8.26"; this
        // DecimalFormat uses the default locale, so the decimal separator can differ by device.
        if (value == longValue) {
            return String.format(Locale.ROOT, "%d", longValue);
        }
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        return decimalFormat.format(value);
    }

    /**
     * 优惠券面值
     *
     * @return String
     */
    public final String getCouponValue() {
        return getCouponInfo() == null ? "0" : getValueDoubleToString(getCouponInfo().getCouponValue());
    }

    /**
     * 门槛值
     *
     * @return String
     */
    public final String getCouponThreshold() {
        return getCouponInfo() == null ? "0" : getValueDoubleToString(getCouponInfo().getCouponThreshold());
    }

    /**
     * 优惠券有效时长
     *
     * @return String
     */
    public final String getCouponTime() {
        // The coupon time is divided by 60 before it is turned into text.
        return getCouponInfo() == null ? "0" : String.valueOf((getCouponInfo().getCouponTime() / SECOND_PER_MINUTE_STR));
    }

    /**
     * 根据广告类型获取优惠券有效时间文案
     * 用于页面bindCouponValidDate
     *
     * @return String
     */
    public String getCouponValidTimeText() {
        if (Objects.isNull(mBaseAd)) {
            Logger2.info(TAG, "getCouponTimeByAdType mBaseAd is null");
            return "";
        }
        int adType = mBaseAd.getAdType();
        // Type 2 uses the after-claim wording; types 1, 3, 4 and 5 share the plain valid-time
        // wording; any other type returns "", which clears the text view.
        switch (adType) {
            case 2:
                return StringUtils.getFormattedString(R.string.ads_coupon_valid_after_claim, getCouponTime());
            case 1:
            case 3:
            case 4:
            case 5:
                return StringUtils.getFormattedString(R.string.ads_coupon_valid_time, getCouponTime());
            default:
                break;
        }
        return "";
    }

    /**
     * 折扣文案描述
     * 用于bindCouponDes, 通过baseAd.getAdType()获取类型
     *
     * @return String
     */
    public String getCouponDescText() {
        if (Objects.isNull(mBaseAd)) {
            Logger2.info(TAG, "getCouponDes mBaseAd is null");
            return "";
        }
        int adType = mBaseAd.getAdType();
        // Type 2 shows only the value; types 1, 3, 4 and 5 show the threshold then the value, so
        // threshold 100.0 and value 20.0 pass "100" and "20"; other types return "".
        switch (adType) {
            case 2:
                return StringUtils.getFormattedString(R.string.ads_coupon_des_amount, getCouponValue());
            case 1:
            case 3:
            case 4:
            case 5:
                return StringUtils.getFormattedString(R.string.ads_coupon_desc_discount_rule,
                    getCouponThreshold(),
                    getCouponValue());
            default:
                break;
        }
        return "";
    }

    /**
     * 赋值给ui
     */
    public void bindCouponValueView() {
        Logger2.info(TAG, "bindCouponValueView");
        if (Objects.isNull(tvCouponValue)) {
            Logger2.info(TAG, "bindCouponValueView couponValue is null");
            return;
        }
        // With no ad this shows "0"; a coupon value of 9.9 shows "9.9".
        tvCouponValue.setText(getCouponValue());
    }

    /**
     * 赋值给ui
     */
    public void bindCouponValidDate() {
        Logger2.info(TAG, "bindCouponValidDate");
        if (Objects.isNull(tvCouponValidDate)) {
            Logger2.info(TAG, "bindCouponValidDate couponValidDate is null");
            return;
        }
        tvCouponValidDate.setText(getCouponValidTimeText());
    }

    /**
     * 获取折扣描述并显示
     */
    public void bindCouponDes() {
        Logger2.info(TAG, "bindCouponDes");
        if (Objects.isNull(tvCouponDes)) {
            Logger2.info(TAG, "bindCouponDes couponDes is null");
            return;
        }
        tvCouponDes.setText(getCouponDescText());
    }

    /**
     * 核销券的视图设置
     *
     * @param baseAd baseAd
     */
    public void setBaseAd(BaseAd baseAd) {
        Logger2.info(TAG, "setBaseAd");
        if (baseAd == null) {
            Logger2.info(TAG, "setBaseAd but baseAd is null");
        }
        // Null is still stored and all three binds run, so the views show "0" and empty texts
        // rather than the previous ad's data.
        mBaseAd = baseAd;
        // Each bind checks only its own view, so a layout lacking one id still fills the other
        // two.
        bindCouponValueView();
        bindCouponValidDate();
        bindCouponDes();
    }
}
