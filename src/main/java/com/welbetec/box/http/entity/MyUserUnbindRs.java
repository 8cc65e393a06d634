/*
 * Response carrying a status code and a message, parceled as those two strings.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MyUserUnbindRs extends BaseRequest implements Parcelable {
    public String code;
    public String msg;
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match createFromParcel: code first, then msg, or the two values
        // would swap on the way back.
        dest.writeString(code);
        dest.writeString(msg);
    }

    public static final Parcelable.Creator<MyUserUnbindRs> CREATOR = new Parcelable.Creator<MyUserUnbindRs>() {
        public MyUserUnbindRs createFromParcel(Parcel source) {
            // Builds an empty instance and fills it straight from the parcel, with no checks on
            // the strings read.
            MyUserUnbindRs ms = new MyUserUnbindRs();
            ms.code = source.readString();
            ms.msg = source.readString();
            return ms;
        }

        public MyUserUnbindRs[] newArray(int size) {
            return new MyUserUnbindRs[size];
        }
    };
}
