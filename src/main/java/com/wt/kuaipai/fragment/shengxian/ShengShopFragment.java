/*
 * Shows a paged list of stores that the server returns for a keyword and price range, and lets the
 * user filter it. getStoreList posts the current filters and page, and each reply comes back on
 * the main thread to the shared handler, which adds the parsed items to arrayList and moves page
 * on. Pull-to-refresh and the three filter buttons reset page to 1, clear the list and raise
 * generation, so replies to requests sent before the reset are dropped; load-more only fetches the
 * next page. ButterKnife binds the views in getSuccessView, and initView must run before any
 * request because it creates the list and adapter.
 */
package com.wt.kuaipai.fragment.shengxian;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dingwei.pullrefresh_lib.PullToRefreshLayout;
import com.google.gson.reflect.TypeToken;
import com.wt.kuaipai.R;
import com.wt.kuaipai.activity.ClickButtonActivity;
import com.wt.kuaipai.adapter.ShengShopAdapter;
import com.wt.kuaipai.fragment.BaseFragment;
import com.wt.kuaipai.info.Config;
import com.wt.kuaipai.model.MessageModel;
import com.wt.kuaipai.service.ServiceDetailsActivity;
import com.wt.kuaipai.utils.HttpUtils;
import com.wt.kuaipai.utils.StartUtils;
import com.wt.kuaipai.weight.Share;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShengShopFragment extends BaseFragment {

    /**
     * Price bounds sent as start_price and end_price; they stay empty until the search or price
     * button copies them from the two price fields.
     */
    String startMoney = "";
    /**
     * Keyword sent with each request; set from the fragment arguments in initView and cleared by
     * the search and price buttons.
     */
    String title = "";
    String endMoney = "";
    /**
     * Next page to request, starting at 1; it moves on only after a reply with code 200 and a
     * non-empty data string.
     */
    int page = 1;
    /**
     * Counts list resets; each request keeps the value it was sent under, so a reply that arrives
     * after a later reset is ignored.
     */
    int generation = 0;
    Unbinder unbinder;
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.text_top)
    TextView textTop;
    @BindView(R.id.image_search)
    ImageView imageSearch;
    @BindView(R.id.relative_top)
    RelativeLayout relativeTop;
    @BindView(R.id.pull_icon)
    ImageView pullIcon;
    @BindView(R.id.refreshing_icon)
    ImageView refreshingIcon;
    @BindView(R.id.state_tv)
    TextView stateTv;
    @BindView(R.id.state_iv)
    ImageView stateIv;
    @BindView(R.id.head_view)
    RelativeLayout headView;
    @BindView(R.id.recycler_goods)
    RecyclerView recyclerGoods;
    @BindView(R.id.pullup_icon)
    ImageView pullupIcon;
    @BindView(R.id.loading_icon)
    ImageView loadingIcon;
    @BindView(R.id.loadstate_tv)
    TextView loadstateTv;
    @BindView(R.id.loadstate_iv)
    ImageView loadstateIv;
    @BindView(R.id.loadmore_view)
    RelativeLayout loadmoreView;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    @BindView(R.id.linear_no_data)
    LinearLayout linearNoData;
    @BindView(R.id.buttonSale)
    Button buttonSale;
    @BindView(R.id.etStartPrice)
    EditText etStartPrice;
    @BindView(R.id.etEndPrice)
    EditText etEndPrice;
    @BindView(R.id.priceButton)
    Button priceButton;
    private ShengShopAdapter adapter;
    private ArrayList<MessageModel> arrayList;
    /**
     * Handles replies for what 106 on the main thread and ignores other values of what, though
     * msg.obj is read first, so it must be non-null.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String str = msg.obj.toString();
            switch (msg.what) {
                case 106:
                    // The blocking dialog is dismissed before parsing, so it closes even when the
                    // code is not 200 or the JSON fails to parse.
                    blockDialog.dismiss();
                    try {
                        JSONObject json = new JSONObject(str);
                        int code = json.optInt("code");
                        if (code == 200) {

                            String data = json.optString("data");

                            if (data != null && !data.equals("")) {
                                // TypeToken keeps the generic type List<MessageModel> so Gson
                                // builds MessageModel elements.
                                java.lang.reflect.Type type = new TypeToken<List<MessageModel>>() {
                                }.getType();
                                List<MessageModel> list = gson.fromJson(data, type);
                                if (list != null && list.size() != 0) {
                                    arrayList.addAll(list);
                                    adapter.notifyDataSetChanged();
                                }

                                // Example: with page 1 and a reply holding 20 stores, the list
                                // grows by 20 and the next load-more asks for page 2.
                                page++;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
            }
        }
    };


    @Override
    protected View getSuccessView() {

        // The layout is inflated and bound before setListener runs, because setListener and
        // initView use the bound views.
        View view = View.inflate(getActivity(), R.layout.ui_sheng_shop, null);
        //Bind版
        unbinder = ButterKnife.bind(this, view);

        setListener();
        isPrepared = true;
        return view;
    }

    private void setListener() {
        // initView must come first: it creates arrayList and adapter, which the refresh callbacks
        // clear and notify, and it sends the first request.
        initView();

        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {//刷新
                // Refresh restarts at page 1 with an empty list; raising generation drops any
                // reply still pending for the old pages.
                page = 1;
                generation++;
                arrayList.clear();
                adapter.notifyDataSetChanged();
                getStoreList();
                // The spinner stops after a fixed 2000 ms whenever the reply arrives; the null
                // check covers the views having been unbound by onDestroyView in the meantime.
                handler.postDelayed(() -> { if (refreshView != null) refreshView.refreshFinish(0); }, 2000);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {//加载更多
                // Load-more keeps the current page and generation, so its reply is added after the
                // items already shown.
                getStoreList();
                handler.postDelayed(() -> { if (refreshView != null) refreshView.loadmoreFinish(0); }, 2000);
            }
        });
    }

    private void initView() {
        recyclerGoods.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerGoods.setLayoutManager(mLayoutManager);

        // The adapter holds this same list object, so later addAll and clear calls followed by
        // notifyDataSetChanged change what is shown.
        arrayList = new ArrayList<>();

        adapter = new ShengShopAdapter(getActivity(), arrayList);
        recyclerGoods.setAdapter(adapter);
        adapter.setOnItemClickListener((view, position) -> {
            // position indexes arrayList directly; the tapped store's id is passed on as the id
            // extra.
            MessageModel info = arrayList.get(position);
            Intent intent = new Intent(getActivity(), ServiceDetailsActivity.class);
            intent.putExtra("id", info.getId());
            intent.putExtra("bundleId", "");
            startActivity(intent);
        });

        // Needs an arguments bundle; its title becomes the keyword for the first request sent
        // below.
        title = getArguments().getString("title");
        getStoreList();
    }

    /**
     * Posts the filters and paging with the user token and shows the blocking dialog until the
     * reply is handled; each page asks for 20 items.
     */
    private void getStoreList(){
        String token = Share.getToken(getActivity());
        JSONObject json = new JSONObject();
        try {
            json.put("type1", "");
            json.put("sort", "1");
            json.put("keyword", title);
            json.put("start_price", startMoney);
            json.put("end_price", endMoney);
            json.put("page", page);
            json.put("limit", 20);
            // Example: a request sent at generation 0 is followed by a refresh that raises
            // generation to 1, so replyHandler drops that reply and its items never mix into the
            // refreshed list.
            final int requestGeneration = generation;
            Handler replyHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (requestGeneration == generation) handler.handleMessage(msg);
                }
            };
            HttpUtils.getInstance().postJsonWithHeader(Config.GET_STORE_LIST_URL, json.toString(), 106, token, replyHandler);
            blockDialog.show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void loadData() {
        if (isPrepared && !isVisable) {
        }
    }

    @Override
    protected void setActionBar() {
        // Assumes the host is a ClickButtonActivity; it hides that activity's linearLayout and
        // sets its title text.
        ClickButtonActivity activity = ((ClickButtonActivity) getActivity());
        activity.linearLayout.setVisibility(View.GONE);
        activity.textTop.setText("商家列表");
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
     * unbind nulls every bound view field, which is why the delayed refresh callbacks check
     * refreshView for null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //在Fragment的onDestroyView中进行解绑操作
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        // Opens whatever screen StartUtils maps to the clicked view's id.
        StartUtils.startActivityById(getActivity(), v.getId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @OnClick({R.id.image_back, R.id.image_search, R.id.buttonSale, R.id.priceButton})
    public void onViewClicked(View view) {
        // A new filter starts again from page 1 with a cleared list.
        if (view.getId() != R.id.image_back) { page = 1; generation++; arrayList.clear(); adapter.notifyDataSetChanged(); }
        // Back leaves the filters and list as they are, while the other three buttons have already
        // reset page, list and generation above. Search and price both clear the keyword and read
        // both price fields; sale keeps the keyword and clears the prices. Example: with 10 and 50
        // entered, price sends an empty keyword, start_price 10, end_price 50 and page 1.
        switch (view.getId()) {
            case R.id.image_back:
                getActivity().onBackPressed();
                break;
            case R.id.image_search:
                title = "";
                startMoney = etStartPrice.getText().toString();
                endMoney = etEndPrice.getText().toString();
                getStoreList();
                break;

            case R.id.buttonSale:
                startMoney = "";
                endMoney = "";
                getStoreList();
                break;

            case R.id.priceButton:
                title = "";
                startMoney = etStartPrice.getText().toString();
                endMoney = etEndPrice.getText().toString();
                getStoreList();
                break;
        }
    }

}
