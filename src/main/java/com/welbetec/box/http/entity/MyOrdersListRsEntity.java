/*
 * Holds one order entry as public string fields plus a goods list, and lets Android pass it
 * between components as a Parcelable. writeToParcel and the CREATOR form a matched pair. The
 * writer emits seventeen strings in declaration order, and createFromParcel reads them back in
 * that same order into a fresh instance, so the two sequences must always change together.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MyOrdersListRsEntity extends BaseRequest implements Parcelable {

    public String appname;
    public String ordercode;
    public String ordertype;
    public String customerid;
    public String customername;
    public String mobile;
    public String customeraddress;
    public String customercontact;
    public String paymenttype;
    public String usepoint;
    public String orderdate;
    public String remark;
    public String orderstatus;
    public String deliverycompany;
    public String deliverycode;
    public String ispayed;
    public String create_time;
    /**
     * Each element is a MyOrdersListRsGoodsDetailEntity, which is parcelable on its own; like any
     * object field, the list is null until something assigns it.
     */
    public ArrayList<MyOrdersListRsGoodsDetailEntity> goodslist;




    @Override
    public int describeContents() {
        // Zero says the parcel holds no special objects such as file descriptors, which fits
        // because only strings are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel stores no field names, so this sequence is the layout. For example, ordercode
        // is the second string written, so the reader's second readString must be assigned to
        // ordercode.
        dest.writeString(this.appname);
        dest.writeString(this.ordercode);
        dest.writeString(this.ordertype);
        dest.writeString(this.customerid);
        dest.writeString(this.customername);
        dest.writeString(this.mobile);
        dest.writeString(this.customeraddress);
        dest.writeString(this.customercontact);
        dest.writeString(this.paymenttype);
        dest.writeString(this.usepoint);
        dest.writeString(this.orderdate);
        dest.writeString(this.remark);
        dest.writeString(this.orderstatus);
        dest.writeString(this.deliverycompany);
        dest.writeString(this.deliverycode);
        dest.writeString(this.ispayed);
        dest.writeString(this.create_time);
    }


    public static final Parcelable.Creator<MyOrdersListRsEntity> CREATOR = new Parcelable.Creator<MyOrdersListRsEntity>() {
        @Override
        public MyOrdersListRsEntity createFromParcel(Parcel source) {
            // Starts from the no-argument constructor and assigns fields in exactly the writer's
            // order; inserting or moving one line here without the writer shifts every later field
            // by one.
            MyOrdersListRsEntity entity = new MyOrdersListRsEntity();
            entity.appname=source.readString();
            entity.ordercode=source.readString();
            entity.ordertype=source.readString();
            entity.customerid=source.readString();
            entity.customername=source.readString();
            entity.mobile=source.readString();
            entity.customeraddress=source.readString();
            entity.customercontact=source.readString();
            entity.paymenttype=source.readString();
            entity.usepoint=source.readString();
            entity.orderdate=source.readString();
            entity.remark=source.readString();
            entity.orderstatus=source.readString();
            entity.deliverycompany=source.readString();
            entity.deliverycode=source.readString();
            entity.ispayed=source.readString();
            entity.create_time=source.readString();
            return entity;
        }

        @Override
        public MyOrdersListRsEntity[] newArray(int size) {
            // Parcel calls this to size a typed array; every slot starts null.
            return new MyOrdersListRsEntity[size];
        }
    };
}
