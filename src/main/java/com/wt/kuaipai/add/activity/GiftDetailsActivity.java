/*
 * Loads and shows one gift, then starts an order for it. onCreate binds views, prepares a
 * three-column grid, reads a GiftInfo and a code from the Intent, and requests details by that
 * gift's id or sid. Replies reach one main-thread handler. what 93 parses the detail into a fresh
 * GiftInfo and hands it to showGift, which fills the banner, the grid and the text fields. what 94
 * puts an order number into the Intent's GiftInfo and opens PayGiftDetailsActivity with it. The
 * field info, the adapter and beansList are the state shared across these steps.
 */
package com.wt.kuaipai.add.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.wt.kuaipai.R;
import com.wt.kuaipai.activity.BaseActivity;
import com.wt.kuaipai.adapter.ImageAdapter;
import com.wt.kuaipai.banner.CustomBanner;
import com.wt.kuaipai.info.Config;
import com.wt.kuaipai.info.GiftInfo;
import com.wt.kuaipai.model.MessageModel;
import com.wt.kuaipai.utils.HttpUtils;
import com.wt.kuaipai.utils.ImageUtil;
import com.wt.kuaipai.utils.StatusBarUtil;
import com.wt.kuaipai.weight.Share;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftDetailsActivity extends BaseActivity {
    @BindView(R.id.banner)
    CustomBanner banner;
    @BindView(R.id.imageBack)
    ImageView imageBack;
    @BindView(R.id.tvTextView)
    TextView tvTextView;
    @BindView(R.id.imageShare)
    ImageView imageShare;
    @BindView(R.id.giftName)
    TextView giftName;
    @BindView(R.id.giftMoney)
    TextView giftMoney;
    @BindView(R.id.giftState)
    TextView giftState;
    @BindView(R.id.giftSale)
    TextView giftSale;
    @BindView(R.id.tvGiftJieSao)
    TextView tvGiftJieSao;
    @BindView(R.id.giftImagePic)
    ImageView giftImagePic;
    @BindView(R.id.giftMoreRecyclerView)
    RecyclerView giftMoreRecyclerView;
    /**
     * Created in initRecyclerView, which onCreate runs before any request, because showGift
     * appends straight into adapter.mList.
     */
    ImageAdapter adapter;
    @BindView(R.id.buttonGiftBuy)
    Button buttonGiftBuy;

    /**
     * The GiftInfo from the Intent. Its id drives buy, and it carries the order number to the
     * payment screen; the detail reply never replaces it.
     */
    GiftInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(this);
        setContentView(R.layout.gift_details_layout);
        ButterKnife.bind(this);
        initRecyclerView();
        info = getIntent().getParcelableExtra("info");
        // Defaults to 1 when the extra is absent.
        int code = getIntent().getIntExtra("code", 1);
        // Code 1 looks the gift up by getId and any other code by getSid; both are sent as
        // spree_id.
        if (code == 1) {
            getDetails(info.getId());
        } else {
            getDetails(info.getSid());
        }
    }

    private void getDetails(String sid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("spree_id", sid);
            jsonObject.put("token", Share.getToken(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The token travels in the body and as the header argument, and the reply comes back to
        // handler tagged 93.
        HttpUtils.getInstance().postJsonWithHeader(Config.GET_GIFT_DETAILS_URL, jsonObject.toString(), 93, Share.getToken(this), handler);
    }

    /**
     * Bound to the main looper, so handleMessage may touch views. msg.obj is cast to String as the
     * reply body.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String str = (String) msg.obj;
            // 93 is the detail reply and 94 the order reply. Any other what is ignored, and
            // replies whose code is not 200 show nothing.
            switch (msg.what) {
                case 93:
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        int code = jsonObject.optInt("code");
                        if (code == 200) {
                            // data is read twice: as text for Gson to map the fields, and as an
                            // object for the content array. A 200 reply must carry a data object
                            // for the next lines to work.
                            String dataStr = jsonObject.optString("data");
                            JSONObject json = jsonObject.optJSONObject("data");
                            // This local info shadows the field, so the detail is only displayed
                            // and the Intent's GiftInfo stays as it was.
                            GiftInfo  info = new Gson().fromJson(dataStr,GiftInfo.class);
                            JSONArray jsonArray = json.optJSONArray("content");
                            // Each content entry is copied as a string into contentArr. When
                            // content is missing or is not an array, contentArr keeps whatever
                            // Gson set.
                            if(jsonArray != null){
                                List<String> mList = new ArrayList<>();
                                for(int i = 0;i<jsonArray.length();i++){
                                    mList.add(jsonArray.optString(i));
                                }
                                info.setContentArr(mList);
                            }
                            showGift(info);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 94:
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        int code = jsonObject.optInt("code");
                        if (code == 200) {
                            JSONObject json = jsonObject.optJSONObject("data");
                            String orderNum = json.optString("order_number");
                            // Written to the field info, not to the detail reply, so the payment
                            // screen gets the Intent's GiftInfo plus this order number.
                            info.setOrderNum(orderNum);
                            Intent intent = new Intent(GiftDetailsActivity.this, PayGiftDetailsActivity.class);
                            intent.putExtra("chooseGift", info);
                            startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
    /**
     * Full banner image URLs, filled by showGift and handed to the banner in initBanner.
     */
    List<String> beansList = new ArrayList<>();

    private void showGift(GiftInfo info) {
        List<String> arr = info.getContentArr();
        // The banner and grid are set only when there is at least one content path; otherwise only
        // the text fields and the icon change.
        if (arr != null && arr.size() != 0) {
            for (String str : arr) {
                // Config.IP is prefixed by plain concatenation. A path "/p/1.jpg" becomes
                // Config.IP followed directly by "/p/1.jpg", with no separator added.
                beansList.add(Config.IP + str );
                MessageModel bannerBean = new MessageModel();
                bannerBean.setIcon(Config.IP + str);
                adapter.mList.add(bannerBean);
            }
            // Runs after the loop so the banner gets the complete list; the grid is notified once,
            // after all the adds.
            initBanner();
            adapter.notifyDataSetChanged();
        }
        giftName.setText(info.getTitle());
        giftMoney.setText("￥ " + info.getCon_price());
        giftSale.setText("已售: " + info.getSold_num());
        tvGiftJieSao.setText(info.getDescription());
        ImageUtil.getInstance().loadImageNoTransformation(this , giftImagePic , 0 , Config.IP + info.getIcon());
    }

    private void initBanner() {
        // createView makes a centre-cropped ImageView for each page, and updateUI loads that
        // page's URL string into it with Glide.
        banner.setPages(new CustomBanner.ViewCreator<String>() {
            @Override
            public View createView(Context context, int position) {
                Log.i("result", "执行到此加载轮播图--------111111");
                ImageView view = new ImageView(context);
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return view;
            }

            @Override
            public void updateUI(Context context, View view, int position, String data) {
                Log.i("result", "----------" + data);
                Glide.with(context).load(data).into((ImageView) view);
            }
        }, beansList).startTurning(5000);
    }

    private void initRecyclerView() {
        // Turns nested scrolling off and lays the extra images out three per row.
        giftMoreRecyclerView.setNestedScrollingEnabled(false);
        giftMoreRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new ImageAdapter(this, new ArrayList<>());
        giftMoreRecyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.imageBack, R.id.buttonGiftBuy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageBack:
                finish();
                break;
            case R.id.buttonGiftBuy:
                buy();
                break;
        }
    }

    /**
     * Sends the Intent gift's getId as spree_id along with the token. The reply returns to handler
     * as what 94.
     */
    public void buy(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("spree_id",info.getId());
            jsonObject.put("token",Share.getToken(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.getInstance().postJsonWithHeader(Config.CREATE_ORDER_URL,jsonObject.toString(),94 , Share.getToken(this) , handler);

    }
}
