/*
 * Carries a code, a msg and a MyUserFocusEntity data object. writeToParcel writes code then msg,
 * and createFromParcel reads those two back in the same order into a new instance.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MyUserFocusRs extends BaseRequest implements Parcelable {

    public String code;
    public String msg;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order defines the layout; the CREATOR reads code first, then msg.
        dest.writeString(this.code);
        dest.writeString(this.msg);
    }


    public static final Parcelable.Creator<MyUserFocusRs> CREATOR = new Parcelable.Creator<MyUserFocusRs>() {
        @Override
        public MyUserFocusRs createFromParcel(Parcel source) {
            MyUserFocusRs rEntity = new MyUserFocusRs();
            rEntity.code=source.readString();
            rEntity.msg=source.readString();

            return rEntity;
        }

        @Override
        public MyUserFocusRs[] newArray(int size) {
            return new MyUserFocusRs[size];
        }
    };

    /**
     * Holds the is_follow value; null until assigned.
     */
    public MyUserFocusEntity data;

}
