/*
 * Shows the live status of one order on a map screen by polling the server. getSuccessView reads
 * the order id and posts the first request at once. It also starts a Time that messages
 * handler_code, and each message with arg1 0 posts the request again and starts a new Time.
 * Responses reach handler, which fills the text fields and shows one of two panels based on
 * is_assign. When the order is shown as unassigned, or whenever is_assign changes, location()
 * places a marker at the device position. The map view's lifecycle is forwarded from the
 * fragment's own callbacks.
 */
package com.wt.kuaipai.fragment.main;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.wt.kuaipai.R;
import com.wt.kuaipai.activity.ClickButtonActivity;
import com.wt.kuaipai.fragment.BaseFragment;
import com.wt.kuaipai.model.MessageModel;
import com.wt.kuaipai.utils.HttpUtils;
import com.wt.kuaipai.utils.StartUtils;
import com.wt.kuaipai.utils.TimeUtils;
import com.wt.kuaipai.weight.Share;
import com.wt.kuaipai.weight.Time;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ShiMapFragment extends BaseFragment {
    @BindView(R.id.map)
    MapView mMapView;
    @BindView(R.id.linear_shi_not)
    LinearLayout linearShiNot;
    @BindView(R.id.linear_shi_yes)
    LinearLayout linearShiYes;
    @BindView(R.id.text_shi_name)
    TextView textShiName;
    @BindView(R.id.text_shi_time)
    TextView textShiTime;
    @BindView(R.id.text_shi_title)
    TextView textShiTitle;
    @BindView(R.id.text_shi_type)
    TextView textShiType;
    AMap aMap;
    public static String address = "";
    private MarkerOptions markerOption;
    private ArrayList<MessageModel> arrayList;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationListener mLocationListener = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Is "1" only for the first request; handler_code sets it to "2" before every later poll,
     * which changes how handler treats is_assign.
     */
    private String type = "1";
    private AMap.InfoWindowAdapter infoWindowAdapter;
    /**
     * Inflated once and reused by every call of the info window adapter; render() rewrites its
     * text each time.
     */
    View infoWindow = null;
    MyLocationStyle myLocationStyle;
    /**
     * Holds the is_assign value last applied to the panels, so later polls act only on a change.
     */
    private String status = "0";
    private String order_id;

    @Override
    protected View getSuccessView() {
        View view = View.inflate(getActivity(), R.layout.ui_shi_map, null);
        ButterKnife.bind(this, view);
        // order_id must be read before setListener(), because setListener() sends it in the first
        // request straight away.
        if (getArguments() != null)
            order_id = getArguments().getString("order_id");
        setListener();
        isPrepared = true;
        return view;
    }

    private void setListener() {
        type = "1";
        arrayList = new ArrayList<>();
        try {
            postAddress();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Starts a Time with message code 234 and handler_code; handler_code acts only on messages
        // with that code and arg1 0.
        new Time(5, 234, handler_code).start();
    }

    /**
     * Builds a new location client each time it is called. The client is started once with a
     * sport-purpose option and once more with a high-accuracy, single-shot, uncached option. The
     * listener places the marker on the first good fix.
     */
    private void location() {
        if (aMap == null)
            aMap = mMapView.getMap();
        // Runs for each location result. Error code 0 means a valid fix: the marker and info
        // window are shown, and the client is stopped. Any other code restarts the request. A null
        // result is ignored.
        mLocationListener = aMapLocation -> {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    markerOption = new MarkerOptions();
                    LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    markerOption.position(latLng);
                    markerOption.draggable(false);
                    markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.marker_my)));
                    markerOption.title("待接单");

                    infoWindowAdapter = new AMap.InfoWindowAdapter() {
                        @Override
                        public View getInfoWindow(Marker marker) {
                            if (infoWindow == null) {
                                infoWindow = LayoutInflater.from(getActivity()).inflate(R.layout.pop_marker, null);
                            }
                            render(marker, infoWindow);
                            return infoWindow;
                        }

                        @Override
                        public View getInfoContents(Marker marker) {
                            return null;
                        }
                    };

                    aMap.setInfoWindowAdapter(infoWindowAdapter);
                    // Zoom is applied first and centering second, so the camera ends up at level
                    // 18 over the fix.
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
                    aMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));

                    Marker marker = aMap.addMarker(markerOption);
                    // Opens the info window at once, so the adapter's view shows the marker title
                    // without a tap.
                    marker.showInfoWindow();
                    mLocationClient.stopLocation();
                } else {
                    mLocationClient.startLocation();
                }
            }
        };
        // A client from an earlier call is destroyed before it is replaced, so repeated calls from
        // handler leave only one client running.
        if (mLocationClient != null)
            mLocationClient.onDestroy();
        mLocationClient = new AMapLocationClient(getActivity());
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Sport);
        if (null != mLocationClient) {
            mLocationClient.setLocationOption(option);
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setLocationCacheEnable(false);
        mLocationOption.setInterval(20000);
        // This second setLocationOption call passes mLocationOption, so the single-shot settings
        // are the last ones set before the final start.
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    public void render(Marker marker, View view) {
        TextView text_marker_ju = view.findViewById(R.id.text_marker_ju);
        text_marker_ju.setText(marker.getTitle());
    }

    @SuppressLint("HandlerLeak")
    Handler handler_code = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int num = msg.arg1;
            switch (msg.what) {
                case 234:
                    // The check on getActivity() stops polling once the fragment is detached,
                    // because the only place that starts a new Time is inside this check.
                    if (getActivity() != null && num == 0) {
                        type = "2";
                        try {
                            postAddress();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        new Time(5, 234, handler_code).start();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void postAddress() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("token", Share.getToken(getActivity()));
        obj.put("order_id", order_id);
        // Passes 30 as the message code together with handler, which matches the single case that
        // handler processes.
        HttpUtils.getInstance().postJsonWithHeader("https://www.service.example/app/order/real_order", obj.toString(), 30, "", handler);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String object = msg.obj.toString();
            // The dialog is dismissed for every message, whatever its what code is and whether or
            // not parsing succeeds.
            blockDialog.dismiss();
            switch (msg.what) {
                case 30:
                    try {
                        JSONObject jsonObject = new JSONObject(object);
                        // Only code 200 updates the screen; any other code, and any missing key,
                        // leaves the views unchanged because of the catch below.
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("msg");
                        if (code == 200) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            String is_assign = data.getString("is_assign");
                            String product_name = data.getString("product_title");
                            String title = data.getString("title");
                            long startTime_long = data.getLong("make_start_time");
                            long endTime_long = data.getLong("make_end_time");
                            textShiName.setText(product_name);
                            textShiTitle.setText(title);
                            textShiType.setText("立即上门");
                            // Both timestamps are formatted with the same pattern and joined with
                            // the separator text, giving a start-to-end range.
                            textShiTime.setText(TimeUtils.longTimeToString(startTime_long, "yyyy-MM-dd HH:mm") + "至" + TimeUtils.longTimeToString(endTime_long, "yyyy-MM-dd HH:mm"));
                            // status is set from the first response and updated on each change.
                            // After that, every poll whose is_assign differs from status switches
                            // the panels and calls location() again.
                            if (type.equals("1")) {
                                // Example: the first reply has is_assign "0", so status becomes
                                // "0", the unassigned panel shows and location() runs. A later
                                // poll with "1" then shows the assigned panel and calls location()
                                // again. Polls that keep returning "1" change nothing.
                                status = data.getString("is_assign");
                                if (is_assign.equals("0")) {
                                    linearShiNot.setVisibility(View.VISIBLE);
                                    linearShiYes.setVisibility(View.GONE);
                                    location();
                                } else {
                                    linearShiNot.setVisibility(View.GONE);
                                    linearShiYes.setVisibility(View.VISIBLE);
                                }
                            } else {
                                Log.i("trace", "handleMessage: " + is_assign);
                                Log.i("trace", "handleMessage: " + status);
                                if (!is_assign.equals(status)) {
                                    status = is_assign;
                                    // The two panels are always set opposite to each other: "0"
                                    // shows linearShiNot, and any other value shows linearShiYes.
                                    linearShiNot.setVisibility(is_assign.equals("0") ? View.VISIBLE : View.GONE);
                                    linearShiYes.setVisibility(is_assign.equals("0") ? View.GONE : View.VISIBLE);
                                    location();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }

        }
    };


    private void marker() {
        final MarkerOptions markerOption = new MarkerOptions();
        LatLng latLng;
        for (int i = 0; i < arrayList.size(); i++) {
            latLng = new LatLng(Double.parseDouble(arrayList.get(i).getLat()), Double.parseDouble(arrayList.get(i).getLog()));
            CoordinateConverter converter = new CoordinateConverter(getActivity());
            converter.from(CoordinateConverter.CoordType.BAIDU);
            converter.coord(latLng);
            LatLng desLatLng = converter.convert();
            markerOption.position(desLatLng);
            markerOption.draggable(false);
            markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.sale_map_marker)));
            markerOption.setFlat(true);
            aMap.addMarker(markerOption);
        }
    }

    /**
     * Puts the id under the "order_id" key, which getSuccessView reads; without it, order_id stays
     * null in every request.
     */
    public static ShiMapFragment newInstance(String order_id) {
        Bundle bundle = new Bundle();
        bundle.putString("order_id", order_id);
        ShiMapFragment shiMapFragment = new ShiMapFragment();
        shiMapFragment.setArguments(bundle);
        return shiMapFragment;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    protected void loadData() {
        // Only returns early; on either path this method changes nothing.
        if (!isPrepared || isVisable) return;
    }

    @Override
    protected Object requestData() {
        return "sample";
    }

    @Override
    protected void setActionBar() {
        // The cast requires the host activity to be a ClickButtonActivity; with any other host it
        // throws ClassCastException.
        ClickButtonActivity activity = (ClickButtonActivity) getActivity();

        activity.textTop.setText("实时上门");
    }

    @Override
    public void onDestroy() {
        // The map is destroyed before the location client, so a fix that arrives late cannot reach
        // a live map through the listener once both are gone.
        super.onDestroy();
        //在fragment执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        if (mLocationClient != null)
            mLocationClient.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        //在fragment执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        //在fragment执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在fragment执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // The clicked view's id decides what StartUtils opens; this fragment adds no handling of
        // its own.
        StartUtils.startActivityById(getActivity(), v.getId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The view from the base class must contain the map and panel ids, because the binding
        // throws if any of them is missing.
        ButterKnife.bind(this, view);
        //在fragment执行onCreateView时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mMapView.onCreate(savedInstanceState);
        // Gets the map here only if no map is stored yet; location() makes the same check, so both
        // use the same instance.
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        return view;
    }
}
