/*
 * Describes one list item with a post id, user id, user name, user header and CTime, all strings.
 * writeToParcel writes them in declaration order, and the CREATOR reads them back in that order
 * into a new instance.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MyTieRsListEntity extends BaseRequest implements Parcelable {

    public String PostID;
    public String UserID;
    public String UserName;
    public String UserHeader;
    public String CTime;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The layout is PostID, UserID, UserName, UserHeader, CTime; the reader's third string
        // must go to UserName.
        dest.writeString(this.PostID);
        dest.writeString(this.UserID);
        dest.writeString(this.UserName);
        dest.writeString(this.UserHeader);
        dest.writeString(this.CTime);
    }

    public static final Parcelable.Creator<MyTieRsListEntity> CREATOR = new Parcelable.Creator<MyTieRsListEntity>() {
        @Override
        public MyTieRsListEntity createFromParcel(Parcel source) {
            MyTieRsListEntity entity = new MyTieRsListEntity();
            // Reads mirror the writer line for line; dropping one would shift every later field.
            entity.PostID = source.readString();
            entity.UserID = source.readString();
            entity.UserName = source.readString();
            entity.UserHeader = source.readString();
            entity.CTime = source.readString();
            return entity;
        }

        @Override
        public MyTieRsListEntity[] newArray(int size) {
            return new MyTieRsListEntity[size];
        }
    };
}
