/*
 * Wrapper for avatar response data with a single head_info field holding a
 * MyChangeTouChildRsEntity. It is Parcelable, but writeToParcel writes nothing and CREATOR returns
 * a fresh instance, so head_info is null in any copy rebuilt from a parcel.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 修改头像 （状态响应，头像）
 */
public class MyChangeTouRsEntity extends BaseRequest implements Parcelable {

    public MyChangeTouChildRsEntity head_info;



    public static final Creator<MyChangeTouRsEntity> CREATOR = new Creator<MyChangeTouRsEntity>() {
        @Override
        public MyChangeTouRsEntity createFromParcel(Parcel source) {
            MyChangeTouRsEntity myChnage = new MyChangeTouRsEntity();

            return myChnage;
        }

        @Override
        public MyChangeTouRsEntity[] newArray(int size) {
            return new MyChangeTouRsEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
