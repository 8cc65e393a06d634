/*
 * Entity with three strings, hint, btnok and btncancel, parceled in that order.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SystemParamRateTextEntity extends BaseRequest implements Parcelable {
    /**
     * Strings stay null until set, and Parcel's string methods write and read a null back as null.
     */
    public String hint ;
	public String btnok ;
	public String btncancel ;
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three strings form a flat sequence; createFromParcel reads them back positionally,
        // so an order change must be made in both places.
        dest.writeString(hint);
        dest.writeString(btnok);
        dest.writeString(btncancel);
    }

    public static final Parcelable.Creator<SystemParamRateTextEntity> CREATOR = new Parcelable.Creator<SystemParamRateTextEntity>() {
        public SystemParamRateTextEntity createFromParcel(Parcel source) {
            SystemParamRateTextEntity ms = new SystemParamRateTextEntity();
            ms.hint = source.readString();
            ms.btnok = source.readString();
            ms.btncancel = source.readString();
            return ms;
        }

        public SystemParamRateTextEntity[] newArray(int size) {
            return new SystemParamRateTextEntity[size];
        }
    };
}
