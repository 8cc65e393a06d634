/*
 * Holds a code and msg reply and parcels both strings. writeToParcel sends code then msg, and the
 * CREATOR reads them in that order into a new instance.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MyTieDelRs extends BaseRequest implements Parcelable {

    public String code;
    public String msg;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is the parcel layout: code then msg, as createFromParcel expects.
        dest.writeString(this.code);
        dest.writeString(this.msg);
    }

    public static final Parcelable.Creator<MyTieDelRs> CREATOR = new Parcelable.Creator<MyTieDelRs>() {
        @Override
        public MyTieDelRs createFromParcel(Parcel source) {
            MyTieDelRs rEntity = new MyTieDelRs();
            rEntity.code=source.readString();
            rEntity.msg=source.readString();

            return rEntity;
        }

        @Override
        public MyTieDelRs[] newArray(int size) {
            return new MyTieDelRs[size];
        }
    };

}
