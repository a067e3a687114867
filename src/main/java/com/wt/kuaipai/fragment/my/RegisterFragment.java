/*
 * Registration screen: the user enters a phone number, requests a verification code, types the
 * code and a password, and submits. Both requests go through HttpUtils with handler as the
 * callback, and the int passed with each (1 for register, 2 for code) is the what value that
 * handler switches on. A successful code request starts a countdown, and handler_code uses its
 * messages to relabel the code button and later re-enable it. blockDialog from BaseFragment is
 * shown before each request and dismissed when handler receives a reply.
 */
package com.wt.kuaipai.fragment.my;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wt.kuaipai.R;
import com.wt.kuaipai.SYApplication;
import com.wt.kuaipai.activity.ClickButtonActivity;
import com.wt.kuaipai.add.activity.XieYiActivity;
import com.wt.kuaipai.fragment.BaseFragment;
import com.wt.kuaipai.utils.HttpUtils;
import com.wt.kuaipai.utils.StartUtils;
import com.wt.kuaipai.utils.ToastUtil;
import com.wt.kuaipai.weight.Time;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterFragment extends BaseFragment {

    @BindView(R.id.edit_register_account)
    EditText editRegisterAccount;
    @BindView(R.id.image_register_close)
    ImageView imageRegisterClose;
    @BindView(R.id.edit_register_code)
    EditText editRegisterCode;
    @BindView(R.id.image_register_code)
    TextView imageRegisterCode;
    @BindView(R.id.edit_register_password)
    EditText editRegisterPassword;
    @BindView(R.id.image_register_visible)
    ImageView imageRegisterVisible;
    @BindView(R.id.btn_register_register)
    Button btnRegisterRegister;
    @BindView(R.id.text_register_xie)
    TextView textRegisterXie;
    @BindView(R.id.text_login_third)
    TextView textLoginThird;
    /**
     * mobile, password and yzm hold the last values read from the inputs; the click handlers fill
     * them just before the requests that send them.
     */
    private String mobile = "";
    /**
     * Fixed type value sent with every code request from this screen.
     */
    private String type = "1";
    private String password = "";
    private String imei = "";
    private String yzm = "";
    /**
     * Tracks password visibility, where false means masked; it starts false, so the first tap on
     * the eye icon reveals the password.
     */
    private boolean flag = false;

    @Override
    protected View getSuccessView() {

        View view = View.inflate(getActivity(), R.layout.ui_register, null);
        ButterKnife.bind(this, view);
        setListener();
        isPrepared = true;

        return view;
    }

    private void setListener() {

        btnRegisterRegister.setOnClickListener(view -> {
            mobile = editRegisterAccount.getText().toString();
            yzm = editRegisterCode.getText().toString();
            password = editRegisterPassword.getText().toString();

            // The checks run in the order phone, code, password, and only the first empty field is
            // reported; the request goes out only when all three are non-empty, and whitespace
            // counts as filled.
            if (mobile.equals(""))
                ToastUtil.show("电话号码不能为空");
            else if (yzm.equals(""))
                ToastUtil.show("验证码不能为空");
            else if (password.equals(""))
                ToastUtil.show("密码不能为空");
            else {
                blockDialog.show();

                // A JSONException from building the request body is only printed.
                try {
                    postLogin();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Only the phone number is needed to request a code, and its format is not checked here.
        imageRegisterCode.setOnClickListener(view -> {
            mobile = editRegisterAccount.getText().toString();

            if (mobile.equals("")) {
                ToastUtil.show("电话号码不能为空");
            } else {
                blockDialog.show();

                try {
                    postCode();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        imageRegisterClose.setOnClickListener(view -> editRegisterAccount.setText(""));

        imageRegisterVisible.setOnClickListener(view -> {
            // Each tap flips flag and swaps both the icon and the input type:
            // TYPE_TEXT_VARIATION_PASSWORD masks the characters and
            // TYPE_TEXT_VARIATION_VISIBLE_PASSWORD shows them.
            if (flag) {
                flag = !flag;
                imageRegisterVisible.setImageResource(R.drawable.visible);
                editRegisterPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            } else {
                flag = !flag;
                imageRegisterVisible.setImageResource(R.drawable.password_open);
                editRegisterPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

            }
        });

        textRegisterXie.setOnClickListener(view -> startActivity(new Intent(getActivity(), XieYiActivity.class)));
    }

    @Override
    protected void loadData() {
        if (!isPrepared || isVisable) {
            return;
        }
    }

    /**
     * Runs on the main looper, so the countdown can update the code button directly; msg.arg1
     * carries the remaining count, and 234 is the what code that is also passed to Time when the
     * countdown starts.
     */
    @SuppressLint("HandlerLeak")
    Handler handler_code = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 234://倒计时
                    int num = msg.arg1;
                    // Stops here when the fragment is no longer attached, so late countdown
                    // messages leave the views alone.
                    if (getActivity() == null)
                        return;

                    // For example, arg1 45 shows "45S", while 0 restores the label and makes the
                    // button tappable again.
                    if (num != 0) {
                        imageRegisterCode.setText(num + "S");
                    } else {
                        imageRegisterCode.setText("获取验证码");
                        imageRegisterCode.setClickable(true);
                    }
                    break;
            }
        }
    };

    /**
     * Receives HTTP replies on the main thread; msg.obj is read as JSON text with an integer code
     * and a string msg, where code 200 means success and any other code shows msg as a toast.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String str = msg.obj.toString();
            // The dialog is dismissed before parsing, so it closes even when the body fails to
            // parse.
            blockDialog.dismiss();

            switch (msg.what) {
                case 1:

                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("msg");

                        if (code == 200) {
                            ToastUtil.show("注册成功，请登录!!");
                            // Finishing the host activity closes the registration screen after
                            // success; the null check covers a reply that arrives after detach.
                            if (getActivity() != null)
                                getActivity().finish();
                        } else {
                            ToastUtil.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                case 2:

                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("msg");

                        if (code == 200) {
                            // Starts the countdown with 60 and the what code 234 that handler_code
                            // handles, and disables the button so no second code can be requested
                            // until the count reaches 0.
                            new Time(60, 234, handler_code).start();
                            imageRegisterCode.setClickable(false);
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
     * Sends mobile and type as a JSON body; request code 2 routes the reply to handler's
     * verification-code branch.
     */
    private void postCode() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("mobile", mobile);
        object.put("type", type);
        HttpUtils.getInstance().postJsonWithHeader("https://www.api.example/app/public/yzm", object.toString(), 2, "", handler);
    }

    /**
     * Sends mobile, password, yzm and the device's Android ID under the key imei; request code 1
     * routes the reply to handler's registration branch.
     */
    private void postLogin() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("mobile", mobile);
        object.put("password", password);
        object.put("yzm", yzm);
        object.put("imei", SYApplication.getAndroidId(getActivity()));
        HttpUtils.getInstance().postJsonWithHeader("https://www.api.example/app/public/register", object.toString(), 1, "", handler);
    }

    @Override
    protected void setActionBar() {
        // Requires a ClickButtonActivity host; the right-hand top-bar text finishes that activity,
        // which leaves registration.
        ClickButtonActivity activity = (ClickButtonActivity) getActivity();
        activity.textTop.setText("注册");
        activity.textRight.setText("登录");
        activity.textRight.setOnClickListener(view -> activity.finish());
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
    public void onDestroy() {
        super.onDestroy();
        // Drops pending countdown messages so that no tick reaches handler_code after the fragment
        // is destroyed.
        handler_code.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        // Passes the clicked view's id and the host activity to StartUtils, leaving the choice of
        // what to start to it.
        StartUtils.startActivityById(getActivity(), v.getId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds again, this time against the full root view returned by BaseFragment rather than
        // only the inflated success view.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }
}
