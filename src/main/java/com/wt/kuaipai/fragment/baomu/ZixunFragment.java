/*
 * Sends a consultation form for the item whose pid arrives in the fragment arguments. On submit,
 * the entered fields are checked in a set order and then posted as JSON with request code 20. The
 * main-thread handler reads the reply. Code 200 opens a success dialog, and the host activity is
 * closed 2000 ms later. Any other code shows the server message.
 */
package com.wt.kuaipai.fragment.baomu;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wt.kuaipai.R;
import com.wt.kuaipai.activity.ClickButtonActivity;
import com.wt.kuaipai.fragment.BaseFragment;
import com.wt.kuaipai.utils.HttpUtils;
import com.wt.kuaipai.utils.StartUtils;
import com.wt.kuaipai.utils.ToastUtil;
import com.wt.kuaipai.weight.Share;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 询问详情
 */
public class ZixunFragment extends BaseFragment {

    @BindView(R.id.edit_zixun_name)
    EditText editZixunName;
    @BindView(R.id.edit_zixun_mobile)
    EditText editZixunMobile;
    @BindView(R.id.edit_zixun_remark)
    EditText editZixunRemark;
    @BindView(R.id.edit_zixun_address)
    EditText editZixunAddress;
    @BindView(R.id.text_zixun_submit)
    TextView textZixunSubmit;
    /**
     * These start empty and are read from the edit fields on each tap of submit; postSearch sends
     * whatever values they hold then.
     */
    private String name = "";
    private String mobile = "";
    private String address = "";
    private String remark = "";
    /**
     * Taken from the arguments set in newInstance; it stays null when the fragment was created
     * without arguments.
     */
    private String pid;

    private Dialog dialog_tips;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The handler runs on the main looper, so the toast and the dialog below are shown on
            // the UI thread.
            String body = msg.obj.toString();
            // Closes the dialog opened just before postSearch, whether the reply reports success
            // or not.
            blockDialog.dismiss();
            switch (msg.what) {
                case 20:
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        int code = jsonObject.getInt("code");
                        // optString gives an empty string when "msg" is missing, so only a missing
                        // or non-integer "code" ends up in the catch below.
                        String message = jsonObject.optString("msg");
                        if (code == 200) {
                            dialog_Explain();
                        } else {
                            ToastUtil.show(message);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A reply that is not valid JSON, or lacks an integer code, is reported to
                        // the user as a failed submission.
                        ToastUtil.show("提交失败，请稍后重试");
                    }
                    break;
            }
        }
    };


    @Override
    protected View getSuccessView() {
        View view = View.inflate(getActivity(), R.layout.ui_zixun, null);
        ButterKnife.bind(this, view);
        // Reads pid before the listener is set up, so every submit sends the same pid.
        if (getArguments() != null) {
            pid = getArguments().getString("pid");
        }

        setListener();
        isPrepared = true;
        return view;
    }

    private void setListener() {

        textZixunSubmit.setOnClickListener(v -> {
            name = editZixunName.getText().toString();
            mobile = editZixunMobile.getText().toString();
            remark = editZixunRemark.getText().toString();
            address = editZixunAddress.getText().toString();

            // Checks run in order and only the first failure is shown. Remark is optional. For
            // example, an 8-digit mobile with a name and address fails the length check.
            if (name.equals("") || mobile.equals("")) {
                ToastUtil.show("姓名和电话号码不能为空");
            } else if (mobile.length() != 11) {
                ToastUtil.show("请输入正确的电话号码!");
            } else if (address.equals("")) {
                ToastUtil.show("请输入联系地址");
            } else {
                try {
                    // The dialog is shown before posting, because the handler dismisses it when
                    // the reply arrives.
                    blockDialog.show();
                    postSearch();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    protected void loadData() {
        if (isPrepared && !isVisable) {

        }
    }

    // 提交咨询信息
    private void postSearch() throws JSONException {

        String token = Share.getToken(getActivity());
        JSONObject object = new JSONObject();
        // With org.json, putting a null value removes the key, so a null pid is left out of the
        // body rather than sent as null.
        object.put("pid", pid);
        object.put("name", name);
        object.put("mobile", mobile);
        object.put("address", address);
        object.put("remark", remark);

        // Request code 20 is the case the handler parses, and the stored token is sent as a
        // header.
        HttpUtils.getInstance().postJsonWithHeader("https://api.service.example/app/nanny/consult", object.toString(), 20, token, handler);

    }

    /**
     * Stores pid in the arguments Bundle, which getSuccessView reads back under the same "pid"
     * key.
     */
    public static ZixunFragment newInstance(String pid) {
        Bundle args = new Bundle();
        args.putString("pid", pid);

        ZixunFragment fragment = new ZixunFragment();
        fragment.setArguments(args);
        return fragment;
    }


    private void dialog_Explain() {
        // Returns early if the fragment is no longer attached, since the layout inflater and
        // window manager both come from the activity.
        if (getActivity() == null) {
            return;
        }

        View layout_type = getActivity().getLayoutInflater().inflate(R.layout.dialog_zixun_success, null);
        AlertDialog.Builder record_type = new AlertDialog.Builder(getActivity());
        dialog_tips = record_type.create();
        // A transparent window background lets the inflated layout set its own shape.
        dialog_tips.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_tips.show();
        dialog_tips.setContentView(layout_type);
        dialog_tips.setCanceledOnTouchOutside(true);

        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog_tips.getWindow().getAttributes();
        // Integer division runs first: a 1080-pixel-wide display gives 1080 / 5 = 216, times 4 =
        // 864 pixels.
        lp.width = display.getWidth() / 5 * 4; //设置宽度
        dialog_tips.getWindow().setAttributes(lp);
        ImageView image_close = layout_type.findViewById(R.id.image_close);

        // The close icon only dismisses the dialog; the delayed finish below still runs.
        image_close.setOnClickListener(v -> dialog_tips.dismiss());

        // Posted on the same main-looper handler, so after 2000 ms the activity is closed on the
        // UI thread if the fragment is still attached.
        handler.postDelayed(() -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }, 2000);
    }

    @Override
    protected void setActionBar() {
        // This cast requires the host activity to be a ClickButtonActivity, otherwise a
        // ClassCastException is thrown.
        ClickButtonActivity activity = (ClickButtonActivity) getActivity();
        activity.textTop.setText("咨询信息");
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
        // Opens the screen that StartUtils maps to the clicked view's id.
        StartUtils.startActivityById(getActivity(), v.getId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the fields against the root view from the base class, so they match the view that
        // is actually shown.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }
}
