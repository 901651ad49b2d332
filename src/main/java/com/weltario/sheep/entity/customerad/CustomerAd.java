/*
 * Holds one advertisement entry as Gson reads it from JSON, each public field bound to the key
 * named in its @SerializedName, and implements Serializable so an instance can also travel as a
 * Java serialized object. The boxed Long fields such as clicknumber, looknumber and available stay
 * null when their key is missing, while the int fields type, sort and adposition fall back to 0.
 */
package com.weltario.sheep.entity.customerad;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomerAd implements Serializable {

    /**
     * Declaring this fixes the serialization version at 1, so Java deserialization does not reject
     * stored instances because a recomputed default ID changed after an edit to the class.
     */
    public static final long serialVersionUID = 1L;

    /**
     * id
     */
    @SerializedName(value = "id")
    public Long id;

    /**
     * adId
     */
    @SerializedName(value = "adId")
    public String adId;

    /**
     * title
     */
    @SerializedName(value = "title")
    public String title;

    /**
     * des
     */
    @SerializedName(value = "des")
    public String des;

    /**
     * adImg
     */
    @SerializedName(value = "adImg")
    public String adImg;

    /**
     * clicknumber
     */
    @SerializedName(value = "clicknumber")
    public Long clicknumber;

    /**
     * looknumber
     */
    @SerializedName(value = "looknumber")
    public Long looknumber;

    /**
     * type
     */
    @SerializedName(value = "type")
    public int type;

    /**
     * apppackage
     */
    @SerializedName(value = "apppackage")
    public String apppackage;

    /**
     * sort
     */
    @SerializedName(value = "sort")
    public int sort;

    /**
     * adposition
     */
    @SerializedName(value = "adposition")
    public int adposition;

    /**
     * available
     */
    @SerializedName(value = "available")
    public Long available;

    /**
     * adPath
     */
    @SerializedName(value = "adPath")
    public String adPath;

    /**
     * adPathSpare
     */
    @SerializedName(value = "adPathSpare")
    public String adPathSpare;
}
