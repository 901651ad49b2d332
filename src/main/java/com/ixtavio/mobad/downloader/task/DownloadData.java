/*
 * Holds one download's fixed description (url, md5, app and package name), its mutable retry and
 * progress counters, and the listeners attached to it. Callers update the public counters and the
 * listener set directly, with no locking.
 */
package com.ixtavio.mobad.downloader.task;

import com.ixtavio.mobad.downloader.DownloadListener;

import java.util.HashSet;
import java.util.Set;

public class DownloadData {
    public final String url;
    public final String md5;
    public final String appName;
    public final String pkgName;
    /**
     * A HashSet, so iteration order is unspecified and listeners are notified in no fixed order.
     */
    public final Set<DownloadListener> listeners;

    public int retryCount = 0;
    public int progress = 0;

    public DownloadData(String url, String appName, String pkgName, String md5) {
        this.appName = appName;
        this.pkgName = pkgName;
        this.md5 = md5;
        this.url = url;
        this.listeners = new HashSet<>();
    }

    public void addListener(DownloadListener listener) {
        if (null != listener) {
            if (this.listeners.size() > 0) {
                for (DownloadListener l : this.listeners) {
                    // Any stored listener with the same hashCode counts as present. Two distinct
                    // listeners with equal hash codes therefore keep only the first one.
                    if (l != null && (l == listener || l.hashCode() == listener.hashCode())) {
                        return;
                    }
                }
            }
            this.listeners.add(listener);
        }
    }


    public void removeListener(DownloadListener listener) {
        if (null != listener && this.listeners.size() > 0) {
            // Removal uses the HashSet's equals and hashCode lookup, not the hash-only match that
            // addListener uses.
            this.listeners.remove(listener);
        }
    }


    @Override
    public String toString() {
        // Listeners, retry count and progress are left out of the text.
        return "DownloadData{" +
                "url='" + url + '\'' +
                ", md5='" + md5 + '\'' +
                ", appName='" + appName + '\'' +
                ", pkgName='" + pkgName + '\'' +
                '}';
    }
}
