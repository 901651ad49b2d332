/*
 * Shows a floating ad badge in the bottom-right corner of an activity's content frame and rotates
 * it through a list of ads. add() builds the FloatView, wires its tap to clickAd, and starts a
 * ten-second RxJava timer whose ticks, delivered on the main thread, pick the next ad from
 * customerAdInfos and push it into the view. updateContent() replaces that list, and
 * customerAdInfo holds whichever ad is on screen and would be opened by a tap. remove() detaches
 * the view and disposes the timer on the main thread. When an ad's app cannot be resolved, toAdApp
 * falls back to reClick(), which opens a randomly chosen ad from the list.
 */
package com.weltario.sheep.floating;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import com.weltario.sheep.config.ADCallBack;
import com.weltario.sheep.config.ADCallBackUtils;
import com.weltario.sheep.entity.CustomerAdInfo;
import com.weltario.sheep.entity.good.GoodItem;
import com.weltario.sheep.floating.listener.IFloatingView;
import com.weltario.sheep.utils.CalcUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.BuilderAppender;

public class AdFloatingManage implements IFloatingView<List<CustomerAdInfo>>, FloatRootView.FloatMoveListener {

    /**
     * The Activity passed to the constructor; used for resources in dp2px, for starting intents
     * and for ad loading.
     */
    private final Context mContext;
    /**
     * Null until showFloat builds it and again after remove(); most show and hide methods
     * dereference it directly, so they expect add() to have run first.
     */
    private FloatView mEnFloatingView;
    private final ArrayList<GoodItem> mGoods = new ArrayList<>();
    /**
     * The activity's android.R.id.content frame, or null when the activity was null or the lookup
     * failed; the floating view is added to and removed from this frame.
     */
    private final FrameLayout mContainer;

    /**
     * Ads to rotate through; filled only by updateContent and read by the timer,
     * showOrUpdateFloatContent and reClick.
     */
    private final List<CustomerAdInfo> customerAdInfos = new ArrayList<CustomerAdInfo>();
    /**
     * The ad currently shown and the one a tap opens; set by each timer tick or by the fallback in
     * showOrUpdateFloatContent, and not cleared when the list is replaced.
     */
    private CustomerAdInfo customerAdInfo;

    /**
     * Rx subscriptions started in add(), disposed and cleared in remove().
     */
    private final ArrayList<Disposable> mSubscriptions = new ArrayList<>();
    private boolean isFirst = true;
    /**
     * Limit checked by reClick: no retry happens once this exceeds 20.
     */
    private int reClickNumber = 0;


    /**
     * Resolves the content frame once, up front; the floating view itself is not created until
     * add().
     */
    public AdFloatingManage(Activity context) {
        this.mContainer = getActivityRoot(context);
        this.mContext = context;
    }

    /**
     * Looks up the decor view's content frame; any failure, such as a failed cast, is printed and
     * turned into null so that construction still succeeds.
     */
    private FrameLayout getActivityRoot(Activity context) {
        if (context == null) {
            return null;
        }
        try {
            return (FrameLayout) context.getWindow().getDecorView().findViewById(android.R.id.content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Anchors the view to the bottom-end corner with a 10dp left, 16dp right and 100dp bottom
     * margin; at 480 dpi, for example, the bottom margin is 480/160*100+0.5 = 300.5, truncated to
     * 300 px.
     */
    private FrameLayout.LayoutParams getParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.END;
        params.setMargins(params.leftMargin + dp2px(10), params.topMargin, dp2px(16),
                dp2px(100));
        return params;
    }

    private void showFloat(Context context) {
        // Synchronized so two callers cannot both build a view; when a view already exists the
        // call returns at once and the first view is kept.
        synchronized (this) {
            if (mEnFloatingView != null)
                return;
            // Built from the application context rather than the activity.
            mEnFloatingView = new FloatView(context.getApplicationContext());
            mEnFloatingView.setFloatMoveListener(this);
            // The close button only hides the view; the rotation timer keeps running, and remove()
            // is still needed to detach the view.
            mEnFloatingView.setClickCloseListener(new FloatView.ClickCloseListener() {
                @Override
                public void onClickClose() {
                    if (mEnFloatingView != null) {
                        hidden();
                    }
                }
            });
            mEnFloatingView.setLayoutParams(getParams());
            // Layout params are set before this check, so with no container the view exists but is
            // never attached, and later calls will not retry because mEnFloatingView is no longer
            // null.
            if (mContainer == null) return;
            mContainer.addView(mEnFloatingView);
            // Turns isFirst off on the first layout pass; later passes change nothing.
            mEnFloatingView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (isFirst) {
                                isFirst = false;
                            }
                        }
                    }
            );
        }
    }

    /**
     * Order matters here: showFloat must run before setFloatClickListener, which does nothing
     * while the view is null.
     */
    @Override
    public void add() {
        showFloat(mContext);
        setFloatClickListener(new FloatRootView.FloatClickListener() {
            @Override
            public void onClick(FloatRootView floatRootView) {
                if (customerAdInfo != null) {
                    clickAd(customerAdInfo);
                }
            }
        });

        // Emits 0, 1, 2 and so on, the first at once and then every 10 s; each tick shows the ad
        // at index interval % size, so with 3 ads the fifth tick (interval 4) shows the ad at
        // index 1. An empty list skips the tick, and errors are swallowed.
        mSubscriptions.add(Observable.interval(0, 10000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long interval) {
                        if (customerAdInfos.size() > 0) {
                            int position = (int) (interval % customerAdInfos.size());
                            customerAdInfo = customerAdInfos.get(position);
                            showOrUpdateFloatContent();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                }));

    }

    @Override
    public void onMove(FloatRootView floatRootView) {

    }

    public FloatView getView() {
        return mEnFloatingView;
    }

    /**
     * Only sets GONE; the view stays attached and can be made visible again with show() or
     * showOrHidden().
     */
    public void hidden() {
        mEnFloatingView.setVisibility(View.GONE);
    }

    /**
     * Opens the current ad without a tap; does nothing before the first ad has been chosen.
     */
    public void autoClickAd() {
        if (customerAdInfo != null) {
            clickAd(customerAdInfo);
        }
    }

    /**
     * Relies on View.isShown, which is true only when the view and all its ancestors are visible
     * and it is attached to a window; false before add().
     */
    public boolean isShown() {
        if (mEnFloatingView != null) {
            return mEnFloatingView.isShown();
        }
        return false;
    }

    /**
     * Takes effect only once the view exists; a listener passed earlier is dropped.
     */
    public void setFloatClickListener(FloatRootView.FloatClickListener listener) {
        if (mEnFloatingView != null) {
            mEnFloatingView.setFloatClickListener(listener);
        }
    }

    /**
     * 判断是否显示浮窗
     */
    public void showOrHidden() {
        // The view is visible exactly when an ad has been chosen; this expects the view to exist.
        if (this.customerAdInfo != null) {
            mEnFloatingView.setVisibility(View.VISIBLE);
        } else {
            mEnFloatingView.setVisibility(View.GONE);
        }
    }

    /**
     * 浮窗显示或更新广告内容
     */
    public void showOrUpdateFloatContent() {
        // With no ad chosen yet, falls back to the first ad in the list and keeps it as current;
        // with an empty list nothing changes.
        if (customerAdInfo != null) {
            mEnFloatingView.updateContent(this.customerAdInfo);
        } else {
            if (customerAdInfos.size() > 0) {
                customerAdInfo = customerAdInfos.get(0);
                mEnFloatingView.updateContent(this.customerAdInfo);
            }
        }
    }

    public void toAdApp(String packageName, String appUrl)
    {
        // The app counts as installed when it can open the link; otherwise another ad is
        // shown.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
        // Restricting the intent to packageName is what makes startActivity throw when that app
        // cannot handle the link, instead of the link opening in some other app.
        intent.setPackage(packageName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            reClick();
        }
    }

    public void show() {
        mEnFloatingView.setVisibility(View.VISIBLE);
    }

    /**
     * Toggles on isShown rather than on the view's own visibility flag, so a view that is detached
     * or sits under a hidden parent is set to VISIBLE.
     */
    @Override
    public void visibility() {
        if (mEnFloatingView != null) {
            if (mEnFloatingView.isShown()) mEnFloatingView.setVisibility(View.GONE);
            else mEnFloatingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies the new ads into the manager's own list, so later changes to the caller's list are
     * not seen; the current ad stays on screen until the next tick picks again by index.
     */
    @Override
    public void updateContent(List<CustomerAdInfo> customerAdInfos) {
        this.customerAdInfos.clear();
        this.customerAdInfos.addAll(customerAdInfos);
        for (CustomerAdInfo item : customerAdInfos) {
            int adType = item.adType;
        }
    }

    /**
     * Passes the context, the app id string, 0L, callbacks that ignore close and click, and true
     * to ADCallBackUtils.loadCSJInteractionCSJAdFull; a null ad makes this a no-op.
     */
    private void clickAd(CustomerAdInfo customerAdInfo) {
        if (customerAdInfo != null) {
            ADCallBackUtils.loadCSJInteractionCSJAdFull(mContext, "YOUR_CSJ_APP_ID", 0L, new ADCallBack() {
                @Override
                public void onClose() {

                }

                @Override
                public void onClick() {
                }
            }, true);
        }
    }

    /**
     * Posted to the main looper so that view removal and disposal run on the UI thread whichever
     * thread calls this. Clearing mEnFloatingView lets a later add() build a fresh view, and
     * disposing stops the rotation timer.
     */
    @Override
    public void remove() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mEnFloatingView == null) return;
                // Removes the view only while it is attached, which also covers a view that
                // showFloat never added for lack of a container.
                if (ViewCompat.isAttachedToWindow(mEnFloatingView)) {
                    if (mContainer != null) mContainer.removeView(mEnFloatingView);
                }
                mEnFloatingView = null;
                if (mSubscriptions != null) {
                    for (Disposable subscription : mSubscriptions) {
                        if (subscription != null && !subscription.isDisposed()) {
                            subscription.dispose();
                        }
                    }
                    mSubscriptions.clear();
                }
            }
        });
    }

    /**
     * Tries another ad only when the list holds at least two; the index used is one less than
     * CalcUtils.getRandomByMax(size).
     */
    private void reClick() {
        if (reClickNumber > 20) {
            return;
        }
        if (customerAdInfos != null && customerAdInfos.size() > 1) {
            clickAd(customerAdInfos.get(CalcUtils.getRandomByMax(customerAdInfos.size()) - 1));
        }
    }

    /**
     * Converts dp to px using densityDpi/160 as the scale and adds 0.5 before truncating; at 320
     * dpi, 16dp gives 2*16+0.5 = 32.5, so 32 px.
     */
    private int dp2px(float dipValue) {
        Resources r = mContext.getResources();
        float m = r.getDisplayMetrics().densityDpi;
        return (int) (m / 160 * dipValue + 0.5f);
    }
}
