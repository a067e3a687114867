/*
 * Shows a map screen that finds the device once, posts its province with the type1 argument to a
 * store-list endpoint, and drops a marker for each returned store. The view setup wires clicks and
 * sends a first request with the default province. onCreateView binds the map and starts location,
 * whose success callback writes the address, city, coordinates and province into fields and then
 * messages handlers, which posts again. The response arrives on handler, fills arrayList and list,
 * and marker() redraws the pins. The static address, lat, log and textAddressService let other
 * screens read the chosen address or push a new one into the text field.
 */
package com.wt.kuaipai.fragment.shang;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.google.gson.reflect.TypeToken;
import com.wt.kuaipai.R;
import com.wt.kuaipai.fragment.BaseFragment;
import com.wt.kuaipai.model.MessageModel;
import com.wt.kuaipai.utils.HttpUtils;
import com.wt.kuaipai.utils.StartUtils;
import com.wt.kuaipai.weight.Share;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ShangAddressFragment extends BaseFragment {

    @BindView(R.id.map)
    MapView mMapView;
    @BindView(R.id.text_address_more)
    TextView textAddressMore;
    @BindView(R.id.btn_address_edit)
    Button btnAddressEdit;
    /**
     * Public static so other screens can read the last located coordinates; they stay 0.0 until
     * the first successful fix.
     */
    public static double lat, log;
    /**
     * Holds the address text, set both by a location fix and by the edit button just before the
     * editor screen opens.
     */
    public static String address = "";
    /**
     * Static so address(String) can update it without an instance; it points at the view from the
     * latest getSuccessView call.
     */
    static TextView textAddressService;
    private ArrayList<MessageModel> arrayList;
    /**
     * Markers currently on the map, kept so marker() can remove them before drawing a new set.
     */
    private ArrayList<Marker> markers = new ArrayList<>();
    MyLocationStyle myLocationStyle;
    AMap aMap;
    /**
     * list is filled from the response's product field and passed to the editor screen; type1
     * comes from the arguments and is sent with every request.
     */
    private String type1, list;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationListener mLocationListener = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Empty until the first fix, so screens opened before then receive an empty city.
     */
    private String city = "";
    /**
     * Default province sent in the first request, which is made before any location result; a fix
     * replaces it.
     */
    private String province = "重庆";

    @Override
    protected Object requestData() {
        return "shanyao";
    }

    @Override
    protected View getSuccessView() {
        View view = View.inflate(getActivity(), R.layout.ui_shi_address, null);
        ButterKnife.bind(this, view);
        // Arguments come from newInstance; without them type1 stays null, and JSONObject.put with
        // a null value leaves type1 out of the request body.
        if (getArguments() != null) {
            type1 = getArguments().getString("type1");
            getArguments().getString("list");
        }
        textAddressService = view.findViewById(R.id.text_address_service);
        setListener();
        isPrepared = true;
        return view;
    }

    private void setListener() {
        arrayList = new ArrayList<>();
        textAddressMore.setVisibility(View.VISIBLE);
        btnAddressEdit.setText("点击编辑维修地址");
        // Both address views open another screen keyed by the clicked view's id, passing the
        // current city.
        textAddressMore.setOnClickListener(v -> StartUtils.startActivityByIds(getActivity(), v.getId(), city));
        textAddressService.setOnClickListener(v -> StartUtils.startActivityById_name(getActivity(), v.getId(), city, "1"));
        btnAddressEdit.setOnClickListener(v -> {
            // Copies the shown text into the static address before leaving, so the editor screen
            // can read it.
            address = textAddressService.getText().toString();
            StartUtils.startActivityById_name(getActivity(), 989, list, type1);
        });
        // This first store request uses the default province; a later location fix triggers
        // another one.
        try {
            postAddress();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs getSuccessView to have run first; before that the static field is null and this call
     * throws.
     */
    public static void address(String address) {
        textAddressService.setText(address);
    }

    private void location() {
        aMap.setMinZoomLevel(16);
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(2000);
        aMap.setMyLocationStyle(myLocationStyle);
        BitmapDescriptor myLocationIcon = BitmapDescriptorFactory.fromResource(R.drawable.location_marker);
        myLocationStyle.myLocationIcon(myLocationIcon);
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        myLocationStyle.myLocationType(1);//定位一次，且将视角移动到地图中心点。

        // On success (error code 0) the callback updates the text and fields, then messages
        // handlers to re-query with the new province; failed fixes are ignored and earlier values
        // remain.
        mLocationListener = aMapLocation -> {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    textAddressService.setText(aMapLocation.getAddress());
                    address = aMapLocation.getAddress();
                    city = aMapLocation.getCity();
                    lat = aMapLocation.getLatitude();
                    log = aMapLocation.getLongitude();
                    province = aMapLocation.getProvince();
                    handlers.sendEmptyMessage(2000);
                }
            }
        };
        mLocationClient = new AMapLocationClient(getActivity());
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        // This first option set is applied and started, then replaced by mLocationOption below,
        // whose settings govern the final startLocation.
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        if (null != mLocationClient) {
            mLocationClient.setLocationOption(option);
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);
        // Required because the listener reads the address, city and province from the fix.
        mLocationOption.setNeedAddress(true);
        mLocationOption.setHttpTimeOut(20000);
        mLocationOption.setLocationCacheEnable(false);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    /**
     * Runs on the main looper and ignores the message code, so any message reposts the request
     * while province is non-empty.
     */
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
     * With type1 null and no fix yet, the body is {"province":"重庆"}; the reply returns to handler
     * under what code 21.
     */
    private void postAddress() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("type1", type1);
        object.put("province", province);
        String token = Share.getToken(getActivity());
        HttpUtils.getInstance().postJsonWithHeader("https://www.api.example/app/service/real_store_list", object.toString(), 21, token, handler);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String str = msg.obj.toString();
            blockDialog.dismiss();
            switch (msg.what) {
                case 21:
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        int code = jsonObject.getInt("code");
                        jsonObject.getString("msg");
                        if (code == 200) {
                            String data = jsonObject.getString("data");
                            // When data is empty or the literal text null, arrayList keeps its
                            // previous stores and the old set is redrawn.
                            if (data != null && !data.equals("") && !data.equals("null")) {
                                ArrayList<MessageModel> resultArr = gson.fromJson(data, new TypeToken<ArrayList<MessageModel>>() {
                                }.getType());
                                arrayList.clear();
                                arrayList.addAll(resultArr);
                            }
                            // getString throws if product is absent; the catch then skips
                            // marker(), so the map keeps its old pins.
                            list = jsonObject.getString("product");
                            marker();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    private void marker() {
        // One options object is reused; each addMarker call takes its current position, so every
        // store still gets its own marker.
        MarkerOptions markerOption = new MarkerOptions();
        for (Marker old : markers) {
            old.remove();
        }
        markers.clear();
        for (int i = 0; i < arrayList.size(); i++) {
            MessageModel messageModel = arrayList.get(i);
            String lat = messageModel.getLat();
            String lng = messageModel.getLog();
            // Stores missing either coordinate are skipped; present values must parse as doubles.
            if (lat != null && lng != null && !lat.equals("") && !lng.equals("")) {
                LatLng latLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
                // Store coordinates are treated as Baidu coordinates and converted to the AMap
                // system before the pin is placed.
                CoordinateConverter converter = new CoordinateConverter(getActivity());
                converter.from(CoordinateConverter.CoordType.BAIDU);
                converter.coord(latLng);
                LatLng desLatLng = converter.convert();
                markerOption.position(desLatLng);
                markerOption.draggable(false);
                markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.sale_map_marker)));
                markerOption.setFlat(true);
                markers.add(aMap.addMarker(markerOption));
            }
        }
    }

    @Override
    protected void loadData() {
        if (!isPrepared || !isVisable) {
            return;
        }
    }

    @Override
    protected void setActionBar() {

    }

    /**
     * The title is stored under the list key, while type1 ends up in the request body.
     */
    public static ShangAddressFragment newInstance(String title, String type1) {
        Bundle args = new Bundle();
        args.putString("list", title);
        args.putString("type1", type1);
        ShangAddressFragment fragment = new ShangAddressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the reference makes a second call skip the teardown.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Opens a screen chosen by the clicked view's id.
        StartUtils.startActivityById(getActivity(), v.getId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // mMapView must be bound here before onCreate is forwarded to it.
        ButterKnife.bind(this, rootView);
        // MapView needs onCreate before getMap is used; the null check keeps an existing map
        // instance.
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            // 显示地图
            aMap = mMapView.getMap();
        }
        // Runs after aMap exists, since location() configures the map's location layer.
        location();
        return rootView;
    }

    /**
     * This override and the three that follow forward fragment lifecycle events to MapView, which
     * the map SDK needs to render, pause and release its resources.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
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

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
