/*
 * Carries one user's check-in state for one day as Gson maps it from the keys userid, dateTag,
 * clock, type and clockTime; the getters and setters cover only userid, dateTag and the clock
 * flag, so type and clockTime are reached through the public fields.
 */
package com.weltario.sheep.entity.getup;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ClockDailyRecord implements Serializable {

    /**
     * userid
     */
    @SerializedName(value = "userid")
    public Long userid;

    /**
     * dateTag
     */
    @SerializedName(value = "dateTag")
    public String dateTag;

    /**
     * The JSON key is clock rather than the field name isClock, and the field keeps false when
     * that key is absent.
     */
    @SerializedName(value = "clock")
    public boolean isClock=false;

    @SerializedName(value = "type")
    public Integer type;

    @SerializedName(value = "clockTime")
    public String clockTime;

    public String getDateTag() {
        return dateTag;
    }

    public Long getUserid() {
        return userid;
    }

    public boolean isClock() {
        return isClock;
    }

    public void setClock(boolean clock) {
        isClock = clock;
    }

    public void setDateTag(String dateTag) {
        this.dateTag = dateTag;
    }

    public void setUserid(Long userid) {
        this.userid = userid;
    }
}
