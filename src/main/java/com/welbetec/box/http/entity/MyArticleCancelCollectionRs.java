/*
 * Response carrying only a code and a msg, made Parcelable for use with Android Parcels.
 * writeToParcel writes code then msg, and CREATOR reads them in that order. CREATOR being declared
 * above the fields does not matter, since it only sets them on a new instance.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 取消收藏帖子(文章)
 */
public class MyArticleCancelCollectionRs extends BaseRequest implements Parcelable {
    public static final Creator<MyArticleCancelCollectionRs> CREATOR = new Creator<MyArticleCancelCollectionRs>() {
        @Override
        public MyArticleCancelCollectionRs createFromParcel(Parcel source) {
            MyArticleCancelCollectionRs myStartBox = new MyArticleCancelCollectionRs();
            myStartBox.code = source.readString();
            myStartBox.msg = source.readString();
            return myStartBox;
        }

        @Override
        public MyArticleCancelCollectionRs[] newArray(int size) {
            return new MyArticleCancelCollectionRs[size];
        }
    };
    public String code; // 返回码
    public String msg; //信息

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(msg);
    }
    @Override
    public int describeContents() {
        return 0;
    }
}
