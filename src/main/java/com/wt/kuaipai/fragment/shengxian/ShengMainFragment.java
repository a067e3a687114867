/*
 * Builds a screen with a three-tab bar and two vertical lists, one of categories and one of goods,
 * both filled with placeholder MessageModel items. getSuccessView inflates the layout and binds
 * the views. setListener then creates the tab labels, and initTabLayout adds the tabs, fills both
 * lists through initView and registers the tab listener. Selecting the first tab rebuilds both
 * lists, while the other two tabs and any goods row each start another screen through StartUtils
 * with a fixed number. Category selection is kept as status "1" on exactly one item and "0" on the
 * rest.
 */
package com.wt.kuaipai.fragment.shengxian;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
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
import com.wt.kuaipai.adapter.ClassifyAdapter;
import com.wt.kuaipai.adapter.ShengGoodsAdapter;
import com.wt.kuaipai.fragment.BaseFragment;
import com.wt.kuaipai.model.MessageModel;
import com.wt.kuaipai.utils.StartUtils;

import java.util.ArrayList;

public class ShengMainFragment extends BaseFragment {

    @BindView(R.id.recycler_classify)
    RecyclerView recyclerClassify;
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
    @BindView(R.id.recycler_goods)
    RecyclerView recyclerGoods;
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
    @BindView(R.id.text_car_num)
    TextView textCarNum;
    @BindView(R.id.relative_sheng_bottom)
    RelativeLayout relativeShengBottom;

    /**
     * Category adapter and its backing list. The click listener edits the same list objects the
     * adapter displays.
     */
    private ClassifyAdapter adapter;
    private ArrayList<MessageModel> arrayList;
    private ShengGoodsAdapter adapter_goods;
    private ArrayList<MessageModel> arrayList_goods;
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.order_tab_layout)
    TabLayout orderTabLayout;
    @BindView(R.id.text_sheng_submit)
    TextView textShengSubmit;

    /**
     * Tab labels, in the order they appear in the tab bar.
     */
    ArrayList<String> arrayListOf;
    /**
     * Position of the last selected tab as a decimal string, such as "2". It stays empty until the
     * registered listener sees a selection.
     */
    private String order_type = "";
    /**
     * Two separate bindings are kept: unbinder for the root view bound in onCreateView and
     * successUnbinder for the layout inflated in getSuccessView. Both are released in
     * onDestroyView.
     */
    private Unbinder unbinder;
    private Unbinder successUnbinder;

    /**
     * Listeners are installed and the lists filled before isPrepared is set, so loadData sees the
     * flag only after the views are bound.
     */
    @Override
    protected View getSuccessView() {
        View view = View.inflate(getActivity(), R.layout.ui_sheng, null);
        successUnbinder = ButterKnife.bind(this, view);
        setListener();
        isPrepared = true;
        return view;
    }

    private void setListener() {
        // Delegates to the activity's own back handling.
        imageBack.setOnClickListener(v -> getActivity().onBackPressed());
        arrayListOf = new ArrayList<>();
        // Three fixed labels; their order fixes the tab positions 0, 1 and 2 that the tab listener
        // switches on.
        String[] strings = new String[]{"生鲜", "评论", "商家"};
        for (int i = 0; i < strings.length; i++) {
            arrayListOf.add(strings[i]);
        }
        initTabLayout(arrayListOf);
    }

    /**
     * Creates a fresh list and adapter for each RecyclerView every time it runs. Calling it again
     * from the tab listener therefore replaces the previous rows instead of appending to them.
     */
    private void initView() {
        //--------------classify---------------
        recyclerClassify.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerClassify.setLayoutManager(mLayoutManager);

        arrayList = new ArrayList<>();
        adapter = new ClassifyAdapter(getActivity(), arrayList);
        recyclerClassify.setAdapter(adapter);

        // Nine placeholder categories with the same name. Only the first starts with status "1",
        // the same marker the click handler gives to a tapped item.
        for (int i = 0; i < 9; i++) {
            MessageModel model = new MessageModel();
            if (i == 0) {
                model.setStatus("1");
            } else {
                model.setStatus("0");
            }
            model.setName("新鲜水果");
            arrayList.add(model);
            adapter.notifyDataSetChanged();
        }
        // Single selection: for a tap at position 3, item 3 becomes "1", the other eight become
        // "0", and the adapter is told to redraw.
        adapter.setOnItemClickListener((view, position) -> {
            for (int i1 = 0; i1 < arrayList.size(); i1++) {
                if (i1 == position) {
                    arrayList.get(i1).setStatus("1");
                } else {
                    arrayList.get(i1).setStatus("0");
                }
                adapter.notifyDataSetChanged();
            }
        });

        //--------------goods---------------
        recyclerGoods.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(getActivity());
        mLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerGoods.setLayoutManager(mLayoutManager1);

        arrayList_goods = new ArrayList<>();
        adapter_goods = new ShengGoodsAdapter(getActivity(), arrayList_goods);
        recyclerGoods.setAdapter(adapter_goods);

        // Four empty models give the goods list four rows.
        for (int i = 0; i < 4; i++) {
            MessageModel model = new MessageModel();
            arrayList_goods.add(model);
            adapter_goods.notifyDataSetChanged();
        }
        // Every goods row opens the screen StartUtils maps to 995, whichever row was tapped.
        adapter_goods.setOnItemClickListener((view, position) ->  StartUtils.startActivityById(getActivity(),995));
        // Passes the button's own view id, so StartUtils picks the screen from the submit text's
        // id.
        textShengSubmit.setOnClickListener(v -> StartUtils.startActivityById(getActivity(),v.getId()));
    }

    @Override
    protected void loadData() {
        if (isPrepared && !isVisable) {
        }
    }


    /**
     * Adds one tab per label in list order, then fills the lists before registering the listener.
     */
    private void initTabLayout(ArrayList<String> arrayListOf) {
        for (int i = 0; i < arrayListOf.size(); i++) {
            orderTabLayout.addTab(orderTabLayout.newTab().setText(arrayListOf.get(i)));
        }
        initView();

        // The listener is added after the tabs, so the automatic selection of the first tab during
        // addTab never reaches it. That is why initView is called directly above.
        orderTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                order_type = tab.getPosition() + "";
                // Position 0 rebuilds both lists; positions 1 and 2 start other screens using the
                // fixed numbers 993 and 994.
                if (tab.getPosition() == 0) {
                    initView();
                } else  if (tab.getPosition() == 1) {
                    StartUtils.startActivityById(getActivity(),993);
                } else  if (tab.getPosition() == 2) {
                    StartUtils.startActivityById(getActivity(),994);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }


    @Override
    protected void setActionBar() {
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Returns a fixed, non-null string to BaseFragment.
     */
    @Override
    protected Object requestData() {
        return "shanyao";
    }

    /**
     * Each unbinder is checked and then nulled, because unbind throws if called twice on the same
     * binding. The view bindings are released before the base class tears down the view.
     */
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        if (successUnbinder != null) {
            successUnbinder.unbind();
            successUnbinder = null;
        }
        super.onDestroyView();
    }

    /**
     * Generic click handler: StartUtils chooses the target screen from the clicked view's id.
     */
    @Override
    public void onClick(View v) {
        StartUtils.startActivityById(getActivity(), v.getId());
    }

    /**
     * Binds the fragment's fields against the root view returned by BaseFragment. The resulting
     * unbinder is released in onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }
}
