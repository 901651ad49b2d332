/*
 * Holds one QingPai record as Gson maps it from JSON: an id, a title, creation time and date tag
 * as strings, an int time, a target image string, the owning userid and a linked huxiId.
 */
package com.weltario.sheep.entity.sheep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserQingPaiRecord implements Serializable{
    @SerializedName("id")
    public Long id;

    @SerializedName("title")
    public String title;

    @SerializedName("createTime")
    public String createTime;

    @SerializedName("dateTag")
    public String dateTag;

    @SerializedName("userid")
    public Long userid;

    @SerializedName("time")
    public int time;
    @SerializedName("targetImg")
    public String targetImg;
    @SerializedName("huxiId")
    public Long huxiId;

}
