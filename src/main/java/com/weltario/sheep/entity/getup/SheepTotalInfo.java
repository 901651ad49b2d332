/*
 * Holds a user's yearTotal and yearEfficientTotal as Gson reads them from JSON; all three fields
 * are boxed Long, so each stays null when its key is missing.
 */
package com.weltario.sheep.entity.getup;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SheepTotalInfo implements Serializable {

    /**
     * userid
     */
    @SerializedName(value = "userid")
    public Long userid;

    /**
     * yearTotal
     */
    @SerializedName(value = "yearTotal")
    public Long yearTotal;

    /**
     * yearEfficientTotal
     */
    @SerializedName(value = "yearEfficientTotal")
    public Long yearEfficientTotal;
}
