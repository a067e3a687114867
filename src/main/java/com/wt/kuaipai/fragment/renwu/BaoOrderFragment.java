/*
 * Shows the cleaning-order screen: its own top bar with a back button, a six-tab TabLayout of
 * order states, and a frame holding an OrderListFragment for the selected tab. getSuccessView
 * inflates and binds the layout, wires the bar and tabs through setListener, and sets isPrepared.
 * Each tab selection turns the tab position into order_type and swaps in a new list fragment
 * carrying it. setActionBar hides the host's linearLayout, so only this fragment's bar shows.
 */
package com.wt.kuaipai.fragment.renwu;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wt.kuaipai.R;
import com.wt.kuaipai.activity.ClickButtonActivity;
import com.wt.kuaipai.fragment.BaseFragment;
import com.wt.kuaipai.utils.StartUtils;

import java.util.ArrayList;

public class BaoOrderFragment extends BaseFragment {
    @BindView(R.id.relative_top)
    RelativeLayout relativeTop;
    @BindView(R.id.order_tab_layout)
    TabLayout orderTabLayout;
    @BindView(R.id.frame_layout)
    FrameLayout frameLayout;
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.text_top)
    TextView textTop;
    @BindView(R.id.text_right)
    TextView textRight;
    /**
     * The tab labels in display order; a label's index becomes its order_type.
     */
    ArrayList<String> arrayListOf;
    /**
     * Tab position as a string, from "0" to "5"; "0" matches the first tab, which is selected when
     * added.
     */
    private String order_type = "0";

    @Override
    protected View getSuccessView() {
        View view = View.inflate(getActivity(), R.layout.fragment_renwu, null);
        ButterKnife.bind(this, view);
        setListener();
        isPrepared = true;
        return view;
    }


    /**
     * The label order fixes the type codes: selecting the fifth label sends order_type "4", and
     * the last label sends "5".
     */
    private void setListener() {
        imageBack.setOnClickListener(v -> getActivity().onBackPressed());
        textTop.setText("保洁清洗订单");
        arrayListOf = new ArrayList<>();
        String[] strings = {"待支付", "待指派", "待服务", "待确认", "待评价", "全部"};
        for (int i = 0; i < strings.length; i++) {
            arrayListOf.add(strings[i]);
        }
        initTabLayout(arrayListOf);


        textRight.setOnClickListener(v -> {
            showChooseType();
        });
    }

    private void showChooseType() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        ArrayList<String> list = new ArrayList<>();
        ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, android.R.id.text1, list);
        // A row click is only logged.
        builder.setAdapter(arrayAdapter, (dialog, which) -> Log.i("result", "点击到此--------"));
        builder.show();
    }

    private void initTabLayout(ArrayList<String> arrayListOf) {
        for (int i = 0; i < arrayListOf.size(); i++) {
            orderTabLayout.addTab(orderTabLayout.newTab().setText(arrayListOf.get(i)));
        }
        // The first tab becomes selected when added, before the listener exists. The initial list
        // is therefore built here, for the first tab ("0").
        initFrameLayout();
        orderTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The position is counted from 0, so the third tab gives "2".
                order_type = String.valueOf(tab.getPosition());
                initFrameLayout();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void initFrameLayout() {
        // Uses the child fragment manager, so the list belongs to this fragment, inside its
        // frame_layout. The new list replaces the one shown.
        FragmentManager supportFragmentManager = getChildFragmentManager();
        FragmentTransaction tt = supportFragmentManager.beginTransaction();
        // A new list fragment is created for each selection and given its type through the field
        // before the commit, so it never sees a stale type.
        OrderListFragment orderListFragment = new OrderListFragment();
        orderListFragment.type = order_type;
        tt.replace(R.id.frame_layout, orderListFragment);
        // commitAllowingStateLoss lets the swap happen even after the fragment's state was saved,
        // at the cost that such a swap may be lost on restore.
        tt.commitAllowingStateLoss();
    }


    @Override
    protected void loadData() {
        if (isPrepared && !isVisable) {
        }
    }

    @Override
    protected void setActionBar() {
        // The cast needs the host to be a ClickButtonActivity.
        ClickButtonActivity activity = (ClickButtonActivity) getActivity();
        activity.linearLayout.setVisibility(View.GONE);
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
        // Hands the clicked view's id to StartUtils to pick the screen to open.
        StartUtils.startActivityById(getActivity(), v.getId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

}
