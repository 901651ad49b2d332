/*
 * Maps a location lookup reply from JSON: an int status with info text and infocode, then
 * province, city, the adcode and a rectangle string kept unparsed.
 */
package com.weltario.sheep.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IPLocation implements Serializable {

    @SerializedName("status")
    public int status;

    @SerializedName("info")
    public String info;

    @SerializedName("infocode")
    public String infocode;

    @SerializedName("province")
    public String province;

    @SerializedName("city")
    public String city;

    @SerializedName("adcode")
    public String adcode;

    @SerializedName("rectangle")
    public String rectangle;

}
