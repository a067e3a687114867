/*
 * Shows a list of store entries for the category id passed in the fragment's arguments. The user
 * can filter the list by price range, switch the sort order, and open a details screen for a
 * tapped entry. getSuccessView wires the list and listeners and sends the first request. Every
 * later request goes through getShopList, which reads the current bundleId, sort, title,
 * startMoney and endMoney. The reply comes back to handler as message 106 on the main looper,
 * which replaces the contents of the shared arrayList shown by the adapter.
 */
package com.wt.kuaipai.fragment.main;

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

import com.dingwei.pullrefresh_lib.PullToRefreshLayout;
import com.google.gson.JsonParseException;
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

public class GoodsFragment extends BaseFragment {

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
    @BindView(R.id.recycler_message)
    RecyclerView recyclerMessage;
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
    @BindView(R.id.editTextLow)
    EditText editTextLow;
    @BindView(R.id.editTextUp)
    EditText editTextUp;
    @BindView(R.id.searchButton)
    Button searchButton;


    private ShengShopAdapter adapter;
    /**
     * Shared with the adapter by reference, so handler edits this list in place and then notifies
     * the adapter rather than replacing the list.
     */
    private ArrayList<MessageModel> arrayList;
    String bundleId;
    /**
     * Sent as the keyword and price bounds exactly as stored, so the empty defaults go out as
     * empty strings when nothing was entered.
     */
    String startMoney = "", title = "", endMoney = "";
    @BindView(R.id.xiaoLinearLayout)
    LinearLayout xiaoLinearLayout;
    /**
     * Sent as the sort parameter. It starts at "1", and once a tap on xiaoLinearLayout sets "2" it
     * stays "2" for every later request, price searches included.
     */
    String sort = "1";

    /**
     * Bound to the main looper, so the list and dialog updates run on the UI thread whichever
     * thread delivers the reply.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String str = msg.obj.toString();
            JSONObject jsonObject = null;
            switch (msg.what) {

                // 106 is the request code getShopList passes along with its request; any other
                // what value falls through and is ignored.
                case 106:
                    // Dismissed before parsing, so the dialog closes even when the reply is not
                    // code 200 or fails to parse.
                    blockDialog.dismiss();
                    try {
                        jsonObject = new JSONObject(str);
                        // On any code other than 200 the previous entries stay on screen
                        // unchanged.
                        if (jsonObject.optInt("code") == 200) {
                            // Each response carries the whole list for the current filters
                            arrayList.clear();
                            adapter.notifyDataSetChanged();
                            String results = jsonObject.optString("data");
                            if ((results != null) && (results != "")) {
                                List<MessageModel> list = gson.fromJson(results, new TypeToken<List<MessageModel>>() {
                                }.getType());

                                // An empty data array such as "[]" leaves the list cleared, so the
                                // screen shows no entries.
                                if ((list != null) && (list.size() != 0)) {
                                    arrayList.addAll(list);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    } catch (JSONException | JsonParseException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };


    @Override
    protected View getSuccessView() {
        View view = View.inflate(getActivity(), R.layout.ui_goods, null);
        ButterKnife.bind(this, view);

        // The fragment must be created with an arguments Bundle or this call fails; if the key is
        // absent, bundleId is null and is sent that way.
        bundleId = getArguments().getString("bundleId");
        // setListener already issues the first request, so loading starts as soon as the view is
        // built.
        setListener();
        isPrepared = true;
        return view;
    }


    private void setListener() {
        recyclerMessage.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerMessage.setLayoutManager(mLayoutManager);

        arrayList = new ArrayList<>();
        adapter = new ShengShopAdapter(getActivity(), arrayList);
        recyclerMessage.setAdapter(adapter);

        // position indexes arrayList directly, which stays in step with the adapter because both
        // use the same list.
        adapter.setOnItemClickListener((view, position) -> {
            MessageModel messageModel = arrayList.get(position);
            Intent intent = new Intent(getActivity(), ServiceDetailsActivity.class);
            intent.putExtra("id", messageModel.getId());
            intent.putExtra("bundleId", bundleId);
            startActivity(intent);
        });


        getShopList();

        searchButton.setOnClickListener(view -> {

            // The raw text is sent without checking that it is a number. For example, low "100"
            // and an empty high field send start_price "100" and end_price "".
            startMoney = editTextLow.getText().toString();
            endMoney = editTextUp.getText().toString();
            getShopList();
        });


        xiaoLinearLayout.setOnClickListener(view -> {
            sort = "2";
            getShopList();
        });
    }

    private void getShopList() {
        // The stored token goes with the request as a header value alongside the JSON body.
        String tokenStr = Share.getToken(getActivity());
        JSONObject param = new JSONObject();
        try {
            param.put("type1", bundleId);
            param.put("sort", sort);
            param.put("keyword", title);
            param.put("start_price", startMoney);
            param.put("end_price", endMoney);
            // The reply arrives later at handler with what 106. show() runs after posting, but
            // when this runs on the main thread the reply cannot be handled before it, because
            // handler also runs there.
            HttpUtils.getInstance().postJsonWithHeader(Config.GET_STORE_LIST_URL, param.toString(),
                    106, tokenStr, handler);
            blockDialog.show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void loadData() {
        if (isPrepared && !isVisable) {

        } else {
            return;
        }
    }

    @Override
    protected void setActionBar() {
        // Casts the host activity, so this fragment must be hosted by ClickButtonActivity or a
        // ClassCastException follows.
        ClickButtonActivity activity = (ClickButtonActivity) getActivity();
        activity.textTop.setText("保洁清洗");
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
        // Delegates navigation to StartUtils, keyed on the id of the clicked view.
        StartUtils.startActivityById(getActivity(), v.getId());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        ButterKnife.bind(this, view);

        return view;
    }
}
