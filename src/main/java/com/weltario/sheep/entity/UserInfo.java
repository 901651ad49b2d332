/*
 * Holds a user profile read from JSON, covering ids, counts, flags, goals and running totals, with
 * several Java names that differ from their keys.
 */
package com.weltario.sheep.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfo implements Serializable {
    /**
     * Read from the key customerId, not id.
     */
    @SerializedName("customerId")
    public int id;

    /**
     * Starts at 0L through the no-argument constructor, so a reply without focusCount or fansCount
     * leaves 0 instead of null.
     */
    @SerializedName("focusCount")
    public Long focusCount = 0L;

    @SerializedName("fansCount")
    public Long fansCount = 0L;

    @SerializedName("noticeFlag")
    public boolean noticeFlag;

    @SerializedName("todayLikeCount")
    public int todayLikeCount;

    @SerializedName("nickname")
    public String nickname;

    /**
     * Read from the key focus, not isFocus.
     */
    @SerializedName("focus")
    public boolean isFocus;

    @SerializedName("avatarUrl")
    public String avatarUrl;

    @SerializedName("dailyGoal")
    public int dailyGoal;

    @SerializedName("gender")
    public String gender;

    @SerializedName("city")
    public String city;

    @SerializedName("lastLoginTime")
    public String lastLoginTime;

    @SerializedName("province")
    public String province;

    @SerializedName("verifyFlag")  //是否实名认证
    public boolean verifyFlag;

    @SerializedName("phone")
    public String phone;

    @SerializedName("token")
    public String token;

    @SerializedName("currentRoadLevel")
    public int currentRoadLevel;

    /**
     * weight and age are boxed Integers, so they stay null when absent, unlike the int fields,
     * which default to 0.
     */
    @SerializedName("weight")
    public Integer weight;
    @SerializedName("age")
    public Integer age;

    @SerializedName("totalExerciseDays")
    public int totalExerciseDays;

    @SerializedName("totalSteps")
    public int totalSteps;

    /**
     * The calorie and kilometre totals are strings, while totalSteps is an int.
     */
    @SerializedName("totalCalorie")
    public String totalCalorie;


    @SerializedName("totalKilometre")
    public String totalKilometre;


    @SerializedName("likeCount")
    public int likeCount;

    @SerializedName("noticeStampsFlag")
    public boolean noticeStampsFlag;

    @SerializedName("des")
    public String des;




}
