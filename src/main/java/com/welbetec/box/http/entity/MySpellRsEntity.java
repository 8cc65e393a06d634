/*
 * Groups MySpellRsChildEntity entries into five named lists. writeToParcel writes nothing and
 * createFromParcel reads nothing, so the pair stays in step, and a rebuilt entity has all five
 * lists null.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MySpellRsEntity extends BaseRequest implements Parcelable {

    public ArrayList<MySpellRsChildEntity> baiyinSpell;
    public ArrayList<MySpellRsChildEntity> bojinSpell;
    public ArrayList<MySpellRsChildEntity> heitieSpell;
    public ArrayList<MySpellRsChildEntity> huangjinSpell;
    public ArrayList<MySpellRsChildEntity> qingtongSpell;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Empty writer; createFromParcel reads nothing, so a write added here needs a matching read
     * there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }


    public static final Parcelable.Creator<MySpellRsEntity> CREATOR = new Parcelable.Creator<MySpellRsEntity>() {
        @Override
        public MySpellRsEntity createFromParcel(Parcel source) {
            MySpellRsEntity entity = new MySpellRsEntity();

            return entity;
        }

        @Override
        public MySpellRsEntity[] newArray(int size) {
            return new MySpellRsEntity[size];
        }
    };
}
