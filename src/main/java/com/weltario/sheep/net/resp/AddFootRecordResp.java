/*
 * Reply to adding a foot record; Gson maps footNumber and id by their JSON names, and id may be
 * null.
 */
package com.weltario.sheep.net.resp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddFootRecordResp implements Serializable {
    @SerializedName("footNumber")
    public int footNumber;
    @SerializedName("id")
    public Long id;
}
