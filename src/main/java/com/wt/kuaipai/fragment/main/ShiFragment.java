/*
 * Builds a booking form for a service visit. From the JSON "list" argument it reads the address,
 * coordinates, an hourly detergent price, a classify id and a JSON array of service options. The
 * options are sorted by numeric id and stepped through with plus and minus. Every change of
 * option, detergent switch or coupon goes through setMoneyWithCoupon, which recomputes the
 * detergent cost and the total. On creation the fragment requests the user's address (reply 7
 * fills name, phone and province_id). Submitting posts the order (reply 11), which opens the next
 * screen and finishes the activity on success. Static views let address(...) fill the contact
 * fields from elsewhere; onDestroyView clears them.
 */
package com.wt.kuaipai.fragment.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.wt.kuaipai.R;
import com.wt.kuaipai.activity.ClickButtonActivity;
import com.wt.kuaipai.fragment.BaseFragment;
import com.wt.kuaipai.info.Info;
import com.wt.kuaipai.model.MessageModel;
import com.wt.kuaipai.utils.HttpUtils;
import com.wt.kuaipai.utils.StartUtils;
import com.wt.kuaipai.utils.ToastUtil;
import com.wt.kuaipai.weight.Share;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ShiFragment extends BaseFragment {


    /**
     * Static so the static address(...) can reach them; both are null whenever no view exists.
     */
    static LinearLayout chooseIndexLayout;
    static LinearLayout morenAddressLinear;
    @BindView(R.id.text_dan_submit)
    TextView textDanSubmit;
    @BindView(R.id.text_dan_jian)
    TextView textDanJian;
    @BindView(R.id.text_dan_jia)
    TextView textDanJia;
    @BindView(R.id.text_dan_content)
    TextView textDanContent;

    @BindView(R.id.relative_dan_time)
    RelativeLayout relativeDanTime;
    @BindView(R.id.text_dan_time)
    TextView textDanTime;

    @BindView(R.id.relative_dan_coupon)
    RelativeLayout relativeDanCoupon;

    @BindView(R.id.edit_dan_remark)
    EditText editDanRemark;

    @BindView(R.id.chooseEndTimeLinear)
    LinearLayout chooseEndTimeLinear;

    @BindView(R.id.text_dan_price)
    TextView textDanPrice;

    /**
     * The message field of the argument model, a JSON array of service options.
     */
    private String list;

    /**
     * Sorted ascending by id; chooseInfo is always infoList.get(i).
     */
    List<Info> infoList;
    String message;
    MessageModel messageModel;
    /**
     * Hourly detergent price as text, parsed with Float.parseFloat in setMoneyWithCoupon; a
     * non-numeric value throws NumberFormatException there.
     */
    String qingJiePrice;
    String classifyId2;
    @BindView(R.id.tvUseQingJie)
    TextView tvUseQingJie;

    @Override
    protected View getSuccessView() {
        View view = View.inflate(getActivity(),
                R.layout.ui_dan, null);
        ButterKnife.bind(this, view);
        StartUtils.saveMessageModel(null);
        if (getArguments() != null) {
            message = getArguments().getString("list");
            type1 = getArguments().getString("type1");

        }

        textDanAddress = view.findViewById(R.id.text_dan_address);
        textDanPhone = view.findViewById(R.id.text_dan_phone);
        textDanName = view.findViewById(R.id.text_dan_name);
        chooseIndexLayout = view.findViewById(R.id.chooseIndexLayout);
        morenAddressLinear = view.findViewById(R.id.morenAddressLinear);
        // The end-time picker is hidden because the time window is fixed to the next hour.
        chooseEndTimeLinear.setVisibility(View.GONE);
        setListener();

        isPrepared = true;
        return view;
    }


    private String contact_name = "";
    private String contact_mobile = "";
    private String contact_address = "";
    private String make_start_time = "";
    private String make_end_time = "";
    private String coupon_id = "";
    private String remark = "";
    private String type1;
    private String lat = "";
    private String log = "";
    private long end_time = 0, start_time = 0;
    private String pid = "";
    private String time = "";
    private String price = "";
    /**
     * Index of the current option, kept between 0 and size - 1 by the bounds checks in the
     * steppers.
     */
    private int i = 0;
    private float allQingJiePrice = 0f;

    private void setListener() {
        // Gson returns null for a null message string, so missing arguments end in a
        // NullPointerException on the next line.
        messageModel = gson.fromJson(message, MessageModel.class);
        list = messageModel.getMessage();
        qingJiePrice = messageModel.getQingJiePrice();
        classifyId2 = messageModel.getClassifyId();
        String useQingJieTip="是否使用清洁剂 ("+qingJiePrice+"元 )/小时";
        tvUseQingJie.setText(useQingJieTip);
        relativeDanCoupon.setOnClickListener(this);
        morenAddressLinear.setVisibility(View.VISIBLE);
        chooseIndexLayout.setVisibility(View.GONE);
        textDanAddress.setText(messageModel.getAddress());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm",
                Locale.CHINA);
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        make_start_time = formatter.format(curDate);
        // The window runs from now to one hour later, computed in milliseconds, so 23:30 gives
        // 00:30 on the next date.
        Date curDate2 = new Date(System.currentTimeMillis() + (60 * 60 * 1000));// 一小时后
        make_end_time = formatter.format(curDate2);
        textDanTime.setText(make_start_time + "至" + make_end_time);
        // String.valueOf turns a null coordinate into the text "null", which is then sent with the
        // order.
        lat = String.valueOf(messageModel.getLat());
        log = String.valueOf(messageModel.getLog());

        textDanSubmit.setOnClickListener((v) -> {
            contact_name = textDanName.getText().toString();
            contact_mobile = textDanPhone.getText().toString();
            contact_address = textDanAddress.getText().toString();
            remark = editDanRemark.getText().toString();

            // Only the contact name is required. Phone and address may be empty; postLogin
            // replaces an empty address.
            if (contact_name.equals("")) {
                ToastUtil.show("联系人不能为空");
            } else {
                try {
                    blockDialog.show();
                    postLogin();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });

        morenAddressLinear.setOnClickListener((v) -> {
            StartUtils.startActivityByIds(getActivity(), R.id.linear_my_address, "3");
        });
        chooseIndexLayout.setOnClickListener((v) -> {
            StartUtils.startActivityByIds(getActivity(), R.id.linear_my_address, "3");
        });
        // The list is skipped when it is null or the literal "null".
        if (list != null && !list.equals("null")) {

            infoList = gson.fromJson(list, new TypeToken<List<Info>>() {
            }.getType());
            // Ids are compared as integers, so "10", "2" and "7" sort to 2, 7, 10 rather than in
            // text order. A non-numeric id throws NumberFormatException.
            Collections.sort(infoList, (Info o1, Info o2) -> {

                int o1Id = Integer.parseInt(o1.getId());
                int o2Id = Integer.parseInt(o2.getId());

                return o1Id > o2Id ? 1 : (o1Id < o2Id ? -1 : 0);
            });

            i = 0;
            // An empty array throws IndexOutOfBoundsException. With no list, infoList and
            // chooseInfo stay null and the steppers and switch do nothing.
            chooseInfo = infoList.get(i);
            textDanContent.setText(chooseInfo.getTitle());
            pid = chooseInfo.getId();
            time = chooseInfo.getTitle();
            price = chooseInfo.getPrice();
            setMoneyWithCoupon();

        }
        try {
            postAddress();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // With no list, len is 0 and i < -1 is false, so the click does nothing. With three
        // options i rises to at most 2.
        textDanJia.setOnClickListener((v) -> {

            int len = infoList == null ? 0 : infoList.size();

            if (i < len - 1) {

                i++;
                chooseInfo = infoList.get(i);


                textDanContent.setText(chooseInfo.getTitle());
                pid = chooseInfo.getId();
                time = chooseInfo.getTitle();
                price = chooseInfo.getPrice();
                setMoneyWithCoupon();
            }
        });
        textDanJian.setOnClickListener((v) -> {

            // Stops at the first option. With no list, i is 0, so infoList is never touched.
            if (i > 0) {

                i--;
                chooseInfo = infoList.get(i);
                textDanContent.setText(chooseInfo.getTitle());
                pid = chooseInfo.getId();
                time = chooseInfo.getTitle();
                price = chooseInfo.getPrice();
                setMoneyWithCoupon();
            }
        });
        // isOpen starts true, so the detergent cost is included until the switch is turned off.
        buySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isOpen = isChecked;
            if (chooseInfo == null) {
                return;
            }
            pid = chooseInfo.getId();
            time = chooseInfo.getTitle();
            price = chooseInfo.getPrice();
            setMoneyWithCoupon();
        });
    }

    boolean isOpen = true;
    float payAllMoney = 0f;
    float qingJieAllMoney = 0f;

    /**
     * Takes the hours from the title by dropping its last two characters when it holds the hour
     * suffix, so "3小时" gives 3. With price "10" per hour the detergent cost is 30. Switch on:
     * total = option price + 30, rounded to 2 decimals; switch off: total = option price and the
     * detergent label shows 0. A type 2 coupon multiplies the total by val2; any other type
     * subtracts val3. Either applies only when the total is strictly greater than manzu. Example:
     * 100 + 30 = 130 with type 2, manzu 100, val2 0.8 gives 104.00.
     */
    private void setMoneyWithCoupon() {
        String resultTime;
        if (time.contains("小时")) {
            String sub = time.substring(0, time.length() - 2);
            resultTime = sub;
        } else {
            resultTime = time;
        }
        qingJieAllMoney = Float.parseFloat(resultTime) * Float.parseFloat(qingJiePrice);
        MessageModel coupon = StartUtils.getCoupon();
        // Stored here so postLogin sends the coupon used in the last recompute, or "" when there
        // is none.
        coupon_id = coupon == null ? "" : coupon.getCoupon_id();
        if (isOpen) {
            String price = chooseInfo.getPrice();
            String resultMoney = String.format(Locale.CHINA, "%.2f", Float.parseFloat(price) + qingJieAllMoney);
            payAllMoney = Float.parseFloat(resultMoney);
            textQingJiePrice.setText(String.format(Locale.CHINA, "%.2f", qingJieAllMoney));

        } else {
            payAllMoney = Float.parseFloat(chooseInfo.getPrice());
            textQingJiePrice.setText("0");
        }
        if (coupon != null) {
            int type = coupon.getType();
            float manMoney = Float.parseFloat(coupon.getManzu());
            float zhe = Float.parseFloat(coupon.getVal2());
            float jian = Float.parseFloat(coupon.getVal3());

            if (type == 2) {
                //折扣券
                if (payAllMoney > manMoney) {
                    payAllMoney = payAllMoney * zhe;
                }
            } else {
                if (payAllMoney > manMoney) {
                    payAllMoney = payAllMoney - jian;
                }
            }

        }
        textDanPrice.setText(String.format(Locale.CHINA, "%.2f", payAllMoney));


    }


    @Override
    protected void loadData() {

        if (isPrepared && !isVisable) {


        }

    }

    /**
     * Name and phone are always replaced. The address is written only when the label is empty, so
     * an address already taken from the arguments is kept. Each view that is null is skipped.
     */
    public static void address(String name, String phone, String address) {
        if (chooseIndexLayout != null) {
            chooseIndexLayout.setVisibility(View.GONE);
        }
        if (morenAddressLinear != null) {
            morenAddressLinear.setVisibility(View.VISIBLE);
        }
        if (textDanName != null) {
            textDanName.setText(name);
        }
        if (textDanPhone != null) {
            textDanPhone.setText(phone);
        }
        if (textDanAddress != null) {
            if (textDanAddress.getText().toString().equals("")) {
                textDanAddress.setText(address);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Recomputes only when a coupon is stored, so a coupon chosen on another screen shows in
        // the total on return.
        MessageModel coupon = StartUtils.getCoupon();
        if (coupon != null) {
            setMoneyWithCoupon();
        }
    }

    /**
     * Static, set from the address reply and sent with the order; empty until that reply arrives.
     */
    public static String province_id = "";

    public static ShiFragment newInstance(String list, String type1) {
        Bundle args = new Bundle();
        args.putString("list", list);
        args.putString("type1", type1);
        ShiFragment fragment = new ShiFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Posts the order with order_type "2" and isdetergent 1 or 0 from the switch. detergent_price
     * is the label text, for example "30.00" or "0". The token goes both in the body and as the
     * header argument, and the reply arrives as message 11.
     */
    private void postLogin() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pid", pid);
        jsonObject.put("type1", type1);
        jsonObject.put("contact_name", contact_name);
        jsonObject.put("contact_mobile", contact_mobile);
        // An empty address is replaced by fixed text, both in the request and in the field.
        if (contact_address.equals("")) {
            contact_address = "地址";
        }
        jsonObject.put("contact_address", contact_address);
        jsonObject.put("make_start_time", make_start_time);
        jsonObject.put("make_end_time", make_end_time);
        jsonObject.put("coupon_id", coupon_id);
        jsonObject.put("remark", remark);
        jsonObject.put("order_type", "2");
        jsonObject.put("lat", lat);
        jsonObject.put("log", log);
        jsonObject.put("province_id", province_id);
        jsonObject.put("uid", Share.getUid(getActivity()));
        String token = Share.getToken(getActivity());
        jsonObject.put("token", token);
        if(isOpen){
            jsonObject.put("isdetergent", 1);
        }else {
            jsonObject.put("isdetergent", 0);
        }

        jsonObject.put("detergent_price",textQingJiePrice.getText().toString());
        HttpUtils.getInstance().postJsonWithHeader("https://www.shop.example/app/order/single_order",
                jsonObject.toString(), 11, token, handler);
    }

    /**
     * Requests the user's address with type "3"; the reply arrives as message 7. No dialog is
     * shown for this request, which is why the handler skips dismissing one.
     */
    private void postAddress() throws JSONException {
        String token = Share.getToken(getActivity());
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", "3");
        jsonObject.put("uid", Share.getUid(getActivity()));
        jsonObject.put("token", token);
        HttpUtils.getInstance().postJsonWithHeader("https://www.shop.example/app/user/user_address",
                jsonObject.toString(), 7, token, handler);
    }


    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message message) {
            super.handleMessage(message);
            String ObjString = message.obj.toString();
            // Dismissed for every reply except the address lookup, which shows no dialog
            // itself.
            if (message.what != 7) {
                blockDialog.dismiss();
            }

            switch (message.what) {
                case 7:
                    // A reply that arrives after onDestroyView finds the static views null and is
                    // dropped.
                    if (textDanName == null) break;
                    try {
                        JSONObject jsonObject = new JSONObject(ObjString);
                        int code = jsonObject.getInt("code");
                        if (code == 200) {

                            JSONObject data = jsonObject.getJSONObject("data");
                            textDanName.setText(data.getString("name"));
                            textDanPhone.setText(data.getString("mobile"));
                            province_id = data.getString("province_id");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 11:
                    try {
                        JSONObject jsonObject = new JSONObject(ObjString);
                        int code = jsonObject.getInt("code");
                        String msg = jsonObject.getString("msg");

                        if (code == 200) {
                            String data = jsonObject.getString("data");
                            // On success the reply data goes to the next screen with "2" and the
                            // host activity finishes. This is skipped when the fragment is
                            // detached.
                            if (getActivity() != null) {
                                StartUtils.startActivityById_name(getActivity(),
                                        R.id.text_dan_submit, data, "2");
                                getActivity().finish();
                            }


                        } else {
                            // Any non-200 code shows the server's message and leaves the form open
                            // for another try.
                            ToastUtil.show(msg);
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
    @BindView(R.id.textQingJiePrice)
    TextView textQingJiePrice;
    @BindView(R.id.buySwitch)
    Switch buySwitch;

    /**
     * Set in getSuccessView and cleared in onDestroyView, so address(...) and the handler can
     * check them for null.
     */
    static TextView textDanAddress;
    static TextView textDanPhone;
    static TextView textDanName;


    @Override
    protected void setActionBar() {
        // The cast requires a ClickButtonActivity host; any other host throws ClassCastException.
        ClickButtonActivity clickButtonActivity = (ClickButtonActivity) getActivity();
        clickButtonActivity.textTop.setText("实时上门");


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
        super.onDestroyView();
        // Cleared so the static fields do not keep the destroyed views; address(...) and reply 7
        // then skip their updates.
        chooseIndexLayout = null;
        morenAddressLinear = null;
        textDanAddress = null;
        textDanPhone = null;
        textDanName = null;

    }

    /**
     * Null until the options list is parsed; the switch listener returns early while it is null.
     */
    Info chooseInfo;

    @Override
    public void onClick(View v) {
        // Registered only on the coupon row, so it opens the coupon screen for the clicked view id
        // with classifyId2.
        StartUtils.startActivityByIds(getActivity(), v.getId(), classifyId2);


    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View inflate = super.onCreateView(inflater, container,
                savedInstanceState);
        ButterKnife.bind(this, inflate);


        return inflate;
    }
}
