/*
 * Carries three integer version codes between components as a Parcelable. Callers fill it through
 * the setters, writeToParcel flattens it, and CREATOR rebuilds it through the Parcel constructor.
 * There are no getters, so toString is the only way to read the values back.
 */
package com.ixtavio.mobad.core.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixtavio.cmn.an.log.LogUtil;

/**
 * 注册客户端信息
 *
 */
public class ClientInfo implements Parcelable {
    /**
     * Unset fields stay 0, so a bare no-arg instance parcels as three zeros.
     */
    private int mobCoreApiVerCode;
    private int mobCoreVerCode;
    private int mobSdkVerCode;

    public void setMobCoreApiVerCode(int mobCoreApiVerCode) {
        this.mobCoreApiVerCode = mobCoreApiVerCode;
    }

    public void setMobCoreVerCode(int mobCoreVerCode) {
        this.mobCoreVerCode = mobCoreVerCode;
    }

    public void setMobSdkVerCode(int mobSdkVerCode) {
        this.mobSdkVerCode = mobSdkVerCode;
    }

    public ClientInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            // The write order here must match the read order in the Parcel constructor, or each
            // field would receive its neighbour's value. Errors are logged and swallowed, so a
            // failed write still returns normally.
            dest.writeInt(mobCoreApiVerCode);
            dest.writeInt(mobCoreVerCode);
            dest.writeInt(mobSdkVerCode);
        } catch (Throwable e){
            LogUtil.d("ClientInfo","writeToParcel() failed",e);
        }
    }

    public static final Parcelable.Creator<ClientInfo> CREATOR = new Parcelable.Creator() {
        @Override
        public ClientInfo createFromParcel(Parcel parcel) {
            return new ClientInfo(parcel);
        }

        @Override
        public ClientInfo[] newArray(int paramInt) {
            return new ClientInfo[paramInt];
        }
    };

    public ClientInfo(Parcel parcel) {
        try {
            // Reads in writeToParcel's order. If a read throws, the fields already read keep their
            // values and the rest stay 0.
            mobCoreApiVerCode = parcel.readInt();
            mobCoreVerCode = parcel.readInt();
            mobSdkVerCode = parcel.readInt();
        } catch (Throwable e) {
            LogUtil.d("ClientInfo","ClientInfo() failed",e);
        }
    }

    @Override
    public String toString() {
        return "ClientInfo{" +
                "mobCoreApiVerCode=" + mobCoreApiVerCode +
                ", mobCoreVerCode=" + mobCoreVerCode +
                ", mobSdkVerCode=" + mobSdkVerCode +
                '}';
    }
}
