/*
 * Gathers what is known about one ad click and moves it between components as a Parcelable:
 * request id, ad and material data, click coordinates, container view info, a nested
 * CTransportInfo and app details. Most fields are public and set directly. Each setTransport*
 * method creates the shared transportInfo on first use and forwards to one of its setters.
 * bindView and setTouchViews derive visibility, container type and position from live Views, so
 * they must run before writeToParcel for those values to travel. Template id, video position and
 * click code are stored as strings, and getters parse them back with fallbacks for empty or
 * unparsable text.
 */
package com.ixtavio.mobad.core.entity.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import com.ixtavio.cmn.an.log.LogUtil;
import com.ixtavio.mobad.common.util.ViewPositionUtil;
import com.ixtavio.mobad.core.entity.event.AdContainerViewInfo;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialData;

public class AdClickData implements Parcelable {


    /**
     * 请求requestId 透传下去
     */
    public String requestId;

    /**
     *  广告数据
     */
    public AdItemData adItemData;

    /**
     * 素材数据
     */
    public MaterialData materialData;

    public String clickSource;
    public String clickRecord;

    /**
     * 模板ID
     */
    private String templateIdStr;

    /**
     * 交互方式
     */
    public int interactionType = 0;

    /**
     * Written with writeIntArray and read with createIntArray, so a null array comes back as null
     * and an array of any length round-trips.
     */
    public int[] coordinates = null;

    /**
     * 落地页地址
     */
    public String landingPage;

    public long clickTime;

    // 视频播放位置
    private String videoPositionStr;

    public boolean clicked;

    /**
     * 是否拦截
     */
    public boolean intercepted;
    /**
     * view是否可见
     */
    public boolean visible;
    /**
     * 对应的容器view参数，mainType和subType
     */
    public AdContainerViewInfo containerInfo;
    /**
     * 透传参数
     */
    public volatile CTransportInfo transportInfo;
    /**
     * 动作类型
     */
    public int actionType;

    public int sourceType;

    public int scene;

    public String reportUrl;

    public String reportParams;

    public String logExtra;

    public String trackId;

    /**
     * 点击业务事件
     */
    private String clickCode;

    /**
     * 包名
     */
    public String appPackage;

    /**
     * 应用名
     */
    public String appName;

    /**
     * 版本号
     */
    public String appVersion;

    public AdClickData() {
    }

    /**
     * Called first by setTouchViews and every setTransport* method, so none of them dereferences
     * null. An instance read from a Parcel may already hold a transportInfo, which is kept.
     */
    private void ensureTransportInfo() {
        if (transportInfo == null) {
            transportInfo = new CTransportInfo();
        }
    }

    /**
     * Returns -1 as the no-container value until bindView has supplied a view.
     */
    public int getContainerType() {
        if (containerInfo != null) {
            return containerInfo.mainType;
        }
        return -1;
    }

    /**
     * The code is kept as text, so 3 is stored as "3", and getClickCode returns that string rather
     * than an int.
     */
    public void setClickCode(int aClickCode) {
        this.clickCode = String.valueOf(aClickCode);
    }
    public void setVideoPosition(long videoPosition) {
        this.videoPositionStr = String.valueOf(videoPosition);
    }

    /**
     * A null view is ignored, leaving visible and containerInfo as they were. Otherwise visibility
     * is recomputed on each call, and an existing containerInfo is updated in place rather than
     * replaced.
     */
    public void bindView(View view) {
        if (view != null) {
            visible = ViewPositionUtil.isVisible(view.getContext(), view);
            if (containerInfo == null) {
                containerInfo = new AdContainerViewInfo(view);
            } else {
                containerInfo.update(view);
            }
        }
    }
    
    /**
     * Position is measured on totalParentView when it is present, and on actualTouchView
     * otherwise. The visible ratio is captured from the same view.
     */
    public void setTouchViews(View totalParentView, View actualTouchView) {
        ensureTransportInfo();
        transportInfo.measureViews(totalParentView, actualTouchView);
        transportInfo.captureVisibleArea(totalParentView, actualTouchView);
    }

    public void setAdData(AdItemData mAdItemData, MaterialData materialData) {
        this.adItemData = mAdItemData;
        this.materialData = materialData;
    }
    public void setTransportUrl(String url) {
        ensureTransportInfo();
        // setSourceTag ignores a null or empty url, so such a call keeps any earlier tag.
        transportInfo.setSourceTag(url);
    }

    public void setIntercepted(boolean intercepted){
        this.intercepted = intercepted;
    }

    public int getContainerSubType() {
        if (containerInfo != null) {
            return containerInfo.subType;
        }
        return -1;
    }

    public void setTemplateId(int templateId) {
        templateIdStr = String.valueOf(templateId);
    }

    public void setTransportId(String id){
        ensureTransportInfo();
        transportInfo.setPageId(id);
    }

    public String getClickCode() {
        return clickCode;
    }

    /**
     * Stores the code as text on transportInfo. This is separate from this object's own clickCode
     * field set by setClickCode, and both are parcelled.
     */
    public void setTransportCode(int clickCodeInt) {
        ensureTransportInfo();
        if (transportInfo != null) {
            transportInfo.setClickCode(clickCodeInt);
        }
    }

    public void setTransportName(String name){
        ensureTransportInfo();
        transportInfo.setSessionCode(name);
    }

    /**
     * Returns -1 when no position was set or the text is not a long. setVideoPosition stores
     * String.valueOf, so 1500 is stored as "1500" and read back as 1500; only parcelled text can
     * fail to parse.
     */
    public long getVideoPosition() {
        try {
            if (!TextUtils.isEmpty(videoPositionStr)) {
                return Long.parseLong(videoPositionStr);
            }
        } catch (Exception e) {
            LogUtil.d("AdClickData","getVideoPosition() failed",e);
        }
        return -1;
    }

    public void setTransportCount(int count){
        ensureTransportInfo();
        if(transportInfo!=null){
            transportInfo.setEventCount(count);
        }
    }

    public void setTransportTag(String tag){
        ensureTransportInfo();
        transportInfo.setBindId(tag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getVideoPositionStr() {
        return videoPositionStr;
    }

    public void setTransportDesc(String desc){
        ensureTransportInfo();
        transportInfo.setLinkTag(desc);
    }

    public String getTemplateIdStr() {
        return templateIdStr;
    }

    public void setTransportParams(String params){
        ensureTransportInfo();
        transportInfo.setExtraInfo(params);
    }

    /**
     * Follows the same pattern as getVideoPosition but falls back to 0 instead of -1: an unset id
     * gives 0, and "42" gives 42.
     */
    public int getTemplateId() {
        try {
            if (!TextUtils.isEmpty(templateIdStr)) {
                return Integer.parseInt(templateIdStr);
            }
        } catch (Exception e) {
            LogUtil.d("AdClickData","getTemplateId() failed",e);
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor mirrors this field order exactly, so a new field must go at the
        // same position in both. Each boolean is written as one byte, 1 or 0. A failure stops the
        // write partway, is logged, and the method returns normally.
        try{
            dest.writeString(requestId);
            dest.writeParcelable(adItemData, flags);
            dest.writeParcelable(materialData, flags);
            dest.writeString(clickSource);
            dest.writeString(clickRecord);
            dest.writeString(templateIdStr);
            dest.writeInt(interactionType);
            dest.writeIntArray(coordinates);
            dest.writeString(landingPage);
            dest.writeLong(clickTime);
            dest.writeString(videoPositionStr);
            dest.writeByte((byte) (clicked ? 1 : 0));
            dest.writeByte((byte) (intercepted ? 1 : 0));
            dest.writeByte((byte) (visible ? 1 : 0));
            dest.writeParcelable(containerInfo, flags);
            dest.writeParcelable(transportInfo, flags);
            dest.writeInt(actionType);
            dest.writeInt(sourceType);
            dest.writeInt(scene);
            dest.writeString(reportUrl);
            dest.writeString(reportParams);
            dest.writeString(logExtra);
            dest.writeString(trackId);
            dest.writeString(clickCode);
            dest.writeString(appPackage);
            dest.writeString(appName);
            dest.writeString(appVersion);
        } catch (Throwable e){
            LogUtil.d("AdClickData","writeToParcel() failed",e);
        }
    }

    public static final Parcelable.Creator<AdClickData> CREATOR = new Parcelable.Creator() {
        @Override
        public AdClickData createFromParcel(Parcel parcel) {
            return new AdClickData(parcel);
        }

        @Override
        public AdClickData[] newArray(int size) {
            return new AdClickData[size];
        }
    };

    public AdClickData(Parcel parcel) {
        try{
            requestId = parcel.readString();
            // Nested parcelables are read with their own class's loader so that their classes
            // resolve. A null field is written as null and comes back as null.
            adItemData = parcel.readParcelable(AdItemData.class.getClassLoader());
            materialData = parcel.readParcelable(MaterialData.class.getClassLoader());
            clickSource = parcel.readString();
            clickRecord = parcel.readString();
            templateIdStr = parcel.readString();
            interactionType = parcel.readInt();
            coordinates = parcel.createIntArray();
            landingPage = parcel.readString();
            clickTime = parcel.readLong();
            videoPositionStr = parcel.readString();
            // Any nonzero byte reads as true, matching the 1 or 0 written for each flag.
            clicked = parcel.readByte() != 0;
            intercepted = parcel.readByte() != 0;
            visible = parcel.readByte() != 0;
            containerInfo = parcel.readParcelable(AdContainerViewInfo.class.getClassLoader());
            // transportInfo can be null after this read, in which case a later setTransport* call
            // creates a fresh one.
            transportInfo = parcel.readParcelable(CTransportInfo.class.getClassLoader());
            actionType = parcel.readInt();
            sourceType = parcel.readInt();
            scene = parcel.readInt();
            reportUrl = parcel.readString();
            reportParams = parcel.readString();
            logExtra = parcel.readString();
            trackId = parcel.readString();
            clickCode = parcel.readString();
            appPackage = parcel.readString();
            appName = parcel.readString();
            appVersion = parcel.readString();
        } catch (Throwable e) {
            // If any read throws, the fields before it keep their read values and the later ones
            // keep Java defaults; for example, interactionType stays 0.
            LogUtil.d("AdClickData","AdClickData() failed",e);
        }
    }
}
