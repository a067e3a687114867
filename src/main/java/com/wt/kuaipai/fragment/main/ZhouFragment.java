/*
 * Builds a booking form for a repeating service order and posts it to the server. The fragment
 * arguments supply a JSON option list and a per-hour detergent price. These set up the option
 * stepper and the total shown in textZhouPrice, and every change of option, detergent switch or
 * coupon goes through setMoneyWithCoupon. The static transitList and the parallel ints list hold
 * the chosen weekday and time rows: addTransitData redraws them and onPickResult fills them from
 * the wheel picker. Submitting checks the rows and the contact name, then postLogin sends the
 * order; handler receives both the address reply (what 7) and the order reply (what 16) on the
 * main thread.
 */
package com.wt.kuaipai.fragment.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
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

import com.soldevio.recyclerwheelpicker.DoubleWheelPicker;
import com.soldevio.recyclerwheelpicker.dialog.WheelPicker;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the wheel picker callback, so each picker opened from a time row reports back to
 * onPickResult.
 */
public class ZhouFragment extends BaseFragment implements WheelPicker.OnPickerListener{


    @BindView(R.id.text_dan_jian)
    TextView textDanJian;
    @BindView(R.id.text_dan_content)
    TextView textDanContent;
    @BindView(R.id.text_dan_jia)
    TextView textDanJia;
    @BindView(R.id.linear_add)
    LinearLayout linearAdd;
    /**
     * Counter for row tags: each new row takes the current value as its string tag in ints and
     * then increments it, so tags never repeat within one fragment, even after a frequency reset.
     */
    int j=0;
    @BindView(R.id.image_zhou_duo)
    ImageView imageZhouDuo;
    @BindView(R.id.text_zhou_duo)
    TextView textZhouDuo;
    @BindView(R.id.linear_zhou_duo)
    LinearLayout linearZhouDuo;
    @BindView(R.id.image_zhou_yi)
    ImageView imageZhouYi;
    @BindView(R.id.text_zhou_yi)
    TextView textZhouYi;
    @BindView(R.id.linear_zhou_yi)
    LinearLayout linearZhouYi;
    @BindView(R.id.image_zhou_two)
    ImageView imageZhouTwo;
    @BindView(R.id.text_zhou_two)
    TextView textZhouTwo;
    @BindView(R.id.linear_zhou_two)
    LinearLayout linearZhouTwo;
    @BindView(R.id.textQingJiePrice)
    TextView textQingJiePrice;
    @BindView(R.id.buySwitch)
    Switch buySwitch;
    @BindView(R.id.tvYouHuiName)
    TextView tvYouHuiName;
    @BindView(R.id.imageViewCouponDelete)
    ImageView imageViewCouponDelete;
    @BindView(R.id.relative_zhou_address)
    RelativeLayout relativeZhouAddress;
    @BindView(R.id.edit_zhou_remark)
    EditText editZhouRemark;
    @BindView(R.id.text_dan_submit)
    TextView textDanSubmit;
    @BindView(R.id.relative_dan_coupon)
    RelativeLayout relativeDanCoupon;
    @BindView(R.id.tvUseQingJieTi)
    TextView tvUseQingJieTi;
    @BindView(R.id.text_zhou_price)
    TextView textZhouPrice;
    @BindView(R.id.chooseAddressZhou)
    LinearLayout chooseAddressZhou;

    /**
     * Position in transitList of the row whose picker is open; the row click sets it just before
     * the picker is shown, and onPickResult reads it.
     */
    int index=0;
    /**
     * String tags, one per row and in the same order as transitList; addTransitData reads both
     * lists by the same position, so every add or reset must change both lists together.
     */
    private List<String> ints;
    /**
     * Static, so its rows outlive this instance; each row's name holds the shown label, its title
     * the weekday digit and its price the picked time.
     */
    public static List<MessageModel> transitList;
    private MessageModel model;
    private String pid="";
    /**
     * Position of chooseInfo in the sorted infoList, kept between 0 and size - 1 by the minus and
     * plus buttons.
     */
    private int i = 0;
    /**
     * Frequency choice sent with the order: 1, 2 or 3 for the three option buttons, and only 2
     * shows the add-row icon.
     */
    private String frequency_type = "1";
    private String contact_name = "";
    private String contact_mobile = "";
    private String contact_address = "";
    private String week_time = "";
    private String coupon_id = "";
    private String remark = "";
    private String lat = "";
    private String log = "";
    private String time = "";
    private String price = "";
    private String type1;
    /**
     * Static; filled from the address reply and sent as province_id with the order, so it stays
     * empty if no address was loaded.
     */
    public static String province_id="";
    Info chooseInfo ;
    List<Info> infoList;
    private String list;
    /**
     * 1 when the detergent switch is on and 0 when it is off; it decides both the detergent cost
     * in the total and the isdetergent flag sent with the order.
     */
    int isUser = 1;
    /**
     * Per-hour detergent price taken from the second part of the arguments string; it must parse
     * as a float for setMoneyWithCoupon.
     */
    String qingJieMaoney ;
    String classifyType2 = "";
    /**
     * These views are static so that address() can fill them from outside the fragment. They
     * point at the views of the most recently built layout until the fragment is destroyed.
     */
    static TextView textDanAddress;
    static TextView textDanPhone;
    static TextView textDanName;
    private JSONArray service_time;

    /**
     * Detergent total and final payable amount from the latest setMoneyWithCoupon call.
     */
    float  qingJieAllMoney = 0;
    float  payAllMoney = 0;

    /**
     * Inflates and binds the layout, reads the arguments, stores the static contact views and
     * wires the listeners; isPrepared is set only after setListener has run. The arguments string
     * is split on the pipe into three parts, e.g. "[...]|10|5" gives list "[...]", detergent price
     * "10" and classifyType2 "5", so it must hold at least three parts.
     */
    @Override
    protected View getSuccessView() {
        View view = View.inflate(getActivity(), R.layout.ui_zhou, null);
        ButterKnife.bind(this, view);
        // Resets the stored model to null on each layout build, the same call the coupon delete
        // button makes before recomputing.
        StartUtils.saveMessageModel(null);
        if (getArguments() != null) {
            String result = getArguments().getString("list");
            type1 = getArguments().getString("type1");
            String[] ss = result.split("\\|");
            list = ss[0];
            qingJieMaoney = ss[1] ;
            classifyType2 = ss[2];
            textQingJiePrice.setText(qingJieMaoney);
            tvUseQingJieTi.setText("是否使用清洁剂( "+qingJieMaoney+"元 )/小时");
        }
        textDanAddress = view.findViewById(R.id.text_dan_address);
        textDanPhone = view.findViewById(R.id.text_dan_phone);
        textDanName = view.findViewById(R.id.text_dan_name);
        setListener();
        isPrepared = true;
        // A switch change only flips isUser and recomputes the total; the detergent label text set
        // above is left as it is.
        buySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                isUser = 1;
            } else {
                isUser = 0;
            }

            setMoneyWithCoupon();

        });
        return view;
    }

    /**
     * Wires every click handler, builds the first empty time row and, unless the list part is the
     * text null, loads, sorts and selects the first option. Location is copied from MainFragment's
     * fields only here, so later changes there do not reach lat and log.
     */
    private void setListener() {
        lat = MainFragment.lat + "";
        log = MainFragment.lng + "";

        chooseAddressZhou.setOnClickListener(v -> StartUtils.startActivityByIds(getActivity(), R.id.linear_my_address, "2"));

        // Reads the contact fields at click time and rebuilds service_time and week_time from
        // scratch, then posts only when the name is set and every row has been picked. The
        // blocking dialog is shown before the request, and handler dismisses it on the reply.
        textDanSubmit.setOnClickListener(v -> {
            contact_name = textDanName.getText().toString();
            contact_mobile = textDanPhone.getText().toString();
            contact_address = textDanAddress.getText().toString();
            remark = editZhouRemark.getText().toString();
            service_time = new JSONArray();
            week_time = "";
            if (contact_name.equals("")) {
                ToastUtil.show("联系人不能为空");
            } else {
                try {
                    // Every row's weekday digit and time go into service_time, as week_time joins
                    // the names of all rows.
                    for (MessageModel row : transitList) {
                        service_time.put(new JSONObject().put("week", row.getTitle()).put("branck", row.getPrice()));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Joins row labels with commas, e.g. two picked rows give "label1,label2"; an
                // empty result means no row exists.
                for (int k = 0; k < transitList.size(); k++) {
                    if (week_time.equals("")) {
                        week_time = transitList.get(k).getName();
                    } else {
                        week_time += "," + transitList.get(k).getName();
                    }
                }
                // An empty week_time or any row with an empty name stops the submit, so a row that
                // was added but never picked blocks the order.
                if (week_time.equals("") || hasUnpickedRow()) {
                    ToastUtil.show("请选择服务时间");
                } else {
                    try {
                        blockDialog.show();
                        postLogin();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


            }
        });
        // The coupon row goes through onClick, which passes classifyType2 to the next screen.
        relativeDanCoupon.setOnClickListener(this);
        relativeZhouAddress.setOnClickListener(v -> StartUtils.startActivityByIds(getActivity(), R.id.linear_my_address, "2"));

        // Starts with one empty row; ints and transitList are both replaced so that their
        // positions stay aligned.
        ints = new ArrayList<>();
        transitList = new ArrayList<>();
        ints.add("" + j++);
        model = new MessageModel();
        model.setName("");
        model.setTitle("");
        model.setPrice("");
        transitList.add(model);
        addTransitData();

        // The literal text null in the first part means no options: infoList stays null, the
        // stepper buttons do nothing, and setMoneyWithCoupon returns early because chooseInfo is
        // null.
        if (!list.equals("null")) {
            infoList = gson.fromJson(list, new TypeToken<List<Info>>() {
            }.getType());
            // Sorts the options by numeric id, ascending, so each id must parse as an int; e.g.
            // ids 3, 1, 2 become 1, 2, 3, and the first option shown is id 1.
            Collections.sort(infoList, (o1, o2) -> {
                int m1 = Integer.parseInt(o1.getId());
                int m2 = Integer.parseInt(o2.getId());
                return m1 > m2 ? 1 : (m1 < m2) ? -1 : 0;
            });
            i = 0;
            chooseInfo = infoList.get(i);
            textDanContent.setText(chooseInfo.getTitle());
            pid = chooseInfo.getId();
            time = chooseInfo.getTitle();
            price = chooseInfo.getPrice();

            setMoneyWithCoupon();

        }

        // Steps back one option and stops at position 0; each step copies id, title and price into
        // pid, time and price, then recomputes the total.
        textDanJian.setOnClickListener(view1 -> {
            if (infoList == null) {

            } else {
                if (i > 0) {
                    i--;
                    chooseInfo = infoList.get(i);
                    textDanContent.setText(chooseInfo.getTitle());
                    pid = chooseInfo.getId();
                    time = chooseInfo.getTitle();
                    price = chooseInfo.getPrice();
                    setMoneyWithCoupon();
                }
            }
        });

        // Steps forward one option and stops at the last one, size - 1, with the same copying and
        // recompute as the minus button.
        textDanJia.setOnClickListener(view1 -> {
            if (infoList == null) {

            } else {
                int len = infoList.size();
                if (i < len - 1) {
                    i++;
                    chooseInfo = infoList.get(i);
                    textDanContent.setText(chooseInfo.getTitle());
                    pid = chooseInfo.getId();
                    time = chooseInfo.getTitle();
                    price = chooseInfo.getPrice();
                    setMoneyWithCoupon();
                }
            }
        });

        // Each frequency button highlights itself, greys the other two and resets to a single
        // empty row, dropping any picks made under the previous frequency.
        linearZhouYi.setOnClickListener(view1 -> {
            frequency_type = "1";
            imageZhouYi.setImageResource(R.drawable.week1_y);
            textZhouYi.setTextColor(getResources().getColor(R.color.orange_shen));
            linearZhouYi.setBackgroundResource(R.drawable.btn_orange_shen);
            imageZhouDuo.setImageResource(R.drawable.week2_n);
            textZhouDuo.setTextColor(getResources().getColor(R.color.grey_hint));
            linearZhouDuo.setBackgroundResource(R.drawable.btn_line_side);
            imageZhouTwo.setImageResource(R.drawable.week3_n);
            textZhouTwo.setTextColor(getResources().getColor(R.color.grey_hint));
            linearZhouTwo.setBackgroundResource(R.drawable.btn_line_side);
            ints = new ArrayList<>();
            transitList = new ArrayList<>();
            ints.add("" + j++);
            model = new MessageModel();
            model.setName("");
            model.setTitle("");
            model.setPrice("");
            transitList.add(model);
            addTransitData();
        });

        linearZhouDuo.setOnClickListener(view1 -> {
            frequency_type = "2";
            imageZhouYi.setImageResource(R.drawable.week1_n);
            textZhouYi.setTextColor(getResources().getColor(R.color.grey_hint));
            linearZhouYi.setBackgroundResource(R.drawable.btn_line_side);
            imageZhouDuo.setImageResource(R.drawable.week2_y);
            textZhouDuo.setTextColor(getResources().getColor(R.color.orange_shen));
            linearZhouDuo.setBackgroundResource(R.drawable.btn_orange_shen);
            imageZhouTwo.setImageResource(R.drawable.week3_n);
            textZhouTwo.setTextColor(getResources().getColor(R.color.grey_hint));
            linearZhouTwo.setBackgroundResource(R.drawable.btn_line_side);
            ints = new ArrayList<>();
            transitList = new ArrayList<>();
            ints.add("" + j++);
            model = new MessageModel();
            model.setName("");
            model.setTitle("");
            model.setPrice("");
            transitList.add(model);
            addTransitData();
        });

        linearZhouTwo.setOnClickListener(view1 -> {
            frequency_type = "3";
            imageZhouYi.setImageResource(R.drawable.week1_n);
            textZhouYi.setTextColor(getResources().getColor(R.color.grey_hint));
            linearZhouYi.setBackgroundResource(R.drawable.btn_line_side);
            imageZhouDuo.setImageResource(R.drawable.week2_n);
            textZhouDuo.setTextColor(getResources().getColor(R.color.grey_hint));
            linearZhouDuo.setBackgroundResource(R.drawable.btn_line_side);
            imageZhouTwo.setImageResource(R.drawable.week3_y);
            textZhouTwo.setTextColor(getResources().getColor(R.color.orange_shen));
            linearZhouTwo.setBackgroundResource(R.drawable.btn_orange_shen);
            ints = new ArrayList<>();
            transitList = new ArrayList<>();
            ints.add("" + j++);
            model = new MessageModel();
            model.setName("");
            model.setTitle("");
            model.setPrice("");
            transitList.add(model);
            addTransitData();
        });

        // Clears the coupon label, hides the delete icon and resets the stored model, then
        // recomputes so the total loses the discount.
        imageViewCouponDelete.setOnClickListener(v -> {
            tvYouHuiName.setText("请选择");
            imageViewCouponDelete.setVisibility(View.GONE);
            StartUtils.saveMessageModel(null);
            setMoneyWithCoupon();
        });
    }

    /**
     * True when any row still has a null or empty name, meaning its picker never returned a value.
     */
    private boolean hasUnpickedRow() {
        for (MessageModel row : transitList) {
            if (row.getName() == null || row.getName().equals("")) return true;
        }
        return false;
    }

    /**
     * Recomputes the detergent cost and the payable total. The detergent cost is the hours in time
     * times the per-hour price: a title with the two-character unit suffix has those last two
     * characters cut first, so "2" plus the suffix at price 10 gives 20, and a null time uses the
     * per-hour price alone.
     */
    private void setMoneyWithCoupon(){
        if (chooseInfo == null) return;
        if(time != null){
            if(time.contains("小时")){
                String resultTime = time.substring(0, time.length() - 2);
                qingJieAllMoney = Float.parseFloat(resultTime) * Float.parseFloat(qingJieMaoney);
            }else{
                qingJieAllMoney = Float.parseFloat(time) *Float.parseFloat(qingJieMaoney);
            }
        }else{
            qingJieAllMoney = Float.parseFloat(qingJieMaoney);
        }
/**
 *  服务费 ， 清洁剂金额 ，  优惠劵 （  金额满减/ 折扣满减 ）
 * */
        MessageModel messageModel = StartUtils.getCoupon();
        // coupon_id follows the stored coupon on each call, so it becomes empty once the coupon is
        // removed.
        coupon_id = messageModel == null ? "" : messageModel.getCoupon_id();

        // With detergent, the total is the option price plus the detergent cost, rounded to two
        // decimals, e.g. 100 + 20 = 120.00, and the detergent label now shows that cost in place
        // of the per-hour value. Without detergent, the total is the option price alone and the
        // label reads 0.00.
        if (isUser == 1) {
            String pp = chooseInfo.getPrice();
            String resultMoney = String.format(Locale.CHINA,"%.2f",Float.parseFloat(pp) + qingJieAllMoney);

            payAllMoney = Float.parseFloat(resultMoney);

            textQingJiePrice.setText(String.format(Locale.CHINA,"%.2f",qingJieAllMoney));

        } else {
            payAllMoney = Float.parseFloat(chooseInfo.getPrice());
            textQingJiePrice.setText("0.00");
        }

        // All three coupon strings are parsed before the type is checked, so each must be numeric.
        // Type 2 multiplies the total by val2 and any other type subtracts val3, in both cases
        // only when the total is strictly above manzu. With manzu 100, a total of 120 becomes 108
        // at 0.9 or 105 with 15 off, while a total of exactly 100 gets no discount.
        if(messageModel != null){
            int type = messageModel.getType();
            float manMoney = Float.parseFloat(messageModel.getManzu());
            float zhe = Float.parseFloat(messageModel.getVal2());
            float jian = Float.parseFloat(messageModel.getVal3());

            if(type == 2){
                if(payAllMoney > manMoney){
                    payAllMoney*=zhe;
                }
            }else{
                if(payAllMoney >manMoney){
                    payAllMoney-=jian;
                }
            }
        }
        textZhouPrice.setText(String.format(Locale.CHINA,"%.2f",payAllMoney));
    }

    /**
     * Loads the saved address only while the name field is empty, so a contact filled in through
     * address() is not overwritten on return. A stored coupon is shown and applied each time the
     * fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (textDanName.getText().length() == 0) postAddress();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (StartUtils.getCoupon() != null) {
            MessageModel messageModel = StartUtils.getCoupon();
            tvYouHuiName.setText(messageModel.getTitle());
            imageViewCouponDelete.setVisibility(View.VISIBLE);

            setMoneyWithCoupon();
        }

    }

    @Override
    protected void loadData() {
        if (!isPrepared || isVisable) return;
    }

    /**
     * The list argument must be the pipe-joined string that getSuccessView splits into three
     * parts.
     */
    public static ZhouFragment newInstance(String list, String type1) {
        Bundle args = new Bundle();
        args.putString("list", list);
        args.putString("type1", type1);
        ZhouFragment fragment = new ZhouFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Assumes the host is ClickButtonActivity; any other host fails the cast.
     */
    @Override
    protected void setActionBar() {
        ClickButtonActivity activity = (ClickButtonActivity) getActivity();
        activity.textTop.setText("周期预约");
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
    }

    /**
     * Clearing the static views here makes address() return without effect once this fragment is
     * gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        textDanAddress = null;
        textDanPhone = null;
        textDanName = null;
    }

    /**
     * Passes the clicked view's id and classifyType2 to StartUtils, which opens the next screen.
     */
    @Override
    public void onClick(View v) {
        StartUtils.startActivityByIds(getActivity(), v.getId(), classifyType2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Rebuilds every row view from transitList and ints, so it must run after each change to
     * either list. Each row's tag is captured when the row is built, and its position is looked up
     * again at click time.
     */
    public void addTransitData() {
        linearAdd.removeAllViews();
        for (int i = 0; i < transitList.size(); i++) {


            View view = getLayoutInflater().inflate(R.layout.item_zhou_add, null);
            ImageView image_zhou_add = view.findViewById(R.id.image_zhou_add);
            TextView text_zhou_time = view.findViewById(R.id.text_zhou_time);
            RelativeLayout relative_zhou_time = view.findViewById(R.id.relative_zhou_time);


            String str = transitList.get(i).getName();
            MessageModel model = transitList.get(i);

            String i1 = ints.get(i);

            text_zhou_time.setText(str);
            text_zhou_time.setTag(ints.get(i));

            // The add icon shows only for frequency 2, so frequencies 1 and 3 stay at one row;
            // INVISIBLE leaves the row layout unchanged.
            if (frequency_type.equals("1")||frequency_type.equals("3")){
                image_zhou_add.setVisibility(View.INVISIBLE);
            }else {
                image_zhou_add.setVisibility(View.VISIBLE);
            }

            // Appends an empty row with a fresh tag to both lists and redraws; the new row's price
            // stays unset until it is picked.
            image_zhou_add.setOnClickListener(v -> {
                ints.add("" + j++);
                MessageModel model1 = new MessageModel();
                model1.setName("");
                model1.setTitle("");
                transitList.add(model1);

                addTransitData();

            });


            // Finds the row's current position by its tag, stores it in index and opens the
            // two-column picker, which reports to onPickResult under the tag double. Each opening
            // starts from the same fixed defaults, not from the row's current pick.
            relative_zhou_time.setOnClickListener(v -> {
                for (int i2 = 0; i2 < ints.size(); i2++) {
                    if (i1.equals(ints.get(i2))) {
                        index = i2;
                        DoubleWheelPicker.instance()
                                .setGravity(Gravity.BOTTOM)
                                .setDefPosition(0,9)
                                .setDefValues("星期一","09:00")
                                .setUnits("","")
                                .showAllItem(true)
                                .setResource(R.raw.picker_location)
                                .setPickerListener(this)
                                .build()
                                .show(getChildFragmentManager(),"double");
                    }
                }
            });

            linearAdd.addView(view);
        }
    }

    /**
     * For the double tag, maps the picked weekday label to a digit title, 1 to 6 or 0, by the
     * character it contains, stores the time as the price and "weekday&time" as the name, then
     * redraws. An empty weekday falls back to the default label.
     */
    @Override
    public void onPickResult(String tag, String... result) {
        switch (tag){
            case "double":
                if(result[0].equals("")) result[0] = "星期一";
                if(result[0].contains("一"))  transitList.get(index).setTitle("1");
                else if(result[0].contains("二"))  transitList.get(index).setTitle("2");
                else if(result[0].contains("三"))  transitList.get(index).setTitle("3");
                else if(result[0].contains("四"))  transitList.get(index).setTitle("4");
                else if(result[0].contains("五"))  transitList.get(index).setTitle("5");
                else if(result[0].contains("六"))  transitList.get(index).setTitle("6");
                else if(result[0].contains("天"))  transitList.get(index).setTitle("0");
                // Writes into the row at index, so index must still point at the row that opened
                // the picker.
                transitList.get(index).setPrice(result[1]);
                transitList.get(index).setName(result[0]+"&"+result[1]);
                addTransitData();

                break;
        }
    }

    /**
     * Static entry that fills the contact views of the current layout; does nothing when any of
     * the three views is null.
     */
    public static void address(String name,String phone,String address){
        if (textDanAddress == null || textDanName == null || textDanPhone == null) return;
        textDanAddress.setText(address);
        textDanName.setText(name);
        textDanPhone.setText(phone);
    }
    /**
     * Requests the user's saved address with tag 7, and handler fills the contact fields from the
     * reply.
     */
    private void postAddress() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("type", "3");
        object.put("uid", Share.getUid(getActivity()));
        object.put("token",Share.getToken(getActivity()));


        HttpUtils.getInstance().postJsonWithHeader("https://www.service.example/app/user/user_address", object.toString(), 7, Share.getToken(getActivity()), handler);
    }

    /**
     * Sends the order with tag 16, using the fields captured on submit together with coupon_id,
     * province_id, lat and log, which are set elsewhere.
     */
    private void postLogin() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("pid",pid);
        object.put("type1",type1);
        object.put("contact_name",contact_name);
        object.put("contact_mobile",contact_mobile);
        object.put("contact_address",contact_address);
        object.put("week_time",week_time);
        object.put("frequency_type",frequency_type);
        object.put("coupon_id",coupon_id);
        object.put("remark",remark);
        object.put("lat",lat);
        object.put("log",log);
        object.put("province_id",province_id);
        object.put("service_time",service_time);
        object.put("uid", Share.getUid(getActivity()));
        object.put("token",Share.getToken(getActivity()));

        if(isUser == 1)
            object.put("isdetergent",1);
        else
            object.put("isdetergent",0);

        // Sends the detergent text as shown, which setMoneyWithCoupon keeps as the formatted
        // detergent total, or 0.00 when the switch is off.
        object.put("detergent_price",textQingJiePrice.getText().toString());

        HttpUtils.getInstance().postJsonWithHeader("https://www.service.example/app/order/cycle_order", object.toString(), 16, Share.getToken(getActivity()), handler);
    }


    /**
     * Runs on the main looper, so replies can update views, and it dismisses the blocking dialog
     * for every reply, including the address fetch.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String str = msg.obj.toString();

            blockDialog.dismiss();
            String message;
            int code;
            switch (msg.what) {
                case 7:
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        code = jsonObject.getInt("code");
                        if (code == 200) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            // The null check on textDanName skips the update when onDestroy has
                            // already cleared the views.
                            if(data!=null && textDanName != null){
                                textDanName.setText(data.getString("name"));
                                textDanPhone.setText(data.getString("mobile"));
                                textDanAddress.setText(data.getString("province")+data.getString("city")+data.getString("county")+data.getString("address"));
                                // province_id is static and is kept for the next order request.
                                province_id = data.getString("province_id");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;



                //订单
                case 16:
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        code = jsonObject.getInt("code");
                        message = jsonObject.getString("msg");
                        // On success the returned data goes to the next screen and the host
                        // activity closes; on any other code the server's msg is shown.
                        if (code == 200) {
                            String data = jsonObject.getString("data");
                            if (getActivity() != null) {
                                StartUtils.startActivityById_name(getActivity(), R.id.text_dan_submit, data, "3");
                                getActivity().finish();
                            }
                        }else {
                            ToastUtil.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

    };

}
