/*
 * Lets the user pick a moving address on an AMap map and hands it back to MovingMainFragment. On
 * view creation the map is set up and location() starts a one-shot location. A successful fix
 * fills the address text and the shared static address, lat and log, then posts to handlers, which
 * sends type1 and province to the store-list service. The reply, handled by handler, is parsed
 * into MessageModel entries whose coordinates are converted and drawn as markers. Tapping the map
 * reverse-geocodes the tapped point instead, and the confirm button passes the current values to
 * MovingMainFragment.address before going back.
 */
package com.wt.kuaipai.fragment.main;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.gson.reflect.TypeToken;
import com.wt.kuaipai.R;
import com.wt.kuaipai.activity.ClickButtonActivity;
import com.wt.kuaipai.fragment.BaseFragment;
import com.wt.kuaipai.model.MessageModel;
import com.wt.kuaipai.utils.HttpUtils;
import com.wt.kuaipai.utils.StartUtils;
import com.wt.kuaipai.utils.ToastUtil;
import com.wt.kuaipai.weight.Share;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MovingAddressFragment extends BaseFragment {
    @BindView(R.id.map)
    MapView mMapView;
    /**
     * Taken from mMapView in onCreateView. location() and marker() use it, so it is null until the
     * view exists.
     */
    AMap aMap;
    @BindView(R.id.text_address_more)
    TextView textAddressMore;
    @BindView(R.id.btn_address_edit)
    Button btnAddressEdit;

    /**
     * Read back from the arguments set by newInstance and sent as type1 in postAddress. It is null
     * if the fragment was created without arguments.
     */
    private String type1;
    MyLocationStyle myLocationStyle;
    /**
     * Static so that the static address(String) can update it from another screen. onDestroyView
     * clears it only while it still belongs to this fragment's view.
     */
    static TextView textAddressService;
    /**
     * Only appended to by handler and never cleared. Each store-list reply adds its entries to
     * those already held, and marker() draws all of them again.
     */
    private ArrayList<MessageModel> arrayList;
    /**
     * Shared results read by other classes. A location fix or a map tap sets them, and the confirm
     * button also sets address. log holds the longitude, and all stay 0.0 until a fix or tap
     * happens.
     */
    public static String address = "";
    public static double lat, log;
    /**
     * city is passed to the address-search screen. province both gates and feeds the store-list
     * request. Both are empty until the first fix or tap.
     */
    private String city = "";
    private String province = "";

    @Override
    protected View getSuccessView() {
        View view = View.inflate(getActivity(), R.layout.ui_shi_address, null);
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            type1 = getArguments().getString("type1");
        }
        textAddressService = view.findViewById(R.id.text_address_service);

        setListener();
        isPrepared = true;
        return view;
    }

    /**
     * Called once from getSuccessView after ButterKnife.bind, so the bound views are non-null
     * here.
     */
    private void setListener() {
        arrayList = new ArrayList<>();

        textAddressMore.setVisibility(View.GONE);

        btnAddressEdit.setText("确定");

        // Opens the screen for this view's id and passes the current city, which is still empty if
        // no fix or tap has set it.
        textAddressService.setOnClickListener((v) -> {
            StartUtils.startActivityById_name(getActivity(), v.getId(), city, "2");
        });

        // Takes the text as shown. address(String) may have changed it without touching lat and
        // log, so the coordinates handed back are those of the last fix or map tap.
        btnAddressEdit.setOnClickListener((v) -> {
            address = textAddressService.getText().toString();
            MovingMainFragment.address(lat,log,address);
            getActivity().onBackPressed();

        });

    }

    /**
     * Replaces the shown address and does nothing when no view is live. It changes only the text,
     * never the static address, lat or log.
     */
    public static void address(String address){
        if (textAddressService != null) textAddressService.setText(address);
    }


    public AMapLocationClient mLocationClient = null;
    public AMapLocationListener mLocationListener = null;
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Needs aMap, so it is called from onCreateView after getMap. It turns on the my-location
     * layer, registers the fix listener, starts the location client and installs the map-tap
     * handler.
     */
    private void location() {
        aMap.setMinZoomLevel(16f);
        myLocationStyle = new MyLocationStyle();
        // The my-location layer refreshes every 2000 ms.
        myLocationStyle.interval(2000);
        aMap.setMyLocationStyle(myLocationStyle);

        BitmapDescriptor myLocationIcon = BitmapDescriptorFactory
                .fromResource(R.drawable.location_marker);
        myLocationStyle.myLocationIcon(myLocationIcon);

        aMap.setMyLocationEnabled(true);
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        //初始化定位
        mLocationListener = aMapLocation -> {
            // A null result or a failing error code is dropped, and the previous values stay in
            // place.
            if (null != aMapLocation && aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                textAddressService.setText(aMapLocation.getAddress());
                address = aMapLocation.getAddress();
                city = aMapLocation.getCity();
                lat = aMapLocation.getLatitude();
                log = aMapLocation.getLongitude();
                province = aMapLocation.getProvince();
                // The store request is deferred to handlers, which skips it while province is
                // still empty.
                handlers.sendEmptyMessage(2000);
            }
        };
        mLocationClient = new AMapLocationClient(getActivity());
        mLocationClient.setLocationListener(mLocationListener);
        //设置定位参数
        mLocationOption = new AMapLocationClientOption();

        // This first option, with the sign-in purpose, starts the client right away. The second
        // setLocationOption call below then supplies mLocationOption, and the client is stopped
        // and started again with it.
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);

        if (null != mLocationClient) {
            mLocationClient.setLocationOption(option);
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }

        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //可选，设置是否单次定位。默认是false
        mLocationOption.setOnceLocation(true);
        //可选，设置是否等待设备wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        mLocationOption.setOnceLocationLatest(true);
        //可选，设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //可选，设置网络请求超时时间。在仅设备模式下无效
        mLocationOption.setHttpTimeOut(20000);
        //可选，设置是否开启缓存
        mLocationOption.setLocationCacheEnable(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // Restarts so that the one-shot, address-returning options take effect.
        mLocationClient.stopLocation();
        mLocationClient.startLocation();

        // A tap clears every marker, store markers included, drops one marker at the tapped point
        // and asks for its address within 200 m.
        aMap.setOnMapClickListener(latLng -> {
            aMap.clear();
            aMap.addMarker(new MarkerOptions().position(latLng));
            GeocodeSearch geocoderSearch = new GeocodeSearch(getActivity());
            LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
            geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
            geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                    // Any result code other than 1000, a missing address or a destroyed view
                    // leaves the previous values as they were.
                    if (i != 1000 || regeocodeResult == null
                            || regeocodeResult.getRegeocodeAddress() == null || textAddressService == null) {
                        return;
                    }
                    RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                    address = regeocodeAddress.getFormatAddress();
                    textAddressService.setText(address);
                    city = regeocodeAddress.getCity();
                    // The coordinates come from the tapped point, not from the geocoder result.
                    // Unlike a location fix, a tap does not start a new store request.
                    lat = latLng.latitude;
                    log = latLng.longitude;
                    province = regeocodeAddress.getProvince();
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                }
            });
        });
    }

    @SuppressLint("HandlerLeak")
    Handler handlers = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!province.equals("")) {
                try {
                    postAddress();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Sends type1 and province, with the login token as a header. The reply comes back through
     * handler tagged with 21.
     */
    private void postAddress() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type1", type1);
        jsonObject.put("province", province);
        String token = Share.getToken(getActivity());
        HttpUtils.getInstance().postJsonWithHeader("https://www.app.example/app/service/real_store_list", jsonObject.toString(), 21, token, handler);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String msg1 = msg.obj.toString();
            blockDialog.dismiss();
            switch (msg.what) {
                case 21:
                    try {
                        JSONObject jsonObject = new JSONObject(msg1);
                        int code = jsonObject.getInt("code");
                        String message1 = jsonObject.getString("msg");
                        // Code 200 with data that is null or the text "null" still calls marker(),
                        // which redraws the entries held from earlier replies. Any other code
                        // shows the server's msg text.
                        if (code == 200) {
                            String data = jsonObject.getString("data");
                            Log.i("result", "搬家速运打他-----------" + data);
                            if (data != null && !data.equals("null")) {
                                ArrayList<MessageModel> resultArr = gson.fromJson(data, new TypeToken<ArrayList<MessageModel>>() {
                                }.getType());
                                if (resultArr != null) {
                                    arrayList.addAll(resultArr);
                                }
                            }
                            marker();
                        } else
                            ToastUtil.show(message1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
            }
        }
    };

    /**
     * Adds one marker for each held entry whose lat and log are both non-empty. A non-numeric
     * value makes parseDouble throw, which stops the loop. One MarkerOptions object is set up
     * again and passed to addMarker for each entry.
     */
    private void marker() {
        MarkerOptions markerOption = new MarkerOptions();
        for (int j = 0; j < arrayList.size(); j++) {
            MessageModel messageModel = arrayList.get(j);
            String lat = messageModel.getLat();
            String lng = messageModel.getLog();
            if (lat != null && !lat.equals("") && lng != null && !lng.equals("")) {
                LatLng latLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
                CoordinateConverter converter = new CoordinateConverter(getActivity());
                // Entry coordinates are treated as Baidu coordinates and converted to the map's
                // own system before the marker is placed.
                converter.from(CoordinateConverter.CoordType.BAIDU);
                converter.coord(latLng);
                LatLng desLatLng = converter.convert();
                markerOption.position(desLatLng);//设置marker的位置信息
                markerOption.draggable(false);
                markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                        .decodeResource(getResources(),
                                R.drawable.sale_map_marker)));
                markerOption.setFlat(true);//设置marker平躺在地图上
                aMap.addMarker(markerOption);
            }
        }
    }

    /**
     * type1 goes into the fragment arguments, which the framework keeps across re-creation.
     * getSuccessView reads it back from there.
     */
    public static MovingAddressFragment newInstance(String type1) {
        Bundle bundle = new Bundle();
        bundle.putString("type1", type1);
        final MovingAddressFragment fragment = new MovingAddressFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void loadData() {
        if (!isPrepared || isVisable) {
            return;
        }
    }

    @Override
    protected Object requestData() {
        return "shanyao";
    }

    @Override
    protected void setActionBar() {
        // Casts the host, so this fragment must be shown in a ClickButtonActivity. A fragment with
        // no host skips the title.
        ClickButtonActivity activity = (ClickButtonActivity) getActivity();
        if (activity != null)
            activity.textTop.setText("搬家速运");
    }

    @Override
    public void onDestroyView() {
        // Stops and releases the location client so that no fix arrives for a torn-down view.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        View root = getView();
        // Clears the static view only if it is this fragment's own, so a newer instance's view
        // stays reachable through address(String).
        if (root != null && root.findViewById(R.id.text_address_service) == textAddressService) {
            textAddressService = null;
        }
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onClick(View view) {
        StartUtils.startActivityById(getActivity(), view.getId());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView needs its host's lifecycle forwarded to it. Resume, pause, save-state and
        // destroy are each passed on in the matching override here.
        mMapView.onResume();
        hideInput(textAddressService);
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * MapView.onCreate must receive the saved state before getMap is called. aMap is fetched on
     * every view creation, and location() runs on every view creation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds to the view the base class returns, so mMapView is set before the map is created.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);//绑定
        mMapView.onCreate(savedInstanceState);// 创建地图
        aMap = mMapView.getMap();
        location();
        return view;
    }
}
