/*
 * Shows the account security screen from a ProUserInfo passed in the launching intent: a masked
 * phone number, whether a pay password exists, and a login-password row. Taps on the login or pay
 * rows open ForgetActivity with a numeric type. The pay row is started for a result, and an OK
 * result with request code 8888 sets payPasswordSet. From then on, the label and the next type
 * choice no longer depend on the userInfo snapshot received at launch.
 */
package com.wt.kuaipai.add.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wt.kuaipai.R;
import com.wt.kuaipai.activity.BaseActivity;
import com.wt.kuaipai.info.ProUserInfo;
import com.wt.kuaipai.utils.StatusBarUtil;

public class SafeActivity extends BaseActivity {
    @BindView(R.id.imageBack)
    ImageView imageBack;
    @BindView(R.id.textTop)
    TextView textTop;
    @BindView(R.id.text_right)
    TextView textRight;
    @BindView(R.id.relative_top)
    RelativeLayout relativeTop;
    @BindView(R.id.baseLinearLayout)
    LinearLayout baseLinearLayout;
    @BindView(R.id.tvPhoneNumber)
    TextView tvPhoneNumber;
    @BindView(R.id.phoneLinearLayout)
    LinearLayout phoneLinearLayout;
    @BindView(R.id.tvLoginPassword)
    TextView tvLoginPassword;
    @BindView(R.id.loginLinearLayout)
    LinearLayout loginLinearLayout;
    @BindView(R.id.tvPayPassword)
    TextView tvPayPassword;
    @BindView(R.id.payLinearLayout)
    LinearLayout payLinearLayout;
    ProUserInfo userInfo;
    /**
     * Starts false and becomes true only after ForgetActivity returns RESULT_OK for request 8888;
     * from then on a pay password counts as set even though userInfo still holds the old value.
     */
    private boolean payPasswordSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(this);
        setContentView(R.layout.safe_layout);
        ButterKnife.bind(this);
        textTop.setText("安全中心");
        // Requires a ProUserInfo under the key userInfo; showUserInfo reads it with no null check.
        userInfo = getIntent().getParcelableExtra("userInfo");
        showUserInfo(userInfo);
    }

    private void showUserInfo(ProUserInfo userInfo) {
        String phone = userInfo.getMobile();
        // Numbers of six or more characters are masked; shorter, empty or null ones leave the
        // field blank.
        if (phone != null && !phone.equals("") && phone.length() > 5) {
            StringBuilder builder = new StringBuilder(phone);
            // Keeps the first three and last three characters with four asterisks between,
            // whatever the length: 13812345678 becomes 138****678, and a six-character 123456
            // becomes 123****456 because the replaced range is empty.
            builder.replace(3, phone.length() - 3, "****");
            tvPhoneNumber.setText(builder.toString());
        } else {
            tvPhoneNumber.setText("");
        }
        String payPass = userInfo.getPay_password();
        // Only the presence of a value is checked here; the password itself is never shown.
        if (payPass != null && !payPass.equals("null") && !payPass.equals("")) {
            tvPayPassword.setText("已设置");
        } else {
            tvPayPassword.setText("请设置支付密码");
        }
        userInfo.getNo_pass();
        tvLoginPassword.setText("修改登录密码");
    }

    @OnClick({R.id.imageBack, R.id.baseLinearLayout, R.id.phoneLinearLayout, R.id.loginLinearLayout, R.id.payLinearLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageBack:
                finish();
                break;
            case R.id.loginLinearLayout:
                Intent intent1 = new Intent(this, ForgetActivity.class);
                // Type 1 is sent together with the raw, unmasked phone number.
                intent1.putExtra("type", 1);
                intent1.putExtra("phone", userInfo.getMobile());
                startActivity(intent1);
                break;
            case R.id.payLinearLayout:
                Intent intent = new Intent(this, ForgetActivity.class);
                if (userInfo != null) {
                    String payPassword = userInfo.getPay_password();
                    // Here null, empty and the text "null" count as unset, as in showUserInfo. 3 is
                    // sent when a pay password exists, 2 when it does not.
                    if (payPasswordSet || (payPassword != null && !payPassword.equals("null") && !payPassword.equals(""))) {
                        intent.putExtra("type", 3);
                    } else {
                        intent.putExtra("type", 2);
                    }
                    // Started for a result so onActivityResult can update the label without
                    // reloading userInfo.
                    startActivityForResult(intent, 8888);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 8888) {
            if (resultCode == RESULT_OK) {
                payPasswordSet = true;
                tvPayPassword.setText("已设置");
            }
        }
    }
}
