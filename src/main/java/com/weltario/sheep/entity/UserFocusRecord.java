/*
 * Records one link from one user to another. Each side has a Long id, a name and a head image
 * string, and the record has its own Long id.
 */
package com.weltario.sheep.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserFocusRecord implements Serializable {

    @SerializedName("id")
    public Long id;

    @SerializedName("fromUserId")
    public Long fromUserId;

    @SerializedName("toUserId")
    public Long toUserId;

    @SerializedName("fromName")
    public String fromName;

    @SerializedName("toName")
    public String toName;

    @SerializedName("fromHeadImg")
    public String fromHeadImg;

    @SerializedName("toHeadImg")
    public String toHeadImg;



}
