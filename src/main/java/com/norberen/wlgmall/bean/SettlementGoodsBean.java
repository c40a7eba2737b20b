/*
 * One cart line that implements Parcelable so it can be passed between Android components.
 * writeToParcel flattens the eight fields, CREATOR rebuilds them through the private constructor,
 * and toString gives a readable dump of every field.
 */
package com.norberen.wlgmall.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SettlementGoodsBean implements Parcelable {
    public int buyNum;
    public int id;
    public int proId;
    public String title;
    public int total;
    public String imgPath;
    public double price;
    public int proRecordId;

    @Override
    public String toString() {
        return "SettlementGoodsBean{" +
                "buyNum=" + buyNum +
                ", id=" + id +
                ", proId=" + proId +
                ", title='" + title + '\'' +
                ", total=" + total +
                ", imgPath='" + imgPath + '\'' +
                ", price=" + price +
                ", proRecordId=" + proRecordId +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(buyNum);
        dest.writeInt(id);
        dest.writeInt(proId);
        dest.writeString(title);
        dest.writeInt(total);
        dest.writeString(imgPath);
        dest.writeDouble(price);
        dest.writeInt(proRecordId);
    }

    public static final Parcelable.Creator<SettlementGoodsBean> CREATOR = new Parcelable.Creator<SettlementGoodsBean>() {
        @Override
        public SettlementGoodsBean createFromParcel(Parcel source) {
            return new SettlementGoodsBean(source);
        }

        @Override
        public SettlementGoodsBean[] newArray(int size) {
            return new SettlementGoodsBean[size];
        }
    };

    public SettlementGoodsBean() {}

    private SettlementGoodsBean(Parcel in) {
        buyNum = in.readInt();
        id = in.readInt();
        proId = in.readInt();
        title = in.readString();
        total = in.readInt();
        imgPath = in.readString();
        price = in.readDouble();
        proRecordId = in.readInt();
    }
}
