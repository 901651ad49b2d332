/*
 * Holds a reply result: a success flag, an int code and a failMsg text, each read from a JSON key
 * of the same name.
 */
package com.weltario.sheep.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class XiaoRespData implements Serializable {
    @SerializedName("failMsg")
    public String failMsg;

    @SerializedName("success")
    public boolean success;

    @SerializedName("code")
    public int code;
}
