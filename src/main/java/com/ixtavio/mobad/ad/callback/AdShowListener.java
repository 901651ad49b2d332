package com.ixtavio.mobad.ad.callback;

import com.ixtavio.mobad.ad.AdCallback;

/**
 * 广告展示事件回调
 */
public interface AdShowListener extends AdCallback.BaseAdListener {
}
