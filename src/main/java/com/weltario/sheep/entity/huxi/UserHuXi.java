/*
 * Holds a user's breathing-practice counters from JSON, todayNumber, totalNumber, todayTime and
 * totalTime, as four ints that become 0 when their keys are missing, plus a boxed userid that
 * stays null.
 */
package com.weltario.sheep.entity.huxi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserHuXi implements Serializable {

    /**
     * userid
     */
    @SerializedName(value = "userid")
    public Long userid;

    /**
     * todayNumber
     */
    @SerializedName(value = "todayNumber")
    public int todayNumber;

    /**
     * totalNumber
     */
    @SerializedName(value = "totalNumber")
    public int totalNumber;

    /**
     * todayTime
     */
    @SerializedName(value = "todayTime")
    public int todayTime;

    /**
     * totalTime
     */
    @SerializedName(value = "totalTime")
    public int totalTime;
}
