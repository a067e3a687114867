/*
 * Builds the nanny home screen: a paged grid of service categories with dot indicators, a vertical
 * list of service items, and a two-column grid of info entries. setListener creates the list
 * adapters and then posts one request with code 17. The main-thread handler parses the reply and
 * fills mDatas, arrayList_info and arrayList. page() then turns mDatas into ViewPager pages of
 * pageSize cells each, and setOvalLayout adds one dot per page. The click handlers read mDatas and
 * curIndex to open the chosen category.
 */
package com.wt.kuaipai.fragment.baomu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.wt.kuaipai.R;
import com.wt.kuaipai.activity.ClickButtonActivity;
import com.wt.kuaipai.adapter.BaoMuAdapter;
import com.wt.kuaipai.adapter.BaoMuInfoAdapter;
import com.wt.kuaipai.adapter.GridViewAdapter;
import com.wt.kuaipai.adapter.ViewPagerAdapter;
import com.wt.kuaipai.banner.CustomBanner;
import com.wt.kuaipai.fragment.BaseFragment;
import com.wt.kuaipai.model.BaoModel;
import com.wt.kuaipai.model.MessageModel;
import com.wt.kuaipai.utils.HttpUtils;
import com.wt.kuaipai.utils.StartUtils;
import com.wt.kuaipai.utils.ToastUtil;
import com.wt.kuaipai.weight.Share;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保姆月嫂主页
 */
public class BaoMainFragment extends BaseFragment {

    /**
     * These view fields are filled by ButterKnife.bind in getSuccessView and onCreateView, and
     * stay null until one of those runs.
     */
    @BindView(R.id.banner)
    CustomBanner banner;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.ll_dot)
    LinearLayout llDot;
    @BindView(R.id.text_baomu_more)
    TextView textBaomuMore;
    @BindView(R.id.recycler_service)
    RecyclerView recyclerService;
    @BindView(R.id.btn_baomu_zixun)
    Button btnBaomuZixun;
    @BindView(R.id.recycler_class)
    RecyclerView recyclerClass;

    /**
     * Sets how many category cells go on one ViewPager page. page() uses it to count pages, and
     * the grid click handler uses it to turn a cell position into an index into mDatas.
     */
    private int pageSize = 8;                           // 每页显示的数量
    /**
     * Index of the page now shown, updated in onPageSelected. The dot listener uses it to clear
     * the old dot, and the grid click handler uses it to offset positions.
     */
    private int curIndex = 0;
    private int pageCount;
    /**
     * Stays null until the first reply with code 200, so the "more" click listener checks it
     * before reading item 0. Each such reply replaces it with a new list.
     */
    private List<MessageModel> mDatas;
    private List<View> mPagerList;
    private BaoMuAdapter adapter;
    private BaoMuInfoAdapter adapter_info;
    /**
     * These two lists are handed to their adapters in setListener, and the handler appends to
     * these same instances. Replacing them would leave the adapters holding the old lists.
     */
    private ArrayList<BaoModel> arrayList;
    private ArrayList<MessageModel> arrayList_info;

    private LayoutInflater inflater;
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String body = msg.obj.toString();
            // Closes the dialog shown just before postLogin, whatever the reply turns out to be.
            blockDialog.dismiss();
            ArrayList<MessageModel> resultArr = null;

            switch (msg.what) {
                case 17:

                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("msg");
                        if (code == 200) {
                            JSONObject object = jsonObject.getJSONObject("data");
                            JSONObject indexList = object.getJSONObject("indexList");
                            // A new list is built each time, so the pager only shows this reply's
                            // categories.
                            mDatas = new ArrayList<>();

                            String category = indexList.optString("category");
                            if (category != null && !category.equals("null")) {
                                Type listType = new TypeToken<ArrayList<MessageModel>>() {
                                }.getType();
                                resultArr = gson.fromJson(category, listType);
                                if (resultArr != null) {
                                    mDatas.addAll(resultArr);
                                }
                            }
                            // Runs after mDatas is filled because the page count comes from its
                            // size. With no categories it builds zero pages and no dots.
                            page();

                            // Unlike the optString calls, getString throws JSONException when the
                            // key is missing. The catch below then skips both the info list and
                            // the service list.
                            String propagate = indexList.getString("propagate");
                            if (propagate != null && !propagate.equals("null")) {
                                Type listType = new TypeToken<ArrayList<MessageModel>>() {
                                }.getType();
                                resultArr = gson.fromJson(propagate, listType);
                                if (resultArr != null) {
                                    // Adds to the existing rows rather than replacing them, so a
                                    // second successful reply shows the entries twice.
                                    arrayList_info.addAll(resultArr);
                                }
                                adapter_info.notifyDataSetChanged();
                            }

                            String list = indexList.optString("list");
                            if (list != null && !list.equals("null")) {
                                Type listType = new TypeToken<ArrayList<BaoModel>>() {
                                }.getType();
                                ArrayList<BaoModel> resultArr_service = null;
                                resultArr_service = gson.fromJson(list, listType);
                                if (resultArr_service != null) {
                                    arrayList.addAll(resultArr_service);
                                }
                                // Like the info list, service items are appended, and the adapter
                                // is refreshed only when the key holds something other than the
                                // text "null".
                                adapter.notifyDataSetChanged();
                            }

                        } else {
                            ToastUtil.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

            }
        }
    };

    @Override
    protected View getSuccessView() {

        View view = View.inflate(getActivity(), R.layout.fragment_baomu, null);
        ButterKnife.bind(this, view);

        setListener();
        // loadData reads this flag, and it must be set only after the views are bound and the
        // request has been sent.
        isPrepared = true;
        return view;
    }

    private void setListener() {

        recyclerService.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerService.setLayoutManager(mLayoutManager);
        // The adapters and their lists are created here, before postLogin at the end of this
        // method, so the reply always finds them ready.
        arrayList = new ArrayList<BaoModel>();
        adapter = new BaoMuAdapter(getActivity(), arrayList);
        recyclerService.setAdapter(adapter);

        recyclerClass.setHasFixedSize(true);
        // A GridLayoutManager with a span count of 2 lays the info entries out two per row,
        // filling downward.
        LinearLayoutManager mLayoutManager1 = new GridLayoutManager(getActivity(), 2);
        mLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerClass.setLayoutManager(mLayoutManager1);
        arrayList_info = new ArrayList<MessageModel>();
        adapter_info = new BaoMuInfoAdapter(getActivity(), arrayList_info);
        recyclerClass.setAdapter(adapter_info);


        // The "more" link opens the first category with an empty id, and does nothing until
        // categories have loaded.
        textBaomuMore.setOnClickListener(v -> {
            // 分类数据未加载时不跳转
            if (mDatas != null && !mDatas.isEmpty()) {
                StartUtils.startActivityById_name(getActivity(),
                        R.id.text_baomu_more,"",mDatas.get(0).getTitle());
            }
        });

        btnBaomuZixun.setOnClickListener(v -> StartUtils.startActivityById(getActivity(), v.getId()));

        // The dialog must be shown before the request goes out, because the handler dismisses it
        // on the reply.
        try {
            blockDialog.show();
            postLogin();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initDatas() {
        mDatas = new ArrayList<MessageModel>();
    }

    // 请求
    private void postLogin() throws JSONException {
        JSONObject object = new JSONObject();

        String token = Share.getToken(getActivity());
        // Request code 17 is the case the handler parses, and the stored token is sent as a header
        // along with an empty JSON body.
        HttpUtils.getInstance().postJsonWithHeader("https://api.service.example/App/nanny/index", object.toString(), 17, token, handler);

    }

    private void page() {
        inflater = LayoutInflater.from(getActivity());
        // 总共有多少页
        pageCount = (int) Math.ceil(mDatas.size() * 1.0 / pageSize);

        mPagerList = new ArrayList<View>();
        for (int i = 0; i < pageCount; i++) {

            // 每个页面都是inflate出一个新实例
            final GridView gridView = (GridView) inflater.inflate(R.layout.gridview, viewpager, false);
            // With pageSize 8 and 4 columns, a full page holds two rows of four cells.
            gridView.setNumColumns(4);
            gridView.setAdapter(new GridViewAdapter(getActivity(), mDatas, i, pageSize));
            mPagerList.add(gridView);

            gridView.setOnItemClickListener((parent, view, position, id) -> {

                // Turns a position within a page into an index into mDatas. For example, position
                // 3 while curIndex is 1 gives 3 + 1 * 8 = 11.
                int pos = position + curIndex * pageSize;
                StartUtils.startActivityById_name(getActivity(),
                        R.id.text_baomu_more,mDatas.get(pos).getId(),mDatas.get(pos).getTitle());
            });
        }
        viewpager.setAdapter(new ViewPagerAdapter(mPagerList));

        setOvalLayout();
    }

    // 添加点
    public void setOvalLayout() {
        // 循环的向线性布局中添加点
        for (int i = 0; i < pageCount; i++) {
            // Adds one dot view per page to llDot, so a dot's child index equals its page index.
            llDot.addView(inflater.inflate(R.layout.dot, null));
        }

        // 第一个点默认高亮显示
        if (pageCount > 0) {
            llDot.getChildAt(0).findViewById(R.id.v_dot).setBackgroundResource(
                    R.drawable.dot_selected);
        }

        // Resets the dot at the old curIndex before storing the new position; if curIndex were
        // updated first, the old dot would never be cleared.
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // 取消高亮显示
                llDot.getChildAt(curIndex)
                        .findViewById(R.id.v_dot)
                        .setBackgroundResource(R.drawable.dot_normal);
                // 将当前位置点高亮显示
                llDot.getChildAt(position).findViewById(R.id.v_dot)
                        .setBackgroundResource(R.drawable.dot_selected);
                curIndex = position;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void setBean(ArrayList beans) {

        // Each banner page is an ImageView stretched with FIT_XY, and Glide loads the page's
        // string entity into it; 5000 is passed to startTurning.
        banner.setPages(new CustomBanner.ViewCreator<String>() {
            @Override
            public View createView(Context context, int position) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                return imageView;
            }

            @Override
            public void updateUI(Context context, View view, int position, String entity) {
                Glide.with(context).load(entity).into((ImageView) view);
            }
        }, beans).startTurning(5000);
    }

    @Override
    protected void loadData() {
        if (isPrepared && !isVisable) {

        }
    }

    @Override
    protected void setActionBar() {
        // This cast requires the host activity to be a ClickButtonActivity, otherwise a
        // ClassCastException is thrown.
        ClickButtonActivity buttonActivity = (ClickButtonActivity) getActivity();
        buttonActivity.textTop.setText("保姆月嫂");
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
        // Opens the screen that StartUtils maps to the clicked view's id.
        StartUtils.startActivityById(getActivity(), v.getId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the fields against the root view built by the base class, so they point into the
        // view that is actually shown.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }
}
