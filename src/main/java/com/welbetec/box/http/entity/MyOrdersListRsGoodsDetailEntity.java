/*
 * Describes one goods line of an order and parcels its six string fields. writeToParcel emits them
 * in declaration order, and the CREATOR reads them back in that order into a new instance, so both
 * sides must stay aligned.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MyOrdersListRsGoodsDetailEntity extends BaseRequest implements Parcelable {

    public String goods_point;
    public String ordercode;
    public String id;
    public String img;
    public String img_l;
    public String title;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence is the wire layout, goods_point first and title sixth; a reader that
        // skipped ordercode would put the id value into ordercode.
        dest.writeString(this.goods_point);
        dest.writeString(this.ordercode);
        dest.writeString(this.id);
        dest.writeString(this.img);
        dest.writeString(this.img_l);
        dest.writeString(this.title);
    }

    public static final Parcelable.Creator<MyOrdersListRsGoodsDetailEntity> CREATOR = new Parcelable.Creator<MyOrdersListRsGoodsDetailEntity>() {
        @Override
        public MyOrdersListRsGoodsDetailEntity createFromParcel(Parcel source) {
            MyOrdersListRsGoodsDetailEntity entity = new MyOrdersListRsGoodsDetailEntity();
            entity.goods_point=source.readString();
            entity.ordercode=source.readString();
            entity.id=source.readString();
            entity.img=source.readString();
            entity.img_l=source.readString();
            entity.title=source.readString();
            return entity;
        }

        @Override
        public MyOrdersListRsGoodsDetailEntity[] newArray(int size) {
            return new MyOrdersListRsGoodsDetailEntity[size];
        }
    };
}
