/*
 * Wraps a single flag that Gson reads from the JSON key received into the field isReceived.
 */
package com.weltario.sheep.entity.medal;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MedaOperationlItem implements Serializable {

    /**
     * isReceived
     */
    @SerializedName(value = "received")
    public boolean isReceived;

}
