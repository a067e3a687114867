package com.wt.kuaipai.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * A gift pack, or an order for one (order_number, status 0 unpaid / 1 paid), filled by Gson.
 * The server's "content" (a list of picture paths) is not mapped; the app reads it into
 * contentArr itself. orderNum is set by the app. Parcelled as its JSON text.
 */
public class GiftInfo implements Parcelable {
    private String id;
    private String sid;
    private String title;
    private String description;
    private String con_price;
    private String price;
    private String sold_num;
    private String icon;
    private String order_number;
    private int status;
    private String orderNum;
    private List<String> contentArr;

    public String getId() {
        return id;
    }

    public String getSid() {
        return sid;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCon_price() {
        return con_price;
    }

    public String getPrice() {
        return price;
    }

    public String getSold_num() {
        return sold_num;
    }

    public String getIcon() {
        return icon;
    }

    public String getOrder_number() {
        return order_number;
    }

    public int getStatus() {
        return status;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public List<String> getContentArr() {
        return contentArr;
    }

    public void setContentArr(List<String> contentArr) {
        this.contentArr = contentArr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<GiftInfo> CREATOR = new Creator<GiftInfo>() {
        @Override
        public GiftInfo createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), GiftInfo.class);
        }

        @Override
        public GiftInfo[] newArray(int size) {
            return new GiftInfo[size];
        }
    };
}
