/*
 * Decides whether an ad request for a position may take the dispatch path, returning 0 to allow it
 * or a nonzero reason code, and records each decision with the SDK. The controller is a lazily
 * created singleton. Its callback receives bridge errors, feeds them into a stats counter and
 * reports them. A later check that finds the counter asking for interception latches a rejection
 * flag, and from then on every check returns 4 until reset() swaps in a fresh counter and clears
 * the flag.
 */
package com.ixtavio.mobad.dispatch;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.an.log.LogUtil;
import com.ixtavio.mobad.bridge.BridgeListener;
import com.ixtavio.mobad.bridge.ConfigHolder;
import com.ixtavio.mobad.bridge.ServerVersionProvider;
import com.ixtavio.mobad.sdk.MobAdSdk;
import com.ixtavio.mobad.service.childmode.ChildModeUtil;
import com.ixtavio.mobad.setting.KitVersionCheck;
import com.ixtavio.process.bridge.provider.BridgeException;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 广告分流控制类，维护分流控制模块的状态
 */
public class MobDispatchController {

    private Context mContext;
    private volatile static MobDispatchController instance;
    /**
     * Rejection latch: set only by the interception step, read right after the posId check, and
     * cleared only by reset().
     */
    private AtomicBoolean mHasRejectAds = new AtomicBoolean(false);
    private CacheStatsCounter cacheStatsCounter;

    /**
     * Bridge events land here; the listener reads cacheStatsCounter at call time, so after reset()
     * errors go into the new counter.
     */
    public BridgeListener callback = new BridgeListener() {

        @Override
        public void onBridgeError(BridgeException exception) {
            try {
                cacheStatsCounter.recordBridgeError(exception);
                // Fallback code reported when the bridge hands over a null exception.
                int errCode = -10000;
                if (null != exception) {
                    errCode = exception.getCode();
                }
                MobAdSdk.getModules().getReporter().reportBridgeError(errCode, getCoreVersionCode());
            } catch (Exception e) {
                LogUtil.warn("mcc_MobDispatchController", "handleError() failed", e);
            }
        }

        @Override
        public void onMethodUsages(JSONObject msgObject) {
            try {
                MobAdSdk.getModules().getReporter().reportMethodUsages(msgObject);
            } catch (Exception e) {
                LogUtil.warn("mcc_MobDispatchController", "reportMethodUsages() failed", e);
            }
        }
    };

    private MobDispatchController() {
        cacheStatsCounter = new CacheStatsCounter();
    }

    /**
     * Double-checked locking on the volatile field creates one instance on the first call; later
     * calls skip the lock.
     */
    public static MobDispatchController getInstance() {
        if (instance == null) {
            synchronized (MobDispatchController.class) {
                if (instance == null) {
                    instance = new MobDispatchController();
                }
            }
        }
        return instance;
    }

    /**
     * 检查广告请求是否允许
     */
    private int checkAdsAllowInner2(String posId) {
        // posId为空
        if (TextUtils.isEmpty(posId)) {
            LogUtil.debug("mcc_MobDispatchController", "checkAdsAllowInner() failed: posId=null");
            return 1;
        }
        // 已拒绝
        if (mHasRejectAds.get()) {
            LogUtil.debug("mcc_MobDispatchController", "checkAdsAllowInner() failed: mHasRejectAds=true, posId=", posId);
            return 4;
        }

        if (ChildModeUtil.isChildMode(MobAdSdk.getUserInfo().getChildModeInfo())) {
            LogUtil.debug("mcc_MobDispatchController", "checkAdsAllowInner() failed: child mode causes ads not to be supported, posId=", posId);
            return 2;
        }

        if (MobAdSdk.getUserInfo().isTouristMode()) {
            LogUtil.debug("mcc_MobDispatchController", "checkAdsAllowInner() failed: tourist mode causes ads not to be supported, posId=", posId);
            return 7;
        }

        // 广告位不支持
        if (!MobAdSdk.getPosConfig().isPosIdSupported(posId)) {
            LogUtil.debug("mcc_MobDispatchController", "checkAdsAllowInner() failed: posId does not support, posId=", posId);
            return 6;
        }

        // 未集成广告apk，或广告apk版本过低
        if (!ConfigHolder.getInstance().isAdsApkAvailable()) {
            LogUtil.debug("mcc_MobDispatchController", "checkAdsAllowInner() failed: The ads apk is not installed, or the ads apk version is too low, posId="
                    , posId);
            return 3;
        }

        // 需要拦截
        if (cacheStatsCounter.needToIntercept()) {
            // Latching here makes later calls return 4 at the earlier check without asking the
            // counter again.
            mHasRejectAds.compareAndSet(false, true);
            LogUtil.debug("mcc_MobDispatchController", "checkAdsAllowInner() failed: needToIntercept=true, posId=", posId);
            return 4;
        }

        int sdkVerCode = 982000;
        int coreVerCode = ServerVersionProvider.getInstance().getCoreVersionCode();
        // With the version check disabled the core version is ignored and the request passes.
        if (!KitVersionCheck.isEnabled() || isVersionCompatible(sdkVerCode, coreVerCode)) {
            LogUtil.debug("mcc_MobDispatchController", "checkAdsAllowInner() success, posId=", posId);
            return 0;
        }
        LogUtil.debug("mcc_MobDispatchController", "checkAdsAllowInner() failed: Ads apk's kit version is lower than sdk version, posId="
                , posId, "sdkVerCode=", sdkVerCode, "coreVerCode=", coreVerCode);
        return 5;
    }

    /**
     * 检查sdk版本和kit版本是否兼容
     *
     * @param sdkCode sdk的版本号
     * @param coreCode kit的版本号
     */
    public static boolean isVersionCompatible(int sdkCode, int coreCode) {
        if (sdkCode <= 0 || coreCode <= 0) {
            return false;
        }
        int sdkMainVerCode = sdkCode / 1000;
        int coreMainVerCode = coreCode / 1000;
        if (sdkMainVerCode <= 0 || coreMainVerCode <= 0 || coreMainVerCode < sdkMainVerCode) {
            return false;
        }
        return true;
    }

    /**
     * Public entry point: computes the code and records it with posId before returning it, so
     * every check is recorded, success included.
     */
    public int checkAdsAllow(String posId) {
        int code = checkAdsAllowInner2(posId);
        MobAdSdk.recordDispatchResult(posId, code);
        return code;
    }

    /**
     * Keeps the application context rather than the one passed in.
     */
    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public BridgeListener getCallback() {
        return callback;
    }

    public int getCoreVersionCode() {
        return ServerVersionProvider.getInstance().getCoreVersionCode();
    }

    /**
     * 重置DispatchController为初始状态
     */
    public void reset() {
        cacheStatsCounter = new CacheStatsCounter();
        mHasRejectAds.set(false);
    }

}
