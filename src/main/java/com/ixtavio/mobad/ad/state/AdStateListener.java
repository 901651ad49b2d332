package com.ixtavio.mobad.ad.state;

import com.ixtavio.mobad.ad.AdCallback;

/**
 * 广告状态回调监听器
 */
public interface AdStateListener extends AdCallback {
    /**
     * 广告关闭
     */
    void onAdClosed();

    /**
     * 广告的可见性发生了变化
     */
    void onVisibilityChanged(boolean visible);
}
