/*
 * Gson-mapped record of one foot track, with each field bound to its JSON key by @SerializedName.
 * Boxed numbers and strings stay null when a key is absent, but footNumber is a primitive int and
 * reads 0. pathLine, thumbnail and both points are kept as raw strings for the caller to
 * interpret.
 */
package com.weltario.sheep.net.resp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FootRecordResp implements Serializable {
    @SerializedName("distance")
    public Double distance;
    @SerializedName("duration")
    public Long duration;
    @SerializedName("speed")
    public Double speed;
    @SerializedName("startTime")
    public Long startTime;
    @SerializedName("endTime")
    public Long endTime;
    @SerializedName("footNumber")
    public int footNumber;
    @SerializedName("pathLine")
    public String pathLine;
    @SerializedName("id")
    public Long id;
    @SerializedName("userId")
    public Long userId;
    @SerializedName("distribution")
    public Double distribution;
    @SerializedName("thumbnail")
    public String thumbnail;
    @SerializedName("startPoint")
    public String startPoint;
    @SerializedName("endPoint")
    public String endPoint;
}
