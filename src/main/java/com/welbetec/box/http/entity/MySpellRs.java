/*
 * Carries a code, a msg and a MySpellRsEntity data object. writeToParcel writes code then msg, and
 * createFromParcel reads them back in that order into a new instance.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MySpellRs extends BaseRequest implements Parcelable {

    public String code;
    public String msg;
    public MySpellRsEntity data;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // code first, msg second; the two readString calls in the CREATOR follow this order.
        dest.writeString(this.code);
        dest.writeString(this.msg);
    }

    public static final Parcelable.Creator<MySpellRs> CREATOR = new Parcelable.Creator<MySpellRs>() {
        @Override
        public MySpellRs createFromParcel(Parcel source) {
            MySpellRs rEntity = new MySpellRs();
            rEntity.code=source.readString();
            rEntity.msg=source.readString();

            return rEntity;
        }

        @Override
        public MySpellRs[] newArray(int size) {
            return new MySpellRs[size];
        }
    };
}
