/*
 * Shows a list of MessageModel items that the parent assigns to the public arrayList field before
 * the fragment is committed. getSuccessView inflates ui_share_list, binds the views and sets up a
 * vertical RecyclerView with a ShareAdapter over that list and the type field. getShareList posts
 * the same request as the parent, built from this fragment's own type and tuiHuiType, and the
 * handler parses the what=90 reply as far as its data object. onCreateView stores the Unbinder
 * that onDestroyView later releases.
 */
package com.wt.kuaipai.fragment.my;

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
import com.wt.kuaipai.R;
import com.wt.kuaipai.adapter.ShareAdapter;
import com.wt.kuaipai.fragment.BaseFragment;
import com.wt.kuaipai.info.Config;
import com.wt.kuaipai.model.MessageModel;
import com.wt.kuaipai.utils.HttpUtils;
import com.wt.kuaipai.utils.StartUtils;
import com.wt.kuaipai.weight.Share;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareListFragment extends BaseFragment {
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

    /**
     * Public so the parent can write them; neither is set in ShareFragment, so both stay 0 when it
     * creates this fragment.
     */
    public int tuiHuiType;
    public int type;
    private ShareAdapter adapter;
    /**
     * Read once, in setListener, so it must be assigned before the view is built.
     */
    public List<MessageModel> arrayList;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    @Override
    protected Object requestData() {
        return "shanyao";
    }

    @Override
    protected void loadData() {
        if (isPrepared && !isVisable) {

        }
    }

    @Override
    protected View getSuccessView() {
        int layoutId = R.layout.ui_share_list;
        View view = View.inflate(getActivity(), layoutId, null);
        // The Unbinder returned here is not stored; onDestroyView releases the one from
        // onCreateView.
        ButterKnife.bind(this, view);
        setListener();
        isPrepared = true;
        return view;
    }

    /**
     * Body is {type, type1, token}, the same request the parent posts to GET_ER_WEI_CODE_URL, but
     * built from this fragment's fields.
     */
    private void getShareList() {
        JSONObject json = new JSONObject();
        String token = Share.getToken(getActivity());
        try {
            json.put("type", type);
            json.put("type1", tuiHuiType);
            json.put("token", token);
            HttpUtils.getInstance().postJsonWithHeader(Config.GET_ER_WEI_CODE_URL, json.toString(), 90, token, handler);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String str = msg.obj.toString();
            switch (msg.what) {
                case 90:
                    try {
                        JSONObject json = new JSONObject(str);
                        int code = json.optInt("code");
                        // The data object is read, but no field or view is updated from it.
                        if (code == 200) {
                            JSONObject data = json.optJSONObject("data");


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    @SuppressLint("SimpleDateFormat")
    private void setListener() {
        // The RecyclerView's size does not depend on its contents, so item changes can skip a full
        // relayout.
        recyclerMessage.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerMessage.setLayoutManager(mLayoutManager);
        // A null list leaves the recycler without an adapter, so no rows show, as when the parent
        // had not yet parsed any list.
        if (arrayList != null) {
            adapter = new ShareAdapter(getActivity(), arrayList, type);
            recyclerMessage.setAdapter(adapter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void setActionBar() {
    }

    @Override
    public boolean onBackPressed() {


        return false;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        StartUtils.startActivityById(getActivity(), v.getId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The assert only runs when assertions are enabled; otherwise a null root reaches
        // ButterKnife.bind.
        assert rootView != null;
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

}
