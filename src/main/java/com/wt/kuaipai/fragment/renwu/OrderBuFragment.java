package com.wt.kuaipai.fragment.renwu;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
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

import com.wt.kuaipai.R;
import com.wt.kuaipai.activity.ClickButtonActivity;
import com.wt.kuaipai.fragment.BaseFragment;
import com.wt.kuaipai.utils.StartUtils;
import com.wt.kuaipai.weight.PayPsdInputView;

/**
 * Screen for paying an extra amount. The user picks WeChat, Alipay or balance, then confirms with
 * a payment password dialog.
 */
public class OrderBuFragment extends BaseFragment {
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
     * chosen. The choice lives only in the images, with no field recording it.
     */
    private void setListener() {
        relativePayWei.setOnClickListener(v -> {
            imagePayWei.setImageResource(R.drawable.pay_select);
            imagePayAli.setImageResource(R.drawable.pay_no_select);
            imagePayBalance.setImageResource(R.drawable.pay_no_select);
        });
        relativePayAli.setOnClickListener(v -> {
            imagePayWei.setImageResource(R.drawable.pay_no_select);
            imagePayAli.setImageResource(R.drawable.pay_select);
            imagePayBalance.setImageResource(R.drawable.pay_no_select);
        });
        relativePayBalance.setOnClickListener(v -> {
            imagePayWei.setImageResource(R.drawable.pay_no_select);
            imagePayAli.setImageResource(R.drawable.pay_no_select);
            imagePayBalance.setImageResource(R.drawable.pay_select);
        });

        btnBuSubmit.setOnClickListener(v -> dialogTip());
    }

    @Override
    protected void loadData() {
        if (isPrepared && !isVisable) {
        }
    }

    private void dialogTip() {
        View layout_type = LayoutInflater.from(getActivity()).inflate(R.layout.pop_pay_password, null);
        AlertDialog.Builder record_type = new AlertDialog.Builder(getActivity());
        // An editable view in the builder stops AlertDialog from blocking the soft keyboard, which
        // the password field needs.
        record_type.setView(new EditText(getActivity()));
        dialog_tips = record_type.create();
        // The content is replaced only after show(), once the dialog window exists. The
        // placeholder EditText is then discarded.
        dialog_tips.show();
        dialog_tips.setContentView(layout_type);
        dialog_tips.setCanceledOnTouchOutside(true);
        PayPsdInputView password = (PayPsdInputView) layout_type.findViewById(R.id.password);
        TextView text_cancel_price = (TextView) layout_type.findViewById(R.id.text_cancel_price);
        ImageView image_cancel_close = (ImageView) layout_type.findViewById(R.id.image_cancel_close);
        // The amount shown is fixed text, not computed.
        text_cancel_price.setText("￥199.00");
        image_cancel_close.setOnClickListener(v -> dialog_tips.dismiss());
        // Clears the flag on the hosting activity's window, not on the dialog's.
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
                // The dialog closes as soon as the full password has been entered.
                dialog_tips.dismiss();
            }
        });

    }

    @Override
    protected void setActionBar() {
        ClickButtonActivity activity = (ClickButtonActivity) getActivity();
        // Sets the title on the host's shared top bar. The host must be ClickButtonActivity.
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
