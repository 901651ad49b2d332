/*
 * Holds one video entry read from JSON. Every field except isShowAd is tied to a named key, and
 * the class keeps the default no-argument constructor.
 */
package com.weltario.sheep.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommonVideoItem implements Serializable {
    @SerializedName("id")
    public int id;
    /**
     * Read from the key tiem, so JSON that carries only a time key leaves this null.
     */
    @SerializedName("tiem")
    public String time;
    @SerializedName("filePath")
    public String filePath;
    @SerializedName("coverPath")
    public String coverPath;
    @SerializedName("name")
    public String name;
    @SerializedName("type")
    public String type;
    @SerializedName("playNumber")
    public int playNumber;
    @SerializedName("externalAddress")
    public String externalAddress;
    @SerializedName("isadvertisement")
    public boolean isadvertisement;


    public boolean isShowAd=false;


}
