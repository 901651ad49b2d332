/*
 * Gson-mapped reply of an init call: a key string, a timestamp, an expiry, a refresh key and a
 * list of ConfigureItem entries. Each field is bound to its JSON key by @SerializedName.
 */
package com.weltario.sheep.net.resp;

import com.google.gson.annotations.SerializedName;
import com.weltario.sheep.entity.ConfigureItem;

import java.io.Serializable;
import java.util.ArrayList;

public class InitResp implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized copies readable across compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("aesKey")
    public String aesKey;
    @SerializedName("timestamp")
    public Long timestamp;

    @SerializedName("expiresIn")
    public Long expiresIn;

    @SerializedName("accessRefreshKey")
    public String accessRefreshKey;

    @SerializedName("configure")
    public ArrayList<ConfigureItem> configure;


    /**
     * The output includes aesKey and accessRefreshKey verbatim, so every printed form carries
     * those values.
     */
    @Override
    public String toString() {
        return "InitResp{" +
                "aesKey='" + aesKey + '\'' +
                ", timestamp=" + timestamp +
                ", expiresIn=" + expiresIn +
                ", accessRefreshKey='" + accessRefreshKey + '\'' +
                ", configure=" + configure +
                '}';
    }
}
