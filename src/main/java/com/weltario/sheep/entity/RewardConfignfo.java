/*
 * Wraps a single boxed Integer money amount, so a missing value stays null rather than 0.
 */
package com.weltario.sheep.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RewardConfignfo implements Serializable {


    public RewardConfignfo(Integer money) {
        this.money = money;
    }

    @SerializedName("money")
    public Integer money;


}
