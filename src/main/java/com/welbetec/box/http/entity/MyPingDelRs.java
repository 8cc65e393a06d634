/*
 * Carries a code and msg reply and parcels both strings, code before msg. The CREATOR reads them
 * back in the same order into a new instance.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MyPingDelRs extends BaseRequest implements Parcelable {

    public String code;
    public String msg;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // code must stay first and msg second, matching the two readString calls in
        // createFromParcel.
        dest.writeString(this.code);
        dest.writeString(this.msg);
    }


    public static final Parcelable.Creator<MyPingDelRs> CREATOR = new Parcelable.Creator<MyPingDelRs>() {
        @Override
        public MyPingDelRs createFromParcel(Parcel source) {
            MyPingDelRs rEntity = new MyPingDelRs();
            rEntity.code=source.readString();
            rEntity.msg=source.readString();

            return rEntity;
        }

        @Override
        public MyPingDelRs[] newArray(int size) {
            return new MyPingDelRs[size];
        }
    };
}
