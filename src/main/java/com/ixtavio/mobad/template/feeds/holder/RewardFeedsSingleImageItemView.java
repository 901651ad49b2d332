/*
 * Builds a feed ad card in code and fills it through render. The card has a tag badge, then a
 * rounded white box holding a looping image pager with bar indicators, a price row, a two-line
 * title and a buy button. render stores the item as currentData, loads its images into
 * ItemLoadingView pages through the injected AdCallback, and writes the price, title and button
 * text. An image load that finishes after a newer render is dropped by comparing the data it
 * captured with currentData. Taps on the button, the images and the info area each send
 * reportListener a ClickInfo with productId and productIndex, and a FocusAwareContainer raises at
 * most one exposure per instance.
 */
package com.ixtavio.mobad.template.feeds.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixtavio.cmn.an.log.LogUtil;
import com.ixtavio.cmn.an.view.util.DensityUtils;
import com.ixtavio.mobad.cmn.view.binder.AdBinder;
import com.ixtavio.mobad.cmn.func.click.ClickType;
import com.ixtavio.mobad.common.AdCallback;
import com.ixtavio.mobad.common.view.FocusAwareContainer;
import com.ixtavio.mobad.common.util.MainThreadUtil;
import com.ixtavio.mobad.template.report.click.ClickInfo;
import com.ixtavio.mobad.template.cmn.BadgeSpan;
import com.ixtavio.mobad.template.cmn.RoundCornerLayout;
import com.ixtavio.mobad.template.cmn.ScrollContainer;
import com.ixtavio.mobad.template.cmn.TemplateContainer;
import com.ixtavio.mobad.template.cmn.baseview.BaseContainer;
import com.ixtavio.mobad.template.data.AdCreativeInfo;
import com.ixtavio.mobad.template.data.FeedsItemData;
import com.ixtavio.mobad.template.feeds.expose.ExposeListener;
import com.ixtavio.mobad.template.feeds.expose.ItemClickListener;
import com.ixtavio.mobad.template.feeds.view.ItemLoadingView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RewardFeedsSingleImageItemView extends BaseContainer {
    private static final String TAG = "RewardFeedsSingleImageItemView";

    // listeners
    private ExposeListener listener;
    /**
     * Receives clicks from all three AdBinders; while null, taps are ignored.
     */
    private ItemClickListener reportListener;

    private ViewPager mViewPager;
    private LinearLayout mIndicatorLayout;
    /**
     * One bar per real image, indexed by real image position rather than by raw pager page.
     */
    private List<View> mIndicatorViews;
    /**
     * Title text with the tag prefixed in 【】 brackets; it stays empty when data.title is empty,
     * even if a tag is set.
     */
    private String mTitle;
    private TextView mTitleTv;
    /**
     * Wraps mTagTv with 4dp of right padding. It is kept INVISIBLE, which still measures and lays
     * it out, so viewToBitmap can draw it into the title badge.
     */
    private LinearLayout mTagBorder;
    private TextView mTagTv;

    private LinearLayout mPricePromoLayout;
    private TextView mPriceNumTv;
    private TextView mCouponTv;

    private TextView mBuyTv;
    private String mTag;
    /**
     * Raw pager page, counting the two padding pages used when looping; onPageScrollStateChanged
     * reads it to spot a padding page.
     */
    private int mViewPagerCurrentIndex = 0;
    /**
     * Real image count from the last renderImages call that got past its early return; a value
     * above 1 switches on the looping layout.
     */
    private int mSizeImageUrl = 0;

    /**
     * Volatile because image load callbacks read it both before and after posting to the main
     * thread.
     */
    private volatile boolean isDestroyed = false;

    private ScrollContainer mViewPagerContainer;
    private AdCallback mImageLoader;

    private TemplateContainer mBuyTc;
    /**
     * Pager page views, reused across renders while the page count stays the same, so each one is
     * bound to a click listener only once.
     */
    private ItemLoadingView[] mItemLoadingViews;

    /**
     * Sent with every click and exposure report; currentData also marks image results from an
     * older render as stale.
     */
    private int currentIndex;
    private FeedsItemData currentData;

    private BaseContainer mContainer;

    /**
     * Used only by the skip check at the start of render.
     */
    private FeedsItemData lastData;
    private String lastTitle2;

    private FocusAwareContainer mFocusAwareContainerForExpose;
    private boolean isAddedFocusAwareContainerForExpose = false;
    private Context mContext;
    /**
     * Latch set on the first focus gain, so onExpose runs at most once for this instance.
     */
    private boolean isExposed = false;

    /**
     * Draws the view at its current size into a new ARGB_4444 bitmap. createBitmap throws when the
     * width or height is zero, for example before layout; that case returns null and updateTitle
     * then leaves out the badge.
     */
    private static Bitmap viewToBitmap(View view) {
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_4444);
        } catch (Exception e) {
            LogUtil.d(TAG, "viewToBitmap: ", e);
            return bitmap;
        }
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * position is a real image index from 0 to n-1. That bar turns opaque white and the rest turn
     * white at alpha 77 of 255; an out-of-range position leaves every bar dim.
     */
    private void highlightIndicator(int position) {
        if (mIndicatorViews != null && !mIndicatorViews.isEmpty()) {
            for (int i = 0; i < mIndicatorViews.size(); i++) {
                View indicatorView = mIndicatorViews.get(i);
                if (indicatorView != null) {
                    indicatorView.setBackgroundColor(i == position ? Color.WHITE : Color.argb(77, 255, 255, 255));
                }
            }
        }
    }

    /**
     * Sets ViewPager's private mFirstLayout field to false by reflection, requests a layout, then
     * re-selects the current page on a later main-loop pass without animation. Any exception, such
     * as the field not existing, is swallowed and skips the remaining steps.
     */
    private void resetViewPagerLayout() {
        if (mViewPager == null) {
            return;
        }
        try {
            // 重置 ViewPager 的布局标志
            Field mFirstLayoutField = ViewPager.class.getDeclaredField("mFirstLayout");
            mFirstLayoutField.setAccessible(true);
            mFirstLayoutField.set(mViewPager, Boolean.FALSE);

            // 强制刷新 ViewPager
            mViewPager.requestLayout();

            // 重新设置当前页触发重新布局
            mViewPager.post(new Runnable() {
                @Override
                public void run() {
                    // The adapter or pager may change between the post and the run, so both are
                    // checked again.
                    if (mViewPager != null && mViewPager.getAdapter() != null) {
                        int currentItem = mViewPager.getCurrentItem();
                        mViewPager.setCurrentItem(currentItem, false);
                    }
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Reports CLICK_BT. It reads currentData and currentIndex at tap time, so the report reflects
     * the latest render, not the render in progress when the binder was made.
     */
    private void bindBuyClick() {
        AdBinder adBinder = new AdBinder() {
            @Override
            public void onClick(View v, int[] coords) {
                if (reportListener != null) {
                    ClickInfo info = new ClickInfo();
                    info.clickType = ClickType.CLICK_BT;
                    info.view = v;
                    info.location = coords;
                    if (currentData != null) {
                        info.putExtra("productId", currentData.productId);
                    }
                    info.putExtra("productIndex", currentIndex);
                    reportListener.onItemClick(info);
                }
            }
        };
        AdBinder.bind(mBuyTc, adBinder);
    }

    /**
     * data must not be null because data.type is read directly. index and title are stored even
     * when no image type matches, and the views built by the constructor must exist.
     */
    public void render(FeedsItemData data, String title, int index) {
        if (isDestroyed) {
            LogUtil.d(TAG, "render: view destroyed");
            return;
        }

        //如果数据相同直接返回
        if (null != lastData && isSameData(lastData, data) && Objects.equals(lastTitle2, title)) {
            return;
        }
        currentIndex = index;
        currentData = data;
        lastData = data;
        lastTitle2 = title;
        // 根据类型决定图片源
        List<AdCreativeInfo> imageUrlList = null;
        // Types 1 and 3 show imageList. Type 2 wraps singleImage in a one-item list, which is
        // empty when singleImage is null, so renderImages returns early. Any other type skips
        // images and leaves the previous pager content in place.
        if (data.type == 1 || data.type == 3) {
            imageUrlList = data.imageList;
            renderImages(imageUrlList);
        } else if (data.type == 2) {
            imageUrlList = new ArrayList<>();
            if (data.singleImage != null) {
                imageUrlList.add(data.singleImage);
            }
            renderImages(imageUrlList);
        }

        updatePriceText(data.price, data.coupon);
        // Example: tag "New" and title "Shoe" give "【New】Shoe".
        String tagtext = "";
        if (!TextUtils.isEmpty(data.tag)) {
            tagtext = new StringBuilder("【")
                    .append(data.tag)
                    .append("】")
                    .toString();
        }
        String text = "";
        if (!TextUtils.isEmpty(data.title)) {
            text = new StringBuilder(tagtext)
                    .append(data.title)
                    .toString();
        }
        mTitle = text;
        // An empty title argument keeps the badge text and mTag from an earlier render.
        if (!TextUtils.isEmpty(title)) {
            mTagTv.setText(title);
            mTag = title;
        }

        if (!TextUtils.isEmpty(mTitle)) {
            mTitleTv.setVisibility(VISIBLE);
            // Posted so updateTitle runs after layout, because it snapshots mTagBorder and reads
            // the title's line count, and both need measured views.
            mTitleTv.post(new Runnable() {
                @Override
                public void run() {
                    updateTitle();
                }
            });
        } else {
            mTitleTv.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(data.buttonText)) {
            mBuyTv.setText(data.buttonText);
        } else {
            mBuyTv.setText("前往购买");
        }
    }

    /**
     * Both values are in hundredths and divided by 100. coupon wins when positive and shows the
     * coupon label; otherwise price is used. Example: coupon 1990 gives "19.90", while 2000 gives
     * "20.00" and is trimmed to "20". When both are zero or less, the whole row is hidden.
     */
    private void updatePriceText(int price, int coupon) {
        float priceYuan = 0;
        if (coupon > 0) {
            priceYuan = (float) coupon / 100;
            mCouponTv.setVisibility(VISIBLE);
        } else if (price > 0) {
            priceYuan = (float) price / 100;
            mCouponTv.setVisibility(GONE);
        }
        if (priceYuan > 0) {
            mPricePromoLayout.setVisibility(VISIBLE);
        } else {
            mPricePromoLayout.setVisibility(GONE);
        }

        // Only an exact ".00" ending is trimmed, so "19.90" keeps its trailing zero.
        String priceNum = String.format("%.2f", priceYuan);
        if (priceNum.endsWith(".00")) {
            priceNum = priceNum.substring(0, priceNum.length() - 3);
        }
        mPriceNumTv.setText(priceNum);
    }

    /**
     * Requests a 336dp square bitmap and captures currentData at request time. The view's tag is
     * set to this url string after the request. Posted results compare the tag by reference, so a
     * later loadImage on the same view with another string makes this result be dropped.
     */
    private void loadImage(final String url, final ItemLoadingView targetView) {
        if (TextUtils.isEmpty(url) || targetView == null || isDestroyed) {
            return;
        }
        int width = DensityUtils.dpToPx(mContext, 336);
        int height = DensityUtils.dpToPx(mContext, 336);
        final FeedsItemData data = currentData;
        mImageLoader.loadImage(url, "", width, height, new AdCallback.ImageLoadCallback() {
            @Override
            public void onLoaded(int code, final Bitmap bitmap) {
                // Checked before posting, so late callbacks for a destroyed view or an older
                // render do nothing.
                if (isDestroyed) {
                    return;
                }
                if (data != currentData) {
                    return;
                }
                // Chooses the success runnable only when code is 0 and the bitmap exists and is
                // not recycled; any other outcome runs the failure runnable.
                MainThreadUtil.post(code == 0 && bitmap != null && !bitmap.isRecycled() ? new Runnable() {
                    @Override
                    public void run() {
                        // Checked again on the main thread because the view may be destroyed, or
                        // the bitmap recycled, between the post and the run.
                        if (!isDestroyed && bitmap != null && !bitmap.isRecycled()) {
                            if (data != currentData) {
                                return;
                            }
                            Object o = targetView.getTag();
                            if (o != url) {
                                return;
                            }
                            targetView.setVisibility(VISIBLE);
                            targetView.showBitmap(bitmap);
                        }
                    }
                } : new Runnable() {
                    @Override
                    public void run() {
                        if (data != currentData) {
                            return;
                        }
                        Object o = targetView.getTag();
                        if (o != url) {
                            return;
                        }
                        // The failure path shows the page's fail state only if the page still
                        // belongs to the same render and url.
                        targetView.showFailState();
                    }
                });
            }
        });
        targetView.setTag(url);
    }

    /**
     * With n images and n above 1 there are n+2 pages: page 0 repeats the last image, pages 1 to n
     * hold the real images and page n+1 repeats the first. Example n=3 gives [img2, img0, img1,
     * img2, img0]. With one image there is a single page.
     */
    private void renderImages(List<AdCreativeInfo> iconUrlList) {
        if (iconUrlList == null || iconUrlList.isEmpty() || mImageLoader == null) {
            LogUtil.d(TAG, "renderImages: iconUrlList is empty or bitmapCache is null");
            return;
        }

        mSizeImageUrl = iconUrlList.size();
        // 多张图时首尾各加一页用于循环滑动
        int itemCount = mSizeImageUrl > 1 ? mSizeImageUrl + 2 : 1;
        if (mItemLoadingViews == null || mItemLoadingViews.length != itemCount) {
            mItemLoadingViews = new ItemLoadingView[itemCount];
            for (int i = 0; i < itemCount; i++) {
                mItemLoadingViews[i] = new ItemLoadingView(getContext());
                bindImageClick(mItemLoadingViews[i]);
            }
        }

        // Clearing every page and showing the loading state before the loads start keeps images
        // from the previous item from showing.
        for (int i = 0; i < mItemLoadingViews.length; i++) {
            mItemLoadingViews[i].clearImages();
            mItemLoadingViews[i].showLoadingState();
        }

        if (mSizeImageUrl == 1) {
            loadImage(iconUrlList.get(0).url, mItemLoadingViews[0]);
        } else {

            for (int i = 0; i < mSizeImageUrl; i++) {
                String imageUrl = iconUrlList.get(i).url;
                loadImage(imageUrl, mItemLoadingViews[i + 1]);

                if (i == 0) {
                    // The first image also fills the trailing padding page, so a swipe past the
                    // end shows the same picture.
                    loadImage(iconUrlList.get(i).url, mItemLoadingViews[mSizeImageUrl + 1]);
                }

                if (i == mSizeImageUrl - 1) {
                    // The last image also fills the leading padding page.
                    loadImage(iconUrlList.get(i).url, mItemLoadingViews[0]);
                }
            }
        }

        // A new adapter on every call makes the pager re-create its pages from the current array.
        // Looping starts on page 1, the first real image.
        ImagePagerAdapter adapter = new ImagePagerAdapter(mItemLoadingViews);
        mViewPager.setAdapter(adapter);
        if (mSizeImageUrl > 1) {
            mViewPagerCurrentIndex = 1;
            mViewPager.setCurrentItem(1, false);
        } else {
            mViewPagerCurrentIndex = 0;
            mViewPager.setCurrentItem(0, false);
        }

        // 更新指示器
        mCachedImageCount = mSizeImageUrl;
        // Bars are rebuilt to match the new count, and the first is lit to match page 1.
        if (mSizeImageUrl > 1) {
            buildIndicators(mSizeImageUrl); // 重建指示器
            mIndicatorLayout.setVisibility(VISIBLE);
            highlightIndicator(0);
        } else {
            if (mIndicatorLayout != null) {
                mIndicatorLayout.setVisibility(GONE);
            }
        }
    }

    /**
     * The pages are prebuilt views, and each view serves as its own key object, so
     * isViewFromObject compares identity.
     */
    public class ImagePagerAdapter extends PagerAdapter {

        private ItemLoadingView[] images;

        public ImagePagerAdapter(ItemLoadingView[] images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return images == null ? 0 : images.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (position >= 0 && position < images.length) {
                ItemLoadingView imageView = images[position];
                container.addView(imageView);
                return imageView;
            }
            return null;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (position >= 0 && position < images.length) {
                container.removeView(images[position]);
            }
        }
    }

    /**
     * Either argument null means different. It compares productId, title, tag, price, coupon,
     * buttonText, type and the image URLs in imageList.
     */
    private boolean isSameData(FeedsItemData oldData, FeedsItemData newData) {
        if (oldData == null || newData == null) {
            return false;
        }
        return Objects.equals(oldData.productId, newData.productId) &&
                Objects.equals(oldData.title, newData.title) &&
                Objects.equals(oldData.tag, newData.tag) &&
                oldData.price == newData.price &&
                oldData.coupon == newData.coupon &&
                Objects.equals(oldData.buttonText, newData.buttonText) &&
                oldData.type == newData.type &&
                isSameImageList(oldData.imageList, newData.imageList);
    }

    /**
     * Two null lists are equal. Otherwise it compares URLs index by index, so the same URLs in a
     * different order count as different.
     */
    private boolean isSameImageList(List<AdCreativeInfo> oldList, List<AdCreativeInfo> newList) {
        if (oldList == null && newList == null) {
            return true;
        }
        if (oldList == null || newList == null) {
            return false;
        }
        if (oldList.size() != newList.size()) {
            return false;
        }
        for (int i = 0; i < oldList.size(); i++) {
            if (!Objects.equals(oldList.get(i).url, newList.get(i).url)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Column holding the price row and the title; taps on it report NON_CLICK_BT.
     */
    private ViewGroup infoBox;

    /**
     * infoBox must be assigned and attached before buildPriceArea and buildTitleArea, because both
     * add their views into it.
     */
    private void buildInfoArea(ViewGroup parent) {
        LinearLayout infoLayout = new LinearLayout(mContext);
        infoBox = infoLayout;
        infoLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams infoBoxLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        infoBoxLp.topMargin = DensityUtils.dpToPx(mContext, 7.0f);
        infoBoxLp.leftMargin = DensityUtils.dpToPx(mContext, 12);
        infoBoxLp.rightMargin = DensityUtils.dpToPx(mContext, 12);
        parent.addView(infoBox, infoBoxLp);

        buildPriceArea();
        buildTitleArea();

        bindNonClickListener();
    }

    /**
     * A 100dp corner radius on a 44dp-tall container makes both ends fully round. bindBuyClick
     * runs last because it binds mBuyTc, which must already exist.
     */
    private void buildButtonArea(ViewGroup parent) {
        mBuyTc = new TemplateContainer(mContext);
        mBuyTc.setCornerRadius(DensityUtils.dpToPx(mContext, 100.0f));
        mBuyTc.setBackgroundColor(0xffdb382c);

        LinearLayout.LayoutParams buyLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.dpToPx(mContext, 44.0f)
        );
        buyLp.topMargin = DensityUtils.dpToPx(mContext, 12.0f);
        buyLp.bottomMargin = DensityUtils.dpToPx(mContext, 16);
        buyLp.leftMargin = DensityUtils.dpToPx(mContext, 12);
        buyLp.rightMargin = DensityUtils.dpToPx(mContext, 12);
        parent.addView(mBuyTc, buyLp);

        mBuyTv = new TextView(mContext);
        mBuyTv.setTextColor(0xffffffff);
        mBuyTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        mBuyTv.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));

        mBuyTv.setSingleLine();
        mBuyTv.setMaxEms(8);
        mBuyTv.setPadding(DensityUtils.dpToPx(mContext, 12),
                DensityUtils.dpToPx(mContext, 4.0f),
                DensityUtils.dpToPx(mContext, 12),
                DensityUtils.dpToPx(mContext, 4.0f));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mBuyTc.addView(mBuyTv, params);

        bindBuyClick();
    }

    /**
     * buildView must run before buildExposureWatcher, because the watcher is added into
     * mContainer.
     */
    public RewardFeedsSingleImageItemView(Context context, AdCallback imageLoader) {
        super(context);
        mContext = context;
        mImageLoader = imageLoader;
        buildView();
        buildExposureWatcher();
    }

    /**
     * Builds the tag area first, then a white box with 8dp corners. The pager, info area and
     * button are added into the box in that top-to-bottom order.
     */
    private void buildView() {
        mContainer = new BaseContainer(mContext);
        mContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams containerLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        containerLp.leftMargin = DensityUtils.dpToPx(mContext, 12.0f);
        containerLp.rightMargin = DensityUtils.dpToPx(mContext, 12);
        mContainer.setLayoutParams(containerLp);

        buildTagArea(mContainer);

        RoundCornerLayout box = new RoundCornerLayout(mContext);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        box.setCornerRadius(DensityUtils.dpToPx(mContext, 8.0f));
        box.setBackgroundColor(0xffffffff);
        LinearLayout.LayoutParams boxParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mContainer.addView(box, boxParams);

        buildPagerArea(box);
        buildInfoArea(box);
        buildButtonArea(box);
    }

    /**
     * Reports exposure on the first focus gain only; later focus changes are ignored through
     * isExposed.
     */
    private void buildExposureWatcher() {
        mFocusAwareContainerForExpose = new FocusAwareContainer(mContext);
        mFocusAwareContainerForExpose.setFocusChangeListener((hasFocus) -> {
            if (hasFocus && !isExposed) {
                isExposed = true;
                onExpose();
            }
        });
        mContainer.addView(mFocusAwareContainerForExpose);
    }

    /**
     * Posts resetViewPagerLayout, which posts the page re-selection again, so the pager settles
     * over two later main-loop passes. It does nothing once destroyed.
     */
    public void refresh() {
        if (mViewPager == null) {
            return;
        }

        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed || mViewPager == null) {
                    return;
                }
                resetViewPagerLayout();
            }
        });
    }

    /**
     * Builds an ExposeInfo with productId, when data exists, and productIndex, and sends it only
     * if a listener is set.
     */
    private void onExpose() {
        if (listener != null) {

            ExposeListener.ExposeInfo expose = new ExposeListener.ExposeInfo();
            if (currentData != null) {
                expose.putExtra("productId", currentData.productId);
            }
            expose.putExtra("productIndex", currentIndex);
            listener.onExpose(expose);
        }
    }

    /**
     * Scrolling is off on this container. It holds the pager now and the indicator row later,
     * added by buildIndicators.
     */
    private void buildPagerArea(ViewGroup parent) {
        mViewPagerContainer = new ScrollContainer(mContext);
        mViewPagerContainer.setScrollEnabled(false);
        LinearLayout.LayoutParams scrollLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        parent.addView(mViewPagerContainer, scrollLp);

        buildViewPager();
    }

    /**
     * The 10dp white label sits on a rounded drawable; its text comes from render's title
     * argument.
     */
    private void buildTagArea(ViewGroup parent) {
        mTagTv = new TextView(mContext);
        mTagTv.setTextColor(0xffffffff);
        mTagTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0f);
        mTagTv.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        mTagTv.setGravity(Gravity.CENTER);
        mTagTv.setPadding(DensityUtils.dpToPx(mContext, 3.0f), DensityUtils.dpToPx(mContext, 1.0f),
                DensityUtils.dpToPx(mContext, 3.0f), DensityUtils.dpToPx(mContext, 1.0f));

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(0xffdb382c);
        drawable.setCornerRadius(DensityUtils.dpToPx(mContext, 4.0f));
        mTagTv.setBackground(drawable);

        LinearLayout.LayoutParams tagTvParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mTagBorder = new LinearLayout(mContext);
        mTagBorder.setPadding(0, 0, DensityUtils.dpToPx(mContext, 4.0f), 0);
        mTagBorder.addView(mTagTv, tagTvParam);

        RelativeLayout.LayoutParams linearLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        parent.addView(mTagBorder, linearLayoutParam);
        mTagBorder.setVisibility(View.INVISIBLE);
    }

    /**
     * Creates the indicator row once and rebuilds its bars on every call. Each bar is 1dp tall
     * with equal weight, with a 4dp gap after every bar but the last. The row is attached 12dp
     * above the bottom of the pager container only when it has no parent yet.
     */
    private void buildIndicators(int count) {
        if (mIndicatorLayout == null) {
            mIndicatorLayout = new LinearLayout(mContext);
            mIndicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
            mIndicatorLayout.setGravity(Gravity.CENTER);
            mIndicatorLayout.setPadding(DensityUtils.dpToPx(mContext, 12), 0,
                    DensityUtils.dpToPx(mContext, 12), 0);
        }

        if (mIndicatorViews == null) {
            mIndicatorViews = new ArrayList<>();
        }
        mIndicatorLayout.removeAllViews();
        mIndicatorViews.clear();

        for (int i = 0; i < count; i++) {
            View indicatorView = new View(mContext);
            indicatorView.setBackgroundColor(Color.argb(77, 255, 255, 255));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, DensityUtils.dpToPx(mContext, 1));
            params.weight = 1;
            if (i < count - 1) {
                params.rightMargin = DensityUtils.dpToPx(mContext, 4.0f);
            }
            mIndicatorViews.add(indicatorView);
            mIndicatorLayout.addView(indicatorView, params);
        }

        RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        indicatorParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        indicatorParams.bottomMargin = DensityUtils.dpToPx(mContext, 12.0f);

        if (mIndicatorLayout.getParent() == null) {
            mViewPagerContainer.addView(mIndicatorLayout, indicatorParams);
        }
    }

    /**
     * The pager fills its container. The listener maps raw pages to real image indices and wraps
     * the loop.
     */
    private void buildViewPager() {
        mViewPager = new ViewPager(mContext);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        mViewPagerContainer.addView(mViewPager, lp);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int position) {
                mViewPagerCurrentIndex = position;
                int realPosition;
                if (mSizeImageUrl > 1) {
                    // Example with n=3 and pages 0 to 4: page 0 maps to 2, 1 to 0, 2 to 1, 3 to 2
                    // and 4 to 0.
                    if (position == 0 || position == mSizeImageUrl) {
                        realPosition = mSizeImageUrl - 1;
                    } else if (position == 1 || position == mSizeImageUrl + 1) {
                        realPosition = 0;
                    } else {
                        realPosition = position - 1;
                    }
                } else {
                    realPosition = 0;
                }

                highlightIndicator(realPosition);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Once scrolling is idle on a padding page, it jumps without animation to the
                // matching real page (0 to n, n+1 to 1), so swiping continues around the loop.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (mSizeImageUrl > 1) {
                        if (mViewPagerCurrentIndex == 0) {
                            mViewPager.setCurrentItem(mSizeImageUrl, false);
                        } else if (mViewPagerCurrentIndex == mSizeImageUrl + 1) {
                            mViewPager.setCurrentItem(1, false);
                        }
                    }
                }
            }
        });
    }

    /**
     * Image taps report ClickType.VIDEO with the same extras as the other binders, read from
     * currentData at tap time.
     */
    private void bindImageClick(ItemLoadingView itemLoadingView) {
        if (itemLoadingView == null) {
            return;
        }

        AdBinder imageAdBinder = new AdBinder() {
            @Override
            public void onClick(View v, int[] coords) {
                if (reportListener != null) {
                    ClickInfo info = new ClickInfo();
                    info.clickType = ClickType.VIDEO;
                    info.view = v;
                    info.location = coords;
                    if (currentData != null) {
                        info.putExtra("productId", currentData.productId);
                    }
                    info.putExtra("productIndex", currentIndex);
                    reportListener.onItemClick(info);
                }
            }
        };

        AdBinder.bind(itemLoadingView, imageAdBinder);
    }

    /**
     * Lays out the ¥ sign, the number and the coupon label in one row. Gravity.BOTTOM lines the
     * 12dp texts up with the bottom of the 22dp number.
     */
    private void buildPriceArea() {
        mPricePromoLayout = new LinearLayout(mContext);
        mPricePromoLayout.setOrientation(LinearLayout.HORIZONTAL);
        mPricePromoLayout.setGravity(Gravity.BOTTOM);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        infoBox.addView(mPricePromoLayout, lp);

        priceSymbolTv = new TextView(mContext);
        priceSymbolTv.setText("¥");
        priceSymbolTv.setTextColor(0xffeb493d);
        priceSymbolTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        priceSymbolTv.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));

        LinearLayout.LayoutParams currencyLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mPricePromoLayout.addView(priceSymbolTv, currencyLp);

        mPriceNumTv = new TextView(mContext);
        mPriceNumTv.setTextColor(0xffeb493d);
        mPriceNumTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22.0f);
        mPriceNumTv.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        LinearLayout.LayoutParams priceLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        priceLp.leftMargin = DensityUtils.dpToPx(mContext, 2);
        mPricePromoLayout.addView(mPriceNumTv, priceLp);

        mCouponTv = new TextView(mContext);
        mCouponTv.setText("券后价");
        mCouponTv.setTextColor(0xffeb493d);
        mCouponTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
        mCouponTv.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));

        LinearLayout.LayoutParams couponLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        couponLp.leftMargin = DensityUtils.dpToPx(mContext, 2);
        couponLp.bottomMargin = DensityUtils.dpToPx(mContext, 1);
        mPricePromoLayout.addView(mCouponTv, couponLp);
    }

    /**
     * The title is capped at two lines and ellipsized at the end. setLineHeight exists only from
     * API 28, so older versions keep the default line height.
     */
    private void buildTitleArea() {
        LinearLayout titleBox = new LinearLayout(mContext);
        titleBox.setOrientation(LinearLayout.HORIZONTAL);
        titleBox.setGravity(Gravity.BOTTOM);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = DensityUtils.dpToPx(mContext, 4);
        infoBox.addView(titleBox, lp);

        mTitleTv = new TextView(mContext);
        mTitleTv.setTextColor(0xff000000);
        mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        mTitleTv.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        mTitleTv.setMaxLines(2);
        mTitleTv.setEllipsize(TextUtils.TruncateAt.END);
        // The version check guards setLineHeight, which does not exist below API 28.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            mTitleTv.setLineHeight(DensityUtils.dpToPx(mContext, 22));
        }

        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleBox.addView(mTitleTv, params);
    }

    private Bitmap tagImage;
    private int mCachedImageCount = 0;

    /**
     * When a tag is set, it draws mTagBorder to a bitmap and puts it as a BadgeSpan on a leading
     * space before the title. If the text then takes more than one line and tagImage is set, it
     * rebuilds the span from an InsetDrawable with 1dp of bottom inset and zero padding. A single
     * line instead gets 2dp of top padding without font padding.
     */
    private void updateTitle() {
        if (mTitleTv == null || TextUtils.isEmpty(mTitle)) {
            return;
        }

        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();

        if (!TextUtils.isEmpty(mTag)) {
            tagImage = viewToBitmap(mTagBorder);
            if (tagImage != null) {
                spanBuilder.append(" ");
                spanBuilder.setSpan(new BadgeSpan(mContext, tagImage),
                        0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        spanBuilder.append(mTitle);
        mTitleTv.setText(spanBuilder);

        // getLineCount reflects the text just set, which is why updateTitle is posted after layout
        // in render.
        if (mTitleTv.getLineCount() > 1) {
            spanBuilder.clear();

            if (tagImage != null) {
                Drawable image = new BitmapDrawable(tagImage);
                InsetDrawable insetDrawable = new InsetDrawable(image, 0, 0, 0, DensityUtils.dpToPx(mContext, 1));
                int iconWidth = tagImage.getWidth();
                int iconHeight = tagImage.getHeight();
                insetDrawable.setBounds(0, 0, iconWidth, iconHeight + DensityUtils.dpToPx(mContext, 1));
                spanBuilder.append(" ");
                spanBuilder.setSpan(new BadgeSpan(insetDrawable),
                        0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanBuilder.append(mTitle);
                mTitleTv.setPadding(0, 0, 0, 0);
                mTitleTv.setText(spanBuilder);
            }
        } else {
            mTitleTv.setPadding(0, DensityUtils.dpToPx(mContext, 2.0F), 0, 0);
            mTitleTv.setIncludeFontPadding(false);
        }
    }

    /**
     * Taps on the info column report NON_CLICK_BT, using currentData at tap time.
     */
    private void bindNonClickListener() {
        AdBinder adBinder = new AdBinder() {
            @Override
            public void onClick(View v, int[] coords) {
                if (reportListener != null) {
                    ClickInfo info = new ClickInfo();
                    info.clickType = ClickType.NON_CLICK_BT;
                    info.view = v;
                    info.location = coords;
                    if (currentData != null) {
                        info.putExtra("productId", currentData.productId);
                    }
                    info.putExtra("productIndex", currentIndex);
                    reportListener.onItemClick(info);
                }
            }
        };
        AdBinder.bind(infoBox, adBinder);
    }

    /**
     * Either argument may be null; a null argument turns off that kind of report.
     */
    public void setListeners(ExposeListener listener, ItemClickListener reportListener) {
        this.listener = listener;
        this.reportListener = reportListener;
    }

    /**
     * Returns the inner container that holds the card. The constructor never adds it to this view,
     * so callers must attach it themselves.
     */
    public View getContentView() {
        return mContainer;
    }

    /**
     * Assigned only in buildPriceArea, where it shows the ¥ sign.
     */
    private TextView priceSymbolTv;
}
