package com.wt.kuaipai.info;

/**
 * A picture entry from the server: banners and ads (icon, type: 1 web page at url, 3 service
 * detail with id url), gallery pictures (path), and priced duration packages (id, title, price).
 */
public class Info {
    private String id;
    private String title;
    private String price;
    private String icon;
    private String path;
    private String url;
    private int type;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getIcon() {
        return icon;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }
}
