/*
 * Holds one saved breathing session as Gson reads it: the record id, the userid and huxiId it
 * refers to, a title, an int time, and the strings createTime, dateTag and targetImg. The three
 * ids are boxed Long and are null when absent, while time falls back to 0.
 */
package com.weltario.sheep.entity.huxi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserHuXiRecord implements Serializable {

    /**
     * id
     */
    @SerializedName(value = "id")
    public Long id;

    /**
     * userid
     */
    @SerializedName(value = "userid")
    public Long userid;

    /**
     * huxiId
     */
    @SerializedName(value = "huxiId")
    public Long huxiId;

    /**
     * title
     */
    @SerializedName(value = "title")
    public String title;

    /**
     * time
     */
    @SerializedName(value = "time")
    public int time;

    /**
     * createTime
     */
    @SerializedName(value = "createTime")
    public String createTime;

    /**
     * dateTag
     */
    @SerializedName(value = "dateTag")
    public String dateTag;

    /**
     * targetImg
     */
    @SerializedName(value = "targetImg")
    public String targetImg;
}
