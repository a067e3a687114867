/*
 * Shows the comment layout inside a ClickButtonActivity and sets that activity's title text. It
 * requests no data, and any click is passed to StartUtils keyed by the clicked view's id.
 */
package com.wt.kuaipai.fragment.renwu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.wt.kuaipai.R;
import com.wt.kuaipai.activity.ClickButtonActivity;
import com.wt.kuaipai.fragment.BaseFragment;
import com.wt.kuaipai.utils.StartUtils;

public class OrderCommentFragment extends BaseFragment {


    @Override
    protected View getSuccessView() {
        // Inflated without a parent. isPrepared is set only after binding and setListener have
        // run.
        View view = View.inflate(getActivity(), R.layout.ui_comment, null);
        ButterKnife.bind(this, view);
        setListener();
        isPrepared = true;
        return view;
    }

    private void setListener() {

    }

    @Override
    protected void loadData() {
        if (isPrepared && !isVisable) {

        }
    }


    @Override
    protected void setActionBar() {
        // The host must be a ClickButtonActivity; under any other activity this cast throws
        // ClassCastException.
        ClickButtonActivity activity = (ClickButtonActivity) getActivity();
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
        // The clicked view's id itself is the route key handed to StartUtils.
        StartUtils.startActivityById(getActivity(), v.getId());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Binds again against the view returned by the base class's onCreateView.
        ButterKnife.bind(this,v);
        return v;
    }

}
