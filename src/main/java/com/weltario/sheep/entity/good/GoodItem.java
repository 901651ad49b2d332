/*
 * Describes one product entry as Gson reads it from JSON: title, short and detailed descriptions,
 * cover image, a discount kept as a string, a numeric type, and twelve link strings whose field
 * names end in Web or Uri, including live variants. Every field except id and type is a String, so
 * a missing key leaves that field null rather than empty; id and type are boxed Long and are null
 * when absent as well. The class holds no logic, so which link to use is decided by its callers.
 */
package com.weltario.sheep.entity.good;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so the JVM derives one from the
 * class shape, and adding or removing a field makes earlier serialized instances fail to
 * deserialize.
 */
public class GoodItem implements Serializable {

    /**
     * id
     */
    @SerializedName(value = "id")
    public Long id;

    /**
     * coverImg
     */
    @SerializedName(value = "coverImg")
    public String coverImg;

    /**
     * des
     */
    @SerializedName(value = "des")
    public String des;

    /**
     * title
     */
    @SerializedName(value = "title")
    public String title;

    /**
     * discount
     */
    @SerializedName(value = "discount")
    public String discount;

    /**
     * type
     */
    @SerializedName(value = "type")
    public Long type;

    /**
     * taobaoWeb
     */
    @SerializedName(value = "taobaoWeb")
    public String taobaoWeb;

    /**
     * wxWeb
     */
    @SerializedName(value = "wxWeb")
    public String wxWeb;

    /**
     * desDetail
     */
    @SerializedName(value = "desDetail")
    public String desDetail;

    /**
     * douyinUri
     */
    @SerializedName(value = "douyinUri")
    public String douyinUri;

    /**
     * taobaoUri
     */
    @SerializedName(value = "taobaoUri")
    public String taobaoUri;

    /**
     * wxUri
     */
    @SerializedName(value = "wxUri")
    public String wxUri;

    /**
     * douyinLiveUri
     */
    @SerializedName(value = "douyinLiveUri")
    public String douyinLiveUri;

    /**
     * taobaoLiveUri
     */
    @SerializedName(value = "taobaoLiveUri")
    public String taobaoLiveUri;

    /**
     * wxLiveUri
     */
    @SerializedName(value = "wxLiveUri")
    public String wxLiveUri;

    /**
     * pingUri
     */
    @SerializedName(value = "pingUri")
    public String pingUri;

    /**
     * pingLiveUri
     */
    @SerializedName(value = "pingLiveUri")
    public String pingLiveUri;

    /**
     * pingWxUri
     */
    @SerializedName(value = "pingWxUri")
    public String pingWxUri;

    /**
     * taobaoWxUri
     */
    @SerializedName(value = "taobaoWxUri")
    public String taobaoWxUri;
}
