/*
 * Response holding a status code, a message and a UserInfoRsEntity payload, with the two strings
 * carried through a Parcel.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MyUserInfoRs extends BaseRequest implements Parcelable {
    public String code;
    public String msg;
    public UserInfoRsEntity data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes code before msg; createFromParcel reads them back in this same order, so the two
        // methods must change together.
        dest.writeString(code);
        dest.writeString(msg);
    }

    public static final Parcelable.Creator<MyUserInfoRs> CREATOR = new Parcelable.Creator<MyUserInfoRs>() {
        public MyUserInfoRs createFromParcel(Parcel source) {
            // Starts from a default instance and fills code, then msg, from the next two strings
            // in the parcel.
            MyUserInfoRs user = new MyUserInfoRs();
            user.code = source.readString();
            user.msg = source.readString();
            return user;
        }

        public MyUserInfoRs[] newArray(int size) {
            return new MyUserInfoRs[size];
        }
    };
}
