/*
 * Response to a sign check holding code, message and a SignCheckRsEntity payload, with the two
 * strings parceled.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SignCheckRs extends BaseRequest implements Parcelable {
    public String code;
    public String msg;
    public SignCheckRsEntity data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes code then msg, the same two strings createFromParcel reads back in that order.
        dest.writeString(code);
        dest.writeString(msg);
    }

    public static final Parcelable.Creator<SignCheckRs> CREATOR = new Parcelable.Creator<SignCheckRs>() {
        public SignCheckRs createFromParcel(Parcel source) {
            // Each read consumes the next string, so the first read fills code and the second msg.
            SignCheckRs user = new SignCheckRs();
            user.code = source.readString();
            user.msg = source.readString();
            return user;
        }

        public SignCheckRs[] newArray(int size) {
            return new SignCheckRs[size];
        }
    };
}
