/*
 * Entity of eleven string fields for one package record, parceled as a flat run of strings in
 * declaration order.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SignInPackageEntity extends BaseRequest implements Parcelable {
    public String id;
    public String package_id;

    public String package_code;
    public String p_type;

    public String p_status;
    /**
     * Times are kept as strings, so no parsing or time-zone handling happens in this class.
     */
    public String create_time;
    public String expire_time;

    public String user_id;
    public String update_time;
    public String give_time;

    public String master_id;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the eleven strings in declaration order with no length or tags; reading them back
        // depends only on position.
        dest.writeString(id);
        dest.writeString(package_id);

        dest.writeString(package_code);
        dest.writeString(p_type);

        dest.writeString(p_status);
        dest.writeString(create_time);
        dest.writeString(expire_time);

        dest.writeString(user_id);
        dest.writeString(update_time);
        dest.writeString(give_time);

        dest.writeString(master_id);
    }

    public static final Parcelable.Creator<SignInPackageEntity> CREATOR = new Parcelable.Creator<SignInPackageEntity>() {
        public SignInPackageEntity createFromParcel(Parcel source) {
            // Reads id first and master_id last, matching writeToParcel; the blank-line grouping
            // differs between the two methods but the sequence is identical.
            SignInPackageEntity ms = new SignInPackageEntity();
            ms.id = source.readString();
            ms.package_id = source.readString();
            ms.package_code = source.readString();

            ms.p_type = source.readString();
            ms.p_status = source.readString();
            ms.create_time = source.readString();

            ms.expire_time = source.readString();
            ms.user_id = source.readString();
            ms.update_time = source.readString();

            ms.give_time = source.readString();
            ms.master_id = source.readString();
            return ms;
        }

        public SignInPackageEntity[] newArray(int size) {
            return new SignInPackageEntity[size];
        }
    };
}
