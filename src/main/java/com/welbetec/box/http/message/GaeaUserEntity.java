/*
 * Bundles a user's info and extended profile into one Parcelable. Each part is written as a nested
 * parcelable and read back, in the same order, by the Parcel constructor that CREATOR calls.
 */
package com.welbetec.box.http.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * gaea_user
 */
public class GaeaUserEntity implements Parcelable {

    public GaeaUserInfoEntity mGaeaUserInfoEntity;
    public GaeaUserExtEntity mGaeaUserExtEntity;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.mGaeaUserInfoEntity, flags);
        dest.writeParcelable(this.mGaeaUserExtEntity, flags);
    }

    public GaeaUserEntity() {

    }

    protected GaeaUserEntity(Parcel in) {
        // These reads must follow the write order in writeToParcel. Each nested class's own loader
        // is passed so that its CREATOR can be found.
        this.mGaeaUserInfoEntity = in.readParcelable(GaeaUserInfoEntity.class.getClassLoader());
        this.mGaeaUserExtEntity = in.readParcelable(GaeaUserExtEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<GaeaUserEntity> CREATOR = new Parcelable.Creator<GaeaUserEntity>() {
        @Override
        public GaeaUserEntity createFromParcel(Parcel source) {
            return new GaeaUserEntity(source);
        }

        @Override
        public GaeaUserEntity[] newArray(int size) {
            return new GaeaUserEntity[size];
        }
    };
}
