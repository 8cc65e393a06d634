/*
 * Carries a code, a msg and a UserInfoRsEntity data object. writeToParcel writes code then msg,
 * and createFromParcel reads them back in that order into a new instance.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MyUserBindRs extends BaseRequest implements Parcelable {

    public String code;
    public UserInfoRsEntity data;
    public String msg;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // code then msg; the field order of the class does not matter, only the order of these
        // writes.
        dest.writeString(this.code);
        dest.writeString(this.msg);
    }

    public static final Parcelable.Creator<MyUserBindRs> CREATOR = new Parcelable.Creator<MyUserBindRs>() {
        @Override
        public MyUserBindRs createFromParcel(Parcel source) {
            MyUserBindRs rEntity = new MyUserBindRs();
            rEntity.code=source.readString();
            rEntity.msg=source.readString();

            return rEntity;
        }

        @Override
        public MyUserBindRs[] newArray(int size) {
            return new MyUserBindRs[size];
        }
    };
}
