/*
 * Keeps download-status listeners grouped by package name and, within each package, keyed by
 * request id. When a package's status changes, every listener of that package is called. All
 * public entry points are static and go to one shared instance. Both map levels are
 * ConcurrentHashMaps, and a package's inner map is removed once its last listener is removed.
 */
package com.hihonor.adsdk.base.download.control;

import android.text.TextUtils;

import com.hihonor.adsdk.base.download.OnDownloadStatusChangedListener;
import com.hihonor.adsdk.common.log.Logger2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按包名管理下载状态监听，并在状态变化时进行通知
 */
public final class DownloadStatusManager {
    private static final String TAG = "DownloadStatusManager";
    /**
     * A second listener under the same package and request id replaces the first.
     */
    private final ConcurrentHashMap<String, Map<String, OnDownloadStatusChangedListener>> listenersByPackage;

    private static DownloadStatusManager getInstance() {
        return DownloadStatusManager.ManagerHolder.getInstance();
    }

    private void removeListenerInternal(String packageName, String requestId) {
        Logger2.i(DownloadStatusManager.TAG,
                "removeListener packageName=" + packageName + " requestId=" + requestId);
        // An empty package name or request id makes this a no-op after logging.
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(requestId)) {
            return;
        }

        Map<String, OnDownloadStatusChangedListener> listeners = listenersByPackage.get(packageName);
        if (listeners == null) {
            return;
        }
        listeners.remove(requestId);
        // Dropping the emptied inner map keeps the outer map from holding packages that have no
        // listeners.
        if (listeners.isEmpty()) {
            listenersByPackage.remove(packageName);
        }
    }

    private DownloadStatusManager() {
        listenersByPackage = new ConcurrentHashMap<>();
    }

    public static void addListener(String packageName, String requestId,
                                   OnDownloadStatusChangedListener listener) {
        getInstance().addListenerInternal(packageName, requestId, listener);
    }

    public static void removeListener(String packageName, String requestId) {
        getInstance().removeListenerInternal(packageName, requestId);
    }

    private void addListenerInternal(String packageName, String requestId,
                                     OnDownloadStatusChangedListener listener) {
        Logger2.i(DownloadStatusManager.TAG, "addListener packageName=" + packageName +
                " requestId=" + requestId + " listener=" + listener);
        // A null or empty package name or request id, or a null listener, is ignored after
        // logging.
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(requestId) || listener == null) {
            return;
        }
        Map<String, OnDownloadStatusChangedListener> listeners = listenersByPackage.get(packageName);
        if (listeners == null) {
            listeners = new ConcurrentHashMap<>();
            // putIfAbsent settles two adds racing for a new package: if another thread installed a
            // map first, that map is used and this one is discarded.
            Map<String, OnDownloadStatusChangedListener> currentListeners =
                    listenersByPackage.putIfAbsent(packageName, listeners);
            // putIfAbsent在res为null时，校验通过
            if (currentListeners != null) {
                listeners = currentListeners;
            }
        }
        listeners.put(requestId, listener);
    }

    public static void onStatusChanged(String packageName, int status) {
        getInstance().dispatchStatus(packageName, status);
    }

    private void dispatchStatus(String packageName, int status) {
        // Empty package names are logged and ignored; packages without listeners are ignored
        // without logging.
        if (TextUtils.isEmpty(packageName)) {
            Logger2.i(DownloadStatusManager.TAG, "changed packageName is null");
            return;
        }
        Map<String, OnDownloadStatusChangedListener> listeners = listenersByPackage.get(packageName);
        if (listeners == null) {
            return;
        }
        // 对存在的listener进行分发
        for (OnDownloadStatusChangedListener onDownloadStatusChangedListener : listeners.values()) {
            if (onDownloadStatusChangedListener != null) {
                onDownloadStatusChangedListener.onStatusChanged(status);
            }
        }
    }

    /**
     * 懒加载单例，保证实例的唯一性；
     */
    public static class ManagerHolder {
        /**
         * Created when ManagerHolder is first initialized, which the JVM does once, on the first
         * getInstance call.
         */
        private static final DownloadStatusManager INSTANCE = new DownloadStatusManager();

        private ManagerHolder() {
        }

        public static DownloadStatusManager getInstance() {
            return INSTANCE;
        }

    }

}
