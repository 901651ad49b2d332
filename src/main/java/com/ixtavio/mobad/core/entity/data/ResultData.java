/*
 * Pairs a numeric result code with a message and parcels both. Code 0 means success, and SUCCESS
 * is a shared, ready-made instance of that case.
 */
package com.ixtavio.mobad.core.entity.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixtavio.cmn.an.log.LogUtil;

public class ResultData implements Parcelable {

    /**
     * 返回的代码，为0表示成功
     */
    public int code;

    /**
     * 返回的原因
     */
    public String msg;

    /**
     * A single static instance returned to every caller that uses it. Its fields are public, so a
     * write through it is seen by all holders.
     */
    public static final ResultData SUCCESS = new ResultData(0, "Success. ");

    public ResultData(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * Only code 0 counts as success; any other value, including a negative one, is a failure.
     */
    public boolean isSuccess() {
        return code == 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try{
            // Writes code and then msg, and the Parcel constructor reads them in the same order. A
            // null msg round-trips as null.
            dest.writeInt(code);
            dest.writeString(msg);
        } catch (Throwable e){
            LogUtil.d("ResultData","writeToParcel() failed",e);
        }
    }

    @Override
    public String toString() {
        return "ResultData{" +
            "code=" + code +
            ", msg='" + msg + '\'' +
            '}';
    }

    public static final Parcelable.Creator<ResultData> CREATOR = new Parcelable.Creator() {
        @Override
        public ResultData createFromParcel(Parcel parcel) {
            return new ResultData(parcel);
        }

        @Override
        public ResultData[] newArray(int size) {
            return new ResultData[size];
        }
    };

    public ResultData(Parcel parcel){
        try{
            // If the code read throws, code stays 0 and msg stays null.
            code = parcel.readInt();
            msg = parcel.readString();
        } catch (Throwable e){
            LogUtil.d("ResultData","ResultData() failed",e);
        }
    }

}
