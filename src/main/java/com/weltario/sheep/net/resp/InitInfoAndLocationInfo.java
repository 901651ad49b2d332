/*
 * Holder pairing an InitResp with an IPLocation so both travel as one Serializable object.
 */
package com.weltario.sheep.net.resp;

import com.weltario.sheep.entity.IPLocation;

import java.io.Serializable;

public class InitInfoAndLocationInfo implements Serializable {
    public InitResp initResp;
    public IPLocation ipLocation;
}
