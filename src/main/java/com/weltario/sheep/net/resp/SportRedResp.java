/*
 * Sport reward status. Every field has a default, so a key missing from the JSON leaves 0, 0L or
 * an empty string instead of null. Unlike most replies here, it does not implement Serializable.
 */
package com.weltario.sheep.net.resp;

import com.google.gson.annotations.SerializedName;

public class SportRedResp {
    @SerializedName("hasTotalNumber")//	今日剩余几次
    public int hasTotalNumber = 0;
    @SerializedName("prizeTotalCoins")//今日获得金币
    public Long prizeTotalCoins=0L;
    @SerializedName("intervalTime")//	几分钟一次
    public int intervalTime=0;
    @SerializedName("todayMaxNumber")//	今日最大次数
    public int todayMaxNumber=0;
    @SerializedName("lastTime")//	运动最后时间
    public String lastTime="";
    @SerializedName("sportTotalMoney")//	累计时长可提现总金额
    public double sportTotalMoney=0;
    @SerializedName("sportCanWithdrawalMoney")//	运动可提现金额
    public double sportCanWithdrawalMoney=0;
}
