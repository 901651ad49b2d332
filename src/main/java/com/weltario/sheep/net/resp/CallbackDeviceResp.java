/*
 * Reply with an upload flag and a date tag; toString renders both as
 * CallbackDeviceResp{isUpload=..., dateTag='...'} with dateTag quoted.
 */
package com.weltario.sheep.net.resp;

import java.io.Serializable;

public class CallbackDeviceResp implements Serializable {
    public boolean isUpload;
    public String dateTag;

    @Override
    public String toString() {
        return "CallbackDeviceResp{" +
                "isUpload=" + isUpload +
                ", dateTag='" + dateTag + '\'' +
                '}';
    }
}
