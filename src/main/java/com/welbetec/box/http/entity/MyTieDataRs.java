/*
 * Carries a paging value next_page and a page_data list of TieRsEntity. The parcel methods write
 * one string, next_page, and read one string back into a new instance.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MyTieDataRs extends BaseRequest implements Parcelable {

    public String next_page;
    public ArrayList<TieRsEntity> page_data;

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.next_page);
    }


    public static final Parcelable.Creator<MyTieDataRs> CREATOR = new Parcelable.Creator<MyTieDataRs>() {
        @Override
        public MyTieDataRs createFromParcel(Parcel source) {
            MyTieDataRs rEntity = new MyTieDataRs();
            // The single read matches the single writeString above.
            rEntity.next_page = source.readString();
            return rEntity;
        }

        @Override
        public MyTieDataRs[] newArray(int size) {
            return new MyTieDataRs[size];
        }
    };
}
