package com.wt.kuaipai.model;

/** One nanny in the nanny lists, filled by Gson from the server's JSON. */
public class BaoModel {
    private String name;
    private String icon;
    private String age;
    private String exper;
    private String price;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getAge() {
        return age;
    }

    public String getExper() {
        return exper;
    }

    public String getPrice() {
        return price;
    }
}
