/*
 * Pairs a likeId with a customerId and a targetId, all int ids read from JSON keys of the same
 * names.
 */
package com.weltario.sheep.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TodayLikeItem implements Serializable {

    @SerializedName("likeId")
    public int likeId;

    @SerializedName("customerId")
    public int customerId;

    @SerializedName("targetId")
    public int targetId;

}
