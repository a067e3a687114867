/*
 * Shows a vertical RecyclerView backed by GoodsAdapter inside a pull-to-refresh layout and puts a
 * title on the host ClickButtonActivity. getSuccessView inflates ui_goods, binds the annotated
 * fields with ButterKnife and then attaches the list. onCreateView binds the same fields a second
 * time against the root view that BaseFragment returns. Each bind keeps its own Unbinder, and
 * onDestroyView releases both. Clicks go to StartUtils, which picks an activity from the clicked
 * view's id.
 */
package com.wt.kuaipai.fragment.shang;

import android.os.Bundle;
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
import com.wt.kuaipai.activity.ClickButtonActivity;
import com.wt.kuaipai.adapter.GoodsAdapter;
import com.wt.kuaipai.fragment.BaseFragment;
import com.wt.kuaipai.model.MessageModel;
import com.wt.kuaipai.utils.StartUtils;

import java.util.ArrayList;

public class ShangGoodsFragment extends BaseFragment {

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

    private GoodsAdapter adapter;
    /**
     * Created in setListener and passed to GoodsAdapter. Nothing in this class adds items to it.
     */
    private ArrayList<MessageModel> arrayList;
    /**
     * Unbinder for the bind against the inflated ui_goods view.
     */
    private Unbinder successUnbinder;
    /**
     * Unbinder for the bind against the root view from BaseFragment.onCreateView; it is kept apart
     * from successUnbinder so each bind can be released.
     */
    private Unbinder rootUnbinder;

    @Override
    protected View getSuccessView() {
        View view = View.inflate(getActivity(), R.layout.ui_goods, null);
        // The bind has to come before setListener, because setListener dereferences
        // recyclerMessage, which is null until this call.
        successUnbinder = ButterKnife.bind(this, view);
        setListener();

        // Set only after the views are bound and the list is wired. loadData checks this flag
        // before it does anything.
        isPrepared = true;

        return view;
    }

    private void setListener() {
        // Declares that changes to the adapter's content do not resize the RecyclerView itself, so
        // RecyclerView can skip a full layout pass on updates.
        recyclerMessage.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerMessage.setLayoutManager(mLayoutManager);
        arrayList=new ArrayList<>();
        adapter=new GoodsAdapter(getActivity(),arrayList);
        recyclerMessage.setAdapter(adapter);
    }

    @Override
    protected void loadData() {

        // Continues only when isPrepared is true and isVisable is false. For example,
        // isPrepared=true with isVisable=true returns at once, and so does isPrepared=false.
        if (!(isPrepared && !isVisable)) {
            return;
        }

    }

    @Override
    protected void setActionBar() {
       // The cast is unchecked, so this fragment requires a ClickButtonActivity host; any other
       // activity causes a ClassCastException here.
       ClickButtonActivity activity= (ClickButtonActivity) getActivity();
       activity.textTop.setText("上门安装");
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
        // Each Unbinder is released at most once. Setting it to null afterwards stops a repeated
        // onDestroyView from reaching unbind's "Bindings already cleared" exception.
        super.onDestroyView();
        if (successUnbinder != null) {
            successUnbinder.unbind();
            successUnbinder = null;
        }
        if (rootUnbinder != null) {
            rootUnbinder.unbind();
            rootUnbinder = null;
        }
    }


    @Override
    public void onClick(View v) {
        StartUtils.startActivityById(getActivity(), v.getId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // BaseFragment builds the root view. Binding against it means every required id must also
        // be found in that tree, or ButterKnife throws here.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        rootUnbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }
}
