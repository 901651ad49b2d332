/*
 * Describes one ad entry, read from JSON or built through the constructor. The constructor's
 * parameters follow the order id, position, ad id, name, path, image and type.
 */
package com.weltario.sheep.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomerAdInfo implements Serializable {


    public CustomerAdInfo(Long id, String adPosition, String adId, String adName, String adPath, String adImg, int adType) {
        this.id = id;
        this.adPosition = adPosition;
        this.adId = adId;
        this.adName = adName;
        this.adPath = adPath;
        this.adImg = adImg;
        this.adType = adType;
    }

    /**
     * Boxed Long, so unlike adType it can be null when no value is given.
     */
    @SerializedName("id")
    public Long id;
    @SerializedName("adPosition")
    public String adPosition;
    @SerializedName("adId")
    public String adId;
    @SerializedName("adName")
    public String adName;
    @SerializedName("adPath")
    public String adPath;
    @SerializedName("adImg")
    public String adImg;
    @SerializedName("adType")
    public int adType;
}
