/*
 * Entity holding eleven string fields for one child entry of a package, written to and read from a
 * Parcel in a fixed field order.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PackageInfoChannelRsEntity extends BaseRequest implements Parcelable {
    public String package_id;

    public String title;
    public String content;
    public String intro;

    public String master_id;
    public String stock;

    public String revice;
    public String total;

    public String button_logo;
    public String button_color;
    public String button_font;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes all eleven strings as a flat sequence with no tags or count; the reader relies
        // purely on position, so adding, removing or reordering a field here needs the same change
        // in createFromParcel.
        dest.writeString(package_id);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(intro);
        dest.writeString(master_id);
        dest.writeString(stock);
        dest.writeString(revice);
        dest.writeString(total);
        dest.writeString(button_logo);
        dest.writeString(button_color);
        dest.writeString(button_font);
    }

    public static final Parcelable.Creator<PackageInfoChannelRsEntity> CREATOR = new Parcelable.Creator<PackageInfoChannelRsEntity>() {
        public PackageInfoChannelRsEntity createFromParcel(Parcel source) {
            // Reads the strings back in write order, so the first string lands in package_id and
            // the eleventh in button_font.
            PackageInfoChannelRsEntity ms = new PackageInfoChannelRsEntity();
            ms.package_id = source.readString();
            ms.title = source.readString();
            ms.content = source.readString();
            ms.intro = source.readString();
            ms.master_id = source.readString();
            ms.stock = source.readString();
            ms.revice = source.readString();
            ms.total = source.readString();
            ms.button_logo = source.readString();
            ms.button_color = source.readString();
            ms.button_font = source.readString();
            return ms;
        }

        public PackageInfoChannelRsEntity[] newArray(int size) {
            return new PackageInfoChannelRsEntity[size];
        }
    };
}
