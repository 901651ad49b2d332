/*
 * Holds a user's get-up summary as Gson reads it: continuous and total day counts, whether today
 * is already checked in, the last check-in date and its tag, and the strings startTime and
 * endTime. The int and boolean fields default to 0 and false when their keys are missing, while
 * userid and canNotime, being boxed Long, stay null.
 */
package com.weltario.sheep.entity.getup;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SheepInfo implements Serializable {

    /**
     * userid
     */
    @SerializedName(value = "userid")
    public Long userid;

    /**
     * continueDay
     */
    @SerializedName(value = "continueDay")
    public int continueDay;

    /**
     * todayIsGetUp
     */
    @SerializedName(value = "todayIsGetUp")
    public boolean todayIsGetUp;

    /**
     * totalDay
     */
    @SerializedName(value = "totalDay")
    public int totalDay;

    /**
     * lastDayDate
     */
    @SerializedName(value = "lastDayDate")
    public String lastDayDate;

    /**
     * lastDayDateTag
     */
    @SerializedName(value = "lastDayDateTag")
    public String lastDayDateTag;

    /**
     * canNotime
     */
    @SerializedName(value = "canNotime")
    public Long canNotime;

    /**
     * startTime
     */
    @SerializedName(value = "startTime")
    public String startTime;

    /**
     * endTime
     */
    @SerializedName(value = "endTime")
    public String endTime;
}
