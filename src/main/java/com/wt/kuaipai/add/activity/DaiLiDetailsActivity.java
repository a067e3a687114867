/*
 * Shows a ProUserInfo record passed in the launching Intent. Its type titles and its address parts
 * each become a small inflated text item in one of two flex rows, and the company and update time
 * fill two labels. onCreate binds the views, sets the title, reads the extra and calls
 * showDetails, so the screen is filled from the Intent alone. getDetails builds a token request
 * whose reply is routed by what code 101 to the main-thread handler.
 */
package com.wt.kuaipai.add.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.wt.kuaipai.R;
import com.wt.kuaipai.activity.BaseActivity;
import com.wt.kuaipai.info.Config;
import com.wt.kuaipai.info.ProUserInfo;
import com.wt.kuaipai.utils.HttpUtils;
import com.wt.kuaipai.utils.StatusBarUtil;
import com.wt.kuaipai.utils.TimeUtils;
import com.wt.kuaipai.weight.Share;

import org.json.JSONException;
import org.json.JSONObject;

public class DaiLiDetailsActivity extends BaseActivity {
    @BindView(2131755353)
    ImageView imageBack;
    @BindView(2131755397)
    TextView textTop;
    @BindView(2131755398)
    TextView textRight;
    @BindView(R.id.relative_top)
    RelativeLayout relativeTop;
    @BindView(R.id.baseLinearLayout)
    LinearLayout baseLinearLayout;
    @BindView(R.id.flexBoxType)
    FlexboxLayout flexBoxType;
    @BindView(R.id.tvTextCompany)
    TextView tvTextCompany;
    @BindView(R.id.flexBoxIndex)
    FlexboxLayout flexBoxIndex;
    @BindView(R.id.tvTextTime)
    TextView tvTextTime;
    ProUserInfo proUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(this);
        setContentView(R.layout.dai_li_details_layout);
        ButterKnife.bind(this);
        textTop.setText("代理商详情");
        // The Intent must carry a ProUserInfo under "userInfo". showDetails dereferences it, and
        // its type and address strings, with no null checks.
        proUserInfo = getIntent().getParcelableExtra("userInfo");
        showDetails();
    }

    private void getDetails() {
        JSONObject jsonObject = new JSONObject();
        String token = Share.getToken(this);
        try {
            jsonObject.put("token", token);
            // The token goes both in the JSON body and as the header argument. The reply reaches
            // handler with what 101, and blockDialog (from BaseActivity) is shown only after the
            // post is issued.
            HttpUtils.getInstance().postJsonWithHeader(Config.GET_DAI_LI_DETAILS_URL, jsonObject.toString(), 101, Share.getToken(this), handler);
            blockDialog.show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // The response is not processed
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            msg.obj.toString();
        }
    };

    private void showDetails() {
        // Clearing first stops a repeat call from stacking a second set of items.
        flexBoxType.removeAllViews();
        String type = proUserInfo.getType_title();
        Log.i("result", "代理商----------" + type);
        // Creates one item per comma-separated part. "A,B" gives two items, "A,B," also gives two
        // because split drops trailing empty strings, and "" gives one empty item.
        String[] typeArr = type.split(",");
        for (int i = 0; i < typeArr.length; i++) {
            // Inflating with a null parent drops the item root's layout params, so FlexboxLayout
            // applies its defaults when the view is added.
            View view = getLayoutInflater().inflate(R.layout.text_type_item, null);
            TextView textView = view.findViewById(R.id.itemText);
            textView.setText(typeArr[i]);
            flexBoxType.addView(view);
        }

        flexBoxIndex.removeAllViews();
        String cityStr = proUserInfo.getAgent_address();
        Log.i("result", "代理商city----------" + cityStr);
        // Splits on single spaces only. "X Y" gives two items, while two spaces between words add
        // an extra empty item.
        String[] addressArr = cityStr.split(" ");
        for (int i = 0; i < addressArr.length; i++) {
            View view = getLayoutInflater().inflate(R.layout.text_type_item, null);
            TextView textView = view.findViewById(R.id.itemText);
            textView.setText(addressArr[i]);
            flexBoxIndex.addView(view);
        }
        tvTextCompany.setText(proUserInfo.getCompany());
        tvTextTime.setText(TimeUtils.longTimeToString(proUserInfo.getUpdate_time(), "yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * Shares its view id with imageBack, so tapping the back image closes the screen.
     */
    @OnClick(2131755353)
    public void onViewClicked() {
        finish();
    }
}
