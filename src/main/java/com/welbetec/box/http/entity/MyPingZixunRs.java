/*
 * Wraps a code, a msg and a data list of CommentZixunRsEntity items. writeToParcel writes code
 * then msg, and createFromParcel reads them back in that order into a new instance.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MyPingZixunRs extends BaseRequest implements Parcelable {

    public String code;
    public String msg;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout the CREATOR relies on; swapping these lines would put
        // msg text into code.
        dest.writeString(this.code);
        dest.writeString(this.msg);
    }
    public static final Parcelable.Creator<MyPingZixunRs> CREATOR = new Parcelable.Creator<MyPingZixunRs>() {
        @Override
        public MyPingZixunRs createFromParcel(Parcel source) {
            MyPingZixunRs rEntity = new MyPingZixunRs();
            rEntity.code=source.readString();
            rEntity.msg=source.readString();

            return rEntity;
        }

        @Override
        public MyPingZixunRs[] newArray(int size) {
            return new MyPingZixunRs[size];
        }
    };

    /**
     * Elements are CommentZixunRsEntity; the list starts null until assigned.
     */
    public ArrayList<CommentZixunRsEntity> data;//返回数据
}
