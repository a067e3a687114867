/*
 * Shows a registration agreement text fetched from the server. onCreate binds the views, sets the
 * title and posts a JSON body holding the stored token to Config.GET_XIE_YI_URL, handing over the
 * handler field and the value 108. The handler parses a message whose what equals 108 and, when
 * the reply's code is 200, shows its data string in tvRegisterContent. Clicks on the back image
 * reach onViewClicked through the binding class.
 */
package com.wt.kuaipai.add.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wt.kuaipai.R;
import com.wt.kuaipai.activity.BaseActivity;
import com.wt.kuaipai.info.Config;
import com.wt.kuaipai.utils.HttpUtils;
import com.wt.kuaipai.weight.Share;

import org.json.JSONException;
import org.json.JSONObject;

public class XieYiActivity extends BaseActivity {
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.text_top)
    TextView textTop;
    @BindView(R.id.text_right)
    TextView textRight;
    @BindView(R.id.relative_top)
    RelativeLayout relativeTop;
    @BindView(R.id.baseLinearLayout)
    LinearLayout baseLinearLayout;
    @BindView(R.id.tvRegisterContent)
    TextView tvRegisterContent;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.xie_yi_layout);
    ButterKnife.bind(this);
    textTop.setText("注册协议");
      getXieXi();
  }

  private void getXieXi(){
      JSONObject json = new JSONObject();
      String token = Share.getToken(this);
      try {
          json.put("token", token);
          HttpUtils.getInstance().postJsonWithHeader(Config.GET_XIE_YI_URL, json.toString(),
                  108, token, handler);
      } catch (JSONException e) {
          e.printStackTrace();
      }
  }

  /**
   * Created when the activity object is built, before onCreate runs, so it already exists when
   * getXieXi hands it to the request. It is bound to the main looper, so setText runs on the UI
   * thread whatever thread posts the reply.
   */
  Handler handler = new Handler(Looper.getMainLooper()){
      @Override
      public void handleMessage(Message msg) {
          super.handleMessage(msg);
          String str = msg.obj.toString();
          switch (msg.what) {
              case 108:
                  try {
                      JSONObject json = new JSONObject(str);
                      int code = json.optInt("code");
                      // Any other code leaves the text unchanged, and so does a reply that is not
                      // valid JSON, whose exception is only printed.
                      if (code == 200) {
                          String result = json.optString("data");
                          tvRegisterContent.setText(result);
                      }
                  } catch (JSONException e) {
                      e.printStackTrace();
                  }
                  break;
          }
      }
  };

  @OnClick(R.id.image_back)
  public void onViewClicked() {
    finish();
  }
}
