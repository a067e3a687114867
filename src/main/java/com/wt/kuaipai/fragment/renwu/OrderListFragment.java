/*
 * Lists the user's cleaning orders for one tab and sends each row's buttons to their screens. On
 * every resume loadOrders posts kind, type and token to the order_list endpoint. The main-thread
 * handler parses the reply, keeps the raw data array in orders, and refills arrayList through Gson
 * so the adapter redraws. All row buttons share clickListener, which reads the row's JSON from
 * orders by index, so orders and arrayList must hold the same rows in the same order. Views are
 * bound in getSuccessView and again in onCreateView; onDestroyView releases only the onCreateView
 * binding.
 */
package com.wt.kuaipai.fragment.renwu;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dingwei.pullrefresh_lib.PullToRefreshLayout;
import com.google.gson.reflect.TypeToken;
import com.wt.kuaipai.R;
import com.wt.kuaipai.adapter.OrderAdapter;
import com.wt.kuaipai.fragment.BaseFragment;
import com.wt.kuaipai.info.Config;
import com.wt.kuaipai.model.MessageModel;
import com.wt.kuaipai.utils.HttpUtils;
import com.wt.kuaipai.utils.StartUtils;
import com.wt.kuaipai.weight.Share;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderListFragment extends BaseFragment {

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
    @BindView(R.id.linear_no_data)
    LinearLayout linearNoData;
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
    @BindView(R.id.relative_top)
    RelativeLayout relativeTop;
    @BindView(R.id.baseLinearLayout)
    LinearLayout linearLayout;

    @BindView(R.id.recycler_message)
    RecyclerView recyclerMessage;

    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.text_top)
    TextView textTop;
    @BindView(R.id.text_right)
    TextView textRight;

    private OrderAdapter adapter;
    private ArrayList<MessageModel> arrayList;

    Unbinder unbinder;

    /**
     * Sent as type in the request body. It is not assigned in this class, so it must be set before
     * onResume. If it is still null, JSONObject.put removes the key from the body.
     */
    public String type;
    private String city_id = "";


    @Override
    protected View getSuccessView() {
        View view = View.inflate(getActivity(), R.layout.ui_message, null);
        ButterKnife.bind(this, view);
        setListener();
        isPrepared = true;
        return view;
    }

    @SuppressLint("SimpleDateFormat")
    private void setListener() {
        linearLayout.setVisibility(View.GONE);
        recyclerMessage.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerMessage.setLayoutManager(mLayoutManager);
        // This is the adapter's backing list. The handler clears and refills this same instance,
        // so it must not be replaced by a new list.
        arrayList = new ArrayList<>();
        adapter = new OrderAdapter(getActivity(), arrayList, clickListener);
        recyclerMessage.setAdapter(adapter);

        // A tap on the row itself ignores the position and always hands the fixed id 998 to
        // StartUtils.
        adapter.setOnItemClickListener((view, i) -> {
            StartUtils.startActivityById(getActivity(), 998);
        });

    }

    /** The rows' orders as the list endpoint sends them; a button's tag is its row. */
    private JSONArray orders = new JSONArray();

    /**
     * Routes buttons inside a row by view id. text_order_pay passes R.id.text_dan_submit instead
     * of its own id, with the row's order; the other three pass their own id with the order id.
     * Any other id does nothing.
     */
    private View.OnClickListener clickListener = v -> {
        // The tag must be an Integer row index. optJSONObject returns null for an index past the
        // end of orders: with a tag of 5 and three orders, order is null and id becomes "".
        JSONObject order = orders.optJSONObject((Integer) v.getTag());
        String id = order == null ? "" : order.optString("order_id");
        switch (v.getId()) {
            case R.id.text_order_pay:
                // Sends the whole order JSON as text together with the fixed value "4".
                // String.valueOf turns a missing row into "null".
                StartUtils.startActivityById_name(getActivity(), R.id.text_dan_submit, String.valueOf(order), "4");
                break;
            case R.id.text_order_bu:
                // The second value is the row's bu_price. optString returns "" when the key is
                // absent.
                StartUtils.startActivityById_name(getActivity(), v.getId(), id, order.optString("bu_price"));
                break;
            case R.id.text_order_after:
                StartUtils.startActivityByIds(getActivity(), v.getId(), id);
                break;
            case R.id.text_order_comment:
                StartUtils.startActivityById_name(getActivity(), v.getId(), id, "1");
                break;
        }
    };

    /** The user's cleaning orders of this tab (type), again on every resume. */
    private void loadOrders() {
        // The same token goes into the body and, as a separate argument, into the request header.
        String token = Share.getToken(getActivity());
        JSONObject json = new JSONObject();
        try {
            json.put("kind", "clean");
            json.put("type", type);
            json.put("token", token);
        } catch (JSONException e) {
            // put throws only for a null key or a non-finite number, and neither can occur here,
            // so the exception is rethrown unchecked.
            throw new IllegalStateException(e);
        }
        // The reply comes back to handler tagged Config.GET_ORDER_LIST. The handler does not read
        // msg.what.
        HttpUtils.getInstance().postJsonWithHeader(Config.IP + "/App/Member/order_list", json.toString(), Config.GET_ORDER_LIST, token, handler);
    }

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                JSONObject json = new JSONObject(msg.obj.toString());
                // A non-200 code returns early and leaves the previous list on screen.
                if (json.optInt("code") != 200) return;
                // orders is replaced before arrayList is refilled, so both end up holding the same
                // rows. If data is missing or is not an array, getJSONArray throws before clear
                // runs; the catch below then leaves both unchanged.
                orders = json.getJSONArray("data");
                arrayList.clear();
                // gson is not declared in this class. It maps each order object in the array to a
                // MessageModel, in array order.
                arrayList.addAll(gson.fromJson(orders.toString(), new TypeToken<ArrayList<MessageModel>>() {
                }.getType()));
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void loadData() {
        if (isPrepared && !isVisable) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches the orders again each time the fragment returns to the foreground, including
        // after a screen opened from a row is closed.
        loadOrders();
    }

    @Override
    protected void setActionBar() {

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
        // Releases the binding made in onCreateView. unbind throws if called a second time on the
        // same Unbinder.
        unbinder.unbind();

    }

    @Override
    public void onClick(View v) {
        StartUtils.startActivityById(getActivity(), v.getId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        assert v != null;
        // Keep this Unbinder: onDestroyView calls unbind on it and needs it to be non-null.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }
}
