/*
 * Holds step figures for a customer and a dateStr from JSON: stepNumber and consumeStepNumber as
 * ints, calorie and kilometre as strings, plus a rankNum.
 */
package com.weltario.sheep.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TodayStepInfo implements Serializable {

    @SerializedName("customerId")
    public int customerId;

    @SerializedName("dateStr")
    public String dateStr;

    @SerializedName("stepNumber")
    public int stepNumber;

    @SerializedName("consumeStepNumber")
    public int consumeStepNumber;


    @SerializedName("calorie")
    public String calorie;


    @SerializedName("kilometre")
    public String kilometre;

    @SerializedName("rankNum")
    public int rankNum;
}
