/*
 * Wraps one int, is_follow. writeToParcel writes it with writeInt, and the CREATOR reads it with
 * readInt into a new instance.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MyUserFocusEntity extends BaseRequest implements Parcelable {

    public int is_follow;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeInt pairs with readInt below; switching one side to a string call would misread the
        // parcel.
        dest.writeInt(this.is_follow);
    }


    public static final Parcelable.Creator<MyUserFocusEntity> CREATOR = new Parcelable.Creator<MyUserFocusEntity>() {
        @Override
        public MyUserFocusEntity createFromParcel(Parcel source) {
            MyUserFocusEntity entity = new MyUserFocusEntity();
            entity.is_follow = source.readInt();
            return entity;
        }

        @Override
        public MyUserFocusEntity[] newArray(int size) {
            return new MyUserFocusEntity[size];
        }
    };
}
