/* Stand-in for AMap search's Tip (com.amap.api.services.help): one input suggestion; not the real SDK. */
package com.amap.api.services.help;

public class Tip {
    private final String name;
    private final String address;

    Tip(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
