/*
 * Shows a map centred on the device's position, puts the resolved address in a label, then posts
 * that fix's province with type1 to a store-list service and draws one marker for each returned
 * store that has coordinates. The location listener drives the flow: it stores address, city, lat,
 * log and province, shows the blocking dialog and sends the request. The handler then dismisses
 * the dialog, refills arrayList and calls marker(). The edit button packs the label text, the
 * current coordinates and the three pipe-separated parts of the list argument into a JSON
 * MessageModel for the next screen.
 */
package com.wt.kuaipai.fragment.main;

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
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.google.gson.reflect.TypeToken;
import com.wt.kuaipai.R;
import com.wt.kuaipai.activity.ClickButtonActivity;
import com.wt.kuaipai.fragment.BaseFragment;
import com.wt.kuaipai.model.MessageModel;
import com.wt.kuaipai.utils.HttpUtils;
import com.wt.kuaipai.utils.StartUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ShiAddressFragment extends BaseFragment {


    /**
     * Bound to the main looper, so replies tagged 21 touch the map on the UI thread. The dialog is
     * dismissed for every reply, before the code is checked, so a non-200 code or malformed JSON
     * leaves the existing markers in place.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message message) {
            super.handleMessage(message);
            String ObjString = message.obj.toString();
            blockDialog.dismiss();

            switch (message.what) {
                case 21:
                    try {
                        JSONObject jsonObject = new JSONObject(ObjString);
                        int code = jsonObject.getInt("code");
                        jsonObject.getString("msg");
                        if (code == 200) {

                            String data = jsonObject.getString("data");
                            // When the service sends the literal "null" as data, arrayList is not
                            // cleared, so marker() below redraws the previous entries.
                            if (!data.equals("null")) {
                                ArrayList<MessageModel> arr = gson.fromJson(data, new TypeToken<ArrayList<MessageModel>>() {
                                }.getType());
                                // The list is replaced by each reply, so marker() draws only this
                                // reply's entries.
                                arrayList.clear();
                                if (arr != null) {
                                    arrayList.addAll(arr);
                                }
                            }

                            if (getActivity() != null) marker(); // not once the screen is left
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Static, so address, lat and log are shared by every instance and hold the last fix; address
     * is also overwritten by the label text when the edit button is pressed. onClick and the edit
     * button read them.
     */
    public static String address = "";
    public static double lat;
    public static double log;
    /**
     * The raw "list" argument, expected in the form message|price|classifyId.
     */
    private String list;
    private String type1;
    @BindView(R.id.btn_address_edit)
    Button btnAddressEdit;
    private ArrayList<MessageModel> arrayList;
    /**
     * The markers now on the map, kept so marker() can remove them before drawing a new set.
     */
    private ArrayList<Marker> markers = new ArrayList<>();
    @BindView(R.id.map)
    MapView mMapView;
    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明定位回调监听器
    public AMapLocationListener mLocationListener = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;
    AMap aMap;
    MyLocationStyle myLocationStyle;
    /**
     * Static so address(String) can change the label without an instance; onDestroyView clears it
     * only while it still belongs to this fragment's view.
     */
    static TextView textAddressService;
    /**
     * Both stay empty until the first successful fix. city is passed on when the label is tapped,
     * and province is sent in postAddress.
     */
    private String city = "",province="";

    @Override
    protected View getSuccessView() {
        View view = View.inflate(getActivity(),
                R.layout.ui_shi_address, null);
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            list = getArguments().getString("list");
            type1 = getArguments().getString("type1");
        }
        textAddressService = view.findViewById(R.id.text_address_service);
        setListener();
        isPrepared = true;
        return view;
    }

    @Override
    protected void loadData() {

        if (isPrepared && !isVisable) {


        }

    }

    /**
     * arrayList is created here; the handler and marker() call methods on it, so it must exist
     * before a store reply is handled.
     */
    private void setListener() {
        arrayList = new ArrayList<>();
        textAddressService.setOnClickListener((v) -> {
            StartUtils.startActivityById_name(getActivity(), v.getId(), city,
                    "0");

        });
        btnAddressEdit.setOnClickListener((v) -> {
            // The label text, which address(String) may have replaced, becomes the static address
            // before it is sent.
            address = textAddressService.getText().toString();
            MessageModel mess=new MessageModel();
            mess.setAddress(address);
            mess.setLat(String.valueOf(lat));
            mess.setLog(String.valueOf(log));
            // The pattern escapes the pipe because split takes a regex. With list "Wash|30|5" the
            // model gets message "Wash", price "30" and classifyId "5". Fewer than three parts
            // throw ArrayIndexOutOfBoundsException, and a null list throws NullPointerException.
            String[] split = list.split("\\|");
            mess.setMessage(split[0]);
            mess.setQingJiePrice(split[1]);
            mess.setClassifyId(split[2]);
            String gsonString = gson.toJson(mess);
            StartUtils.startActivityById_name(getActivity(), v.getId(), gsonString,
                    type1);

        });
    }

    /**
     * Sets a minimum zoom of 16 and the location-dot style, then builds the client. mOption, with
     * the SignIn purpose, is applied and started first. mLocationOption, with battery saving, a
     * single fix, address lookup, a 20 s timeout and no cache, is then applied and started again.
     * Every successful fix sends one store request.
     */
    private void location() {

        aMap.setMinZoomLevel(16f);
        myLocationStyle = new MyLocationStyle();
        //初始化定位蓝点样式类
        myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        aMap.setMyLocationStyle(myLocationStyle);
        BitmapDescriptor bit = BitmapDescriptorFactory.fromResource(R.drawable.location_marker);
        myLocationStyle.myLocationIcon(bit);
        aMap.setMyLocationEnabled(true);
        myLocationStyle.myLocationType(0);

        //初始化定位
        //初始化定位参数
        mLocationListener = (AMapLocation amapLocation) -> {
            if (amapLocation != null) {
                // Error code 0 means success. On any other code nothing is stored and no request
                // is sent, so the label keeps its earlier text.
                if (amapLocation.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    textAddressService.setText(amapLocation.getAddress());
                    address = amapLocation.getAddress();
                    city = amapLocation.getCity();
                    lat = amapLocation.getLatitude();
                    log = amapLocation.getLongitude();
                    province=amapLocation.getProvince();
                    try {
                        // Shown before the request goes out; the handler dismisses it when any
                        // reply arrives.
                        blockDialog.show();
                        postAddress();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        };


        mLocationClient = new AMapLocationClient(getActivity());
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        if (null != mLocationClient) {
            mLocationClient.setLocationOption(mOption);
            //设置场景模式后最好调用一次stop，再调用start以保证场景模式生效
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }

        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        mLocationOption.setOnceLocation(true);//可选，是否单次定位
        mLocationOption.setOnceLocationLatest(true);//可选，设置是否等待设备wifi刷新，如果设置为true,会自动变为单次定位，持续定位时不要使用
        mLocationOption.setNeedAddress(true);//可选，设置是否返回地址信息
        mLocationOption.setHttpTimeOut(20000);//可选，设置网络请求超时时间
        mLocationOption.setLocationCacheEnable(false);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    /**
     * Posts type1 and province with an empty token; the reply reaches the handler as message 21.
     */
    private void postAddress() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type1",type1);
        jsonObject.put("province",province);
        HttpUtils.getInstance().postJsonWithHeader("https://www.shop.example/app/service/real_store_list",
                jsonObject.toString(), 21, "", handler);
    }

    /**
     * Removes every earlier marker first, so repeated replies never stack duplicates. Entries
     * missing either coordinate are skipped: three entries with one empty lat give two markers. A
     * non-numeric coordinate throws NumberFormatException. A single MarkerOptions is reused, and
     * each addMarker call takes its state at that moment.
     */
    private void marker() {
        MarkerOptions markerOption = new MarkerOptions();
        for (Marker old : markers) {
            old.remove();
        }
        markers.clear();
        for (int i = 0; i < arrayList.size(); i++) {
            MessageModel messageModel = arrayList.get(i);
            String lats = messageModel.getLat();
            String logs = messageModel.getLog();

            if (lats != null && logs != null && !lats.equals("") && !logs.equals("")) {
                LatLng latLng = new LatLng(Double.parseDouble(lats),
                        Double.parseDouble(logs));
                //百度坐标转高德
                CoordinateConverter converter = new CoordinateConverter(getActivity());
                converter.from(CoordinateConverter.CoordType.BAIDU);
                converter.coord(latLng);
                LatLng desLatLng = converter.convert();
                markerOption.position(desLatLng);

                markerOption.draggable(false);//设置Marker不可拖动
                // The icon bitmap is decoded again for every entry drawn.
                markerOption.icon(BitmapDescriptorFactory
                        .fromBitmap(BitmapFactory.decodeResource(getResources(),
                                R.drawable.sale_map_marker)));
                markerOption.setFlat(true);//设置marker平贴地图效果
                markers.add(aMap.addMarker(markerOption));


            }
        }


    }

    /**
     * Stores list and type1 in the arguments, which getSuccessView reads back.
     */
    public static ShiAddressFragment newInstance(String list, String type1) {
        Bundle args = new Bundle();
        args.putString("list", list);
        args.putString("type1", type1);
        ShiAddressFragment fragment = new ShiAddressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing if no instance has its view built, since the static field is then null.
     */
    public static void address(String address1) {
        if (textAddressService != null) textAddressService.setText(address1);
    }

    @Override
    protected void setActionBar() {
        // The cast requires a ClickButtonActivity host; any other host throws ClassCastException.
        ClickButtonActivity clickButtonActivity = (ClickButtonActivity) getActivity();
        clickButtonActivity.textTop.setText("实时上门");


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The MapView needs each lifecycle call forwarded to manage its map resources.
        mMapView.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        //重新绘制加载地图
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

        //保存地图当前的状态
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    protected Object requestData() {

        return "shanyao";
    }

    @Override
    public void onDestroyView() {
        // Stops and destroys the location client so that no fix reaches the listener after the
        // view is gone. Setting it to null makes a repeat call skip this block.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        View root = getView();
        // The label is cleared only if it is this view's label, so the label of a newer instance
        // is left alone.
        if (root != null && root.findViewById(R.id.text_address_service) == textAddressService) {
            textAddressService = null;
        }
        super.onDestroyView();
    }

    /**
     * Sends the static address and coordinates as JSON to the screen chosen by the clicked view's
     * id.
     */
    @Override
    public void onClick(View v) {
        MessageModel messageModel = new MessageModel();
        messageModel.setAddress(address);
        messageModel.setLat(String.valueOf(lat));
        messageModel.setLog(String.valueOf(log));
        String json = gson.toJson(messageModel);
        StartUtils.startActivityByIds(getActivity(), v.getId(), json.toString());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, inflate);
        // The MapView must get the saved state before getMap is called. aMap is fetched only while
        // the field is null.
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mMapView.getMap();

        }

        // Runs on every view creation, so each new view starts its own location client.
        location();


        return inflate;
    }


}
