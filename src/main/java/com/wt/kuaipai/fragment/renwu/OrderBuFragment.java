/*
 * Pays the extra amount still due on an order. The user taps one of three pay rows, which sets
 * pay_type; submit refuses while none is chosen, then opens a password dialog. When the password
 * view reports input finished, the dialog closes and pay posts the order id, type, password, uid
 * and token with what 22. handler then ends the screen for a stored balance payment, hands
 * Alipay's order string to ZfbPay (answer as what 777), or passes WeChat's fields to WXPay. The
 * order id and amount come from the host intent's "id" and "title" extras.
 */
package com.wt.kuaipai.fragment.renwu;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.wt.kuaipai.R;
import com.wt.kuaipai.activity.ClickButtonActivity;
import com.wt.kuaipai.fragment.BaseFragment;
import com.wt.kuaipai.info.Config;
import com.wt.kuaipai.utils.HttpUtils;
import com.wt.kuaipai.utils.StartUtils;
import com.wt.kuaipai.utils.ToastUtil;
import com.wt.kuaipai.weight.PayPsdInputView;
import com.wt.kuaipai.weight.Share;
import com.wt.kuaipai.wxutil.WXPay;
import com.wt.kuaipai.wxutil.ZfbPay;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderBuFragment extends BaseFragment {
    /**
     * Kept in a field so the close icon and the password listener can both dismiss the dialog.
     */
    private Dialog dialog_tips;
    @BindView(R.id.image_pay_wei)
    ImageView imagePayWei;
    @BindView(R.id.relative_pay_wei)
    RelativeLayout relativePayWei;
    @BindView(R.id.image_pay_ali)
    ImageView imagePayAli;
    @BindView(R.id.relative_pay_ali)
    RelativeLayout relativePayAli;
    @BindView(R.id.image_pay_balance)
    ImageView imagePayBalance;
    @BindView(R.id.relative_pay_balance)
    RelativeLayout relativePayBalance;
    @BindView(R.id.btn_bu_submit)
    Button btnBuSubmit;
    /** 2 WeChat, 1 Alipay, 3 balance, as the rows set it; 0 until one is chosen. */
    private int pay_type;

    @Override
    protected View getSuccessView() {
        View view = View.inflate(getActivity(), R.layout.ui_order_bu, null);
        ButterKnife.bind(this, view);
        setListener();
        isPrepared = true;
        return view;
    }

    /**
     * Each row marks itself pay_select and the other two pay_no_select, so exactly one shows as
     * chosen, and records the choice in pay_type.
     */
    private void setListener() {
        relativePayWei.setOnClickListener(v -> {
            pay_type = 2;
            imagePayWei.setImageResource(R.drawable.pay_select);
            imagePayAli.setImageResource(R.drawable.pay_no_select);
            imagePayBalance.setImageResource(R.drawable.pay_no_select);
        });
        relativePayAli.setOnClickListener(v -> {
            pay_type = 1;
            imagePayWei.setImageResource(R.drawable.pay_no_select);
            imagePayAli.setImageResource(R.drawable.pay_select);
            imagePayBalance.setImageResource(R.drawable.pay_no_select);
        });
        relativePayBalance.setOnClickListener(v -> {
            pay_type = 3;
            imagePayWei.setImageResource(R.drawable.pay_no_select);
            imagePayAli.setImageResource(R.drawable.pay_no_select);
            imagePayBalance.setImageResource(R.drawable.pay_select);
        });

        btnBuSubmit.setOnClickListener(v -> {
            // Stops here while no row has been tapped, so pay never sends type 0.
            if (pay_type == 0) {
                ToastUtil.show("请选择支付方式");
                return;
            }
            dialogTip();
        });
    }

    @Override
    protected void loadData() {
        if (isPrepared && !isVisable) {
        }
    }

    private void dialogTip() {
        View layout_type = LayoutInflater.from(getActivity()).inflate(R.layout.pop_pay_password, null);
        AlertDialog.Builder record_type = new AlertDialog.Builder(getActivity());
        record_type.setView(new EditText(getActivity()));
        dialog_tips = record_type.create();
        // show() comes before setContentView, so the custom layout replaces the content that
        // show() sets up for the AlertDialog.
        dialog_tips.show();
        dialog_tips.setContentView(layout_type);
        dialog_tips.setCanceledOnTouchOutside(true);
        PayPsdInputView password = layout_type.findViewById(R.id.password);
        TextView text_cancel_price = layout_type.findViewById(R.id.text_cancel_price);
        ImageView image_cancel_close = layout_type.findViewById(R.id.image_cancel_close);
        // The amount due, handed over as the host's "title" extra by the order row.
        text_cancel_price.setText("￥" + getActivity().getIntent().getStringExtra("title"));
        image_cancel_close.setOnClickListener(v -> dialog_tips.dismiss());
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        password.setComparePassword(new PayPsdInputView.onPasswordListener() {
            @Override
            public void onDifference(String oldPsd, String newPsd) {
            }

            @Override
            public void onEqual(String psd) {

            }

            @Override
            public void inputFinished(String inputPsd) {
                // The dialog closes before the request starts, so it cannot be submitted twice
                // from the same dialog.
                dialog_tips.dismiss();
                pay(inputPsd);
            }
        });

    }

    /** Pays the extra amount of the order (the host's "id" extra); the reply comes back as what 22. */
    private void pay(String password) {
        String token = Share.getToken(getActivity());
        JSONObject json = new JSONObject();
        try {
            // With Android's org.json, a null value removes the key, so a missing "id" extra
            // leaves order_id out of the body.
            json.put("order_id", getActivity().getIntent().getStringExtra("id"));
            json.put("pay_type", pay_type);
            json.put("pay_password", password);
            json.put("uid", Share.getUid(getActivity()));
            json.put("token", token);
        } catch (JSONException e) {
            // A JSON error stops the payment with an unchecked exception rather than posting an
            // incomplete body.
            throw new IllegalStateException(e);
        }
        // The reply comes back to handler with what = 22.
        HttpUtils.getInstance().postJsonWithHeader(Config.IP + "/App/Order/orderBu", json.toString(), 22, token, handler);
    }

    /** 22: balance paid closes the screen; Alipay gets data.data, WeChat the data fields; 777: Alipay's answer. */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // 777 comes only from ZfbPay after Alipay's screen; the activity closes without
            // reading msg.obj.
            if (msg.what == 777) {
                if (getActivity() != null) getActivity().finish();
                return;
            }
            try {
                JSONObject json = new JSONObject(msg.obj.toString());
                // Traced by case: any code other than 200 shows msg and stays; balance (3) with
                // 200 shows msg and finishes; Alipay (1) with 200 goes to ZfbPay; WeChat (2) with
                // 200 falls to the last branch.
                if (json.optInt("code") != 200 || pay_type == 3) {
                    ToastUtil.show(json.optString("msg"));
                    if (json.optInt("code") == 200 && getActivity() != null) getActivity().finish();
                } else if (pay_type == 1) {
                    // The Alipay order string is nested two levels deep, at data.data.
                    ZfbPay.pay(getActivity(), json.optJSONObject("data").optString("data"), handler, 777);
                } else {
                    // WeChat's data is parsed into a flat string map for WXPay.
                    new WXPay(getActivity()).payStringOrder(gson.fromJson(json.optString("data"), new TypeToken<Map<String, String>>() {
                    }.getType()));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Reached when the reply is not JSON; the payment may or may not have gone
                // through, so the toast points the user to the order state.
                ToastUtil.show("支付结果未知，请查看订单状态");
            }
        }
    };

    @Override
    protected void setActionBar() {
        ClickButtonActivity activity = (ClickButtonActivity) getActivity();
        // Sets the host activity's shared title bar.
        activity.textTop.setText("补缴金额");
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

    @Override
    public void onClick(View v) {
        StartUtils.startActivityById(getActivity(), v.getId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }
}
