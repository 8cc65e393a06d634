/*
 * Data part of a gift list response: next_page plus a page_data list of GiftPackageInfoRsEntity
 * items. It is Parcelable, but only next_page is written and read back by CREATOR, so page_data is
 * null in a copy rebuilt from a parcel.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 我的礼包   data数据
 */

public class MyGiftListDataEntity extends BaseRequest implements Parcelable {
    public  String next_page; // 礼包分页数据
    public ArrayList<GiftPackageInfoRsEntity> page_data;

    public static final Creator<MyGiftListDataEntity> CREATOR = new Creator<MyGiftListDataEntity>() {
        @Override
        public MyGiftListDataEntity createFromParcel(Parcel source) {
            MyGiftListDataEntity myList = new MyGiftListDataEntity();

            myList.next_page = source.readString();

            return myList;
        }

        @Override
        public MyGiftListDataEntity[] newArray(int size) {
            return new MyGiftListDataEntity[size];
        }
    };
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(next_page);

    }
}
