/*
 * Wraps a code, a msg and a data list of CommentRsEntity items. writeToParcel and the CREATOR move
 * the two strings, code then msg, in matching order.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MyPingRs extends BaseRequest implements Parcelable {

    public String code;
    public String msg;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Two strings, code then msg; createFromParcel reads exactly two in this order, so adding
        // a write here needs a matching read there.
        dest.writeString(this.code);
        dest.writeString(this.msg);
    }

    public static final Parcelable.Creator<MyPingRs> CREATOR = new Parcelable.Creator<MyPingRs>() {
        @Override
        public MyPingRs createFromParcel(Parcel source) {
            MyPingRs rEntity = new MyPingRs();
            rEntity.code=source.readString();
            rEntity.msg=source.readString();

            return rEntity;
        }

        @Override
        public MyPingRs[] newArray(int size) {
            return new MyPingRs[size];
        }
    };

    /**
     * Elements are CommentRsEntity; the field starts null until assigned.
     */
    public ArrayList<CommentRsEntity> data;//返回数据
}
