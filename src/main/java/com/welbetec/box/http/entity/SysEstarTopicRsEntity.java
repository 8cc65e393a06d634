/*
 * Entity pairing a topicID string with a topicName string, parceled as those two strings.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SysEstarTopicRsEntity extends BaseRequest implements Parcelable {
    public String topicID;
    public String topicName;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // topicID first, then topicName; swapping these lines without swapping the reads would
        // exchange the two values on the way back.
        dest.writeString(topicID);
        dest.writeString(topicName);
    }
    
    public static final Parcelable.Creator<SysEstarTopicRsEntity> CREATOR = new Parcelable.Creator<SysEstarTopicRsEntity>(){
        public SysEstarTopicRsEntity createFromParcel(Parcel source) {
            // Reads into a fresh instance in write order.
            SysEstarTopicRsEntity ms = new SysEstarTopicRsEntity();
            ms.topicID = source.readString();
            ms.topicName = source.readString();
            return ms;
        }  
        public SysEstarTopicRsEntity[] newArray(int size) {  
            return new SysEstarTopicRsEntity[size];  
        }  
    };
}
