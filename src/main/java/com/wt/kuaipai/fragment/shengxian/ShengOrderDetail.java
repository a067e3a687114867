/*
 * Shows an order details screen with a two-row placeholder list and a pay button that leads
 * through two dialogs. Pressing pay opens a full-width dialog of payment choices. Choosing the
 * balance row closes it and opens a password dialog with a fixed price, which closes itself once
 * the password input reports it is finished. Both dialogs are stored in the single field
 * dialog_tips, so every dismiss call acts on whichever dialog was created last.
 */
package com.wt.kuaipai.fragment.shengxian;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.wt.kuaipai.R;
import com.wt.kuaipai.adapter.ShengOrderDetailAdapter;
import com.wt.kuaipai.fragment.BaseFragment;
import com.wt.kuaipai.model.MessageModel;
import com.wt.kuaipai.utils.StartUtils;
import com.wt.kuaipai.weight.PayPsdInputView;

import java.util.ArrayList;

public class ShengOrderDetail extends BaseFragment {

    @BindView(R.id.relative_order_address)
    RelativeLayout relativeOrderAddress;
    @BindView(R.id.recycler_message)
    RecyclerView recyclerMessage;
    @BindView(R.id.text_detail_pay)
    TextView textDetailPay;
    @BindView(R.id.relative_bottom)
    RelativeLayout relativeBottom;
    @BindView(R.id.relative_dan_coupon)
    RelativeLayout relativeDanCoupon;
    @BindView(R.id.text_top)
    TextView textTop;
    /**
     * Backing list shared with the adapter; its rows come from the placeholder loop in initView.
     */
    private ArrayList<MessageModel> arrayList;
    private ShengOrderDetailAdapter adapter;
    /**
     * Holds the most recently created dialog; dialog_Explain and dialogTip each overwrite it.
     */
    private Dialog dialog_tips;
    /**
     * Binding made in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;

    /**
     * Views are bound and listeners installed before isPrepared is set.
     */
    @Override
    protected View getSuccessView() {
        View view = View.inflate(getActivity(), R.layout.ui_sheng_order_detail, null);
        ButterKnife.bind(this, view);
        setListener();
        isPrepared = true;
        return view;
    }

    private void setListener() {
        initView();
    }

    private void initView() {
        recyclerMessage.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerMessage.setLayoutManager(mLayoutManager);

        arrayList = new ArrayList<>();
        adapter = new ShengOrderDetailAdapter(getActivity(), arrayList);
        recyclerMessage.setAdapter(adapter);

        // Two empty models produce two rows.
        for (int i = 0; i < 2; i++) {
            MessageModel model = new MessageModel();
            arrayList.add(model);
            adapter.notifyDataSetChanged();
        }
        textDetailPay.setOnClickListener(v -> {
            dialog_Explain();
        });
        // Registers the fragment itself, so a tap reaches onClick and StartUtils picks a screen
        // from R.id.relative_dan_coupon.
        relativeDanCoupon.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        if (isPrepared && !isVisable) {

        }
    }

    /**
     * Builds the payment choice dialog from an inflated layout instead of the builder's own
     * content.
     */
    private void dialog_Explain() {
        LayoutInflater inflaterType = getActivity().getLayoutInflater();
        View layout_type = inflaterType.inflate(R.layout.dialog_pay, null);
        AlertDialog.Builder record_type = new AlertDialog.Builder(getActivity());
        dialog_tips = record_type.create();
        // A transparent window background lets the inflated layout's own background define how the
        // dialog looks.
        dialog_tips.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // show() must come before setContentView. An AlertDialog installs its own content when
        // first created, which would replace a view set earlier.
        dialog_tips.show();
        dialog_tips.setContentView(layout_type);
        dialog_tips.setCanceledOnTouchOutside(true);

        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog_tips.getWindow().getAttributes();
        // Makes the dialog as wide as the display and gives it a vertical offset equal to the
        // display height, moving it down from its default position.
        lp.width = display.getWidth();
        lp.y = display.getHeight();
        dialog_tips.getWindow().setAttributes(lp);

        ImageView imagePayBalance = layout_type.findViewById(R.id.image_pay_balance);
        ImageView imagePayWei = layout_type.findViewById(R.id.image_pay_wei);
        ImageView imagePayAli = layout_type.findViewById(R.id.image_pay_ali);

        RelativeLayout relative_pay_balance = layout_type.findViewById(R.id.relative_pay_balance);
        RelativeLayout relative_pay_wei = layout_type.findViewById(R.id.relative_pay_wei);
        RelativeLayout relative_pay_ali = layout_type.findViewById(R.id.relative_pay_ali);

        ImageView image_back = layout_type.findViewById(R.id.image_back);
        // Reads dialog_tips at click time, so it closes whatever dialog the field holds at that
        // moment.
        image_back.setOnClickListener(v -> dialog_tips.dismiss());
        relative_pay_wei.setOnClickListener(v -> {

        });
        relative_pay_ali.setOnClickListener(v -> {

        });
        // Closes the choice dialog first, then dialogTip replaces dialog_tips with the password
        // dialog.
        relative_pay_balance.setOnClickListener(v -> {
            dialog_tips.dismiss();
            dialogTip();
        });
    }

    /**
     * Shows a password entry dialog for a fixed amount and closes it when input completes.
     */
    private void dialogTip() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View layout_type = inflater.inflate(R.layout.pop_pay_password, null);
        AlertDialog.Builder record_type = new AlertDialog.Builder(getActivity());
        // An AlertDialog whose builder view holds no editable field keeps the soft keyboard away.
        // Adding an EditText lets the keyboard appear, and setContentView after show then replaces
        // this view.
        record_type.setView(new EditText(getActivity()));
        dialog_tips = record_type.create();
        dialog_tips.show();
        dialog_tips.setContentView(layout_type);
        dialog_tips.setCanceledOnTouchOutside(true);
        PayPsdInputView password = layout_type.findViewById(R.id.password);
        TextView text_cancel_price = layout_type.findViewById(R.id.text_cancel_price);
        ImageView image_cancel_close = layout_type.findViewById(R.id.image_cancel_close);
        text_cancel_price.setText("￥199.00");
        image_cancel_close.setOnClickListener(v -> dialog_tips.dismiss());
        // Clears FLAG_ALT_FOCUSABLE_IM on the hosting activity's window.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Only inputFinished acts: once the full password is entered, it closes the dialog held in
        // dialog_tips.
        password.setComparePassword(new PayPsdInputView.onPasswordListener() {

            @Override
            public void onDifference(String oldPsd, String newPsd) {

            }

            @Override
            public void onEqual(String psd) {
            }

            @Override
            public void inputFinished(String inputPsd) {
                dialog_tips.dismiss();
            }
        });
    }

    /**
     * Writes the title into the bound top bar text.
     */
    @Override
    protected void setActionBar() {
        textTop.setText("下单详情");
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    protected Object requestData() {
        return "shanyao";
    }

    /**
     * Releases the onCreateView binding after the base class has torn down the view. unbinder is
     * set only in onCreateView.
     */
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * StartUtils chooses the target screen from the clicked view's id; the coupon row is the view
     * wired to this handler.
     */
    @Override
    public void onClick(View v) {
        StartUtils.startActivityById(getActivity(), v.getId());
    }

    /**
     * Binds fields against the root view returned by BaseFragment and keeps the unbinder for
     * onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }
}
