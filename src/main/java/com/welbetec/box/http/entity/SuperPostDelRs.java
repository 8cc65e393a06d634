/*
 * Response holding a code and a message, parceled as two strings.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SuperPostDelRs extends BaseRequest implements Parcelable {
    public String code;
    public String msg;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // code is written before msg, and createFromParcel depends on this order to restore each
        // value to its own field.
        dest.writeString(code);
        dest.writeString(msg);
    }

    public static final Parcelable.Creator<SuperPostDelRs> CREATOR = new Parcelable.Creator<SuperPostDelRs>() {
        public SuperPostDelRs createFromParcel(Parcel source) {
            // A new default instance receives the two strings in write order.
            SuperPostDelRs ms = new SuperPostDelRs();
            ms.code = source.readString();
            ms.msg = source.readString();
            return ms;
        }

        public SuperPostDelRs[] newArray(int size) {
            return new SuperPostDelRs[size];
        }
    };
}
