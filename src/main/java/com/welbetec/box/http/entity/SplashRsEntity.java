/*
 * Entity with an int id and four string fields, parceled as the int followed by the strings.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SplashRsEntity  extends BaseRequest implements Parcelable {
    public int id;
    public String thumbImg;
    public String minThumbImg;
    /**
     * Time kept as a string; nothing here parses it.
     */
    public String sTime;
    public String img;
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int comes first, then thumbImg, minThumbImg, sTime and img; a reader must call
        // readInt before the four readString calls.
        dest.writeInt(id);
        dest.writeString(thumbImg);
        dest.writeString(minThumbImg);
        dest.writeString(sTime);
        dest.writeString(img);
    }

    public static final Parcelable.Creator<SplashRsEntity> CREATOR = new Parcelable.Creator<SplashRsEntity>() {
        public SplashRsEntity createFromParcel(Parcel source) {
            SplashRsEntity ms = new SplashRsEntity();
            ms.id = source.readInt();
            ms.thumbImg = source.readString();
            ms.minThumbImg = source.readString();
            ms.sTime = source.readString();
            ms.img = source.readString();
            return ms;
        }

        public SplashRsEntity[] newArray(int size) {
            return new SplashRsEntity[size];
        }
    };
}
