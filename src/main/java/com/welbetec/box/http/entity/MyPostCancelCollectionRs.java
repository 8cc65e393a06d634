/*
 * Holds a code and msg reply and parcels both as strings. writeToParcel sends code then msg, and
 * the CREATOR rebuilds a new instance by reading them in that same order.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MyPostCancelCollectionRs extends BaseRequest implements Parcelable {

    public String code;
    public String msg;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Layout is code then msg; createFromParcel depends on this exact sequence.
        dest.writeString(this.code);
        dest.writeString(this.msg);
    }

    public static final Parcelable.Creator<MyPostCancelCollectionRs> CREATOR = new Parcelable.Creator<MyPostCancelCollectionRs>() {
        @Override
        public MyPostCancelCollectionRs createFromParcel(Parcel source) {
            MyPostCancelCollectionRs rEntity = new MyPostCancelCollectionRs();
            rEntity.code=source.readString();
            rEntity.msg=source.readString();

            return rEntity;
        }

        @Override
        public MyPostCancelCollectionRs[] newArray(int size) {
            // Gives Parcel a typed array of the requested size with all slots null.
            return new MyPostCancelCollectionRs[size];
        }
    };
}
