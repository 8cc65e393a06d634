/*
 * Response to a sign-in call holding code, message and a SignInRsEntity payload, with the two
 * strings parceled.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SignInRs extends BaseRequest implements Parcelable {
    public String code;
    public String msg;
    public SignInRsEntity data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // code goes first and msg second; createFromParcel mirrors that order.
        dest.writeString(code);
        dest.writeString(msg);
    }

    public static final Parcelable.Creator<SignInRs> CREATOR = new Parcelable.Creator<SignInRs>() {
        public SignInRs createFromParcel(Parcel source) {
            // Builds a new instance and fills code, then msg, from the next two strings.
            SignInRs user = new SignInRs();
            user.code = source.readString();
            user.msg = source.readString();
            return user;
        }

        public SignInRs[] newArray(int size) {
            return new SignInRs[size];
        }
    };
}
