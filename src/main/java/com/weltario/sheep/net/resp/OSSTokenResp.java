/*
 * Gson-mapped reply with access credentials and their expiration. Every field, including
 * statusCode and expiration, is a string, so callers parse the values themselves.
 */
package com.weltario.sheep.net.resp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OSSTokenResp implements Serializable {
    @SerializedName("expiration")
    public String expiration;
    @SerializedName("securityToken")
    public String securityToken;
    @SerializedName("statusCode")
    public String statusCode;
    @SerializedName("accessKeySecret")
    public String accessKeySecret;
    @SerializedName("accessKeyId")
    public String accessKeyId;
}
