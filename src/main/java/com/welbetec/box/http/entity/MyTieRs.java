/*
 * Wraps a code, a msg and a data list of TieRsEntity. writeToParcel writes code then msg, and
 * createFromParcel reads those two back in the same order into a new instance.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MyTieRs extends BaseRequest implements Parcelable {

    public String code;
    public String msg;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The CREATOR reads exactly two strings, code first, so this order must not change alone.
        dest.writeString(this.code);
        dest.writeString(this.msg);
    }

    public static final Parcelable.Creator<MyTieRs> CREATOR = new Parcelable.Creator<MyTieRs>() {
        @Override
        public MyTieRs createFromParcel(Parcel source) {
            MyTieRs rEntity = new MyTieRs();
            rEntity.code=source.readString();
            rEntity.msg=source.readString();
            return rEntity;
        }

        @Override
        public MyTieRs[] newArray(int size) {
            return new MyTieRs[size];
        }
    };

    /**
     * Elements are TieRsEntity; the list starts null until assigned.
     */
    public ArrayList<TieRsEntity> data;
}
