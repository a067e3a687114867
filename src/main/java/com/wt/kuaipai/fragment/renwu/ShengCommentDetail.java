/*
 * Shows the sheng comment layout inside a ClickButtonActivity, with a vertical list and no network
 * request. initView fills the list with two empty MessageModel rows for the adapter to draw.
 * setActionBar sets the host's title text, and any click is routed through StartUtils by view id.
 */
package com.wt.kuaipai.fragment.renwu;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wt.kuaipai.R;
import com.wt.kuaipai.activity.ClickButtonActivity;
import com.wt.kuaipai.adapter.ShengOrderDetailAdapter;
import com.wt.kuaipai.fragment.BaseFragment;
import com.wt.kuaipai.model.MessageModel;
import com.wt.kuaipai.utils.StartUtils;

import java.util.ArrayList;

public class ShengCommentDetail extends BaseFragment {

    @BindView(R.id.recycler_message)
    RecyclerView recyclerMessage;

    @BindView(R.id.relative_order_address)
    RelativeLayout relativeOrderAddress;

    /**
     * Both are created in initView. The adapter holds this list instance, so rows must be added to
     * it rather than to a new list.
     */
    private ShengOrderDetailAdapter adapter;
    private ArrayList<MessageModel> arrayList;

    @Override
    protected View getSuccessView() {
        View view = View.inflate(getActivity(), R.layout.ui_sheng_order_comment, null);
        ButterKnife.bind(this, view);
        setListener();
        isPrepared = true;
        return view;
    }

    private void setListener() {
        initView();


    }

    private void initView() {
        recyclerMessage.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerMessage.setLayoutManager(mLayoutManager);
        arrayList = new ArrayList<>();
        adapter = new ShengOrderDetailAdapter(getActivity(), arrayList);
        recyclerMessage.setAdapter(adapter);
        // Adds two blank models, so the adapter draws exactly two rows. notifyDataSetChanged runs
        // once per add, twice in all.
        for (int i = 0; i < 2; i++) {
            MessageModel model = new MessageModel();
            arrayList.add(model);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void loadData() {
        if (isPrepared && !isVisable) {

        }
    }


    @Override
    protected void setActionBar() {
        // Under any other host the cast throws ClassCastException. The assert is checked only when
        // assertions are enabled.
        ClickButtonActivity activity = (ClickButtonActivity) getActivity();
        assert activity != null;
        activity.textTop.setText("评论详情");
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
        StartUtils.startActivityById(getActivity(), v.getId());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        assert v != null;
        ButterKnife.bind(this, v);
        return v;
    }

}
