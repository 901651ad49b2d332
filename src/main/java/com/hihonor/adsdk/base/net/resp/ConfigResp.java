/*
 * Holds the configuration response that ConfigManager fetches, caches and converts to and from
 * JSON with TrackJsonUtil. expire sets how many minutes ConfigManager keeps the cache, and reqCtrl
 * carries the per-slot throttling limits read by SlotRequestInterceptor. ReqCtrlStrategy.isInvalid
 * decides whether those limits apply at all.
 */
package com.hihonor.adsdk.base.net.resp;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/**
 * 配置请求结果
 *
 */
@Keep
public class ConfigResp {

    private Media mediaInfo;

    private String requestId;

    /**
     * Minutes; a value of zero or below makes ConfigManager treat the config as expired on every
     * check.
     */
    private int expire;

    /**
     * May be null, in which case getReqCtrlStrategy returns null and no slot is throttled.
     */
    private ReqCtrlStrategy reqCtrl;

    @Override
    public String toString() {
        return "ConfigResp{" + "mediaInfo=" + mediaInfo + ", reqCtrl=" + reqCtrl + ", requestId='"
            + requestId + '\'' + ", expire=" + expire + '}';
    }

    public int getExpire() {
        return expire;
    }

    public Media getMediaInfo() {
        return mediaInfo;
    }

    public ReqCtrlStrategy getReqCtrl() {
        return reqCtrl;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }

    public void setMediaInfo(Media mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    public void setReqCtrl(ReqCtrlStrategy reqCtrl) {
        this.reqCtrl = reqCtrl;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * 请求拦截策略
     *
     */
    @Keep
    public static class ReqCtrlStrategy {

        /**
         * 有效次数
         */
        private int effectiveOrder;

        /**
         * 间隔时长
         */
        private float intervalTime;

        /**
         * 拦截时间时长
         */
        private float effectiveDuration;

        @NonNull
        @Override
        public String toString() {
            return "ReqInterceptStrategy{" + "effectiveOrder=" + effectiveOrder + ", intervalTime="
                + intervalTime + ", effectiveDuration=" + effectiveDuration + '}';
        }

        /**
         * Seconds; SlotRequestInterceptor multiplies it by 1000 to get the window length in
         * milliseconds.
         */
        public float getEffectiveDuration() {
            return effectiveDuration;
        }

        /**
         * Number of calls per window that pass without the interval check.
         */
        public int getEffectiveOrder() {
            return effectiveOrder;
        }

        /**
         * Seconds that must pass after the last allowed call before another call beyond the count
         * limit may pass.
         */
        public float getIntervalTime() {
            return intervalTime;
        }

        /**
         * 判定数据是否非法
         *
         * @return boolean
         */
        public boolean isInvalid() {
            // Example: intervalTime 5, effectiveOrder 3 and effectiveDuration 5 is invalid because
            // the window is not longer than the interval, while effectiveDuration 60 makes it
            // valid; an invalid strategy lets isIntercept allow every request.
            if (intervalTime <= 0 || effectiveOrder <= 0 || effectiveDuration <= 0
                || effectiveDuration <= intervalTime) {
                return true;
            }
            return false;
        }

        public void setEffectiveDuration(float effectiveDuration) {
            this.effectiveDuration = effectiveDuration;
        }

        public void setEffectiveOrder(int effectiveOrder) {
            this.effectiveOrder = effectiveOrder;
        }

        public void setIntervalTime(float intervalTime) {
            this.intervalTime = intervalTime;
        }

    }

    /**
     * Its values are exposed only through toString, which ConfigResp.toString includes and
     * ConfigManager writes to the log when saving.
     */
    @Keep
    public static class Media {

        private String mediaId;

        private String mediaPackage;

        @NonNull
        @Override
        public String toString() {
            return "Media{" + "mediaId=" + mediaId + ", mediaPackage=" + mediaPackage + '}';
        }

    }

}
