/*
 * Hosts a five-tab order screen whose frame_layout holds one ShengListFragment for the selected
 * tab. setListener builds the tab titles; initTabLayout adds the tabs, places the first list, and
 * only then listens for selections. Each selection turns the tab position into order_type text and
 * places a new list fragment carrying that type. setActionBar hides a layout of the host activity,
 * so this fragment expects a ClickButtonActivity as its host.
 */
package com.wt.kuaipai.fragment.renwu;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class ShengOrderFragment extends BaseFragment {
    @BindView(R.id.text_top)
    TextView textTop;
    @BindView(R.id.text_right)
    TextView textRight;
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.relative_top)
    RelativeLayout relativeTop;
    @BindView(R.id.order_tab_layout)
    TabLayout orderTabLayout;
    @BindView(R.id.frame_layout)
    FrameLayout frameLayout;
    /**
     * Tab titles in display order; a title's index is the order_type its list requests.
     */
    ArrayList<String> arrayListOf;
    private String order_type="0";//的状态  0待付款  1待收货 2待评价 3已完成  4全部

    @Override
    protected View getSuccessView() {
        // Inflates fragment_renwu, which holds the tab bar and frame_layout bound below.
        View view = View.inflate(getActivity(), R.layout.fragment_renwu, null);
        ButterKnife.bind(this, view);
        setListener();
        isPrepared = true;
        return view;
    }

    private void setListener() {
        // The back arrow goes through the activity's own back handling, while textRight closes the
        // activity outright.
        imageBack.setOnClickListener(v -> {
            getActivity().onBackPressed();
        });

        textTop.setText("保洁清洗订单");//订单
        arrayListOf = new ArrayList<>();
        // Their order must follow the status codes in order_type's comment, because a tab's
        // position is sent as that code.
        String[] strings = new String[]{"待付款", "待收货", "待评价", "已完成","全部"};
        for (int i = 0; i < strings.length; i++) {
            arrayListOf.add(strings[i]);
        }
        initTabLayout(arrayListOf);
        textRight.setOnClickListener(v -> {
            getActivity().finish();
        });
    }

    private void initTabLayout(ArrayList<String> arrayListOf) {
        for (int i = 0; i < arrayListOf.size(); i++) {
            orderTabLayout.addTab(orderTabLayout.newTab().setText(arrayListOf.get(i)));
        }
        // The first list is added before the listener is attached, for the first tab ("0").
        // Selecting the first tab when it is added fires no callback here.
        initFrameLayout();
        orderTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Example: selecting the third tab gives position 2, so order_type becomes "2" and
                // the new list asks for that status.
                order_type = tab.getPosition()+"";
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
//按当前订单状态重新加载frame_layout里面的内容
    private void initFrameLayout() {
        // Uses the child fragment manager. The list fragment therefore belongs to this fragment,
        // inside its frame_layout.
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();//获取事务

        // A new list fragment each time, so the previous tab's rows are not reused.
        ShengListFragment fragment = new ShengListFragment();//创建一个fragment
        // Set before the transaction, so the value is already there when the new fragment resumes
        // and loads its orders.
        fragment.type=order_type;
        // The new list replaces the one shown in frame_layout.
        transaction.replace(R.id.frame_layout,fragment);
        // Unlike commit, this does not throw if the host's state is already saved; such a change
        // can then be lost when the state is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void loadData() {
        if (isPrepared && !isVisable) {

        }
    }

    @Override
    protected void setActionBar() {
        // The cast fails with ClassCastException under any other host activity.
        ClickButtonActivity activity=(ClickButtonActivity)getActivity();
        activity.linearLayout.setVisibility(View.GONE);//隐藏activity的linearLayout
    }

    @Override
    public boolean onBackPressed() {
        // Returns false for every back press.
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
        // Opens the activity chosen by StartUtils for the clicked view's id.
        StartUtils.startActivityById(getActivity(), v.getId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is not stored, and onDestroyView only calls super, so the view fields stay
        // bound after the view is destroyed.
        ButterKnife.bind(this, root);
        return root;
    }

}
