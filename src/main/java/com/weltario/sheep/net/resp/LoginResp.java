/*
 * Gson-mapped login and profile reply, with each field bound to its JSON key by @SerializedName.
 * Counters and flags are primitives that read 0 or false when a key is missing. totalCalorie,
 * totalKilometre and both times arrive as strings.
 */
package com.weltario.sheep.net.resp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginResp implements Serializable {
    @SerializedName("avatarUrl")
    public String avatarUrl;
    @SerializedName("city")
    public String city;
    @SerializedName("createTime")
    public String createTime;
    @SerializedName("currentRoadLevel")
    public int currentRoadLevel;
    @SerializedName("dailyGoal")
    public int dailyGoal;
    @SerializedName("gender")
    public String gender;
    /**
     * The JSON key is customerId rather than id, so renaming either side breaks the mapping;
     * TestResp maps the same key.
     */
    @SerializedName("customerId")
    public int id;
    @SerializedName("lastLoginTime")
    public String lastLoginTime;
    @SerializedName("likeCount")
    public int likeCount;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("noticeFlag")
    public boolean noticeFlag;
    @SerializedName("phone")
    public String phone;
    @SerializedName("province")
    public String province;
    @SerializedName("todayLikeCount")
    public int todayLikeCount;
    @SerializedName("token")
    public String token;
    @SerializedName("totalCalorie")
    public String totalCalorie;
    @SerializedName("totalExerciseDays")
    public int totalExerciseDays;
    @SerializedName("totalKilometre")
    public String totalKilometre;
    @SerializedName("totalSteps")
    public int totalSteps;
    @SerializedName("verifyFlag")
    public boolean verifyFlag;
}
