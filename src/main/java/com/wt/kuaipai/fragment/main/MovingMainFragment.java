/*
 * Shows a moving-service order screen. It fetches vehicle options from the server, shows one tab
 * per option with its icon, fee, attributes and base price, and lets the user choose a time slot
 * and start and end addresses. postLogin sends the request, and the main-thread handler parses the
 * reply, copies the first option into static fields and builds the tabs; selecting a tab
 * overwrites those same fields. Picked locations come in through the static address method, and
 * once both endpoints have coordinates it prices the trip from the straight-line distance. Order
 * values are kept in public static strings, and the two order buttons only proceed for a user with
 * a non-empty uid and two non-empty addresses.
 */
package com.wt.kuaipai.fragment.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.reflect.TypeToken;
import com.wt.kuaipai.R;
import com.wt.kuaipai.activity.ClickButtonActivity;
import com.wt.kuaipai.activity.LoginActivity;
import com.wt.kuaipai.fragment.BaseFragment;
import com.wt.kuaipai.model.MessageModel;
import com.wt.kuaipai.utils.HttpUtils;
import com.wt.kuaipai.utils.ImageUtil;
import com.wt.kuaipai.utils.StartUtils;
import com.wt.kuaipai.utils.TimeUtils;
import com.wt.kuaipai.utils.ToastUtil;
import com.wt.kuaipai.weight.Share;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MovingMainFragment extends BaseFragment {
    @BindView(R.id.order_tab_layout)
    TabLayout orderTabLayout;
    @BindView(R.id.image_moving_icon)
    ImageView imageMovingIcon;
    @BindView(R.id.text_moving_price)
    TextView textMovingPrice;
    @BindView(R.id.text_moving_fee)
    TextView textMovingFee;
    @BindView(R.id.text_moving_attribute)
    TextView textMovingAttribute;
    @BindView(R.id.text_moving_time)
    TextView textMovingTime;
    @BindView(R.id.text_moving_city)
    TextView textMovingCity;
    @BindView(R.id.relative_moving_start)
    RelativeLayout relativeMovingStart;
    @BindView(R.id.relative_moving_end)
    RelativeLayout relativeMovingEnd;
    @BindView(R.id.text_moving_shi)
    TextView textMovingShi;
    @BindView(R.id.text_moving_yu)
    TextView textMovingYu;
    @BindView(R.id.relative_moving_time)
    RelativeLayout relativeMovingTime;
    /**
     * Order values kept as public statics, so they outlive this instance. Both time strings start
     * as the current minute in getOptionData and are replaced whenever a slot is picked.
     */
    public static String make_start_time = "";
    public static String make_end_time = "";
    /**
     * Overwritten from the reply's order_number field on every code-200 response to the freight
     * request.
     */
    public static String order_number = "";
    public static String order_type = "";
    public static String pid = "";
    public static String origin_address = "";
    public static String price = "";
    public static String destination_address = "";
    public static String province = "";
    public static String id = "";
    public static String car = "";
    /**
     * Trip distance in kilometres as a two-decimal string. It is written only when both endpoints
     * have non-zero latitudes.
     */
    public static String kilometre_num = "";
    /**
     * Included kilometres, per-kilometre fee and base price of the selected option. They stay
     * empty until the freight reply arrives, and address() checks for that before pricing.
     */
    private static String kilometre = "";
    private static String fee = "";
    /**
     * "1" sends the next address() call to the start point; any other value sends it to the end
     * point. The two address rows set it just before opening the location screen.
     */
    private static String type = "";
    /**
     * Zero means not set yet. Pricing runs only when both latitudes are non-zero.
     */
    private static double lat_start = 0.0;
    private static double lng_start = 0.0;
    private static double lat_end = 0.0;
    private static double lng_end = 0.0;
    /**
     * Static so the static address() can update them. They are looked up by id in getSuccessView
     * instead of being annotated, and onDestroyView sets them back to null.
     */
    static TextView textMovingStart;
    static TextView textMovingEnd;
    static TextView textMovingMoney;
    /**
     * Vehicle options in response order. Tabs are added in the same order, so a tab position is
     * also an index into this list.
     */
    private ArrayList<MessageModel> arrayList;

    public MovingMainFragment() {
    }

    @Override
    protected View getSuccessView() {
        View view = View.inflate(getActivity(), R.layout.ui_moving_main, null);

        ButterKnife.bind(this, view);
        // The id comes from newInstance. It is sent as type1 in the freight request and passed on
        // when the address screens are opened.
        if (getArguments() != null) {
            id = getArguments().getString("id");

        }

        textMovingStart = view.findViewById(R.id.text_moving_start);
        textMovingMoney = view.findViewById(R.id.text_moving_money);
        textMovingEnd = view.findViewById(R.id.text_moving_end);


        setListener();
        // Tells loadData that the view exists.
        isPrepared = true;
        return view;
    }

    /**
     * Last computed fare: String.valueOf of the float or double sum, or the option's price
     * unchanged when the trip is within the included distance.
     */
    public static String allMoney = "";

    /**
     * Besides wiring clicks, this starts the freight request and builds the time picker. arrayList
     * is created first because the response handler appends to it.
     */
    private void setListener() {
        arrayList = new ArrayList<>();
        textMovingCity.setText(MainFragment.city);
        try {
            // The dialog shown here is dismissed by the handler when any reply arrives.
            blockDialog.show();
            postLogin();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The three option lists must be filled before initNoLinkOptionsPicker hands them to the
        // picker.
        getOptionData();
        initNoLinkOptionsPicker();

        relativeMovingTime.setOnClickListener(view -> {
            // 条件选择器
            if (pvNoLinkOptions != null) {
                pvNoLinkOptions.show();
            }
        });
        // Type "1" makes the next address() call fill the start point.
        relativeMovingStart.setOnClickListener(view -> {
            type = "1";
            StartUtils.startActivityByIds(getActivity(), view.getId(), id);
        });
        // Type "2" makes the next address() call fill the end point. The same screen id as the
        // start row is passed, so only type tells the two rows apart.
        relativeMovingEnd.setOnClickListener(view -> {
            type = "2";
            StartUtils.startActivityByIds(getActivity(), R.id.relative_moving_start, id);
        });
        // Immediate order, type "1". An empty uid opens the login screen with code 2. Otherwise
        // the address texts and city are copied into the static order fields, and the next screen
        // opens only when both addresses are non-empty.
        textMovingShi.setOnClickListener(view -> {
            if (!Share.getUid(getActivity()).equals("")) {
                order_type = "1";
                origin_address = textMovingStart.getText().toString();
                destination_address = textMovingEnd.getText().toString();
                province = textMovingCity.getText().toString();
                if (!origin_address.equals("") && !destination_address.equals("")) {
                    StartUtils.startActivityByIds(getActivity(), view.getId(), order_type);
                } else {
                    ToastUtil.show("始发地和目的地不能为空");
                }
            } else {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("code", 2);
                startActivity(intent);
            }

            Log.i("tester", "setListener: " + kilometre_num + "公里");
        });
        // Booking order, type "2", with the same checks as the immediate button. It opens the same
        // target id as that button, so order_type is what distinguishes the two orders.
        textMovingYu.setOnClickListener(view -> {
            if (!Share.getUid(getActivity()).equals("")) {
                order_type = "2";
                origin_address = textMovingStart.getText().toString();
                destination_address = textMovingEnd.getText().toString();
                province = textMovingCity.getText().toString();
                if (!origin_address.equals("") && !destination_address.equals("")) {
                    StartUtils.startActivityByIds(getActivity(), R.id.text_moving_shi, order_type);
                } else {
                    ToastUtil.show("始发地和目的地不能为空");
                }

                Log.i("result", "setListener: " + kilometre_num + "公里");
            } else {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("code", 2);
                startActivity(intent);
            }

        });
    }


    /**
     * Sends the service id and token as JSON, with the token also passed as a header. The reply
     * reaches handler with what code 31.
     */
    private void postLogin() throws JSONException {
        JSONObject object = new JSONObject();
        final String token = Share.getToken(getActivity());
        object.put("type1", id);
        object.put("token", token);
        HttpUtils.getInstance().postJsonWithHeader("https://www.movinghelp.example/app/service/freight", object.toString(), 31, token, handler);
    }


    /**
     * Bound to the main looper, so the view updates below run on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dialog is dismissed before the switch, so it closes for any what code. msg.obj
            // must be non-null.
            String str = msg.obj.toString();
            blockDialog.dismiss();
            switch (msg.what) {
                case 31:
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("msg");
                        if (code == 200) {
                            String data = jsonObject.getString("data");
                            // A data value of "null", "[]" or "" skips filling the option fields.
                            // order_number is still read and initTabLayout then adds no tabs.
                            if (!data.equals("null") && !data.equals("[]") && !data.equals("")) {
                                ArrayList<MessageModel> resultArr = gson.fromJson(data, new TypeToken<ArrayList<MessageModel>>() {
                                }.getType());
                                // Appends to the list. Index 0 is the option shown before any tab
                                // is chosen.
                                arrayList.addAll(resultArr);
                                MessageModel messageModel = arrayList.get(0);
                                ImageUtil.getInstance().loadImageNoTransformation(getActivity(), imageMovingIcon, 0, "http://www.movinghelp.example" + messageModel.getIcon());
                                textMovingFee.setText(messageModel.getFee() + "元/公里");
                                textMovingAttribute.setText(messageModel.getAttribute());
                                textMovingPrice.setText(messageModel.getPrice() + "元(" + messageModel.getKilometre() + "公里)");
                                price = messageModel.getPrice();
                                kilometre = messageModel.getKilometre();
                                fee = messageModel.getFee();
                                pid = messageModel.getId();
                                car = messageModel.getTitle();
                            }
                            // If order_number is missing, getString throws, the catch below
                            // handles it, and the tabs are not built.
                            order_number = jsonObject.getString("order_number");
                            initTabLayout(arrayList);
                        } else {
                            ToastUtil.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };


    /**
     * Stores a picked location for the endpoint named by type. Once both latitudes are non-zero,
     * it recomputes the distance and fare. Example: 12.50 km with 10 included km, price 50 and fee
     * 3 gives 2.5 extra km and 50 + 3 × 2.5 = 57.50. At 8 km the fare shown is the price, 50.00.
     */
    public static void address(double lat, double lng, String address) {

        if (type.equals("1")) {
            lat_start = lat;
            lng_start = lng;
            // Null checks cover calls made after onDestroyView has cleared the views.
            if (textMovingStart != null) textMovingStart.setText(address);
        } else {
            lat_end = lat;
            lng_end = lng;
            if (textMovingEnd != null) textMovingEnd.setText(address);
        }
        if (lat_end != 0 && lat_start != 0) {
            LatLng latLng1 = new LatLng(lat_end, lng_end);
            LatLng latLng2 = new LatLng(lat_start, lng_start);
            float distance = AMapUtils.calculateLineDistance(latLng1, latLng2);
            // calculateLineDistance returns a straight-line distance in metres, so dividing by
            // 1000 gives kilometres. Locale.CHINA formats with a dot, so parseFloat can read the
            // text back.
            kilometre_num = String.format(Locale.CHINA, "%.2f", (distance / 1000));
            Log.i("result", "总距离---------" + kilometre_num + "----起始距离------" + kilometre + "---起始价格----" + price + "---单价-----" + fee);
            // Returns before pricing when no option has loaded yet. kilometre_num is already
            // updated, but the fare is left as it was.
            if (TextUtils.isEmpty(kilometre) || TextUtils.isEmpty(price) || TextUtils.isEmpty(fee)) return;
            if (Float.parseFloat(kilometre_num) > Float.parseFloat(kilometre)) {
                float juli = Float.parseFloat(kilometre_num) - Float.parseFloat(kilometre);
                float money = Float.parseFloat(price) + Float.parseFloat(fee) * juli;
                if (textMovingMoney != null) textMovingMoney.setText(String.format(Locale.CHINA, "%.2f", money));
                allMoney = String.valueOf(money);
            } else {
                if (textMovingMoney != null) textMovingMoney.setText(String.format(Locale.CHINA, "%.2f", Float.parseFloat(price)));
                allMoney = price;
            }
        }
    }

    /**
     * Adds one tab per option, titled with its title and tagged with its id. The listener reloads
     * the chosen option into the shared fields and, when both endpoints are set, reprices the trip
     * using doubles.
     */
    private void initTabLayout(ArrayList<MessageModel> arrayListOf) {
        for (int i = 0, len = arrayListOf.size(); i < len; i++) {
            MessageModel messageModel = arrayListOf.get(i);
            orderTabLayout.addTab(orderTabLayout.newTab()
                    .setText(messageModel.getTitle())
                    .setTag(messageModel.getId()));
        }
        orderTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Tabs were added in list order, so the tab position indexes the same option in
                // arrayList.
                ImageUtil.getInstance().loadImageNoTransformation(getActivity(), imageMovingIcon, 0, "http://www.movinghelp.example" + arrayList.get(position).getIcon());
                textMovingFee.setText(arrayList.get(position).getFee() + "元/公里");
                textMovingAttribute.setText(arrayList.get(position).getAttribute());
                textMovingPrice.setText(arrayList.get(position).getPrice() + "元（" + arrayList.get(position).getKilometre() + "公里）");
                price = arrayList.get(position).getPrice();
                kilometre = arrayList.get(position).getKilometre();
                pid = arrayList.get(position).getId();
                fee = arrayList.get(position).getFee();
                car = arrayList.get(position).getTitle();
                if (lat_end != 0 && lat_start != 0) {
                    LatLng latLng1 = new LatLng(lat_end, lng_end);
                    LatLng latLng2 = new LatLng(lat_start, lng_start);
                    float distance = AMapUtils.calculateLineDistance(latLng1, latLng2);
                    kilometre_num = String.format(Locale.CHINA, "%.2f", (distance / 1000));
                    if (Double.parseDouble(kilometre_num) > Double.parseDouble(kilometre)) {
                        double juli = Double.parseDouble(kilometre_num) - Double.parseDouble(kilometre);
                        double money = Double.parseDouble(price) + Double.parseDouble(fee) * juli;
                        textMovingMoney.setText(String.format(Locale.CHINA, "%.2f", money));
                        allMoney = String.valueOf(money);
                    } else {
                        textMovingMoney.setText(String.format(Locale.CHINA, "%.2f", Double.parseDouble(price)));
                        allMoney = price;
                    }
                }
            }


            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    /**
     * Stores the id in the arguments, where getSuccessView reads it back.
     */
    public static MovingMainFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);

        MovingMainFragment fragment = new MovingMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private OptionsPickerView pvNoLinkOptions;
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<String> options2Items = new ArrayList<>();
    private ArrayList<String> options3Items = new ArrayList<>();
    private ArrayList<String> strings;

    /**
     * Fills the picker columns. Days come from TimeUtils.getSevendate(), hours run "00时" to "23时",
     * and minutes step by 15 to give "00", "15", "30", "45". Both order times default to the
     * current minute in yyyy-MM-dd HH:mm.
     */
    private void getOptionData() {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.CHINA);
        DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        make_end_time = df1.format(new Date());
        make_start_time = df1.format(new Date());
        for (int i = 0; i < TimeUtils.getSevendate().size(); i++) {
            options1Items.add(TimeUtils.getSevendate().get(i) + "");
        }
        for (int i = 0; i < 60; i += 15) {
            if (i == 0) {
                options3Items.add("00");
            } else {
                options3Items.add(i + "");
            }
        }
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                options2Items.add("0" + i + "时");
            } else {
                options2Items.add(i + "时");
            }
        }

    }


    /**
     * The callback receives the three selected positions and turns them into a date and time for
     * both order fields and the time label.
     */
    private void initNoLinkOptionsPicker() {// 不联动的多级选项
        pvNoLinkOptions = new OptionsPickerBuilder(getActivity(), (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            String tx = "food:" + options1Items.get(options1) + "\nclothes:"
                    + options2Items.get(option2) +
                    "\ncomputer:" + options3Items.get(options3);
            String mYear;
            String mMonth;
            String mDay;
            String data;
            Calendar c = Calendar.getInstance();
            mYear = String.valueOf(c.get(Calendar.YEAR)); // 获取当前年份
            // "今天" uses today's date. Month and day are not zero-padded, so month 3, day 7 becomes
            // "-3-7".
            if (options1Items.get(options1).equals("今天")) {
                mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);
                mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH) + 0);
                data = mYear + "-" + mMonth + "-" + mDay;
            } else {
                if (options1Items.get(options1).equals("明天")) {
                    // "明天" adds one day through Calendar, so month and year roll over correctly.
                    c.add(Calendar.DAY_OF_MONTH, 1);
                    mYear = String.valueOf(c.get(Calendar.YEAR));
                    mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);
                    mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH) + 0);
                    data = mYear + "-" + mMonth + "-" + mDay;
                } else {
                    // Other entries move the calendar forward by the picked position only to read
                    // its year. The day text from the list is then appended as it stands.
                    c.add(Calendar.DAY_OF_MONTH, options1); // the picked day's own year
                    mYear = String.valueOf(c.get(Calendar.YEAR));
                    data = mYear + "-" + options1Items.get(options1);
                }
            }
            // Drops the hour item's last character, so "08时" becomes "08".
            String time = options2Items.get(option2).substring(0, options2Items.get(option2).length() - 1);
            // For example, hour "08" with minute "15" gives "<date> 08:15". Start and end receive
            // the same value.
            make_end_time = data + " " + time + ":" + options3Items.get(options3);
            make_start_time = data + " " + time + ":" + options3Items.get(options3);
            textMovingTime.setText(make_start_time);


        }).setOptionsSelectChangeListener((options1, options2, options3) -> {
        }).build();

        pvNoLinkOptions.setNPicker(options1Items, options2Items, options3Items);//三级选择器
        // Default selection: first day, hour index 1 ("01时"), minute index 1 ("15").
        pvNoLinkOptions.setSelectOptions(0, 1, 1);
    }

    @Override
    protected void loadData() {
        // No loading is done here. Data comes from the request started in setListener.
        if (!isPrepared || isVisable) {
            return;
        }

    }

    @Override
    protected void setActionBar() {
        // Assumes the host is a ClickButtonActivity; any other host makes the cast fail. The title
        // is set on that activity's textTop.
        ClickButtonActivity activity = (ClickButtonActivity) getActivity();
        if (activity != null) {
            activity.textTop.setText("搬家速运");
        }
    }

    @Override
    public boolean onBackPressed() {

        // Returning false leaves back handling to the host.
        return false;
    }

    @Override
    protected Object requestData() {

        return "shanyao";
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static views, so a later address() call skips its UI updates instead of
        // writing to views from a destroyed layout.
        textMovingStart = null;
        textMovingEnd = null;
        textMovingMoney = null;

    }

    @Override
    public void onClick(View v) {
        // Passes the clicked view's id to StartUtils to choose the screen to open.
        StartUtils.startActivityById(getActivity(), v.getId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields to the root view produced by the base class.
        ButterKnife.bind(this, rootView);
        return rootView;
    }
}
