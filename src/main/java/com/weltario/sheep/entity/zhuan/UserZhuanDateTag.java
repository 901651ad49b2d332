/*
 * Pairs a userid with a date tag string, with Gson mapping both JSON keys.
 */
package com.weltario.sheep.entity.zhuan;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserZhuanDateTag implements Serializable{
    @SerializedName("dateTag")
    public String dateTag;

    @SerializedName("userid")
    public Long userid;
}
