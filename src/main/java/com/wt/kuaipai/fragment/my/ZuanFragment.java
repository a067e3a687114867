/*
 * Supplies BaseFragment with a page that only shows a layout. getSuccessView inflates and binds
 * the layout and marks the page prepared, and setActionBar sets the host's top title. Clicks are
 * passed to StartUtils by view id, and requestData returns a fixed non-null string.
 */
package com.wt.kuaipai.fragment.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.wt.kuaipai.R;
import com.wt.kuaipai.activity.ClickButtonActivity;
import com.wt.kuaipai.fragment.BaseFragment;
import com.wt.kuaipai.utils.StartUtils;

public class ZuanFragment extends BaseFragment {


    @Override
    protected View getSuccessView() {
        View view = View.inflate(getActivity(), R.layout.ui_zuan, null);
        ButterKnife.bind(this, view);

        setListener();
        // Sets the isPrepared flag that loadData tests; loadData does nothing even when its
        // condition holds.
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
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void setActionBar() {
        // The host must be a ClickButtonActivity, or this cast throws.
        ClickButtonActivity activity = (ClickButtonActivity) getActivity();
        activity.textTop.setText("快派铂金会员");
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
        // The clicked view's id alone decides which screen StartUtils opens.
        StartUtils.startActivityById(getActivity(), v.getId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds again on the view returned by the superclass, which is in addition to the binding
        // in getSuccessView.
        ButterKnife.bind(this, rootView);
        return rootView;
    }
}
