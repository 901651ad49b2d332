/*
 * Wraps one target string from JSON.
 */
package com.weltario.sheep.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TodayTargetItem implements Serializable {

    @SerializedName("target")
    public String target;

    /**
     * Transient, so serialization skips it and a read copy starts false.
     */
    public transient boolean isSelect = false;
}
