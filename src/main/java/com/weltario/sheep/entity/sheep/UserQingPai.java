/*
 * Holds one user's QingPai totals as Gson reads them from JSON: today's count and time and the
 * overall count and time, tied to a userid.
 */
package com.weltario.sheep.entity.sheep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserQingPai implements Serializable{
    @SerializedName("totalTime")
    public int totalTime;

    @SerializedName("todayNumber")
    public int todayNumber;

    @SerializedName("totalNumber")
    public int totalNumber;

    @SerializedName("todayTime")
    public int todayTime;

    @SerializedName("userid")
    public Long userid;

}
