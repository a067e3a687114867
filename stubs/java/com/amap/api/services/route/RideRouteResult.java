/* Stand-in for AMap search's RideRouteResult (com.amap.api.services.route): named by the listener only; never produced here. Not the real SDK. */
package com.amap.api.services.route;

public class RideRouteResult extends RouteResult {
    RideRouteResult() {
        super(null, null);
    }
}
