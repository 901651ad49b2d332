/*
 * Shows a list of customer ads as an auto-scrolling image banner inside a centered popup, and
 * reports each ad as viewed the first time its page is shown. onCreate binds the views and reports
 * page 0 at once. It then registers a page listener that reports each later page once, using
 * isSHow keyed by page index. View requests go into mSubscriptions, which onDismiss disposes and
 * clears. An optional SubmitListener hears about an ad tap or a close before the popup dismisses.
 */
package com.weltario.sheep.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valbefen.androidlib.imageloader.CommonImageLoader;

import com.lxj.xpopup.core.CenterPopupView;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnPageChangeListener;
import com.weltario.sheep.R;
import com.weltario.sheep.entity.customerad.CustomerAd;
import com.weltario.sheep.utils.CustomerAdUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ImageLoaderHelper;

public class ChaPingAdDialogView extends CenterPopupView implements View.OnClickListener {
    /**
     * Optional: every call on it is guarded by a null check, so the popup works without one.
     */
    private SubmitListener submitListener;
    /**
     * The initial empty list is always replaced by the constructor's list. The view reports and
     * the banner adapter both index into it.
     */
    public List<CustomerAd> adlist = new ArrayList<>();
    @BindView(R.id.ad_banner)
    public Banner adBanner;
    private final Context mContext;
    /**
     * Records which page indexes have been reported as viewed. Keys are indexes as text, such as
     * "0" or "3", and the value is always "1", so only the presence of a key matters. A page is
     * reported at most once for the life of this popup instance.
     */
    public HashMap<String, String> isSHow = new HashMap<>();
    /**
     * Holds every request started by lookAd so that onDismiss can dispose them together.
     */
    public ArrayList<Disposable> mSubscriptions = new ArrayList<>();

    public ChaPingAdDialogView(@NonNull Context context, List<CustomerAd> ads) {
        super(context);
        this.mContext = context;
        this.adlist = ads;
    }

    /**
     * The binding class attaches this to the close button through a debouncing listener. It
     * notifies the listener before dismissing.
     */
    @OnClick({R.id.dialog_close})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_close) {
            if (null != submitListener) {
                submitListener.onClickClose();
            }
            dismiss();
        }
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_charpin_ad;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Dragging is on, but outside touches and the back key are both off. The popup therefore
        // closes only through the close button or an ad tap.
        popupInfo.enableDrag = true;
        popupInfo.isDismissOnTouchOutside = popupInfo.isDismissOnBackPressed = false;

        ButterKnife.bind(this);

        // Pages turn every 5000 ms, and the banner corners are rounded with a radius of 10.
        adBanner.setLoopTime(5000);
        adBanner.setBannerRound(10);

        // Reports the first ad as viewed up front and marks index 0, so the page listener below
        // does not report it again. An empty list reports nothing.
        if (adlist.size() > 0) {
            if (!isSHow.containsKey(String.valueOf(0))) {
                isSHow.put(String.valueOf(0), String.valueOf(1));
                CustomerAdUtils.lookAd(adlist.get(0), mSubscriptions);
            }
        }

        adBanner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.i("dddddddd", "onPageSelected xp adBanner position:" + position);
                // Example: swiping 0, 1, 0, 1 reports index 1 only once, because the second visit
                // finds key "1" already present.
                if (!isSHow.containsKey(String.valueOf(position))) {
                    isSHow.put(String.valueOf(position), String.valueOf(1));
                    Log.i("dddddddd", "onPageSelected xp updateAdLookOrClick:" + position);
                    CustomerAdUtils.lookAd(adlist.get(position), mSubscriptions);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Each page shows its ad image stretched to fill the view, or the default background when
        // the ad has no image.
        adBanner.setAdapter(new BannerImageAdapter<CustomerAd>(adlist) {
            @Override
            public void onBindView(BannerImageHolder holder, CustomerAd data, int position, int size) {
                //图片加载自己实现
                if (!TextUtils.isEmpty(data.adImg)) {
                    CommonImageLoader imageLoader = CommonImageLoader.getInstance();
                    // The default background serves as both the placeholder and the error image
                    // while the ad image loads.
                    ImageLoaderHelper.load(imageLoader, data.adImg, R.mipmap.icon_default_bg, R.mipmap.icon_default_bg)
                            .into(holder.imageView);
                    holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                } else {
                    holder.imageView.setImageResource(R.mipmap.icon_default_bg);
                }

                holder.imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click request gets its own new list instead of mSubscriptions, so
                        // onDismiss does not dispose it.
                        CustomerAdUtils.clickAd(mContext, data, new ArrayList<Disposable>());
                        if (null != submitListener) {
                            submitListener.onClickSubmit();
                        }
                        // Dismissing leads to onDismiss, which disposes the pending view requests.
                        dismiss();
                    }
                });

            }
        })

                .setIndicator(new CircleIndicator(mContext));
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Disposes each view request still running, skipping null entries and those already
        // disposed. It then empties the list, so a later dismiss has nothing left to dispose.
        if (mSubscriptions != null) {
            for (Disposable disposable : mSubscriptions) {
                if (disposable != null) {
                    if (!disposable.isDisposed()) {
                        disposable.dispose();
                    }
                }
            }

            mSubscriptions.clear();
        }
    }

    public interface SubmitListener {
        void onClickSubmit();

        void onClickClose();
    }

    public void setOnClickSubmitListener(SubmitListener submitListener) {
        this.submitListener = submitListener;
    }
}
