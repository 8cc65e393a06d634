/*
 * Wraps a status code, a message and a SystemParamRsEntity payload; the nested payload goes into
 * the same Parcel by way of its own parceling.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Response wrapper that is parceled as code, msg and then its data.
 */
public class SystemParamRs extends BaseRequest implements Parcelable {
    public String code ;
	public String msg ;
	public SystemParamRsEntity data ;
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(msg);
        // writeParcelable records the payload's class name before its own fields and passes flags
        // down to it; a null data is written as a null marker.
        dest.writeParcelable(data, flags);
    }
    
    public static final Parcelable.Creator<SystemParamRs> CREATOR = new Parcelable.Creator<SystemParamRs>(){
        public SystemParamRs createFromParcel(Parcel source) {
            SystemParamRs ms = new SystemParamRs();
            ms.code = source.readString();
            ms.msg = source.readString();
            // The entity class's loader lets readParcelable resolve the class name stored by
            // writeParcelable; a null marker comes back as null data.
            ms.data = source.readParcelable(SystemParamRsEntity.class.getClassLoader());
            return ms;
        }  
        
        public SystemParamRs[] newArray(int size) {  
            return new SystemParamRs[size];  
        }  
    };
}
