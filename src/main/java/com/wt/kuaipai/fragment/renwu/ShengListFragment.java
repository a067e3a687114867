/*
 * Shows one tab's orders as a vertical list and reloads them from the order-list endpoint every
 * time the fragment resumes. setListener creates arrayList and the ShengOrderAdapter that the
 * reply handler later refills, so it must run before any reply arrives. The parent sets type
 * before adding the fragment, and loadOrders sends it with the token. The main-thread handler
 * keeps the raw JSON array in orders and maps the same array into arrayList, so row i of each
 * refers to the same order. Row buttons go through clickListener, which reads the row's order_id
 * from orders.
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
import com.wt.kuaipai.adapter.ShengOrderAdapter;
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

public class ShengListFragment extends BaseFragment {
    @BindView(R.id.loading_icon)
    ImageView loadingIcon;
    @BindView(R.id.pull_icon)
    ImageView pullIcon;
    @BindView(R.id.loadstate_iv)
    ImageView loadstateIv;
    @BindView(R.id.loadstate_tv)
    TextView loadstateTv;
    @BindView(R.id.recycler_message)
    RecyclerView recyclerMessage;
    @BindView(R.id.state_iv)
    ImageView stateIv;
    @BindView(R.id.loadmore_view)
    RelativeLayout loadmoreView;
    @BindView(R.id.head_view)
    RelativeLayout headView;
    @BindView(R.id.state_tv)
    TextView stateTv;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    @BindView(R.id.pullup_icon)
    ImageView pullupIcon;
    @BindView(R.id.refreshing_icon)
    ImageView refreshingIcon;
    @BindView(R.id.relative_top)
    RelativeLayout relativeTop;
    @BindView(R.id.linear_no_data)
    LinearLayout linearNoData;
    @BindView(R.id.baseLinearLayout)
    LinearLayout linearLayout;
    /**
     * Set in onCreateView and used by onDestroyView; unbinding nulls every bound view field of
     * this fragment.
     */
    Unbinder unbinder;
    @BindView(R.id.text_top)
    TextView textTop;
    @BindView(R.id.text_right)
    TextView textRight;
    @BindView(R.id.image_back)
    ImageView imageBack;
    private ArrayList<MessageModel> arrayList;
    /**
     * Sent as "type" in the request. ShengOrderFragment sets it to the tab position as text, "0"
     * to "4", before the fragment is added.
     */
    public String type;
    private ShengOrderAdapter adapter;
    private String city_id="";

    @Override
    protected View getSuccessView() {
        // The Unbinder returned by this bind is not kept; the one released in onDestroyView comes
        // from the bind in onCreateView.
        View view = View.inflate(getActivity(), R.layout.ui_message, null);
        ButterKnife.bind(this, view);
        setListener();
        isPrepared = true;
        return view;
    }

    @SuppressLint("SimpleDateFormat")
    private void setListener() {
        linearLayout.setVisibility(View.GONE);
        // Row changes never resize the RecyclerView itself, so notifyDataSetChanged need not
        // re-measure it.
        recyclerMessage.setHasFixedSize(true);//固定大小
        //线性管理器
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        //设置布局管理器
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置为垂直布局，这也是默认的
        recyclerMessage.setLayoutManager(mLayoutManager);
        // The handler clears and refills this same instance rather than assigning a new list, then
        // notifies the adapter built on it.
        arrayList=new ArrayList<>();
        adapter=new ShengOrderAdapter(getActivity(), arrayList,clickListener);
        recyclerMessage.setAdapter(adapter);
    }

    /** The rows' orders as the list endpoint sends them; a button's tag is its row. */
    private JSONArray orders = new JSONArray();

    /**
     * text_order_pay starts the activity for R.id.text_sheng_submit, not for the clicked id. The
     * comment button (text_order_sheng_comment) opens R.id.text_order_comment with the order id
     * and its kind "5"; after-sales and the comment view pass the clicked view's id. Any other id
     * does nothing.
     */
    private View.OnClickListener clickListener= v->{//代替了直接普通的onclicklistener方法
        // The tag must be an Integer; a null tag fails on unboxing. optJSONObject returns null for
        // an out-of-range index, so the id becomes "". Example: tag 2 with three orders gives the
        // third order's order_id, while tag 5 gives "". A missing order_id key also gives "".
        JSONObject order = orders.optJSONObject((Integer) v.getTag());
        String id = order == null ? "" : order.optString("order_id");
        switch (v.getId()){
            case R.id.text_order_pay:
                StartUtils.startActivityById(getActivity(),R.id.text_sheng_submit);//传入一个view的id
                break;
            case R.id.text_order_sheng_comment:
                StartUtils.startActivityById_name(getActivity(),R.id.text_order_comment,id,"5");
                break;
            case R.id.text_order_sheng_after:
                StartUtils.startActivityByIds(getActivity(),v.getId(),id);
                break;
            case R.id.text_order_cha_comment:
                StartUtils.startActivityById(getActivity(),v.getId());
                break;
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
        // The list is fetched on every resume, so returning from an activity that clickListener
        // started shows the current orders.
        loadOrders();
    }

    /** The user's fresh orders of this tab (type), again on every resume. */
    private void loadOrders() {
        // The same token goes into the JSON body and into the request header.
        String token = Share.getToken(getActivity());
        JSONObject json = new JSONObject();
        try {
            json.put("kind", "fresh");
            json.put("type", type);
            json.put("token", token);
        } catch (JSONException e) {
            // put throws only for a null name or a non-finite number, and these literal keys and
            // string values give neither, so the checked exception is rethrown unchecked.
            throw new IllegalStateException(e);
        }
        // The reply comes back through handler, which does not check msg.what.
        HttpUtils.getInstance().postJsonWithHeader(Config.IP + "/App/Member/order_list", json.toString(), Config.GET_ORDER_LIST, token, handler);
    }

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread, where the adapter may be
     * notified.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                // A reply that is not JSON raises a JSONException, which is caught, and the
                // current list stays as it is. A null msg.obj is not caught.
                JSONObject json = new JSONObject(msg.obj.toString());
                // Any code other than 200, including a missing code (optInt gives 0), leaves both
                // orders and arrayList unchanged.
                if (json.optInt("code") != 200) return;
                // If "data" is missing or is not an array, getJSONArray throws before anything is
                // assigned, so the old rows stay. orders is replaced before arrayList so that tags
                // index the new data.
                orders = json.getJSONArray("data");
                arrayList.clear();
                // The anonymous TypeToken subclass keeps the generic type ArrayList<MessageModel>
                // for gson. A gson parse error is not a JSONException and is not caught here.
                arrayList.addAll(gson.fromJson(orders.toString(), new TypeToken<ArrayList<MessageModel>>() {
                }.getType()));
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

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
        // Uses the Unbinder from onCreateView; a second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        // Opens the activity chosen by StartUtils for the clicked view's id.
        StartUtils.startActivityById(getActivity(),v.getId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        assert root != null;
        // Binds the views again to the root returned by the base class and keeps this Unbinder for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }
}
