package com.wt.kuaipai.utils;

/** A key and a value, e.g. a choice's name and its price. */
public class HttpInfo {
    private String key;
    private String values;

    public HttpInfo(String key, String values) {
        this.key = key;
        this.values = values;
    }

    public String getKey() {
        return key;
    }

    public String getValues() {
        return values;
    }
}
