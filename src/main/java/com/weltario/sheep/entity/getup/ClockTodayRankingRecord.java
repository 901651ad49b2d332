/*
 * Describes one user's row in a daily check-in ranking, filled by Gson from keys such as userId,
 * nickname, totalDay, continueDay and likeCount; the JSON key userId differs in case from the
 * field userid, so JSON uses the key and Java code uses the field.
 */
package com.weltario.sheep.entity.getup;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ClockTodayRankingRecord implements Serializable {

    /**
     * userId
     */
    @SerializedName(value = "userId")
    public int userid;

    /**
     * avatarUrl
     */
    @SerializedName(value = "avatarUrl")
    public String avatarUrl;

    /**
     * teamId
     */
    @SerializedName(value = "teamId")
    public String teamId;

    /**
     * nickname
     */
    @SerializedName(value = "nickname")
    public String nickname;

    /**
     * totalDay
     */
    @SerializedName(value = "totalDay")
    public int totalDay;

    /**
     * continueDay
     */
    @SerializedName(value = "continueDay")
    public int continueDay;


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
     * memberTag
     */
    @SerializedName(value = "memberTag")
    public String memberTag;

    /**
     * likeCount
     */
    @SerializedName(value = "likeCount")
    public int likeCount;

    public int isLike=0;


}
