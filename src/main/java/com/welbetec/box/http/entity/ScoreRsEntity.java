/*
 * Entity holding one integer score, parceled as a single int.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ScoreRsEntity extends BaseRequest implements Parcelable {
    public int score;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // One int is the whole payload; createFromParcel reads it back with readInt, so the type
        // must match on both sides.
        dest.writeInt(score);
    }

    public static final Parcelable.Creator<ScoreRsEntity> CREATOR = new Parcelable.Creator<ScoreRsEntity>() {
        public ScoreRsEntity createFromParcel(Parcel source) {
            ScoreRsEntity ms = new ScoreRsEntity();
            ms.score = source.readInt();
            return ms;
        }

        public ScoreRsEntity[] newArray(int size) {
            return new ScoreRsEntity[size];
        }
    };
}
