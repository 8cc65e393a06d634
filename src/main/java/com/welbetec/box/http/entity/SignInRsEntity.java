/*
 * Entity with two result strings, a PackageInfoRsEntity field and an int score; the strings and
 * the score are parceled.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SignInRsEntity extends BaseRequest implements Parcelable {
    public String sign_result;
    public String is_package;
    public PackageInfoRsEntity package_info;
    /**
     * Plain int, so it is 0 on an instance where it was never set.
     */
    public int score;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sign_result);
        dest.writeString(is_package);
        // Mixed types, two strings then an int; createFromParcel must call readString, readString,
        // readInt in this order or the values would be misaligned.
        dest.writeInt(score);
    }

    public static final Parcelable.Creator<SignInRsEntity> CREATOR = new Parcelable.Creator<SignInRsEntity>() {
        public SignInRsEntity createFromParcel(Parcel source) {
            SignInRsEntity ms = new SignInRsEntity();
            ms.sign_result = source.readString();
            ms.is_package = source.readString();
            ms.score = source.readInt();
            return ms;
        }

        public SignInRsEntity[] newArray(int size) {
            return new SignInRsEntity[size];
        }
    };
}
