/*
 * Carries a code, a msg and a MyLoginTokenRsEntity data object. writeToParcel writes code then msg
 * as strings, and createFromParcel reads those two back in the same order into a new instance.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MyRegisterRs extends BaseRequest implements Parcelable {

    public String code;
    public String msg;
    public MyLoginTokenRsEntity data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Two strings in fixed order; the CREATOR reads exactly these two, code first.
        dest.writeString(this.code);
        dest.writeString(this.msg);
    }

    public static final Parcelable.Creator<MyRegisterRs> CREATOR = new Parcelable.Creator<MyRegisterRs>() {
        @Override
        public MyRegisterRs createFromParcel(Parcel source) {
            MyRegisterRs rEntity = new MyRegisterRs();
            rEntity.code=source.readString();
            rEntity.msg=source.readString();

            return rEntity;
        }

        @Override
        public MyRegisterRs[] newArray(int size) {
            return new MyRegisterRs[size];
        }
    };
}
