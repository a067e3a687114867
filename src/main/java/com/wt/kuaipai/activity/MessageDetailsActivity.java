/*
 * Shows one message passed in through the launching intent and, while building the screen, posts a
 * request that marks that message as read. onCreate must inflate the layout before
 * ButterKnife.bind so the bound fields exist. It then reads the message, sends the read request
 * through watchMessage, and fills the title, time and body views. The server reply goes to a
 * Handler tied to the main looper.
 */
package com.wt.kuaipai.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wt.kuaipai.R;
import com.wt.kuaipai.info.Config;
import com.wt.kuaipai.model.MessageModel;
import com.wt.kuaipai.utils.HttpUtils;
import com.wt.kuaipai.utils.StatusBarUtil;
import com.wt.kuaipai.utils.TimeUtils;
import com.wt.kuaipai.weight.Share;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageDetailsActivity extends BaseActivity {

    @BindView(R.id.text_top)
    TextView textTop;
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.relative_top)
    RelativeLayout relativeTop;
    @BindView(R.id.baseLinearLayout)
    LinearLayout baseLinearLayout;
    @BindView(R.id.image_message_head)
    ImageView imageMessageHead;
    @BindView(R.id.text_message_name)
    TextView textMessageName;
    @BindView(R.id.view_red)
    View viewRed;
    @BindView(R.id.text_message_time)
    TextView textMessageTime;
    @BindView(R.id.text_message_content)
    TextView textMessageContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(this);
        // The layout must be set before ButterKnife.bind, because the binding looks views up under
        // the window's decor view; binding first would fail to find text_top and the other
        // required ids.
        setContentView(R.layout.message_details_layout);
        ButterKnife.bind(this);

        // Expects a MessageModel parcelable under the "message" extra; it is used below with no
        // null check, so callers must always supply it.
        MessageModel messageModel = getIntent().getParcelableExtra("message");
        textTop.setText("消息详情");
        imageBack.setOnClickListener(v -> finish());

        watchMessage(messageModel);

        // The red dot view is always hidden on this screen, in line with the read request sent
        // just above.
        viewRed.setVisibility(View.GONE);
        textMessageTime.setText(TimeUtils.longTimeToString(messageModel.getAdd_time(), "yyyy-MM-dd HH:mm:ss"));
        textMessageContent.setText(messageModel.getMessage());
        textMessageName.setText("系统消息");
        // Turning single-line mode off lets long message bodies wrap across several lines.
        textMessageContent.setSingleLine(false);

    }

    /**
     * Bound to the main looper, so any message posted to it is handled on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * 标记已读
     *
     * @param messageModel
     */
    private void watchMessage(MessageModel messageModel) {
        // The body carries the message id and the user's token, and the token is also passed
        // separately to postJsonWithHeader; a JSONException from put is only printed, so in that
        // case no request is sent.
        JSONObject json = new JSONObject();
        String token = Share.getToken(this);
        try {
            json.put("id", messageModel.getId());
            json.put("token", token);
            HttpUtils.getInstance().postJsonWithHeader(Config.WATCH_MESSAGE_URL, json.toString(), 97, token, handler);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
