/*
 * Describes one spell entry with an id, name, description and icon, all strings. writeToParcel
 * writes them in declaration order, and createFromParcel reads them back in that order into a new
 * instance, so both sequences must change together.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MySpellRsChildEntity extends BaseRequest implements Parcelable {

    public String spellId;
    public String spellName;
    public String spellDescription;
    public String spellIcon;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The layout is spellId, spellName, spellDescription, spellIcon; inserting a field in the
        // middle here without the reader would shift the description into the icon.
        dest.writeString(this.spellId);
        dest.writeString(this.spellName);
        dest.writeString(this.spellDescription);
        dest.writeString(this.spellIcon);
    }



    /**
     * The CREATOR rebuilds via the no-argument constructor and then fills the four strings in
     * write order.
     */
    public static final Parcelable.Creator<MySpellRsChildEntity> CREATOR = new Parcelable.Creator<MySpellRsChildEntity>() {
        @Override
        public MySpellRsChildEntity createFromParcel(Parcel source) {
            MySpellRsChildEntity entity = new MySpellRsChildEntity();

            entity.spellId=source.readString();
            entity.spellName=source.readString();
            entity.spellDescription=source.readString();
            entity.spellIcon=source.readString();

            return entity;
        }

        @Override
        public MySpellRsChildEntity[] newArray(int size) {
            return new MySpellRsChildEntity[size];
        }
    };
}
