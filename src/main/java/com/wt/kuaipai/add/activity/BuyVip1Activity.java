/*
 * Shows the gift packs offered for the membership, lets the user open a pack's details, and
 * creates an order for a chosen pack. onCreate binds the views, sets the title, prepares the list
 * and asks the server for packs. One main-thread handler takes both replies: code 92 for the pack
 * list and code 94 for a new order. buy must run before a code 94 reply is handled, because that
 * reply writes the order number into chooseGift and passes it on to PayGiftDetailsActivity.
 */
package com.wt.kuaipai.add.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wt.kuaipai.R;
import com.wt.kuaipai.activity.BaseActivity;
import com.wt.kuaipai.adapter.GiftAdapter;
import com.wt.kuaipai.adapter.OnBindRecyclerAdapter;
import com.wt.kuaipai.info.Config;
import com.wt.kuaipai.info.GiftInfo;
import com.wt.kuaipai.utils.HttpUtils;
import com.wt.kuaipai.utils.StatusBarUtil;
import com.wt.kuaipai.weight.Share;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyVip1Activity extends BaseActivity {
  @BindView(R.id.baseLinearLayout)
  LinearLayout baseLinearLayout;
  @BindView(R.id.imageBack)
  ImageView imageBack;
  @BindView(2131755397)
  TextView textTop;
  @BindView(R.id.text_right)
  TextView textRight;
  @BindView(R.id.relative_top)
  RelativeLayout relativeTop;
  @BindView(R.id.shopRecyclerView)
  RecyclerView shopRecyclerView;
  @BindView(R.id.tvTextTi)
  TextView tvTextTi;
  /**
   * Created in initRecyclerView over the list field. A successful list reply later replaces its
   * data through updateData.
   */
  GiftAdapter adapter;
  /**
   * Pack picked in buy; the order reply adds its order number and then forwards it.
   */
  GiftInfo chooseGift;

  /**
   * Bound to the main looper, so the view updates in handleMessage run on the UI thread whichever
   * thread posts the reply.
   */
  Handler handler = new Handler(Looper.getMainLooper()) {

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      String str = (String) msg.obj;
      switch (msg.what) {
        case 92:
          try {
            JSONObject js = new JSONObject(str);
            int code = js.optInt("code");
            if (code == 200) {

              // The reply's data object carries the description text and the pack list as a JSON
              // array string.
              JSONObject jsonObject=js.optJSONObject("data");
             descriptionStr=jsonObject.optString("description");
              tvTextTi.setText(descriptionStr);
              String data=jsonObject.optString("list");
               // The anonymous TypeToken subclass keeps the List<GiftInfo> element type, which
               // Gson needs in order to build GiftInfo objects rather than plain maps.
               List<GiftInfo> list =new Gson().fromJson(data,new TypeToken<List<GiftInfo>>(){}.getType());
               adapter.updateData(list);
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
          break;
        case 94:
          try {
            JSONObject js = new JSONObject(str);
            int code = js.optInt("code");

            // Only a 200 reply opens the payment screen, and other codes do nothing here.
            if (code == 200) {
              JSONObject object = js.optJSONObject("data");
              String des   = object.optString("order_number");
              chooseGift.setOrderNum(des);
              Intent intent = new Intent(BuyVip1Activity.this, PayGiftDetailsActivity.class);
              // The extra already carries the order number set just before it.
              intent.putExtra("chooseGift", chooseGift);
              startActivity(intent);
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }

          break;
      }
    }
  };
  List<GiftInfo> list = new ArrayList<>();
 /**
  * Overwritten with the server's description when a list reply with code 200 arrives.
  */
 String descriptionStr="1. 分享后直接注册的好友有30个人购买了大礼包且31人的总消费达到一个固定值.\n" +
     "2. 分享后直接注册的好友有10个人购买了大礼包这10个人又分享给40个人注册,且51人的总消费达到一个固定值.";


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    StatusBarUtil.transparencyBar(this);
    setContentView(R.layout.buy_vip_layout);
    ButterKnife.bind(this);
    textTop.setText("快派Plus会员");
    // The adapter must exist before getDaLiBao runs, because the list reply calls
    // adapter.updateData.
    initRecyclerView();
    getDaLiBao();
  }

  /**
   * Sends the token both in the body and as a header. Code 92 is the case the handler uses for
   * this reply.
   */
  private void getDaLiBao() {
    JSONObject json = new JSONObject();
    try {
      json.put("token", Share.getToken(this));
    } catch (JSONException e) {
      e.printStackTrace();
    }
    HttpUtils.getInstance().postJsonWithHeader(Config.GET_BIG_GIFT_URL, json.toString(), 92, Share.getToken(this), handler);
  }


  private void initRecyclerView() {
    shopRecyclerView.setNestedScrollingEnabled(false);
    shopRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    // Vertical list with a divider line between items.
    shopRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    adapter = new GiftAdapter(this, list);
    shopRecyclerView.setAdapter(adapter);
    adapter.setOnItemClickListener(new OnBindRecyclerAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View v, int position) {
        // Opens the detail screen with the pack at the clicked position of the list field.
        Intent intent = new Intent(BuyVip1Activity.this, GiftDetailsActivity.class);
        intent.putExtra("info", list.get(position));
        startActivity(intent);
      }

      @Override
      public void onItemLongClick(View v, int position) {

      }
    });
  }


  @OnClick({R.id.imageBack})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.image_back:
        finish();
        break;
    }
  }


  /**
   * Stores the pack first so the code 94 reply knows which pack the order belongs to, then sends
   * that pack's id as spree_id. A position outside the list field throws
   * IndexOutOfBoundsException.
   */
  public void buy(int position) {
    GiftInfo bean=list.get(position);
    chooseGift = bean;

    JSONObject json = new JSONObject();
    try {
      json.put("spree_id", bean.getId());
      json.put("token", Share.getToken(this));
    } catch (JSONException e) {
      e.printStackTrace();
    }
    HttpUtils.getInstance().postJsonWithHeader(Config.CREATE_ORDER_URL, json.toString(), 94, Share.getToken(this), handler);

  }

  /**
   * Builds a full-width popup from pop_share, calls setBackgroundAlpha with 0.5f, and anchors the
   * popup at the bottom centre of the given view. The position argument is not used.
   */
  public void shareApp(View view, int poaition) {
    View contentView = LayoutInflater.from(this).inflate(R.layout.pop_share, null);
    PopupWindow popupWindows = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    popupWindows.setFocusable(true);
    popupWindows.setOutsideTouchable(false);
    popupWindows.setBackgroundDrawable(new BitmapDrawable());
    setBackgroundAlpha(this, 0.5f);
    TextView text_share_cancel = contentView.findViewById(R.id.text_share_cancel);

    // Cancel only dismisses the popup, and the opacity is restored by the dismiss listener.
    text_share_cancel.setOnClickListener(v -> {
      popupWindows.dismiss();
    });
    // Every dismissal runs this listener, which calls setBackgroundAlpha with 1f.
    popupWindows.setOnDismissListener(() -> {
      setBackgroundAlpha(this, 1f);
      popupWindows.dismiss();
    });
    if (popupWindows.isShowing()) {
      setBackgroundAlpha(this, 0.f);
      popupWindows.dismiss();
    } else {
      popupWindows.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

  }

}
