/*
 * Describes one medal as Gson reads it: type, level, the day count its level needs, highlighted
 * and dimmed icon URLs, name, description, redemption time, a step value and whether it has been
 * received. Keys match field names except received, which fills isReceived, and toString lists
 * every field, wrapping string values in single quotes.
 */
package com.weltario.sheep.entity.medal;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MedalItem implements Serializable {

    /**
     * ID
     */
    @SerializedName(value = "id")
    public int id;

    /**
     * 勋章类型
     */
    @SerializedName(value = "medalType")
    public int medalType;

    /**
     * 等级
     */
    @SerializedName(value = "medalLevel")
    public int medalLevel;

    /**
     * 等级需要时间
     */
    @SerializedName(value = "day")
    public int day;

    /**
     * 勋章高亮图标
     */
    @SerializedName(value = "medalPicUrl")
    public String medalPicUrl;

    /**
     * 勋章暗的图标
     */
    @SerializedName(value = "medalPicDUrl")
    public String medalPicDUrl;

    /**
     * 勋章名称
     */
    @SerializedName(value = "medalName")
    public String medalName;

    /**
     * 勋章描述
     */
    @SerializedName(value = "medalDes")
    public String medalDes;

    /**
     * 勋章兑换时间
     */
    @SerializedName(value = "createdAt")
    public String createdAt;

    @SerializedName(value = "step")
    public int step;

    /**
     * isReceived
     */
    @SerializedName(value = "received")
    public boolean isReceived;

    @Override
    public String toString() {
        // Strings are concatenated as they are, so a null prints as the word null inside the
        // quotes, for example medalName='null'.
        return "MedalItem{"
            + "id=" + id
            + ", medalType=" + medalType
            + ", medalLevel=" + medalLevel
            + ", day=" + day
            + ", medalPicUrl='" + medalPicUrl + '\''
            + ", medalPicDUrl='" + medalPicDUrl + '\''
            + ", medalName='" + medalName + '\''
            + ", medalDes='" + medalDes + '\''
            + ", createdAt='" + createdAt + '\''
            + ", step=" + step
            + ", isReceived="+isReceived
            + '}';
    }
}
