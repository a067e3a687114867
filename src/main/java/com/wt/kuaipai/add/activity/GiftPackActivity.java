/*
 * Shows a list of gift-pack orders filtered by status, with one tab for each status. Selecting a
 * tab or resuming the screen calls getDaLiBao with the tab index as the status, which posts a JSON
 * request tagged 104. deleteGift first records the row in indexPosition, then posts a request
 * tagged 105. Both replies return through handler on the main looper, which dismisses the blocking
 * dialog. It then either replaces the adapter's rows (104) or removes the recorded row (105).
 * initRecyclerView has to create the adapter before any reply is handled, because the handler uses
 * it unguarded.
 */
package com.wt.kuaipai.add.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wt.kuaipai.R;
import com.wt.kuaipai.activity.BaseActivity;
import com.wt.kuaipai.adapter.GiftListAdapter;
import com.wt.kuaipai.info.Config;
import com.wt.kuaipai.info.GiftInfo;
import com.wt.kuaipai.utils.HttpUtils;
import com.wt.kuaipai.utils.StatusBarUtil;
import com.wt.kuaipai.utils.ToastUtil;
import com.wt.kuaipai.weight.Share;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftPackActivity extends BaseActivity {
    @BindView(R.id.imageBack)
    ImageView imageBack;
    @BindView(R.id.textTop)
    TextView textTop;
    @BindView(R.id.textRight)
    TextView textRight;
    @BindView(R.id.relative_top)
    RelativeLayout relativeTop;
    @BindView(R.id.baseLinearLayout)
    LinearLayout baseLinearLayout;
    @BindView(R.id.giftTabLayout)
    TabLayout giftTabLayout;
    @BindView(R.id.giftRecyclerView)
    RecyclerView giftRecyclerView;
    /**
     * Created in initRecyclerView over the list field; both reply branches of handler call it
     * directly.
     */
    GiftListAdapter adapter;
    /**
     * Sent as the page number of every list request, with the page size fixed at 20 in getDaLiBao.
     */
    int page = 1;
    /**
     * Row awaiting deletion: deleteGift writes it and reply 105 reads it, so only the most
     * recently requested position is kept.
     */
    int indexPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(this);
        setContentView(R.layout.gift_pack_layout);
        ButterKnife.bind(this);
        textTop.setText("大礼包订单列表");
        // ButterKnife.bind has already put a listener on imageBack, and this lambda replaces it;
        // both end the screen with finish().
        imageBack.setOnClickListener(v -> finish());
        // Runs before the tab listener and before onResume, so the adapter exists when the first
        // list reply reaches handler.
        initRecyclerView();
        //tab切换
        giftTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position is passed straight through as the status code (tab 2 requests
                // status 2); positions above 3 send no request.
                switch (tab.getPosition()){
                    case 0:
                        getDaLiBao(0);
                        break;
                    case 1:
                        getDaLiBao(1);
                        break;
                    case 2:
                        getDaLiBao(2);
                        break;
                    case 3:
                        getDaLiBao(3);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads the selected tab's status.
        getDaLiBao(giftTabLayout.getSelectedTabPosition());
    }

    /**
     * Backing list shared with GiftListAdapter; deleteGift looks up the order to delete here by
     * its adapter position.
     */
    List<GiftInfo> list = new ArrayList<>();

    //按状态获取大礼包订单列表
    private void getDaLiBao(int code) {

        JSONObject jsonObject = new JSONObject();
        String token = Share.getToken(this);
        try {
            jsonObject.put("token", token);
            jsonObject.put("uid", Share.getUid(this));
            jsonObject.put("page", page);
            jsonObject.put("limit", 20);
            jsonObject.put("status", code);
            HttpUtils.getInstance().postJsonWithHeader(Config.GET_BIG_GIFT_LIST_URL, jsonObject.toString(),
                    104, token, handler);
            blockDialog.show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * The position indexes the list field, so it must be in range or list.get throws. Only the
     * order's id and the token are sent, and the reply arrives as message 105.
     */
    public void deleteGift(int position){
        indexPosition=position;
        GiftInfo giftInfo = list.get(position);
        String token = Share.getToken(this);
        JSONObject json = new JSONObject();
        try {
            json.put("token", token);
            json.put("order_id", giftInfo.getId());
            HttpUtils.getInstance().postJsonWithHeader(Config.DELETE_GIFT_URL, json.toString()
                    , 105, token, handler);
            blockDialog.show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message handled here must carry a non-null obj, since toString is called
            // before the switch.
            String str = msg.obj.toString();
            switch (msg.what) {
                case 105:
                    blockDialog.dismiss();
                    try {
                        JSONObject json = new JSONObject(str);
                        // optInt yields 0 when "code" is absent, so a reply without a code is
                        // treated like any non-200 result and nothing is removed.
                        int code = json.optInt("code");
                        if (code == 200) {
                            // Removing the item and notifying at the same index keeps the adapter
                            // in step. For example, deleting row 2 of 5 leaves 4 rows and animates
                            // position 2 away.
                            list.remove(indexPosition);
                            adapter.notifyItemRemoved(indexPosition);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 104:
                    blockDialog.dismiss();
                    try {
                        JSONObject json = new JSONObject(str);
                        int code = json.optInt("code");
                        if (code == 200) {
                            // An empty data string, an empty parsed array or a non-200 code all
                            // end in updateDataClear with an empty list, so the previous tab's
                            // rows never remain.
                            String data = json.optString("data");
                            if (data != null && !data.equals("")) {
                                // This local list shadows the field; the parsed rows go only to
                                // the adapter through updateDataClear.
                                List<GiftInfo> list = new Gson().fromJson(data,
                                        new TypeToken<List<GiftInfo>>() {
                                        }.getType());
                                if (list != null && list.size() != 0) {
                                    adapter.updateDataClear(list);
                                } else {
                                    adapter.updateDataClear(new ArrayList<>());
                                }
                            } else {
                                adapter.updateDataClear(new ArrayList<>());
                            }
                        } else {
                            ToastUtil.show("暂无数据");
                            adapter.updateDataClear(new ArrayList<>());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
            }
        }
    };

    /**
     * Vertical list whose adapter holds the same list instance that deleteGift and the 105 reply
     * modify.
     */
    private void initRecyclerView() {
        giftRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GiftListAdapter(this, list);
        giftRecyclerView.setAdapter(adapter);
    }

    /**
     * Target of the ButterKnife click binding on imageBack.
     */
    @OnClick(R.id.imageBack)
    public void onViewClicked() {
        finish();
    }
}
