/*
 * Shows a service page for one type id: a top image banner, a paged grid of categories with dot
 * indicators, a four-column grid of sub-categories and a two-column list of recommended services.
 * Building the view calls setListener, which attaches each list to its adapter and posts a request
 * tagged 5. The reply reaches a main-thread handler, which fills the banner, the pager and both
 * lists. A request tagged 5 or 107 may add entries to the recommended list. The adapters hold the
 * same list objects the handler appends to, so each update is an addAll followed by a notify.
 */
package com.wt.kuaipai.fragment.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wt.kuaipai.R;
import com.wt.kuaipai.activity.ClickButtonActivity;
import com.wt.kuaipai.adapter.BaoAdapter;
import com.wt.kuaipai.adapter.BaoTypeAdapter;
import com.wt.kuaipai.adapter.GridViewAdapter;
import com.wt.kuaipai.adapter.ViewPagerAdapter;
import com.wt.kuaipai.banner.CustomBanner;
import com.wt.kuaipai.fragment.BaseFragment;
import com.wt.kuaipai.info.Config;
import com.wt.kuaipai.info.Info;
import com.wt.kuaipai.model.MessageModel;
import com.wt.kuaipai.service.ServiceDetailsActivity;
import com.wt.kuaipai.utils.HttpUtils;
import com.wt.kuaipai.utils.StartUtils;
import com.wt.kuaipai.utils.ToastUtil;
import com.wt.kuaipai.weight.Share;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaoFragment extends BaseFragment {

    @BindView(R.id.banner)
    CustomBanner banner;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.ll_dot)
    LinearLayout llDot;
    private LayoutInflater inflater;
    private ArrayList<String> strings;


    /**
     * Number of categories per pager page. Both page() and the click offset inside each grid use
     * this value.
     */
    private int pageSize = 8;
    private List<View> mPagerList;
    private List<MessageModel> mDatas;
    @BindView(R.id.recycler_service)
    RecyclerView recyclerService;
    /**
     * Set by page() to the number of pager pages. setOvalLayout reads it to create one dot per
     * page.
     */
    private int pageCount;
    /**
     * Type id read from the "id" argument. It is sent as typeid by postLogin and as type1 by
     * getHotList, and onClick passes it on.
     */
    private String id;
    @BindView(R.id.image_back)
    ImageView imageBack;
    private BaoAdapter adapter;
    /**
     * Backing list of the recommended-services adapter. Both handler cases append to this same
     * object.
     */
    private ArrayList<MessageModel> arrayList;

    @BindView(R.id.text_bao_more)
    TextView textBaoMore;
    @BindView(R.id.recycler_class)
    RecyclerView recyclerClass;
    private ArrayList<MessageModel> arrayList_class;
    private BaoTypeAdapter adapter_class;

    @Override
    protected View getSuccessView() {
        View view = View.inflate(getActivity(), R.layout.fragment_bao, null);
        ButterKnife.bind(this,view);

        // The argument must be read before setListener, because setListener posts the request that
        // carries id.
        if (getArguments()!=null){
            id = getArguments().getString("id");
        }

        setListener();

        isPrepared = true;
        return view;
    }

    private void setListener() {
        imageBack.setOnClickListener(v -> {
            getActivity().onBackPressed();
        });

        // With nested scrolling off, the surrounding scroll container moves this list together
        // with the rest of the page.
        recyclerService.setHasFixedSize(true);
        recyclerService.setNestedScrollingEnabled(false);
        // Two columns, filled row by row, so adapter position 3 is the second item of the second
        // row.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(),2);
        ((GridLayoutManager) mLayoutManager).setOrientation(GridLayoutManager.VERTICAL);
        recyclerService.setLayoutManager(mLayoutManager);

        arrayList = new ArrayList<>();
        adapter = new BaoAdapter(getActivity(),arrayList);
        recyclerService.setAdapter(adapter);

        // The lookup uses the same arrayList the adapter shows, so positions match. The service id
        // is passed to the details screen under "id".
        adapter.setOnItemClickListener(((view, position) -> {
            MessageModel messageModel = arrayList.get(position);
            Intent intent = new Intent(getActivity(), ServiceDetailsActivity.class);
            intent.putExtra("id",messageModel.getId());
            startActivity(intent);
        }));

        // In the shown code this is the only view that uses the fragment as click listener, so
        // onClick handles just this link.
        textBaoMore.setOnClickListener(this);

        //适用于列表一样的分类布局
        recyclerClass.setNestedScrollingEnabled(false);
        recyclerClass.setHasFixedSize(true);
        arrayList_class = new ArrayList<>();
        // Four columns for the sub-category grid, backed by arrayList_class, which the handler
        // fills.
        RecyclerView.LayoutManager mLayoutManager1 = new GridLayoutManager(getActivity(),4);
        ((GridLayoutManager) mLayoutManager1).setOrientation(GridLayoutManager.VERTICAL);
        recyclerClass.setLayoutManager(mLayoutManager1);
        adapter_class = new BaoTypeAdapter(getActivity(),arrayList_class);
        recyclerClass.setAdapter(adapter_class);


        // The dialog shown here is dismissed by the handler when a reply arrives.
        try {
            blockDialog.show();
            postLogin();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The handler runs on the main looper, so replies are handled on the UI thread, where views
     * and adapters may be changed. msg.what is the tag passed to postJsonWithHeader.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String body = msg.obj.toString();
            // The dialog is dismissed for every reply before any parsing, whatever its tag or
            // content.
            blockDialog.dismiss();
            switch (msg.what){
                case 5:
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        // getInt and getString throw when code or msg is missing. Control then
                        // goes to the catch, and every update below is skipped.
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("msg");
                        if (code==200){
                            JSONObject data = jsonObject.getJSONObject("data");
                            // optJSONArray returns null when banner is absent or not an array. In
                            // that case setBean is not called and the banner is left as it was.
                            JSONArray picStrArr = data.optJSONArray("banner");
                            Log.i("result","result-------"+data.optString("banner"));
                            ArrayList<Info> infos = new ArrayList<>();

                            if (picStrArr!=null){


                                for (int i = 0;i<picStrArr.length();i++){
                                    JSONObject jsonOb = picStrArr.optJSONObject(i);
                                    String picStr = jsonOb.optString("icon");
                                    Info info = new Info();
                                    // Icons that are empty or the text "null" fall back to a
                                    // default image under Config.IP. Any other icon value is
                                    // treated as a path and prefixed with the site host.
                                    if (picStr==null || picStr.equals("") || picStr.equals("null") ){
                                        info.setPath(Config.IP+"/Uploads/Picture/2019-03-08/5c821f0fa2d9d.png");
                                    }else {
                                        info.setPath("https://www.shop.example"+picStr);
                                    }

                                    infos.add(info);
                                }

                                setBean(infos);
                            }

                            //大分类
                            mDatas = new ArrayList<>();
                            // getString throws when type is missing, which also skips the
                            // sub-category and recommended sections. When type is present and not
                            // "null", page() rebuilds the pager, even for an empty list.
                            String nav = data.getString("type");
                            if (nav!=null && !nav.equals("null")){
                                ArrayList<MessageModel> resultArr = gson.fromJson(nav,new TypeToken<ArrayList<MessageModel>>(){}.getType());
                                if (resultArr!=null){
                                    mDatas.addAll(resultArr);
                                }
                                page();
                            }

                            //大分类 里的分类
                            String info = data.optString("info");
                            if (!info.equals("") && !info.equals("null")){
                                ArrayList<MessageModel> resultArr1 = gson.fromJson(info,new TypeToken<ArrayList<MessageModel>>(){}.getType());
                                arrayList_class.addAll(resultArr1);
                                adapter_class.notifyDataSetChanged();
                            }

                            //热门推荐
                            String flag = data.optString("flag");
                            Log.i("result","flag----------"+flag);
                            Gson gson = new Gson();
                            // Gson returns null for an empty flag string, which happens when flag
                            // is absent. The null check below covers that.
                            List<MessageModel> list = gson.fromJson(flag, new TypeToken<List<MessageModel>>(){}.getType());
                            if (list!=null){
                                arrayList.addAll(list);
                                adapter.notifyDataSetChanged();
                            }

                        }else{
                            // Any code other than 200 only shows the server's msg text.
                            ToastUtil.show(message);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Reply to getHotList: the entries in data are appended to the recommended list.
                case 107:
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        // optInt gives 0 when code is missing, so such a reply changes nothing.
                        int code = jsonObject.optInt("code");
                        if (code==200){
                            String data = jsonObject.optString("data");
                            if (data!=null && !data.equals("")){
                                Gson gson = new Gson();
                                List<MessageModel> list = gson.fromJson(data, new TypeToken<List<MessageModel>>(){}.getType());
                                if (list!=null){
                                    arrayList.addAll(list);
                                }

                                adapter.notifyDataSetChanged();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Splits mDatas into pages of pageSize for the ViewPager. With 19 categories, pageCount =
     * ceil(19 / 8.0) = 3, which gives pages of 8, 8 and 3. Each page is a five-column GridView
     * given the full list, its page index and pageSize. Nothing is built when the fragment has no
     * activity.
     */
    private void page() {
        if (getActivity()!=null){
            inflater = LayoutInflater.from(getActivity());
            pageCount = (int) Math.ceil(mDatas.size() * 1.0 / pageSize);
            mPagerList = new ArrayList<View>();
            for (int i = 0; i < pageCount; i++) {

                GridView gridView = (GridView) inflater.inflate(R.layout.gridview, viewpager, false);
                gridView.setNumColumns(5);
                gridView.setAdapter(new GridViewAdapter(getActivity(), mDatas, i, pageSize));
                mPagerList.add(gridView);
                gridView.setOnItemClickListener((parent, view, position, id) -> {
                    // Grid positions count from the start of the page, so the list index adds the
                    // selected page's offset. On page 2 (curIndex 2), position 1 maps to 1 + 2 * 8
                    // = 17. curIndex is the page tracked by setOvalLayout's listener.
                    int pos = position + (curIndex * pageSize);
                    MessageModel messageModel = mDatas.get(pos);
                    String json = gson.toJson(messageModel);
                    // The chosen category is passed on as JSON, together with its title.
                    StartUtils.startActivityById_name(getActivity(), 1, json,messageModel.getTitle());
                });
            }
            viewpager.setAdapter(new ViewPagerAdapter(mPagerList));
            // Dots are added only when there is at least one page, because setOvalLayout marks
            // child 0 as selected.
            if (mPagerList != null && mPagerList.size() != 0) {
                setOvalLayout();
            }

        }

    }




    /**
     * Builds {"typeid": id} and posts it with the stored token as header. The reply comes back to
     * the handler under tag 5.
     */
    private void postLogin() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("typeid",id);


        HttpUtils.getInstance().postJsonWithHeader("https://www.shop.example/app/service/index",object.toString(),5, Share.getToken(getActivity()), handler);
    }

    /**
     * Posts a list query for this type id with sort "1", flag 1, the token, and empty keyword and
     * price bounds. The reply comes back under tag 107 and is appended to the recommended list.
     */
    private void getHotList() {
        String token = Share.getToken(getActivity());
        JSONObject json = new JSONObject();
        try {
            json.put("type1",id);
            json.put("sort","1");
            json.put("keyword","");
            json.put("start_price","");
            json.put("end_price","");
            json.put("token",token);
            json.put("flag",1);

            HttpUtils.getInstance().postJsonWithHeader(Config.GET_BAO_LIST_MAIN,json.toString(),107,token,handler);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Stores id in the fragment arguments, where getSuccessView reads it.
     */
    public  static BaoFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id",id);
        BaoFragment fragment = new BaoFragment();
        fragment.setArguments(args);
        return fragment;
    }



        //设置圆点
        private int curIndex = 0;
    /**
     * curIndex is the selected pager page and starts at 0, matching the dot marked here. One dot
     * is added per page and the first is marked selected. On each page change the selected
     * drawable moves from the dot at curIndex to the new index, and curIndex is updated, so one
     * dot stays selected.
     */
    public void setOvalLayout() {
        for (int i = 0; i < pageCount; i++) {
            llDot.addView(inflater.inflate(R.layout.dot, null));
        }
        llDot.getChildAt(0).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);

        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageSelected(int index) {
                llDot.getChildAt(curIndex).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_normal);
                llDot.getChildAt(index).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
                curIndex = index;
            }
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
            public void onPageScrollStateChanged(int arg0) {
            }

        });
    }

    /**
     * Sizes the banner to the screen width with a height of 0.55 of that width. For example, 1080
     * px wide gives (int)(1080 * 0.55) = 594 px. The banner then shows one image page per entry in
     * list.
     */
    private void setBean(final ArrayList<Info> list) {
        //banner 高度为宽度的 0.55
        if (getActivity() != null) {
            int w = getW(getActivity());
            banner.setLayoutParams(new CollapsingToolbarLayout.LayoutParams(w,(int) (w*0.55)));
        }

        // Each page is a stretched ImageView whose picture Glide loads from the entry's path. The
        // banner then turns automatically every 5000 ms.
        banner.setPages(
                new CustomBanner.ViewCreator<Info>() {
                    @Override
                    public View createView(Context context, int position) {
                        ImageView imageView = new ImageView(context);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                        return imageView;
                    }

                    @Override
                    public void updateUI(Context context, View view, int position, Info entity) {
                        Glide.with(context).load(entity.getPath()).into((ImageView) view);
                    }
                }, list).startTurning(5000);


        banner.setIndicatorRes(R.drawable.point_y, R.drawable.point_n);



        banner.setOnPageClickListener((position, o) -> {
            Info info = list.get(position);
        });

    }

    /**
     * Width of the default display in pixels, used for the banner size.
     */
    private int getW(Activity activity) {
        WindowManager wm = activity.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        return width;
    }
        @Override
    protected void loadData() {
        if (isPrepared&&!isVisable) {
        }
    }

    @Override
    protected void setActionBar() {
        // Assumes the host activity is a ClickButtonActivity, otherwise the cast throws. Its
        // linearLayout is hidden while this page is shown.
        ClickButtonActivity context = (ClickButtonActivity) getActivity();
        context.linearLayout.setVisibility(View.GONE);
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
        // Forwards the clicked view's id together with the type id to StartUtils.
        StartUtils.startActivityByIds(getActivity(),v.getId(),id);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds this fragment's view fields to the root view returned by the base class.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }
}
