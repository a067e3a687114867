/* Stand-in for AMap search's BusRouteResult (com.amap.api.services.route): named by the listener only; never produced here. Not the real SDK. */
package com.amap.api.services.route;

public class BusRouteResult extends RouteResult {
    BusRouteResult() {
        super(null, null);
    }
}
