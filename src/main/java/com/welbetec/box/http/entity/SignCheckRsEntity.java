/*
 * Entity with five string fields plus a list of PackageInfoRsEntity entries; the five strings are
 * parceled in a fixed order.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SignCheckRsEntity extends BaseRequest implements Parcelable {

    public String sign_days;
    public String show_days;

    public String current_dates;
    public String today_sign;

    public String sign_month;

    /**
     * Packages attached to this result, each a full PackageInfoRsEntity.
     */
    public ArrayList<PackageInfoRsEntity> package_info;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order written: sign_days, show_days, current_dates, today_sign, sign_month;
        // createFromParcel reads positionally in the same order.
        dest.writeString(sign_days);
        dest.writeString(show_days);
        dest.writeString(current_dates);
        dest.writeString(today_sign);
        dest.writeString(sign_month);
    }

    public static final Parcelable.Creator<SignCheckRsEntity> CREATOR = new Parcelable.Creator<SignCheckRsEntity>() {
        public SignCheckRsEntity createFromParcel(Parcel source) {
            // A fresh instance receives the five strings in the order they were written.
            SignCheckRsEntity ms = new SignCheckRsEntity();
            ms.sign_days = source.readString();
            ms.show_days = source.readString();
            ms.current_dates = source.readString();
            ms.today_sign = source.readString();
            ms.sign_month = source.readString();
            return ms;
        }

        public SignCheckRsEntity[] newArray(int size) {
            return new SignCheckRsEntity[size];
        }
    };
}
