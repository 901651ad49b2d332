/*
 * Holds click-context values that travel inside AdClickData: the on-screen position and visible
 * ratio of the touched view, several string tags and ids, seven stage labels and a final tag.
 * Position and ratio are measured from live Views through ViewPositionUtil. Everything else is set
 * through setters or direct field writes, and numeric inputs such as the click code and event
 * count are turned into strings. The whole object is parcelled field by field, in a fixed order,
 * so it can be rebuilt on the other side.
 */
package com.ixtavio.mobad.core.entity.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import com.ixtavio.cmn.an.log.LogUtil;
import com.ixtavio.mobad.common.util.ViewPositionUtil;

public class CTransportInfo implements Parcelable {

    /**
     * Holds String.valueOf of the ratio ViewPositionUtil returns. It stays null until
     * captureVisibleArea receives a non-null view.
     */
    public String visibleRatio; //可见比例
    /**
     * Both coordinates stay at 0 when measureViews has only received null views.
     */
    public float positionX;         // 位置: x坐标
    public float positionY;         // 位置: y坐标
    public String sourceTag;
    /**
     * extraInfo is private and has a setter but no getter, so other classes cannot read it back,
     * yet it still travels in the parcel.
     */
    private String extraInfo;
    public String pageId; // 页面id
    public String sessionCode;
    /**
     * clickAreaTag has no setter, so it changes only through direct assignment or a Parcel read.
     */
    public String clickAreaTag;
    public String linkTag;
    public String clickCode;
    public String eventCount;
    public String bindId;
    //阶段标签
    public String stageOne;
    public String stageTwo;
    public String stageThree;
    public String stageFour;
    public String stageFive;
    public String stageSix;
    public String stageSeven;
    public String finalTag;

    /**
     * The code is stored as text, so 7 is stored as "7".
     */
    public void setClickCode(int aClickCode) {
        this.clickCode = String.valueOf(aClickCode);
    }

    public CTransportInfo() {
    }

    /**
     *
     * @param totalParentView 点击区域父组件
     * @param actualTouchView 实际触摸控件
     */
    public void measureViews(View totalParentView, View actualTouchView) {
        // 父组件为空时使用实际触摸控件计算坐标
        View measuredView = actualTouchView;
        // The parent view wins when both views are given, and a null parent falls back to the
        // touch view. When both are null, the previous coordinates are left unchanged.
        if (totalParentView != null) {
            measuredView = totalParentView;
        }
        if (measuredView == null) {
            return;
        }
        // Both coordinates come from the same view, so together they describe one point.
        positionY = ViewPositionUtil.getViewY(measuredView);
        positionX = ViewPositionUtil.getViewX(measuredView);
    }

    //设置来源标记
    public void setSourceTag(String appTag){
        // A null or empty tag is ignored, so a later empty call cannot erase an earlier tag.
        if(!TextUtils.isEmpty(appTag)){
            this.sourceTag = appTag;
        }
    }

    /**
     * All three fields are assigned unconditionally, so passing null clears that stage.
     * setStagesFourToSeven behaves the same way for stages four to seven.
     */
    public void setStagesOneToThree(String s1, String s2, String s3) {
        this.stageOne = s1;
        this.stageTwo = s2;
        this.stageThree = s3;
    }

    public void setStagesFourToSeven(String s4, String s5, String s6, String s7) {
        this.stageFour = s4;
        this.stageFive = s5;
        this.stageSix = s6;
        this.stageSeven = s7;
    }

    public void setEventCount(int eventCount) {
        // Stored as text, so 12 is stored as "12".
        this.eventCount = String.valueOf(eventCount);
    }

    public void captureVisibleArea(View totalParentView, View actualTouchView) {
        // Prefers the parent view in the same way measureViews does, so position and ratio
        // describe the same view. With no view at all, the old ratio is kept.
        View visibleView = totalParentView;
        if (visibleView == null) {
            visibleView = actualTouchView;
        }

        if (visibleView == null) {
            return;
        }
        visibleRatio = String.valueOf(ViewPositionUtil.getVisibleRatio(visibleView));
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setSessionCode(String sessionCode) {
        this.sessionCode = sessionCode;
    }

    public void setLinkTag(String linkTag) {
        this.linkTag = linkTag;
    }

    public void setBindId(String bindId) {
        this.bindId = bindId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setFinalTag(String finalTag) {
        this.finalTag = finalTag;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // extraInfo is written after bindId and finalTag is written last. The Parcel constructor
        // must read in exactly this order, or every later string would land in the wrong field.
        try{
            dest.writeString(visibleRatio);
            dest.writeFloat(positionX);
            dest.writeFloat(positionY);
            dest.writeString(sourceTag);
            dest.writeString(pageId);
            dest.writeString(sessionCode);
            dest.writeString(clickAreaTag);
            dest.writeString(linkTag);
            dest.writeString(clickCode);
            dest.writeString(eventCount);
            dest.writeString(bindId);
            dest.writeString(extraInfo);
            dest.writeString(stageOne);
            dest.writeString(stageTwo);
            dest.writeString(stageThree);
            dest.writeString(stageFour);
            dest.writeString(stageFive);
            dest.writeString(stageSix);
            dest.writeString(stageSeven);
            dest.writeString(finalTag);
        } catch (Throwable e){
            LogUtil.d("CTransportInfo","writeToParcel() failed",e);
        }
    }

    public static final Parcelable.Creator<CTransportInfo> CREATOR = new Parcelable.Creator() {
        @Override
        public CTransportInfo createFromParcel(Parcel parcel) {
            return new CTransportInfo(parcel);
        }

        @Override
        public CTransportInfo[] newArray(int size) {
            return new CTransportInfo[size];
        }
    };

    public CTransportInfo(Parcel parcel) {
        // If a read throws, the remaining fields stay null, or 0 for the coordinates.
        try {
            visibleRatio = parcel.readString();
            positionX = parcel.readFloat();
            positionY = parcel.readFloat();
            sourceTag = parcel.readString();
            pageId = parcel.readString();
            sessionCode = parcel.readString();
            clickAreaTag = parcel.readString();
            linkTag = parcel.readString();
            clickCode = parcel.readString();
            eventCount = parcel.readString();
            bindId = parcel.readString();
            extraInfo = parcel.readString();
            stageOne = parcel.readString();
            stageTwo = parcel.readString();
            stageThree = parcel.readString();
            stageFour = parcel.readString();
            stageFive = parcel.readString();
            stageSix = parcel.readString();
            stageSeven = parcel.readString();
            finalTag = parcel.readString();
        } catch (Throwable e){
            LogUtil.d("CTransportInfo","CTransportInfo(Parcel) failed",e);
        }
    }
}
