/*
 * Carries payment request parameters read from JSON. All of them are strings, including timestamp,
 * and packageVal comes from a key of the same name.
 */
package com.weltario.sheep.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WxPayRewardinfo implements Serializable {


    @SerializedName("appid")
    public String appid;

    @SerializedName("prepayId")
    public String prepayId;


    @SerializedName("nonceStr")
    public String nonceStr;

    @SerializedName("timestamp")
    public String timestamp;

    @SerializedName("packageVal")
    public String packageVal;

    @SerializedName("partnerId")
    public String partnerId;

    @SerializedName("sign")
    public String sign;


}
