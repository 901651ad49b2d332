/*
 * Pairs a user id with a dateTag string as Gson reads them from JSON keys of the same names.
 */
package com.weltario.sheep.entity.huxi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserHuXiDateTag implements Serializable {

    /**
     * userid
     */
    @SerializedName(value = "userid")
    public Long userid;

    /**
     * dateTag
     */
    @SerializedName(value = "dateTag")
    public String dateTag;
}
