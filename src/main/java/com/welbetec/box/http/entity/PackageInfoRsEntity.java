/*
 * Entity describing one package, with twelve string fields and a list of
 * PackageInfoChannelRsEntity children; the twelve strings are written to and read from a Parcel in
 * a fixed order.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PackageInfoRsEntity extends BaseRequest implements Parcelable {
    public String title;
    public String content;
    public String intro;

    public String package_logo;
    public String stock;

    public String revice;
    public String total;

    public String sign_days;
    public String is_revice;

    public String master_id;
    public String package_code;

    public String allow_revice;

    /**
     * Channel entries that belong to this package, each a PackageInfoChannelRsEntity.
     */
    public ArrayList<PackageInfoChannelRsEntity> child;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings go out as title, content, intro, package_logo, stock, revice, total, sign_days,
        // is_revice, master_id, package_code, allow_revice; createFromParcel reads by position, so
        // both sequences must stay aligned.
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(intro);

        dest.writeString(package_logo);

        dest.writeString(stock);
        dest.writeString(revice);
        dest.writeString(total);
        dest.writeString(sign_days);
        dest.writeString(is_revice);

        dest.writeString(master_id);
        dest.writeString(package_code);
        dest.writeString(allow_revice);
    }

    public static final Parcelable.Creator<PackageInfoRsEntity> CREATOR = new Parcelable.Creator<PackageInfoRsEntity>() {
        public PackageInfoRsEntity createFromParcel(Parcel source) {
            // Assigns each string in write order; a parcel written with a different field layout
            // would shift every value into the wrong field.
            PackageInfoRsEntity ms = new PackageInfoRsEntity();
            ms.title = source.readString();
            ms.content = source.readString();
            ms.intro = source.readString();
            ms.package_logo = source.readString();
            ms.stock = source.readString();
            ms.revice = source.readString();
            ms.total = source.readString();
            ms.sign_days = source.readString();
            ms.is_revice = source.readString();
            ms.master_id = source.readString();
            ms.package_code = source.readString();
            ms.allow_revice = source.readString();
            return ms;
        }

        public PackageInfoRsEntity[] newArray(int size) {
            return new PackageInfoRsEntity[size];
        }
    };
}
