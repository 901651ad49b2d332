/*
 * Remembers, per package name, a downloaded ad that should open on its own once installed, and
 * launches it when the install completes. register stores an entry only for auto-open ads whose
 * status is one of three accepted values. markInstalling flags the entry, and onInstallCompleted
 * launches and removes it only if it was flagged, so the two calls must come in that order.
 * Expired entries are dropped during register, at most once per check interval.
 */
package com.hihonor.adsdk.base.download.control;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.GlobalConfig;
import com.hihonor.adsdk.base.dispatch.LaunchRequestBuilder;
import com.hihonor.adsdk.base.download.DownloadAdInfo;
import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.safe.SafeMap;

import java.util.Iterator;
import java.util.Objects;

/**
 * 控制应用安装完成后自动运行
 */
public class AutoLaunchController {
    /**
     * Minimum gap between two expiry sweeps, read once from GlobalConfig at construction.
     */
    private final long checkIntervalMillis;
    /**
     * Age after which an entry is dropped, measured from its creation on the elapsed-realtime
     * clock.
     */
    private final long expireMillis;
    /**
     * Holds one entry per package; registering the same package again replaces the entry and
     * resets its age and installing flag.
     */
    private final SafeMap<String, AutoOpenInfo> infoByPackage;
    private final static String TAG = "AutoLaunchControl";
    private long lastCheckTime;

    @NonNull
    private String describe(DownloadAdInfo adInfo) {
        // Returns an empty string for null, so logging a missing ad still works.
        if (adInfo == null) {
            return "";
        }
        return "requestId=" + adInfo.getRequestId() +
                ", adId=" + adInfo.getAdId() +
                ", packageName=" + adInfo.getPackageName() +
                ", status=" + adInfo.getStatus() +
                ", autoOpen=" + adInfo.isAutoOpen();
    }

    public static AutoLaunchController getInstance() {
        return AutoLaunchController.InstanceHolder.getInstance();
    }

    /**
     * 仅对自动运行的应用生效
     */
    private boolean shouldInterruptRegister(DownloadAdInfo adInfo) {
        // Returns true, which blocks registration, for a null ad, an ad not marked auto-open, or a
        // status outside the accepted set.
        if (adInfo == null) {
            Logger2.i(TAG, "interruptRegister, adDIInfo is null");
            return true;
        }

        if (!adInfo.isAutoOpen()) {
            Logger2.i(TAG, "interruptRegister, adDIInfo is not auto open");
            return true;
        }

        int status = adInfo.getStatus();
        Logger2.i(TAG, "interruptRegister,adDIInfo status: " + status);
        return !isIgnorableError(status);
    }

    private AutoLaunchController() {
        checkIntervalMillis = GlobalConfig.AUTO_LAUNCH_CHECK_INTERVAL.getValue();
        expireMillis = GlobalConfig.AUTO_LAUNCH_EXPIRE.getValue();
        infoByPackage = new SafeMap<>();
        // Starting the clock at construction means the first sweep can only happen one full
        // interval later.
        lastCheckTime = SystemClock.elapsedRealtime();
    }

    public void register(DownloadAdInfo adInfo) {
        removeExpired();
        Logger2.i(TAG, "registerAutoLauncher:" + describe(adInfo));
        if (shouldInterruptRegister(adInfo)) {
            return;
        }
        String packageName = adInfo.getPackageName();
        AutoOpenInfo info = new AutoOpenInfo(adInfo);
        infoByPackage.put(packageName, info);
    }

    /**
     * 及时清除过期项目，避免过多积累
     */
    private void removeExpired() {
        long now = SystemClock.elapsedRealtime();
        // For example, with a 60000 ms interval, a register call 30000 ms after the last sweep
        // skips cleanup; lastCheckTime moves only when a sweep runs.
        if (now - lastCheckTime < checkIntervalMillis) {
            return;
        }
        lastCheckTime = now;
        if (infoByPackage.isEmpty()) {
            return;
        }
        // Entries are removed through the values iterator so they can be dropped while iterating;
        // createdTime uses the same clock as now.
        Iterator<AutoOpenInfo> iterator = infoByPackage.values().iterator();
        while (iterator.hasNext()) {
            if (now - iterator.next().createdTime > expireMillis) {
                iterator.remove();
            }
        }
    }

    public void onInstallCompleted(String packageName) {
        AutoOpenInfo info = infoByPackage.get(packageName);
        Logger2.i(TAG, "completeInstalled,packageName = %s ; info = %s", packageName, Objects.toString(info));
        // An entry not yet marked installing stays in place, so a completion that arrives before
        // markInstalling launches nothing.
        if (info != null && info.installing) {
            // Removed before launching, so a later completion for the same package finds no entry.
            infoByPackage.remove(packageName);
            info.launch();
        }
    }

    /**
     * 标记开始安装
     */
    public void markInstalling(String packageName) {
        AutoOpenInfo info = infoByPackage.get(packageName);
        Logger2.i(TAG, "markInstalling,packageName = %s ; info = %s", packageName, Objects.toString(info));
        if (info != null) {
            info.installing = true;
        }
    }

    public void clear(String packageName) {
        // Removes the entry whatever its state and logs the removed value, or null when there was
        // none.
        Logger2.i(TAG, "clearAutoLauncher,packageName = %s ; info = %s", packageName, Objects.toString(infoByPackage.remove(packageName)));
    }


    private boolean isIgnorableError(int status) {
        // Only these three status values let register go ahead.
        return status == -1 || status == 2008 ||
                status == 2006;
    }


    /**
     * 懒加载实例
     */
    public static class InstanceHolder {
        private static final AutoLaunchController INSTANCE = new AutoLaunchController();

        private InstanceHolder() {
        }

        public static AutoLaunchController getInstance() {
            return INSTANCE;
        }

    }

    public static final class AutoOpenInfo {
        @NonNull
        private final DownloadAdInfo adInfo;
        private boolean installing;
        private final long createdTime;
        private final int scene;
        private final int clickSubType;

        public AutoOpenInfo(@NonNull DownloadAdInfo adInfo) {
            this.adInfo = adInfo;
            this.installing = false;
            this.createdTime = SystemClock.elapsedRealtime();
            // Scene and click subtype are copied when the entry is created, so the launch uses the
            // values the ad had at registration.
            this.scene = adInfo.getScene();
            this.clickSubType = adInfo.getClickSubType();
        }

        public void launch() {
            // Builds a launch request flagged as auto-open from the stored ad and starts it.
            LaunchRequestBuilder.from(adInfo)
                    .autoOpen(true)
                    .build()
                    .scene(scene)
                    .clickSubType(clickSubType)
                    .start();
        }

        @NonNull
        @Override
        public String toString() {
            return "AutoOpenInfo{ requestId=" + adInfo.getRequestId() +
                    ", adnId=" + adInfo.getAdId() +
                    ", packageName=" + adInfo.getPackageName() +
                    ", scene=" + scene +
                    ", clickSubType=" + clickSubType +
                    ", install=" + installing +
                    ", updateTime=" + createdTime +
                    '}';
        }

        public boolean isInstalling() {
            return installing;
        }

        public void setInstalling(boolean installing) {
            this.installing = installing;
        }

    }


}
