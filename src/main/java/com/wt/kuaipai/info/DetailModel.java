package com.wt.kuaipai.info;

/** One wallet record: type "2" is money going out; create_time is in Unix seconds. */
public class DetailModel {
    private String type;
    private String user_money;
    private String describe;
    private long create_time;

    public String getType() {
        return type;
    }

    public String getUser_money() {
        return user_money;
    }

    public String getDescribe() {
        return describe;
    }

    public long getCreate_time() {
        return create_time;
    }
}
