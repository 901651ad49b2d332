/*
 * Holds money figures as boxed Doubles, which are null when absent, plus idcard and zfb strings
 * that default to empty.
 */
package com.weltario.sheep.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserMoney implements Serializable {

    /**
     * No field here is derived from another; totalMoney is read as sent, not summed from the other
     * amounts.
     */
    @SerializedName("sportMoney")
    public Double sportMoney;

    @SerializedName("sportCanWithdrawalMoney")
    public Double sportCanWithdrawalMoney;

    @SerializedName("coinMoney")
    public Double coinMoney;

    @SerializedName("totalMoney")
    public Double totalMoney;

    @SerializedName("vedioMoney")
    public Double vedioMoney;

    @SerializedName("canWithdrawalMoney")
    public Double canWithdrawalMoney;

    @SerializedName("frozenMoney")
    public Double frozenMoney;

    @SerializedName("askStampsMoney")
    public Double askStampsMoney;


    /**
     * Empty by default through the no-argument constructor, so a missing key gives "" rather than
     * null.
     */
    @SerializedName("idcardName")
    public String idcardName="";

    @SerializedName("idcardNumber")
    public String idcardNumber="";

    @SerializedName("zfbName")
    public String zfbName="";

    @SerializedName("zfbAccount")
    public String zfbAccount="";

}
