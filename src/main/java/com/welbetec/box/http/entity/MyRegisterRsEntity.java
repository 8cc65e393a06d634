/*
 * Declares no fields, so writeToParcel writes nothing and createFromParcel returns a fresh
 * instance without reading. The two stay in step because both are empty, and any field added later
 * needs a write here and a matching read there.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MyRegisterRsEntity extends BaseRequest implements Parcelable {


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Parcelable.Creator<MyRegisterRsEntity> CREATOR = new Parcelable.Creator<MyRegisterRsEntity>() {
        @Override
        public MyRegisterRsEntity createFromParcel(Parcel source) {
            MyRegisterRsEntity entity = new MyRegisterRsEntity();

            return entity;
        }

        @Override
        public MyRegisterRsEntity[] newArray(int size) {
            return new MyRegisterRsEntity[size];
        }
    };
}
