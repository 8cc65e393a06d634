/*
 * Response wrapping a code, a message and a SplashRsEntity payload, with the two strings parceled.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SplashRs extends BaseRequest implements Parcelable {
    public String code;
    public String msg;
    public SplashRsEntity data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes code before msg; createFromParcel reads them back in the same order.
        dest.writeString(code);
        dest.writeString(msg);
    }

    public static final Parcelable.Creator<SplashRs> CREATOR = new Parcelable.Creator<SplashRs>() {
        public SplashRs createFromParcel(Parcel source) {
            // Each readString takes the next value, filling code and then msg.
            SplashRs user = new SplashRs();
            user.code = source.readString();
            user.msg = source.readString();
            return user;
        }

        public SplashRs[] newArray(int size) {
            return new SplashRs[size];
        }
    };
}
