/*
 * Runs the launch screen. It refreshes the cached server key when it is close to expiry, shows a
 * first-run consent dialog, and then works through a chain of splash ad SDKs before it opens
 * MainActivity or UninstallConfirmActivity. Each chain starts the same way: SplashView first, then
 * the mediation AdSplashManager, then the KsAdSDK loader, then SplashAD, and each step falls back
 * to the next when it fails. Every delayed step is an RxJava timer delivered on the main thread,
 * and its disposable goes into mSubscriptions so onDestroy can cancel it. The latches isLoad,
 * isCSJJump and isJumpMain stop repeated callbacks from loading twice or navigating twice.
 */
package com.weltario.sheep.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.valbefen.androidlib.mvp.baseView.activity.AbsTemplateMActivity;
import cn.valbefen.androidlib.mvp.presenter.AbsBasePresenter;
import cn.valbefen.androidlib.mvp.view.IView;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.heytap.msp.mobad.api.ad.SplashAd;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;
import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.splash.SplashAdLoadListener;
import com.hihonor.adsdk.base.api.splash.SplashExpressAd;
import com.hihonor.adsdk.base.callback.AdListener;
import com.hihonor.adsdk.splash.SplashAdLoad;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BiddingInfo;
import com.huawei.hms.ads.BiddingParam;
import com.huawei.hms.ads.splash.SplashAdDisplayListener;
import com.huawei.hms.ads.splash.SplashView;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.model.SplashAdExtraData;
import com.lxj.xpopup.XPopup;
import com.qq.e.R;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;
import com.weltario.sheep.MApp;
import com.weltario.sheep.activity.user.UninstallConfirmActivity;
import com.weltario.sheep.common.UserDataCacheManager;
import com.weltario.sheep.config.GMAdManagerHolder;
import com.weltario.sheep.config.UIUtils;
import com.weltario.sheep.config.manager.AdSplashManager;
import com.weltario.sheep.net.EnpcryptionRetrofitWrapper;
import com.weltario.sheep.net.resp.InitResp;
import com.weltario.sheep.utils.AdCommonBizUtils;
import com.weltario.sheep.utils.FStatusBarUtil;
import com.weltario.sheep.widget.dialog.PermissionTipsDialogView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

/**
 * The template base class gets its layout from getChildContentLayoutRes and its work from initView
 * and initData. No view contract or presenter is supplied, so all of the launch logic lives in
 * this activity.
 */
public class SplashActivity extends AbsTemplateMActivity {

    private static final String TAG = "SplashTwoActivity";
    /**
     * Every provider puts its splash view into this container. Most provider paths call
     * removeAllViews before addView; the two KsAdSDK paths add their view without clearing it
     * first.
     */
    @BindView(com.weltario.sheep.R.id.fl_fg_splash_container)
    public FrameLayout mSplashContainer;
    /**
     * Only showpbStep touches this bar, and only while it is attached to a window.
     */
    @BindView(com.weltario.sheep.R.id.pb_step)
    public ZzHorizontalProgressBar pbStep;
    @BindView(com.weltario.sheep.R.id.tv_fuli)
    public TextView tvFuli;
    private PermissionTipsDialogView permissionTipsDialogView;
    /**
     * Built by loadSplashAdGroMore; mAdSplashManager2 is built by loadSplashAdGroMore2. Each call
     * replaces the previous manager in its field.
     */
    private AdSplashManager mAdSplashManager;
    private AdSplashManager mAdSplashManager2;
    /**
     * Set by loadOppoAd and released in destroyOppoSplashAd.
     */
    private SplashAd mOppoSplashAd;
    private final boolean mForceLoadBottom = true;
    /**
     * Holds every timer and upload disposable started here. AdCommonBizUtils receives this same
     * list, so its requests are disposed in onDestroy along with the timers.
     */
    public ArrayList<Disposable> mSubscriptions = new ArrayList<>();
    /**
     * One-shot latch for toJumpMain, so only the first of several close, skip or error callbacks
     * starts an activity and finishes this one.
     */
    private boolean isJumpMain = false;
    /**
     * One-shot latch for goToMainActivity. Because goToMainActivity ends in toJumpMain, the two
     * latches together allow only one navigation whichever entry point is hit first.
     */
    private boolean isCSJJump = false;
    /**
     * Last countdown value in milliseconds that SplashAD reported in requestSplashScreenGDTAdOne.
     * onADDismissed reads it to choose between toJumpMain and goToMainActivity.
     */
    private long onADTick = 0;
    /**
     * Latch that delayLoadAd sets once and never clears.
     */
    private boolean isLoad = false;

    /**
     * Runs loadAd at most once per activity. loadAdWithCallback can reach this from its 100 ms
     * timer, from its 300 ms timer and from mSettingConfigCallback, and the flow can call
     * loadAdWithCallback more than once. Without the latch a late init could start a second
     * mediation load on top of the first.
     */
    private void delayLoadAd() {
        if (!isLoad) {
            isLoad = true;
            loadAd();
        }
    }

    /**
     * Registered with GMAdManagerHolder only when the mediation SDK has not finished initialising.
     * Success and failure both wait 10 ms on the main thread and then call delayLoadAd, so a
     * failed init still attempts a load. loadAd then decides only by isCanAd.
     */
    private final TTAdSdk.Callback mSettingConfigCallback = new TTAdSdk.Callback() {
        @Override
        public void success() {
            Log.i(TAG, "mSettingConfigCallback success");
            // The timer is tracked in mSubscriptions, so destroying the activity within those 10
            // ms cancels the load.
            mSubscriptions.add(Observable.timer(10L, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<Long>() {
                        @Override
                        public void onNext(Long aLong) {
                            delayLoadAd();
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
        public void fail(int i, String s) {
            Log.e(TAG, "init fail" + i + s);
            mSubscriptions.add(Observable.timer(10L, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<Long>() {
                        @Override
                        public void onNext(Long aLong) {
                            delayLoadAd();
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    }));
        }
    };

    @Override
    public int getChildContentLayoutRes() {
        return com.weltario.sheep.R.layout.activity_splash2;
    }

    /**
     * Both contract hooks return null; this screen has no presenter layer.
     */
    @Override
    public IView getIView() {
        return null;
    }

    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }

    /**
     * Keeps the screen on while ads play, which can run several seconds with no touch input. It
     * also makes the status bar transparent so splash views can draw full screen.
     */
    @Override
    public void initView() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        FStatusBarUtil.setTransparentForImageView(this, null);
    }

    /**
     * Detects a launcher relaunch into a task that already has activities below this one: this
     * activity is not the task root and the intent carries CATEGORY_LAUNCHER with ACTION_MAIN. In
     * that case it finishes this activity and returns true, and goToMainActivity then stops
     * instead of starting MainActivity again. An intent without the launcher category, or a
     * task-root instance, always gets false.
     */
    public boolean isFinish() {
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
                String action = getIntent().getAction();
                if (action != null && action.equals(Intent.ACTION_MAIN)) {
                    finish();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Start of the launch flow: getConfig, then showFirstDialog, then the provider loads.
     */
    @Override
    public void initData() {
        getConfig();
    }

    /**
     * Releases each provider's ad objects first, then disposes every still-pending subscription.
     * Disposing cancels timers that would otherwise load ads or navigate after the activity is
     * gone. Clearing the list drops the references it held.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyOppoSplashAd();
        destroyVivoSplashAd();
        destroyHuaweiSplashAd();
        destroyHonorSplashAd();
        if (mSubscriptions != null) {
            for (Disposable disposable : mSubscriptions) {
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
            mSubscriptions.clear();
        }
    }

    /**
     * The Honor loader is only dereferenced here; no release method is called on it.
     */
    private void destroyHonorSplashAd() {
        if (load != null) {
            load = null;
        }
    }

    /**
     * The destroy call is wrapped and its exception only logged. onDestroy calls the four release
     * methods one after another, so without the catch one provider throwing would skip the
     * releases that follow it. The Oppo and Vivo release methods below follow the same pattern.
     */
    private void destroyHuaweiSplashAd() {
        if (splashView != null) {
            try {
                splashView.destroyView();
            } catch (Exception e) {
                Log.d(TAG, "destroyOppoSplashAd Exception: " + e.getMessage());
            }
            splashView = null;
        }
    }

    private void destroyOppoSplashAd() {
        if (mOppoSplashAd != null) {
            try {
                mOppoSplashAd.destroyAd();
            } catch (Exception e) {
                Log.d(TAG, "destroyOppoSplashAd Exception: " + e.getMessage());
            }
            mOppoSplashAd = null;
        }
    }

    private void destroyVivoSplashAd() {
        if (splashAd != null) {
            try {
                splashAd.destroy();
            } catch (Exception e) {
                Log.d(TAG, "destroyOppoSplashAd Exception: " + e.getMessage());
            }
            splashAd = null;
        }
    }

    private String getToken() {
        return null;
    }

    /**
     * 获取config配置
     */
    private void getConfig() {

        // Refreshes the key once less than one hour of its lifetime remains. The age is measured
        // in milliseconds and expiresIn is treated as seconds. For example, with expiresIn 7200
        // the limit is (7200 - 3600) * 1000 = 3,600,000 ms, so a key saved more than an hour ago
        // triggers init. An expiresIn of 3600 or less gives a limit of zero or below, so
        // practically every launch refreshes.
        if (System.currentTimeMillis() - UserDataCacheManager.getInstance().getAesKeyTime() > (UserDataCacheManager.getInstance().getAesKeyTimeExpiresInTime() - 3600L) * 1000L) {
            Log.i("tttt", "time:" + System.currentTimeMillis());
            // The response only updates cached state. Both the success consumer and the error
            // consumer end in showFirstDialog, so the launch continues even when the request
            // fails.
            mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().init()
                    .subscribe(new Consumer<InitResp>() {
                                   @Override
                                   public void accept(InitResp loginResp) throws Exception {
                                       Log.i("tttt", "time1:" + System.currentTimeMillis());
                                       // A null response skips all caching but still proceeds to
                                       // the dialog step.
                                       if (loginResp != null) {
                                           if (loginResp.configure != null) {
                                               MApp.getInstance().setConfigureItems(loginResp.configure);
                                           }
                                           // The key, the time it was saved and its lifetime are
                                           // stored together, because the expiry check above reads
                                           // all three on the next launch.
                                           MApp.getInstance().setAeskey(loginResp.aesKey);
                                           UserDataCacheManager.getInstance().setTempAesKey(loginResp.aesKey);
                                           UserDataCacheManager.getInstance().setAesKeyTime(System.currentTimeMillis());
                                           UserDataCacheManager.getInstance().setAesKeyTimeExpiresInTime(loginResp.expiresIn);
                                           // Device time in seconds minus the server timestamp is
                                           // stored as the clock offset. For example, a device at
                                           // 1000 and a server at 990 store 10; a negative value
                                           // means the device is behind.
                                           long time = System.currentTimeMillis() / 1000;
                                           long cha = time - loginResp.timestamp;
                                           MApp.getInstance().setDiffTime(cha);
                                       }
                                       showFirstDialog();
                                   }
                               }
                            , new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    throwable.printStackTrace();
                                    showFirstDialog();
                                }
                            }));
        } else {
            showFirstDialog();
        }
    }

    /**
     * Consent gate. On first run the dialog is built and shown only once, guarded by the null
     * check, and the flow waits for a button press. Later runs skip straight to the reward check.
     * When isReward is true, no ad is loaded and the main screen opens directly; otherwise the
     * SplashView provider is tried first.
     */
    private void showFirstDialog() {
        boolean isFirst = UserDataCacheManager.getInstance().isFirst();
        if (isFirst) {
            if (permissionTipsDialogView == null) {
                permissionTipsDialogView = new PermissionTipsDialogView(mContext);
                permissionTipsDialogView.setOnClickSubmitListener(new PermissionTipsDialogView.SubmitListener() {
                    @Override
                    public void onClickSubmit() {
                        // initAllConfig runs only after consent is given, 100 ms later on the main
                        // thread. After it, the same reward check as on later runs decides between
                        // the main screen and ads.
                        mSubscriptions.add(Observable.timer(100L, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(new DisposableObserver<Long>() {
                                    @Override
                                    public void onNext(Long aLong) {
                                        MApp.getInstance().initAllConfig();
                                        final boolean isReward = UserDataCacheManager.getInstance().isReward();
                                        if (isReward) {
                                            goToMainActivity();
                                            return;
                                        }
                                        loadHuaWeiAd();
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
                    public void onClickClose() {
                        // Declining shows the toast and finishes without navigating, so the app
                        // cannot be entered until the user agrees.
                        Toast.makeText(getApplicationContext(), "阅读并同意协议后才能正常使用", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
                new XPopup.Builder(mContext)
                        .asCustom(permissionTipsDialogView)
                        .show();
            }
        } else {
            final boolean isReward = UserDataCacheManager.getInstance().isReward();
            if (isReward) {
                goToMainActivity();
                return;
            }
            loadHuaWeiAd();
        }
    }

    /**
     * Navigation entry used by most ad callbacks. isFinish first closes a duplicate launcher
     * instance. isCSJJump then lets only the first call through to toJumpMain, which has its own
     * latch, so a direct toJumpMain followed by this method still navigates once.
     */
    private void goToMainActivity() {
        if (isFinish()) return;
        if (isCSJJump) return;
        isCSJJump = true;
        toJumpMain();
    }

    /**
     * Fallback into the mediation path, used when the SplashView, Honor, Oppo or Vivo ads fail or
     * end. At 100 ms, if ads are allowed, it loads at once when init has succeeded, or registers
     * mSettingConfigCallback when it has not. At 300 ms a backstop loads anyway if init still has
     * not succeeded. For example, if init ends at 200 ms, the callback loads, and the 300 ms check
     * finds init done and does nothing. All of these routes meet in delayLoadAd, so only one load
     * starts.
     */
    private void loadAdWithCallback() {
        showpbStep();
        mSubscriptions.add(Observable.timer(100L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        // Each timer-started load in this class calls uploadActiveNextDay before
                        // loading.
                        AdCommonBizUtils.uploadActiveNextDay(mSubscriptions);
                        if (MApp.getInstance().isCanAd(true)) {
                            if (GMAdManagerHolder.isIsInitSuccess()) {
                                Log.e("SplashTwoActivity", "load ad 当前config配置存在，直接加载广告");
                                delayLoadAd();
                            } else {
                                Log.e("SplashTwoActivity", "load ad 当前config配置不存在，正在请求config配置....");
                                GMAdManagerHolder.setInitCallback(mSettingConfigCallback);
                            }
                        } else {
                            goToMainActivity();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                }));

        mSubscriptions.add(Observable.timer(300L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        if (!GMAdManagerHolder.isIsInitSuccess()) {
                            //初始化失败
                            if (MApp.getInstance().isCanAd(true)) {
                                delayLoadAd();
                            } else {
                                goToMainActivity();
                            }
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

    /**
     * Rechecks isCanAd because it can run well after the caller checked, from an init callback.
     */
    private void loadAd() {
        if (MApp.getInstance().isCanAd(true)) {
            loadSplashAdGroMore();
        } else {
            goToMainActivity();
        }
    }

    /**
     * Start of the second chain: KsAdSDK, then SplashAD through requestSplashScreenGDTAdTwo, then
     * toJumpMain. Every exit in this chain calls toJumpMain directly, so the isFinish check is not
     * applied.
     */
    private void load2ad() {
        if (MApp.getInstance().isCanAd(true)) {
            requestSplashScreenKSAd();
        } else {
            toJumpMain();
        }
    }

    /**
     * Second mediation path. Load or render failure goes to requestSplashScreenGDTAdTwo, and any
     * close calls toJumpMain whatever the close type. When the ad is shown, its eCPM is stored
     * with setAdECPM2 and compared with the threshold from getCustomerMiniAppVersionCode; when the
     * threshold is met, register and pay events are uploaded.
     */
    private void loadSplashAdGroMore2() {
        Log.i(TAG, "loadSplashAdGroMore2");
        mAdSplashManager2 = new AdSplashManager(this, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadFail(CSJAdError ttSplashAd) {
                Log.i(TAG, "onSplashLoadFail2");
                requestSplashScreenGDTAdTwo();

            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ttSplashAd, CSJAdError ttSplashAd1) {
                Log.i(TAG, "onSplashRenderFail2");
                requestSplashScreenGDTAdTwo();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ttSplashAd) {
                Log.i(TAG, "onSplashRenderSuccess2");
                // The SDK view is detached from any current parent first, because Android's
                // addView throws when a child already has a parent.
                View view = ttSplashAd.getSplashView();
                UIUtils.removeFromParent(view);
                //把SDK返回的开屏View添加到容器中
                mSplashContainer.removeAllViews();
                mSplashContainer.addView(view);
            }

            @Override
            public void onSplashLoadSuccess(CSJSplashAd ttSplashAd) {
                Log.i(TAG, "onSplashLoadSuccess2");
            }
        }, new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(@NonNull CSJSplashAd ttSplashAd) {
                MediationBaseManager mediationManager = ttSplashAd.getMediationManager();
                if (mediationManager != null) {
                    MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
                    if (showEcpm != null) {
                        String ecpmStr = showEcpm.getEcpm();
                        if (!TextUtils.isEmpty(ecpmStr)) {
                            // The reported eCPM is divided by 100 after rounding. For example,
                            // "1234.6" becomes 1235, then 12.35, which is stored as 12.
                            float ecpmFloat = Float.parseFloat(ecpmStr);
                            int ecpmInt = Math.round(ecpmFloat);
                            int ecpm = Math.round(ecpmInt / 100f);
                            MApp.getInstance().setAdECPM2(ecpm);
                            String customerVersionCode = MApp.getInstance().getCustomerMiniAppVersionCode();
                            int ecpmb = 0;
                            //将字符串转为int值
                            try {
                                // The parse and the comparison share one try block. A non-numeric
                                // threshold throws before the comparison, so nothing is uploaded;
                                // the initial 0 is never compared.
                                ecpmb = Integer.parseInt(customerVersionCode);
                                //ecpm 和后台输入的ecpm进行比较判断是否满足激活条件
                                if (MApp.getInstance().getAdECPM2() >= ecpmb) {
                                    AdCommonBizUtils.uploadRegister(mSubscriptions);
                                    AdCommonBizUtils.uploadPay(mSubscriptions);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            @Override
            public void onSplashAdClick(CSJSplashAd ttSplashAd) {
            }

            @Override
            public void onSplashAdClose(@NonNull CSJSplashAd ttSplashAd, int i) {
                toJumpMain();
            }
        });
        mAdSplashManager2.loadSplashAd("YOUR_GROMORE_SPLASH_AD_ID");
    }

    /**
     * Main mediation path of the first chain. A rendered view goes into the container. Load or
     * render failure falls to requestSplashScreenKSAdOne, which in turn falls to
     * requestSplashScreenGDTAdOne. When the ad is shown, its eCPM is stored with setAdECPM and
     * compared with the getCustomerVersionCode threshold to decide whether uploadActive runs.
     */
    private void loadSplashAdGroMore() {
        Log.i(TAG, "loadSplashAdGroMore");
        mAdSplashManager = new AdSplashManager(this, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadFail(CSJAdError ttSplashAd) {
                Log.i(TAG, "onSplashLoadFail");
                requestSplashScreenKSAdOne();
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ttSplashAd, CSJAdError ttSplashAd1) {
                Log.i(TAG, "onSplashRenderFail");
                requestSplashScreenKSAdOne();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ttSplashAd) {
                Log.i(TAG, "onSplashRenderSuccess");
                View view = ttSplashAd.getSplashView();
                UIUtils.removeFromParent(view);
                //把SDK返回的开屏View添加到容器中
                mSplashContainer.removeAllViews();
                mSplashContainer.addView(view);
            }

            @Override
            public void onSplashLoadSuccess(CSJSplashAd ttSplashAd) {
                Log.i(TAG, "onSplashLoadSuccess");
            }
        }, new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(@NonNull CSJSplashAd ttSplashAd) {
                Log.i(TAG, "onSplashAdShow");
                MediationBaseManager mediationManager = ttSplashAd.getMediationManager();
                if (mediationManager != null) {
                    MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
                    if (showEcpm != null) {
                        // The builder is only written to the debug log; nothing after it reads it.
                        final StringBuilder builder = new StringBuilder()
                                .append("EcpmInfo: ")
                                .append("\nSdkName: ").append(showEcpm.getSdkName())
                                .append(",\nCustomSdkName: ").append(showEcpm.getCustomSdkName())
                                .append(",\nSlotId: ").append(showEcpm.getSlotId())
                                .append(",\nEcpm: ").append(showEcpm.getEcpm())
                                .append(",\nReqBiddingType: ").append(showEcpm.getReqBiddingType())
                                .append(",\nErrorMsg: ").append(showEcpm.getErrorMsg())
                                .append(",\nRequestId: ").append(showEcpm.getRequestId())
                                .append(",\nRitType: ").append(showEcpm.getRitType())
                                .append(",\nAbTestId: ").append(showEcpm.getAbTestId())
                                .append(",\nScenarioId: ").append(showEcpm.getScenarioId())
                                .append(",\nSegmentId: ").append(showEcpm.getSegmentId())
                                .append(",\nChannel: ").append(showEcpm.getChannel())
                                .append(",\nSubChannel: ").append(showEcpm.getSubChannel())
                                .append(",\ncustomData: ").append(showEcpm.getCustomData());
                        Log.d("ttttt", builder.toString());

                        String ecpmStr = showEcpm.getEcpm();
                        if (!TextUtils.isEmpty(ecpmStr)) {
                            // Same scaling as the second path. For example, "850" gives 850, then
                            // 8.5, and Math.round gives 9.
                            float ecpmFloat = Float.parseFloat(ecpmStr);
                            int ecpmInt = Math.round(ecpmFloat);
                            int ecpm = Math.round(ecpmInt / 100f);
                            MApp.getInstance().setAdECPM(ecpm);
                            String customerVersionCode = MApp.getInstance().getCustomerVersionCode();
                            // 100 is the threshold used when the version code does not parse. With
                            // ecpm 9, a code of "5" uploads (9 >= 5), while a blank or non-numeric
                            // code falls back to 100 and does not upload.
                            int ecpmb = 100;
                            //将字符串转为int值
                            try {
                                ecpmb = Integer.parseInt(customerVersionCode);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Log.d("ttttt", "getAdECPM: " + MApp.getInstance().getAdECPM());
                            Log.d("ttttt", "ecpmb: " + ecpmb);
                            //ecpm 和后台输入的ecpm进行比较判断是否满足激活条件
                            if (MApp.getInstance().getAdECPM() >= ecpmb) {
                                AdCommonBizUtils.uploadActive(mSubscriptions);
                            }
                        }
                    }
                }
            }

            @Override
            public void onSplashAdClick(CSJSplashAd ttSplashAd) {
                Log.i(TAG, "onSplashAdClick");
            }

            @Override
            public void onSplashAdClose(@NonNull CSJSplashAd ttSplashAd, int i) {
                Log.i(TAG, "onSplashAdClose" + i);
                // Close type 1 goes straight to toJumpMain, which skips the isFinish and isCSJJump
                // checks. Every other close type goes through goToMainActivity.
                boolean isReward = false;
                if (i == 1)
                    isReward = true;

                if (isReward) {
                    toJumpMain();
                } else {
                    goToMainActivity();
                }
            }
        });
        mAdSplashManager.loadSplashAd("YOUR_GROMORE_SPLASH_AD_ID");
    }

    /**
     * Final navigation, latched by isJumpMain. The shortcut_uninstall extra opens
     * UninstallConfirmActivity in a new task and stops there. Otherwise MainActivity starts, and
     * the index extra of 0 is added only for shortcut_sheep_clock. Both branches finish the
     * splash, so it is no longer on the back stack.
     */
    private void toJumpMain() {
        if (isJumpMain) return;
        isJumpMain = true;
        Intent intent = getIntent();
        boolean shouldOpenUninstallConfirm = intent != null && intent.getBooleanExtra("shortcut_uninstall", false);
        if (shouldOpenUninstallConfirm) {
            Intent uninstallIntent = new Intent(this, UninstallConfirmActivity.class);
            uninstallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(uninstallIntent);
            finish();
            return;
        }
        boolean shouldOpenClock = intent != null && intent.getBooleanExtra("shortcut_sheep_clock", false);
        Intent intent2 = new Intent(this, MainActivity.class);
        if (shouldOpenClock) {
            intent2.putExtra("index", 0);
        }
        startActivity(intent2);
        finish();
    }

    /**
     * Starts true and only onAdFailedToLoad sets it false. A dismissal or resume that arrives
     * without a failure callback therefore counts as success and goes to the main screen rather
     * than to the mediation fallback.
     */
    public boolean huaWeiAdIsSuccess = true;
    /**
     * Set when the SplashView ad is clicked. onResume reads it so that returning from the ad
     * leaves the splash screen.
     */
    public boolean isClickHuaWeiAd = false;
    /**
     * Created anew by each loadHuaWeiAd run and released in destroyHuaweiSplashAd.
     */
    private SplashView splashView = null;


    /**
     * Honor loader from the latest loadHonorAd run; onDestroy only drops the reference.
     */
    private SplashAdLoad load = null;

    /**
     * Honor splash attempt after a 200 ms timer. Load failure and impression failure fall back to
     * loadAdWithCallback when isCanHAd(false) allows it, and otherwise go to the main screen. A
     * skip always goes to the main screen, while impression, click and mini-app events only log.
     */
    private void loadHonorAd() {
        mSubscriptions.add(Observable.timer(200L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        AdCommonBizUtils.uploadActiveNextDay(mSubscriptions);
                        String adId = "YOUR_HONOR_SPLASH_SLOT_ID";
                        AdSlot adSlot = new AdSlot.Builder().setSlotId(adId)
                                .setLoadType(-1).build();
                        SplashAdLoadListener splashAdLoadListener = new SplashAdLoadListener() {
                            @Override
                            public void onFailed(String s, String s1) {
                                Log.i(TAG, "onFailed: code: " + s + ", errorMsg: " + s1);
                                if (MApp.getInstance().isCanHAd(false)) {
                                    loadAdWithCallback();
                                } else {
                                    goToMainActivity();
                                }
                            }

                            @Override
                            public void onLoadSuccess(@NonNull SplashExpressAd ad) {
                                Log.i(TAG, "onLoadSuccess, ad load success");
                                // Without a root view the method returns before the ad view is
                                // added, and nothing else is triggered from this callback.
                                if (mRootView == null) {
                                    Log.e(TAG, "onLoadSuccess, mRootView is null");
                                    return;
                                }
                                Log.i(TAG, "onLoadSuccess isCachedData = " + ad.isCachedData());
                                View expressAdView = ad.getExpressAdView();
                                ad.setLogoResId(R.mipmap.ic_splash_logo);
                                ad.setMediaNameString(getString(R.string.app_name));
                                ad.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdImpression() {
                                        Log.i(TAG, "AdListener#onAdImpression");
                                    }

                                    @Override
                                    public void onAdImpressionFailed(int code, String msg) {
                                        Log.i(TAG, "AdListener#onAdImpressionFailed#msg:" + msg);
                                        if (MApp.getInstance().isCanHAd(false)) {
                                            loadAdWithCallback();
                                        } else {
                                            goToMainActivity();
                                        }
                                    }

                                    @Override
                                    public void onAdClicked() {
                                        super.onAdClicked();
                                        Log.i(TAG, " AdListener#onAdClicked");
                                    }

                                    @Override
                                    public void onAdSkip(int skipType) {
                                        super.onAdSkip(skipType);
                                        Log.i(TAG, "AdListener#onAdSkip");
                                        goToMainActivity();
                                    }

                                    @Override
                                    public void onMiniAppStarted() {
                                        Log.i(TAG, "AdListener#onMiniAppStarted");
                                    }
                                });
                                // Detached first for the same single-parent rule that addView
                                // enforces.
                                UIUtils.removeFromParent(expressAdView);
                                //把SDK返回的开屏View添加到容器中
                                mSplashContainer.removeAllViews();
                                mSplashContainer.addView(expressAdView);
                            }
                        };
                        load = new SplashAdLoad.Builder().setSplashAdLoadListener(splashAdLoadListener).setAdSlot(adSlot).build();
                        load.loadAd();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * First provider after consent, run after a 100 ms timer. Loading only records the outcome:
     * onAdLoaded shows the view and sets huaWeiAdIsSuccess, and onAdFailedToLoad clears it. The
     * navigation decision waits for onAdDismissed, or for onResume after a click, and both use
     * that flag. Orientation is locked to portrait before the load request is sent.
     */
    private void loadHuaWeiAd() {
        mSubscriptions.add(Observable.timer(100L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        AdCommonBizUtils.uploadActiveNextDay(mSubscriptions);
                        splashView = new SplashView(mContext);
                        splashView.setSloganResId(R.mipmap.splash_slogan);
                        AdParam.Builder buildr = new AdParam.Builder();
                        buildr.addBiddingParamMap("YOUR_HUAWEI_SPLASH_AD_ID", new BiddingParam());
                        SplashView.SplashAdLoadListener adLoadListener = new SplashView.SplashAdLoadListener() {
                            @Override
                            public void onAdLoaded() {
                                Log.e(TAG, "hua onAdLoaded");
                                // The bidding price is only logged; nothing else reads it.
                                BiddingInfo bidding = splashView.getBiddingInfo();
                                if (bidding != null) {
                                    Log.e(TAG, "hua onAdLoaded getPrice:" + bidding.getPrice());
                                }
                                huaWeiAdIsSuccess = true;
                                UIUtils.removeFromParent(splashView);
                                //把SDK返回的开屏View添加到容器中
                                mSplashContainer.removeAllViews();
                                mSplashContainer.addView(splashView);
                            }

                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                Log.e(TAG, "hua onAdFailedToLoad" + errorCode);
                                huaWeiAdIsSuccess = false;
                            }

                            @Override
                            public void onAdDismissed() {
                                Log.e(TAG, "hua onAdDismissed");
                                // A dismissal after a failed load tries the mediation path when
                                // isCanHAd(true) allows it, and otherwise opens the main screen. A
                                // dismissal after a successful load always opens the main screen.
                                if (!huaWeiAdIsSuccess) {
                                    //广告加载失败
                                    if (MApp.getInstance().isCanHAd(true)) {
                                        loadAdWithCallback();
                                    } else {
                                        goToMainActivity();
                                    }
                                } else {
                                    goToMainActivity();
                                }
                            }
                        };
                        // Only the click is acted on; it sets the flag that onResume checks when
                        // the user comes back.
                        splashView.setAdDisplayListener(new SplashAdDisplayListener() {
                            // 广告开屏的展示回调
                            @Override
                            public void onAdShowed() {
                            }
                            // 广告点击
                            @Override
                            public void onAdClick() {
                                isClickHuaWeiAd = true;
                            }
                        });
                        // 设置开屏的锁定方向
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                        // 设置开屏的广告声音焦点
                        splashView.setAudioFocusType(1);

                        // 开始开屏广告的加载请求
                        splashView.load("YOUR_HUAWEI_SPLASH_AD_ID", 1, buildr.build(), adLoadListener);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Oppo splash attempt after a 300 ms timer, with a 5000 ms fetch timeout and no preload page.
     * Dismissal, the (int, String) failure and any exception thrown while building the ad all take
     * the same fallback: loadAdWithCallback when isCanHAd(false) allows it, otherwise the main
     * screen. The single-string onAdFailed only logs.
     */
    private void loadOppoAd() {
        mSubscriptions.add(Observable.timer(300L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        AdCommonBizUtils.uploadActiveNextDay(mSubscriptions);
                        try {
                            SplashAdParams build = new SplashAdParams.Builder().setFetchTimeout(5000L).setShowPreLoadPage(false).build();
                            mOppoSplashAd = new SplashAd((Activity) mContext, "YOUR_OPPO_SPLASH_POS_ID", new ISplashAdListener() {
                                @Override
                                public void onAdShow() {
                                    Log.d(TAG, "onAdShow");
                                }
                                @Override
                                public void onAdShow(String s) {
                                    Log.d(TAG, "onAdShow");
                                }
                                @Override
                                public void onAdDismissed() {
                                    Log.d(TAG, "onAdDismissed");
                                    if (MApp.getInstance().isCanHAd(false)) {
                                        loadAdWithCallback();
                                    } else {
                                        goToMainActivity();
                                    }
                                }

                                @Override
                                public void onAdFailed(int code, String msg) {
                                    Log.d(TAG, "onAdFailed: " + code + "  " + msg);
                                    if (MApp.getInstance().isCanHAd(false)) {
                                        loadAdWithCallback();
                                    } else {
                                        goToMainActivity();
                                    }
                                }

                                @Override
                                public void onAdFailed(String msg) {
                                    Log.e(TAG, "onAdFailed: " + msg);
                                }

                                @Override
                                public void onAdClick() {
                                    // onResume sends the user to the main screen once this flag is
                                    // set.
                                    isClickOppoAd = true;
                                }
                            }, build);
                        } catch (Exception e) {
                            Log.d(TAG, "Exception: " + e.getMessage());
                            if (MApp.getInstance().isCanHAd(false)) {
                                loadAdWithCallback();
                            } else {
                                goToMainActivity();
                            }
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

    /**
     * Vivo splash ad from the latest loadVivoAd run; released in destroyVivoSplashAd.
     */
    private UnifiedVivoSplashAd splashAd = null;

    /**
     * Vivo splash attempt after a 300 ms timer with a 5000 ms fetch timeout. onAdReady places the
     * view in the container. Failure, skip and time-over all fall back to loadAdWithCallback when
     * isCanHAd(false) allows it, and otherwise open the main screen; show and click only log.
     */
    private void loadVivoAd() {
        mSubscriptions.add(Observable.timer(300L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        AdCommonBizUtils.uploadActiveNextDay(mSubscriptions);
                        AdParams.Builder builder = new AdParams.Builder("YOUR_VIVO_SPLASH_POSITION_ID");
                        builder.setFetchTimeout(5000);
                        builder.setWxAppid("YOUR_WECHAT_APP_ID");
                        builder.setSplashOrientation(1);
                        AdParams adParams = builder.build();
                        splashAd = new UnifiedVivoSplashAd((Activity) mContext, new UnifiedVivoSplashAdListener() {
                            @Override
                            public void onAdReady(@NonNull View adView) {
                                Log.d(TAG, "onAdReady");
                                UIUtils.removeFromParent(adView);
                                //把SDK返回的开屏View添加到容器中
                                mSplashContainer.removeAllViews();
                                mSplashContainer.addView(adView);
                            }

                            @Override
                            public void onAdFailed(@NonNull VivoAdError error) {
                                Log.d(TAG, "onAdFailed: " + error.getMsg());
                                if (MApp.getInstance().isCanHAd(false)) {
                                    loadAdWithCallback();
                                } else {
                                    goToMainActivity();
                                }
                            }

                            @Override
                            public void onAdShow() {
                                Log.d(TAG, "onAdShow");
                            }

                            @Override
                            public void onAdClick() {
                                Log.d(TAG, "onAdClick");
                            }

                            @Override
                            public void onAdSkip() {
                                Log.d(TAG, "onAdSkip");
                                if (MApp.getInstance().isCanHAd(false)) {
                                    loadAdWithCallback();
                                } else {
                                    goToMainActivity();
                                }
                            }

                            @Override
                            public void onAdTimeOver() {
                                Log.d(TAG, "onAdTimeOver");
                                if (MApp.getInstance().isCanHAd(false)) {
                                    loadAdWithCallback();
                                } else {
                                    goToMainActivity();
                                }
                            }
                        }, adParams);
                        splashAd.loadAd();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Last step of the first chain. The container is cleared and SplashAD shows into it. No fill
     * goes to goToMainActivity, so this chain always ends in navigation.
     */
    public void requestSplashScreenGDTAdOne() {
        Log.i(TAG, "requestSplashScreenGDTAdOne");
        SplashAD splashAD = new SplashAD(mContext,
                "YOUR_GDT_SPLASH_POS_ID",
                new SplashADListener() {
                    @Override
                    public void onADDismissed() {
                        // Uses the last tick recorded by onADTick. If the ad closes while it last
                        // reported 3200 ms left, toJumpMain runs directly. If the last tick was
                        // 800 ms, goToMainActivity runs with its isFinish check. With no tick at
                        // all the value is 0, which takes the goToMainActivity branch.
                        if (onADTick > 1000) {
                            toJumpMain();
                        } else {
                            goToMainActivity();
                        }
                    }
                    @Override
                    public void onNoAD(AdError adError) {
                        Log.d(TAG, "\u5168\u5c4f\u89c6\u9891\u2f34\u544a\u8bf7\u6c42\u5931\u8d25" + adError.getErrorCode() + "" + adError.getErrorMsg());
                        goToMainActivity();
                    }
                    @Override
                    public void onADPresent() {
                    }
                    @Override
                    public void onADClicked() {
                    }
                    @Override
                    public void onADTick(long millisUntilFinished) {
                        onADTick = millisUntilFinished;
                    }
                    @Override
                    public void onADExposure() {
                    }
                    @Override
                    public void onADLoaded(long expireTimestamp) {
                    }
                }, 0);
        mSplashContainer.removeAllViews();
        splashAD.showAd(mSplashContainer);
    }

    /**
     * Last step of the second chain. Dismissal and no fill both call toJumpMain, so the isFinish
     * check in goToMainActivity is not applied here.
     */
    public void requestSplashScreenGDTAdTwo() {
        Log.i(TAG, "requestSplashScreenGDTAdTwo");
        SplashAD splashAD = new SplashAD(mContext,
                "YOUR_GDT_SPLASH_POS_ID",
                new SplashADListener() {
                    @Override
                    public void onADDismissed() {
                        toJumpMain();
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        Log.d(TAG, "\u5168\u5c4f\u89c6\u9891\u2f34\u544a\u8bf7\u6c42\u5931\u8d25" + adError.getErrorCode() + "" + adError.getErrorMsg());
                        toJumpMain();
                    }

                    @Override
                    public void onADPresent() {
                    }

                    @Override
                    public void onADClicked() {
                    }

                    @Override
                    public void onADTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onADExposure() {
                    }

                    @Override
                    public void onADLoaded(long expireTimestamp) {
                    }
                }, 0);
        mSplashContainer.removeAllViews();
        splashAD.showAd(mSplashContainer);
    }

    /**
     * Step of the second chain. A missing load manager, a null ad, a load error and a show error
     * each fall to requestSplashScreenGDTAdTwo. Show end and skip call toJumpMain. For a loaded
     * ad, the eCPM is stored with setAdECPM2 and compared with the getCustomerMiniAppVersionCode
     * threshold before register and pay are uploaded.
     */
    public void requestSplashScreenKSAd() {
        Log.i(TAG, "requestSplashScreenKSAd");
        SplashAdExtraData splashAdExtraData = new SplashAdExtraData();
        //关闭摇一摇功能
        splashAdExtraData.setDisableShakeStatus(true);
        KsScene scene = new KsScene.Builder(11812000087L)
                .build();
        if (KsAdSDK.getLoadManager() != null) {
            KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
                @Override
                public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
                    if (ksSplashScreenAd != null) {
                        try {
                            // getECPM is divided by 100 and rounded; for example, 1250 gives 12.5,
                            // which Math.round turns into 13. A non-numeric threshold is caught,
                            // so nothing is uploaded, but the ad view is still built and shown
                            // below.
                            int ecpm = Math.round(ksSplashScreenAd.getECPM() / 100f);
                            MApp.getInstance().setAdECPM2(ecpm);
                            String customerVersionCode = MApp.getInstance().getCustomerMiniAppVersionCode();
                            //将字符串转为int值
                            int ecpmb = Integer.parseInt(customerVersionCode);
                            //ecpm 和后台输入的ecpm进行比较判断是否满足激活条件
                            if (MApp.getInstance().getAdECPM2() >= ecpmb) {
                                AdCommonBizUtils.uploadRegister(mSubscriptions);
                                AdCommonBizUtils.uploadPay(mSubscriptions);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        requestSplashScreenGDTAdTwo();
                        return;
                    }
                    View ksSplashScreenView = ksSplashScreenAd.getView(mContext, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                        @Override
                        public void onDownloadTipsDialogShow() {
                        }

                        @Override
                        public void onDownloadTipsDialogDismiss() {
                        }

                        @Override
                        public void onDownloadTipsDialogCancel() {

                        }

                        @Override
                        public void onAdClicked() {
                        }

                        @Override
                        public void onAdShowStart() {
                        }

                        @Override
                        public void onAdShowEnd() {
                            toJumpMain();
                        }

                        @Override
                        public void onSkippedAd() {
                            toJumpMain();
                        }

                        @Override
                        public void onAdShowError(int i, String s) {
                            requestSplashScreenGDTAdTwo();
                        }
                    });
                    // The view is sized to fill the container, and it is added without clearing
                    // whatever the container already holds.
                    ksSplashScreenView.setLayoutParams(new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    mSplashContainer.addView(ksSplashScreenView);
                }

                @Override
                public void onError(int code, String msg) {
                    Log.e(TAG, "load feed ks ad error : " + code + ", " + msg);
                    requestSplashScreenGDTAdTwo();
                }

                @Override
                public void onRequestResult(int adNumber) {
                    Log.e(TAG, "load feed ks ad error :\u5f00\u5c4f\u2f34\u544a\u2f34\u544a\u8bf7\u6c42\u586b\u5145 " + adNumber);
                }
            });
        } else {
            requestSplashScreenGDTAdTwo();
        }
    }


    /**
     * Step of the first chain after mediation fails. A missing load manager, a null ad, a load
     * error and a show error each fall to requestSplashScreenGDTAdOne. Show end goes through
     * goToMainActivity, while a skip calls toJumpMain directly. No eCPM is read on this path.
     */
    public void requestSplashScreenKSAdOne() {
        Log.i(TAG, "requestSplashScreenKSAdOne");
        SplashAdExtraData splashAdExtraData = new SplashAdExtraData();
        //关闭摇一摇功能
        splashAdExtraData.setDisableShakeStatus(true);
        KsScene scene = new KsScene.Builder(11812000087L)
                .build();
        if (KsAdSDK.getLoadManager() != null) {
            KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
                @Override
                public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
                    if (ksSplashScreenAd == null) {
                        requestSplashScreenGDTAdOne();
                        return;
                    }
                    View ksSplashScreenView = ksSplashScreenAd.getView(mContext, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                        @Override
                        public void onDownloadTipsDialogShow() {
                        }

                        @Override
                        public void onDownloadTipsDialogDismiss() {
                        }

                        @Override
                        public void onDownloadTipsDialogCancel() {
                        }

                        @Override
                        public void onAdClicked() {
                        }

                        @Override
                        public void onAdShowStart() {

                        }

                        @Override
                        public void onAdShowEnd() {
                            goToMainActivity();
                        }

                        @Override
                        public void onSkippedAd() {
                            toJumpMain();
                        }

                        @Override
                        public void onAdShowError(int i, String s) {
                            requestSplashScreenGDTAdOne();
                        }
                    });
                    ksSplashScreenView.setLayoutParams(new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    mSplashContainer.addView(ksSplashScreenView);
                }

                @Override
                public void onError(int code, String msg) {
                    Log.e(TAG, "load feed ks ad error : " + code + ", " + msg);
                    requestSplashScreenGDTAdOne();
                }

                @Override
                public void onRequestResult(int adNumber) {
                    Log.e(TAG, "load feed ks ad error :\u5f00\u5c4f\u2f34\u544a\u2f34\u544a\u8bf7\u6c42\u586b\u5145 " + adNumber);
                }
            });
        } else {
            requestSplashScreenGDTAdOne();
        }
    }

    /**
     * Consumes BACK and any HOME key event that reaches the activity, so back does not close the
     * splash while an ad or load is in progress. All other keys keep their default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //屏蔽Home键和返回键
        if ((keyCode == KeyEvent.KEYCODE_HOME) || (keyCode == KeyEvent.KEYCODE_BACK)) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Shows 2 of 10 steps, a fifth of the bar, when the mediation fallback starts. It does nothing
     * when the bar is not attached.
     */
    private void showpbStep() {
        if (pbStep != null && pbStep.isAttachedToWindow()) {
            pbStep.setMax(10);
            pbStep.setProgress(2);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Handles the return from a clicked ad. After a SplashView click it makes the same decision as
     * onAdDismissed; after an Oppo click it goes to the main screen. The flags are never reset, so
     * every later resume repeats this. The latches in goToMainActivity and delayLoadAd keep those
     * repeats from navigating twice or loading twice.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isClickHuaWeiAd) {
            if (!huaWeiAdIsSuccess) {
                //广告加载失败
                if (MApp.getInstance().isCanHAd(true)) {
                    loadAdWithCallback();
                } else {
                    goToMainActivity();
                }
            } else {
                goToMainActivity();
            }
        }
        if (isClickOppoAd) {
            goToMainActivity();
        }
    }

    /**
     * Set by the Oppo onAdClick and read only in onResume.
     */
    public boolean isClickOppoAd = false;
}
