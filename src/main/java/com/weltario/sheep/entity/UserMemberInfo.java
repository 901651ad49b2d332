/*
 * Holds a member tag with start and expire times as unparsed strings; the int id is read from the
 * key userId.
 */
package com.weltario.sheep.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserMemberInfo implements Serializable {

    @SerializedName("userId")
    public int id;

    @SerializedName("memberTag")
    public String memberTag;

    @SerializedName("startTime")
    public String startTime;

    @SerializedName("expireTime")
    public String expireTime;
}
