/*
 * Holds one ranking row. The Java names differ from the JSON keys: name comes from nickName and
 * dateTime from createdAt, and money is kept as text rather than a number.
 */
package com.weltario.sheep.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RewardRankingInfo implements Serializable {
    public RewardRankingInfo(String name, String headImg, String money, String dateTime) {
        this.name = name;
        this.headImg = headImg;
        this.money = money;
        this.dateTime = dateTime;
    }

    @SerializedName("nickName")
    public String name;

    @SerializedName("headImg")
    public String headImg;

    @SerializedName("money")
    public String money;

    @SerializedName("createdAt")
    public String dateTime;
}
