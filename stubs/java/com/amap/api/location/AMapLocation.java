/* Stand-in for AMap's AMapLocation (com.amap.api.location): a Location with the address parts and error code that
 * AMapLocationClient fills in; not the real SDK. */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;

    int errorCode;
    String errorInfo = "success";
    String province = "";
    String city = "";
    String address = "";
    String aoiName = "";

    AMapLocation() {
        super("lbs");
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getAoiName() {
        return aoiName;
    }

    @Override
    public String toString() {
        return "latitude=" + getLatitude() + "#longitude=" + getLongitude() + "#province=" + province + "#city=" + city
                + "#address=" + address + "#aoiName=" + aoiName + "#errorCode=" + errorCode + "#errorInfo=" + errorInfo;
    }
}
