/*
 * Holds one server item of many kinds in a single flat object. Gson sets the fields straight from
 * the JSON keys, screens read them through the getters, and the app writes a few fields of its own
 * with the setters. To travel between screens, the whole object is turned into one JSON string and
 * parsed back into a new object on the other side; the fields set by the app go along too. Both
 * directions go through Gson on the same class, so they agree on the field names.
 */
package com.wt.kuaipai.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * The app's general item, filled by Gson from the server's JSON (field names are the JSON keys):
 * categories, services, addresses, coupons, messages, orders, places. Times are Unix seconds.
 * lat/log, message, qingJiePrice, classifyId and picInt are also set by the app itself.
 * Parcelled as its JSON text.
 */
public class MessageModel implements Parcelable {
    /**
     * Numbers and flags are kept as the strings sent (price, status, is_default), so callers parse
     * them; a key missing from the JSON leaves its field null.
     */
    private String id;
    private String pid;
    private String title;
    private String name;
    private String hot_name;
    private String status;
    private String price;
    private String icon;
    private String url;
    private String message;
    private String address;
    /**
     * The fields from province through county_id have no setters, so only Gson fills them.
     */
    private String province;
    private String city;
    private String county;
    private String mobile;
    private String province_id;
    private String city_id;
    private String county_id;
    private String is_default;
    /**
     * Coordinates are kept as text, so lat and log must be parsed before use; they are null when
     * neither the server nor the app set them.
     */
    private String lat;
    private String log;
    private String qingJiePrice;
    private String classifyId;
    private String manzu;
    private String val2;
    private String val3;
    private String coupon_id;
    private String use_range_title;
    private String fee;
    private String attribute;
    private String kilometre;
    private String pay_price;
    private String contact_address;
    private String order_id;
    private String typeid;
    /**
     * Missing int and long keys stay 0 rather than null, so a time of 0 means the key was absent
     * or really zero.
     */
    private int pagetype;
    private int type;
    /**
     * picInt has a setter but no getter here; it still goes into the parcelled JSON like every
     * other non-null field.
     */
    private int picInt;
    private long add_time;
    private long start_time;
    private long end_time;
    private long make_start_time;
    private long make_end_time;

    /**
     * Gives Gson a no-argument constructor to call, so a parsed object starts from Java defaults
     * before the keys are applied.
     */
    public MessageModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHot_name() {
        return hot_name;
    }

    public void setHot_name(String hot_name) {
        this.hot_name = hot_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvince_id() {
        return province_id;
    }

    public String getIs_default() {
        return is_default;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public String getQingJiePrice() {
        return qingJiePrice;
    }

    public void setQingJiePrice(String qingJiePrice) {
        this.qingJiePrice = qingJiePrice;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public String getManzu() {
        return manzu;
    }

    public String getVal2() {
        return val2;
    }

    public String getVal3() {
        return val3;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public String getUse_range_title() {
        return use_range_title;
    }

    public String getFee() {
        return fee;
    }

    public String getAttribute() {
        return attribute;
    }

    public String getKilometre() {
        return kilometre;
    }

    public String getPay_price() {
        return pay_price;
    }

    public String getContact_address() {
        return contact_address;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getTypeid() {
        return typeid;
    }

    public int getPagetype() {
        return pagetype;
    }

    public int getType() {
        return type;
    }

    public void setPicInt(int picInt) {
        this.picInt = picInt;
    }

    public long getAdd_time() {
        return add_time;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public long getMake_start_time() {
        return make_start_time;
    }

    public long getMake_end_time() {
        return make_end_time;
    }

    @Override
    public int describeContents() {
        // 0 because the parcel carries only a string and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson writes every non-null, non-transient field, so any new field is parcelled without
        // more code; null fields are left out and come back null.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<MessageModel> CREATOR = new Creator<MessageModel>() {
        @Override
        public MessageModel createFromParcel(Parcel in) {
            // Builds a new object from the single JSON string that writeToParcel wrote, so the
            // reader must read exactly that one string.
            return new Gson().fromJson(in.readString(), MessageModel.class);
        }

        @Override
        public MessageModel[] newArray(int size) {
            return new MessageModel[size];
        }
    };
}
