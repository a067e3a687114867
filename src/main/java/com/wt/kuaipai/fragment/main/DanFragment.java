/*
 * Builds and submits a single-booking order form in one of two modes, chosen by the "type1"
 * argument. When type1 is "-100", the "list" argument is a ShopInfo JSON with a fixed price, and
 * the coupon and detergent rows are hidden. Otherwise "list" is pipe-delimited text holding an
 * option array, a detergent unit price and a classify id; the options are sorted by numeric id,
 * the plus and minus buttons step through them, and setMoneyWithCoupon recomputes the total from
 * the option price, the detergent switch and any saved coupon. A time-range dialog fills the
 * booking times, and submit validates the form and posts an order through HttpUtils. Replies for
 * the order (what 11) and the default-address lookup (what 7) come back to the main-thread
 * handler, and the address views are static so the static address() method can fill them.
 */
package com.wt.kuaipai.fragment.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.bean.DateType;
import com.google.gson.reflect.TypeToken;
import com.wt.kuaipai.R;
import com.wt.kuaipai.activity.ClickButtonActivity;
import com.wt.kuaipai.fragment.BaseFragment;
import com.wt.kuaipai.info.Info;
import com.wt.kuaipai.info.ShopInfo;
import com.wt.kuaipai.model.MessageModel;
import com.wt.kuaipai.utils.HttpUtils;
import com.wt.kuaipai.utils.StartUtils;
import com.wt.kuaipai.utils.TimeUtils;
import com.wt.kuaipai.utils.ToastUtil;
import com.wt.kuaipai.weight.CustomTimeChooseDialog;
import com.wt.kuaipai.weight.Share;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class DanFragment extends BaseFragment {
    /**
     * Static, so it is shared by every instance and outlives the fragment; it is set from the
     * default-address reply (case 7) and sent with both order requests.
     */
    public static String province_id = "";
    @BindView(R.id.buySwitch)
    Switch buySwitch;
    @BindView(R.id.couponLinearLayout)
    LinearLayout couponLinearLayout;
    @BindView(R.id.baolenLayout)
    RelativeLayout baolenLayout;
    @BindView(R.id.textQingJiePrice)
    TextView textQingJiePrice;
    @BindView(R.id.tvUseQingJie)
    TextView tvUseQingJie;
    /**
     * Id of the ordered item: the ShopInfo id in fixed-price mode, otherwise the id of the option
     * currently shown.
     */
    private String pid = "";
    private String type1;
    private String classifyId2 = "";
    Info chooseInfo;
    /**
     * Index of the shown option in infoList; the plus and minus handlers keep it between 0 and
     * size - 1.
     */
    private int i = 0;
    private String contact_name = "";
    private String contact_mobile = "";
    private String contact_address = "";
    private String make_start_time = "";
    private String make_end_time = "";
    private String coupon_id = "";
    private String remark = "";
    private String lat = "";
    /**
     * Longitude, copied from MainFragment.lng in initData; it stays empty in fixed-price mode
     * because initData does not run there.
     */
    private String log = "";
    private long end_time = 0;
    /**
     * Nonzero once a start time has been picked; the end-time row checks it before opening its
     * picker.
     */
    private long start_time = 0;
    private String time = "";
    private String price = "";
    /**
     * Current time in seconds, set in initData.
     */
    private long dang_time;
    //时间选择
    @BindView(R.id.relative_dan_time)
    RelativeLayout relativeDanTime;
    @BindView(R.id.textDanEndTime)
    TextView textDanEndTime;
    @BindView(R.id.chooseEndTimeLinear)
    LinearLayout chooseEndTimeLinear;
    //选择优惠劵
    @BindView(R.id.relative_dan_coupon)
    RelativeLayout relativeDanCoupon;
    /**
     * Static and looked up with findViewById rather than bound, so the static address() method can
     * reach it; onDestroyView nulls it again.
     */
    static TextView textDanName;
    @BindView(R.id.text_dan_content)
    TextView textDanContent;
    @BindView(R.id.text_dan_price)
    TextView textDanPrice;
    @BindView(R.id.text_dan_jian)
    TextView textDanJian;
    @BindView(R.id.text_dan_jia)
    TextView textDanJia;
    @BindView(R.id.text_dan_time)
    TextView textDanTime;
    static EditText textDanPhone;
    static TextView textDanAddress;
    @BindView(R.id.text_dan_submit)
    TextView textDanSubmit;
    @BindView(R.id.edit_dan_remark)
    EditText editDanRemark;
    static LinearLayout chooseIndexLayout;
    static LinearLayout morenAddressLinear;
    List<Info> infoList;
    @BindView(R.id.tvYouHuiName)
    TextView tvYouHuiName;
    @BindView(R.id.imageViewCouponDelete)
    ImageView imageViewCouponDelete;
    /**
     * Option array text taken from before the first '|'; the literal "null" means there are no
     * options.
     */
    private String list;
    ShopInfo shopInfo;
    long startLongTime;
    long endLongTime;
    /**
     * Detergent total: the hour count from the option title times the unit price in qingJieMoney.
     */
    float qingJieAllMoney;
    String qingJieMoney;
    /**
     * 1 while the detergent switch is on, 2 while it is off; it starts at 1, so detergent is
     * included until the user turns the switch off.
     */
    int isSwitchCode = 1;
    float payAllMoney = 0.0F;
    @Override
    protected View getSuccessView() {
        //生成view
        View view = View.inflate(getActivity(), R.layout.ui_dan, null);
        ButterKnife.bind(this, view);
        // Clears any saved coupon, so the new form starts without a discount.
        StartUtils.saveMessageModel(null);
        //处理业务逻辑

        if (getArguments() != null) {
            String result = getArguments().getString("list");
            type1 = getArguments().getString("type1");
            if (type1.equals("-100")){
                shopInfo = gson.fromJson(result, ShopInfo.class);
                pid = String.valueOf(shopInfo.getId());
                classifyId2 = shopInfo.getBundleId();
                // In fixed-price mode the shop price is shown as-is; setMoneyWithCoupon never runs
                // here because chooseInfo stays null.
                payAllMoney = Float.parseFloat(shopInfo.getPrice());
                textDanPrice.setText(String.format(Locale.CHINA,"%.2f",payAllMoney));
                // The host activity must be a ClickButtonActivity, whose title view is set to the
                // shop title.
                ClickButtonActivity activity = (ClickButtonActivity) getActivity();
                activity.textTop.setText(shopInfo.getTitle());
                couponLinearLayout.setVisibility(View.GONE);
                baolenLayout.setVisibility(View.GONE);
            }else {
                couponLinearLayout.setVisibility(View.VISIBLE);
                //用清洁剂传过来的
                String [] ss = result.split("\\|");
                list = ss[0];
                qingJieMoney = ss[1];
                classifyId2 = ss[2];
                Log.i("result", "清洁剂价格单价----------------"+qingJieMoney);
                textQingJiePrice.setText(qingJieMoney);
                tvUseQingJie.setText("是否使用清洁剂("+qingJieMoney+"元 )/小时");
                // Runs after qingJieMoney is set, because its price calculation reads that value.
                initData();
            }
        }

        // These views must be found before setListener, which attaches click handlers to
        // chooseIndexLayout and morenAddressLinear.
        textDanAddress = view.findViewById(R.id.text_dan_address);
        textDanPhone = view.findViewById(R.id.text_dan_phone);
        textDanName = view.findViewById(R.id.text_dan_name);
        chooseIndexLayout = view.findViewById(R.id.chooseIndexLayout);
        morenAddressLinear = view.findViewById(R.id.morenAddressLinear);
        //设置监听器
        setListener();
        //数据是否加载完成
        isPrepared = true;

        // Each toggle recomputes the total, adding or dropping the detergent cost.
        buySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked){
                isSwitchCode =1;
            }else {
                isSwitchCode = 2;
            }
            setMoneyWithCoupon();
        });

        return view;
    }

    /**
     * The hour count comes from the option title, with a trailing "小时" removed: "3小时" becomes "3",
     * and with a unit price of 25 this gives 75. The total is the option price plus that cost when
     * the switch is on, or the option price alone when it is off. A coupon then applies only when
     * the total is strictly above its threshold (manzu). Type 2 multiplies by val2, so 175 with
     * 0.8 gives 140; any other type subtracts val3, so 175 minus 20 gives 155. All four coupon
     * fields are parsed whatever the type, so each must be numeric text.
     */
    private void setMoneyWithCoupon() {
        String resultTime = "";
        if (time!=null&&!time.equals("")){
            if (time.contains("小时")){
                // Drops exactly the last two characters, so it relies on "小时" being at the end of
                // the title.
                resultTime = time.substring(0,time.length()-2);
            }else {
                resultTime = time;
            }

            //清洁剂钱
            if (qingJieMoney!=null&&!qingJieMoney.equals("")){
                qingJieAllMoney = Float.parseFloat(resultTime)*Float.parseFloat(qingJieMoney);

            }

        }else {
            //没有时长时按单价计算
            if (qingJieMoney!=null&&!qingJieMoney.equals("")){
                // With no duration, one unit of detergent is charged.
                qingJieAllMoney = Float.parseFloat(qingJieMoney);
            }
        }

        //得到优惠券
        MessageModel messageModel = StartUtils.getCoupon();
        //是否使用清洁剂

        if (chooseInfo == null){
            // Without a chosen option, only qingJieAllMoney is updated and nothing on screen
            // changes.
            return;
        }
        if (isSwitchCode ==1){
            String pp = chooseInfo.getPrice();
            // Formatting to two decimals and parsing back rounds the total to cents before any
            // coupon is applied.
            String resultMoney = String.format(Locale.CHINA,"%.2f",Float.parseFloat(pp)+qingJieAllMoney);
            payAllMoney = Float.parseFloat(resultMoney);
            // Shows the unrounded float through String.valueOf, so it can show more digits than
            // the total does.
            textQingJiePrice.setText(String.valueOf(qingJieAllMoney));
        }else {
            payAllMoney = Float.parseFloat(chooseInfo.getPrice());
            textQingJiePrice.setText("0");
        }

        //类型2为打折，其余为满减
        if (messageModel!=null){
            int type = messageModel.getType();
            float manMoney = Float.parseFloat(messageModel.getManzu());
            float zhe = Float.parseFloat(messageModel.getVal2());
            float jian = Float.parseFloat(messageModel.getVal3());
            if (type==2){
                if (payAllMoney>manMoney){
                    payAllMoney = payAllMoney*zhe;
                }
            }else {
                if (payAllMoney>manMoney){
                    payAllMoney = payAllMoney-jian;
                }
            }

            // Records the coupon to send with the order; clearing it is left to the delete
            // handler.
            coupon_id = messageModel.getCoupon_id();
        }
        textDanPrice.setText(String.format(Locale.CHINA,"%.2f",payAllMoney));
    }

    private void initData() {
        dang_time = System.currentTimeMillis()/1000;
        lat = String.valueOf(MainFragment.lat);
        log = String.valueOf(MainFragment.lng);
        if (!list.equals("null")){
            infoList = gson.fromJson(list, new TypeToken<List<Info>>(){}.getType());
            // Sorts in ascending numeric id order (the same as Integer.compare); a non-numeric id
            // makes parseInt throw.
            Collections.sort(infoList,(o1, o2) -> {
                int id1 =  Integer.parseInt(o1.getId());
                int id2 =  Integer.parseInt(o2.getId());

                return id1 > id2 ? 1 : (id1 == id2 ? 0 : -1);
            });
            // Starts at the lowest-id option.
            i = 0;
            Info info = infoList.get(i);
            chooseInfo = info;
            textDanContent.setText(info.getTitle());
            pid = info.getId();
            // The option title doubles as the duration string, used by the price calculation and
            // to preset the time dialog.
            time = info.getTitle();
            price = info.getPrice();
            setMoneyWithCoupon();
        }
    }

    private void setListener() {
        // Checks the fields in order: contact name, both booking times, then start not after end.
        // Phone and address are not checked.
        textDanSubmit.setOnClickListener(v -> {
            contact_name = textDanName.getText().toString();
            contact_mobile = textDanPhone.getText().toString();
            contact_address = textDanAddress.getText().toString();
            remark = editDanRemark.getText().toString();
            if (contact_name.equals("")){
                ToastUtil.show("联系人不能为空");
                return;
            }
            if (make_start_time.equals("") || make_end_time.equals("")){
                ToastUtil.show("开始时间和结束时间不能为空");
                return;
            }
            // Compares the epoch values returned by the range dialog, not the text.
            if (startLongTime > endLongTime){
                ToastUtil.show("开始时间不能大于结束时间");
                return;
            }

            try {
                if (type1.equals("-100")){
                    serviceYuYue();
                }else {
                    postLogin();
                }
                // Shown only after a request is queued, so a JSONException while building the body
                // skips it; the handler dismisses it.
                blockDialog.show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });

        //选择优惠劵
        relativeDanCoupon.setOnClickListener(this);

        //设置默认地址
        morenAddressLinear.setOnClickListener(v -> StartUtils.startActivityByIds(getActivity(),R.id.linear_my_address,"1"));
        chooseIndexLayout.setOnClickListener(v -> StartUtils.startActivityByIds(getActivity(),R.id.linear_my_address,"1"));

        //加减
        textDanJia.setOnClickListener(v -> {
            if (infoList != null){
                int len = infoList.size();
                if (i < len - 1){
                    i++;
                    Info info = infoList.get(i);
                    chooseInfo = info;
                    textDanContent.setText(info.getTitle());
                    pid = info.getId();
                    time = info.getTitle();
                    price = info.getPrice();
                    setMoneyWithCoupon();
                }
            }

        });
        // Moves to the previous option, stopping at index 0.
        textDanJian.setOnClickListener(v -> {
            if (infoList != null){
                if (i > 0){
                    i--;
                    Info info = infoList.get(i);
                    chooseInfo = info;
                    textDanContent.setText(info.getTitle());
                    pid = info.getId();
                    time = info.getTitle();
                    price = info.getPrice();
                    setMoneyWithCoupon();
                }
            }
        });

        //开始时间选择
        relativeDanTime.setOnClickListener(v -> {

            showChoose();
        });
        // The end-time picker is reached only after a start time exists.
        chooseEndTimeLinear.setOnClickListener(v -> {
            if (start_time!=0){
                showChooseTimeDialog(2);
            }else {
                ToastUtil.show("请选择开始时间");
            }

        });
        //删除优惠券
        imageViewCouponDelete.setOnClickListener(v -> {
            // The saved coupon is cleared first so that the recalculation sees no coupon and
            // restores the undiscounted total; fixed-price mode has nothing to recompute.
            StartUtils.saveMessageModel(null);
            if (!type1.equals("-100")){
                setMoneyWithCoupon();
            }
            // Cleared after the recalculation, which sets coupon_id only when a coupon exists.
            coupon_id="";
            tvYouHuiName.setText("请选择");
            imageViewCouponDelete.setVisibility(View.GONE);
        });
    }

    private void showChoose() {
        CustomTimeChooseDialog dialog = new CustomTimeChooseDialog(getActivity(),R.style.customDialog);
        // Presets the dialog with the current duration title, or null when there is none.
        dialog.sethooseTime(time.isEmpty() ? null : time);

        dialog.showDialog();

        // The lambda parameters shadow the fields of the same name, hence the explicit this for
        // the two long values.
        dialog.setListener((startLongTime, startTime, endTime, endLongTime) -> {
            make_start_time = startTime;
            make_end_time = endTime;
            start_time = startLongTime;
            this.startLongTime = startLongTime;
            this.endLongTime = endLongTime;
            textDanTime.setText(startTime+"至"+endTime);
        });
    }

    /**
     * The parameter i shadows the index field. The value 1 sets the start time, and any other
     * value sets the end time. The chosen date is formatted to minutes and parsed back through
     * TimeUtils, so seconds are dropped before comparing.
     */
    private void showChooseTimeDialog(int i) {
        DatePickDialog dialog = new DatePickDialog(getActivity());
        //设置上下年分限制
        dialog.setYearLimt(5);
        //设置标题
        dialog.setTitle("结束时间");
        //设置类型
        dialog.setType(DateType.TYPE_YMDHM);
        //设置消息体的显示格式，日期格式
        dialog.setMessageFormat("yyyy-MM-dd HH:mm");
        //设置选择回调
        dialog.setOnChangeLisener(null);
        //设置点击确定按钮回调
        dialog.show();
        dialog.setOnSureLisener(date -> {
            if (i == 1){
                start_time = TimeUtils.getStringToDate(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date),"yyyy-MM-dd HH:mm");
                make_start_time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
                textDanTime.setText("开始时间: "+make_start_time);

            }else {
                long chosenEndTime = TimeUtils.getStringToDate(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date),"yyyy-MM-dd HH:mm");
                // An end time equal to the start time is accepted; only an earlier one is
                // rejected.
                if (chosenEndTime < start_time){
                    ToastUtil.show("结束时间要大于开始时间");
                }else{
                    end_time = chosenEndTime;
                    make_end_time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
                    textDanEndTime.setText("结束时间: "+make_end_time);
                }
            }
            dialog.dismiss();
        });
    }

    /**
     * Runs on the main looper. msg.what is the request code given to postJsonWithHeader: 11 for an
     * order and 7 for the default address.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String str = msg.obj.toString();
            // Dismissed for every reply, address lookups included, before the JSON is parsed.
            blockDialog.dismiss();
            try {

                switch (msg.what){
                    //提交单次预约
                    case 11:
                        JSONObject jsonObject3 = new JSONObject(str);
                        int code3 = jsonObject3.getInt("code");
                        String message3 = jsonObject3.getString("msg");
                        if (code3 == 200){
                            String data = jsonObject3.getString("data");
                            // finish() does not detach the fragment right away, so getActivity()
                            // still returns the host for the following start call.
                            if (getActivity() == null) break;
                            getActivity().finish();
                            // Passes the server's data string to the next screen.
                            StartUtils.startActivityById_name(getActivity(),R.id.text_dan_submit,data,"1");
                        }else {
                            ToastUtil.show(message3);
                        }
                        break;
                    //用户获取单个默认地址
                    case 7:
                        // The static views are null after onDestroyView, so a reply that arrives
                        // late is dropped.
                        if (textDanName == null) break;
                        JSONObject jsonObject7 = new JSONObject(str);
                        int code7 = jsonObject7.getInt("code");
                        if (code7 == 200){
                            JSONObject data7 = jsonObject7.optJSONObject("data");
                            if (data7 != null){
                                String name = data7.optString("name");
                                textDanName.setText(name);
                                String mobile = data7.optString("mobile");
                                textDanPhone.setText(mobile);
                                // The region parts and street are joined with no separator.
                                String address = data7.optString("province")+data7.optString("city")+data7.optString("county")+data7.optString("address");
                                textDanAddress.setText(address);

                                // getString throws if province_id is missing. Name, phone and
                                // address are already set by then, but the visibility switch below
                                // is skipped and the exception is caught at the end.
                                province_id = data7.getString("province_id");
                                //显示
                                chooseIndexLayout.setVisibility(View.GONE);
                                morenAddressLinear.setVisibility(View.VISIBLE);
                            }else {
                                chooseIndexLayout.setVisibility(View.VISIBLE);
                                morenAddressLinear.setVisibility(View.GONE);
                            }
                        }
                        break;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Fixed-price order: type1 comes from the shop, and no coupon or detergent fields are sent.
     * lat and log are always put, even while empty.
     */
    private void serviceYuYue() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("pid",pid);
        object.put("type1",shopInfo.getType1());
        object.put("contact_name",contact_name);
        object.put("contact_mobile",contact_mobile);
        object.put("contact_address",contact_address);
        object.put("make_start_time",make_start_time);
        object.put("make_end_time",make_end_time);
        object.put("remark",remark);
        object.put("order_type","1");
        object.put("lat",lat);
        object.put("log",log);
        object.put("province_id",province_id);
        object.put("uid", Share.getUid(getActivity()));
        String token = Share.getToken(getActivity());
        object.put("token",token);
        HttpUtils.getInstance().postJsonWithHeader("https://www.shop.example/app/order/single_order",object.toString(),11,token,handler);
    }

    /**
     * Asks for the user's default address; the reply is handled as what 7.
     */
    private void postAddress() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("type","3");
        object.put("uid", Share.getUid(getActivity()));
        String token = Share.getToken(getActivity());
        object.put("token",token);
        HttpUtils.getInstance().postJsonWithHeader("https://www.shop.example/app/user/user_address",object.toString(),7,token,handler);
    }

    /**
     * Option-mode order: coupon_id, lat and log are added only when not empty. detergent_price is
     * sent even with the switch off, holding the last computed detergent cost.
     */
    private void postLogin() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("pid",pid);
        object.put("type1",type1);
        object.put("contact_name",contact_name);
        object.put("contact_mobile",contact_mobile);
        object.put("contact_address",contact_address);
        object.put("make_start_time",make_start_time);
        object.put("make_end_time",make_end_time);
        if (!coupon_id.equals("")){
            object.put("coupon_id",coupon_id);
        }
        object.put("remark",remark);
        object.put("order_type","1");
        if (!lat.equals(""))
            object.put("lat",lat);
        if (!log.equals(""))
            object.put("log",log);
        object.put("province_id",province_id);
        object.put("uid", Share.getUid(getActivity()));
        String token = Share.getToken(getActivity());
        object.put("token",token);
        if (isSwitchCode ==1){
            //使用清洁剂
            object.put("isdetergent",1);
        }else {

            object.put("isdetergent",0);
        }
        object.put("detergent_price",String.valueOf(qingJieAllMoney));
        HttpUtils.getInstance().postJsonWithHeader("https://www.shop.example/app/order/single_order",object.toString(),11,token,handler);
    }

    @Override
    protected void loadData() {
        // Returns in every case; nothing is loaded here.
        if (!isPrepared || isVisable){
            return;
        }

    }

    /**
     * Fills whichever form view is currently live; each view is null-checked because no view may
     * exist when this is called.
     */
    public static void address(String name, String mobile, String address) {
        //显示
        if (chooseIndexLayout != null)
            chooseIndexLayout.setVisibility(View.GONE);
        if (morenAddressLinear != null)
            morenAddressLinear.setVisibility(View.VISIBLE);

        if (textDanAddress != null)
            textDanAddress.setText(address);
        if (textDanName != null)
            textDanName.setText(name);
        if (textDanPhone != null)
            textDanPhone.setText(mobile);
    }

    @Override
    public void onResume() {
        super.onResume();
        hideInput(editDanRemark);
        try {
            // Asks for the default address only while the name is blank, so an address already
            // filled in is not overwritten.
            if (textDanName.getText().length() == 0) postAddress();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (StartUtils.getCoupon() != null){
            MessageModel messageModel = StartUtils.getCoupon();
            String mm = "";
            // Type 2 coupons show their val2 factor, and the other types show their val3 amount.
            if (messageModel.getType() == 2){
                mm = messageModel.getVal2();
            }else {
                mm = messageModel.getVal3();
            }
            tvYouHuiName.setText(messageModel.getTitle()+"  "+mm);
            imageViewCouponDelete.setVisibility(View.VISIBLE);
            // Uses contains rather than equals, unlike the other mode checks; the recalculation
            // runs only in option mode.
            if (!type1.contains("-100")){
                //用户算钱
                setMoneyWithCoupon();
            }
        }
    }

    /**
     * Packs the raw argument text and mode flag that getSuccessView reads back.
     */
    public static DanFragment newInstance(String result, String type1) {
        Bundle args = new Bundle();
        args.putString("list", result);
        args.putString("type1",type1);
        DanFragment fragment = new DanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setActionBar() {
        ClickButtonActivity activity = (ClickButtonActivity) getActivity();
        activity.textTop.setText("单次预约");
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
        textDanName = null;
        textDanPhone = null;
        textDanAddress = null;
        chooseIndexLayout = null;
        morenAddressLinear = null;
    }

    @Override
    public void onClick(View v) {
        // Only the coupon row is registered with this listener; it passes the clicked id and
        // classifyId2 to StartUtils.
        StartUtils.startActivityByIds(getActivity(), v.getId(), classifyId2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds against the root returned by BaseFragment; getSuccessView binds separately to the
        // form view it inflates.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }
}
