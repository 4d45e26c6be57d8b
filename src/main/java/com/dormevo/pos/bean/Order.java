package com.dormevo.pos.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An order as the POS sends it; the order time is text in the form yyyy-MM-dd HH:mm:ss.
 */
public class Order implements Parcelable {

    public static final Creator<Order> CREATOR = new Creator<Order>() {
        public Order createFromParcel(Parcel source) {
            return new Order(source.readString(), source.readString(), source.readString());
        }

        public Order[] newArray(int size) {
            return new Order[size];
        }
    };

    private final String tableName;
    private final String orderNum;
    private final String orderTime;

    public Order(String tableName, String orderNum, String orderTime) {
        this.tableName = tableName;
        this.orderNum = orderNum;
        this.orderTime = orderTime;
    }

    public String getTableName() {
        return tableName;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getOrderTime() {
        return orderTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tableName);
        dest.writeString(orderNum);
        dest.writeString(orderTime);
    }
}
