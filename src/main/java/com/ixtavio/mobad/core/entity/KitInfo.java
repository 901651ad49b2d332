/*
 * Holds a result code, a message and four version codes that travel together as a Parcelable. It
 * gets real values only by being read from a Parcel, because the no-arg constructor sets nothing
 * and there are no setters. Callers read the code and the impl version code through getters, and
 * all fields through toString.
 */
package com.ixtavio.mobad.core.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixtavio.cmn.an.log.LogUtil;

public class KitInfo implements Parcelable {

    private int mobCoreApiVerCode = 0;

    private int mobCoreKitVerCode = 0;

    private int adsApkVerCode = 0;

    private int mobImplVerCode = 0;

    /**
     * Defaults to 99, with msg at its declared default, for an instance made by the no-arg
     * constructor. A Parcel read replaces both.
     */
    private int code = 99;

    private String msg = "";

    @Override
    public String toString() {
        return "KitInfo{" +
            "code=" + code +
            ", msg='" + msg + '\'' +
            ", mobCoreApiVerCode=" + mobCoreApiVerCode +
            ", mobCoreKitVerCode=" + mobCoreKitVerCode +
            ", adsApkVerCode=" + adsApkVerCode +
            ", mobImplVerCode=" + mobImplVerCode +
            '}';
    }

    public KitInfo(){
    }

    public int getMobImplVerCode() {
        return mobImplVerCode;
    }

    public int getCode() {
        return code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try{
            // The order is code, msg, then the four version codes. The Parcel constructor reads
            // the same sequence, so both must change together.
            dest.writeInt(code);
            dest.writeString(msg);
            dest.writeInt(mobCoreApiVerCode);
            dest.writeInt(mobCoreKitVerCode);
            dest.writeInt(adsApkVerCode);
            dest.writeInt(mobImplVerCode);
        } catch (Throwable e){
            LogUtil.d("KitInfo","writeToParcel() failed",e);
        }
    }

    public static final Creator<KitInfo> CREATOR = new Creator() {
        @Override
        public KitInfo createFromParcel(Parcel parcel) {
            return new KitInfo(parcel);
        }

        @Override
        public KitInfo[] newArray(int paramInt) {
            return new KitInfo[paramInt];
        }
    };

    public KitInfo(Parcel parcel) {
        try{
            code = parcel.readInt();
            // readString can return null here, which replaces msg's default. If any read throws,
            // every later field keeps its default; for example, code stays 99 when the first read
            // fails.
            msg = parcel.readString();
            mobCoreApiVerCode = parcel.readInt();
            mobCoreKitVerCode = parcel.readInt();
            adsApkVerCode = parcel.readInt();
            mobImplVerCode = parcel.readInt();
        } catch (Throwable e){
            LogUtil.d("KitInfo","KitInfo() failed",e);
        }
    }
}
