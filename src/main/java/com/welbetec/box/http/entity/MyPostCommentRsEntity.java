/*
 * Holds one comment record in seven private string fields and parcels them. No accessors appear
 * here, so within this class only createFromParcel assigns them. As a nested anonymous class, the
 * CREATOR may write the private fields directly, reading them in the order writeToParcel wrote
 * them.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MyPostCommentRsEntity extends BaseRequest implements Parcelable {

    private String ID;
    private String CType;
    private String CContent;
    private String CTime;
    private String PTime;
    private String GoodCount;
    private String BadCount;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The layout is ID, CType, CContent, CTime, PTime, GoodCount, BadCount; the counts travel
        // as strings, not numbers.
        dest.writeString(this.ID);
        dest.writeString(this.CType);
        dest.writeString(this.CContent);
        dest.writeString(this.CTime);
        dest.writeString(this.PTime);
        dest.writeString(this.GoodCount);
        dest.writeString(this.BadCount);
    }


    public static final Parcelable.Creator<MyPostCommentRsEntity> CREATOR = new Parcelable.Creator<MyPostCommentRsEntity>() {
        @Override
        public MyPostCommentRsEntity createFromParcel(Parcel source) {
            MyPostCommentRsEntity entity = new MyPostCommentRsEntity();
            // Reads run in the writer's order; reading CTime before CContent would swap their
            // values.
            entity.ID=source.readString();
            entity.CType=source.readString();
            entity.CContent=source.readString();
            entity.CTime=source.readString();
            entity.PTime=source.readString();
            entity.GoodCount=source.readString();
            entity.BadCount=source.readString();
            return entity;
        }

        @Override
        public MyPostCommentRsEntity[] newArray(int size) {
            return new MyPostCommentRsEntity[size];
        }
    };
}
