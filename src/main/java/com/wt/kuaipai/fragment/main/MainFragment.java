/*
 * Builds the home screen: after the layout is inflated and bound, it sets up the lists, starts a
 * location request and posts one JSON request. The reply comes back through a main-looper Handler
 * and fills the banner, a paged grid of service entries, a horizontal strip, three ad images and
 * the order list. The grid keeps curIndex in step with the ViewPager, so an item click can turn
 * its position on the page into an index in mDatas. Each click is routed by pagetype and title to
 * a screen. Location results are stored in static fields.
 */
package com.wt.kuaipai.fragment.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.MyLocationStyle;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.wt.kuaipai.R;
import com.wt.kuaipai.SYApplication;
import com.wt.kuaipai.adapter.GridViewAdapter;
import com.wt.kuaipai.adapter.JkdjAdapter;
import com.wt.kuaipai.adapter.MainServiceAdapter;
import com.wt.kuaipai.adapter.ViewPagerAdapter;
import com.wt.kuaipai.banner.CustomBanner;
import com.wt.kuaipai.fragment.BaseFragment;
import com.wt.kuaipai.info.Config;
import com.wt.kuaipai.info.Info;
import com.wt.kuaipai.model.MessageModel;
import com.wt.kuaipai.service.ServiceDetailsActivity;
import com.wt.kuaipai.sichu.activity.ChefListActivity;
import com.wt.kuaipai.sichu.activity.FreshShopListActivity;
import com.wt.kuaipai.utils.HttpUtils;
import com.wt.kuaipai.utils.ImageUtil;
import com.wt.kuaipai.utils.StartUtils;
import com.wt.kuaipai.utils.ToastUtil;
import com.wt.kuaipai.weight.Share;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页
 */
public class MainFragment extends BaseFragment {

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.ll_dot)
    LinearLayout llDot;
    @BindView(R.id.recycler_service)
    RecyclerView recyclerService;
    @BindView(R.id.linear_main_search)
    LinearLayout linearMainSearch;
    @BindView(R.id.banner)
    CustomBanner banner;
    @BindView(R.id.recycler_jkdj)
    RecyclerView recyclerJkdj;
    @BindView(R.id.text_main_address)
    TextView textMainAddress;
    @BindView(R.id.dayRecyclerView)
    RecyclerView dayRecyclerView;
    @BindView(R.id.dayRelative)
    RelativeLayout dayRelative;
    @BindView(R.id.imagePic1)
    ImageView imagePic1;
    @BindView(R.id.imagePic2)
    ImageView imagePic2;
    @BindView(R.id.imagePic3)
    ImageView imagePic3;
    @BindView(R.id.bannerLinear)
    LinearLayout bannerLinear;

    /**
     * One GridView per page, handed to the ViewPagerAdapter; page() builds a new list each time it
     * runs.
     */
    private List<View> mPagerList;
    /**
     * Entries per grid page; page() uses it both to count pages and to turn a position on a page
     * into an index in mDatas.
     */
    private int pageSize = 10;
    private int pageCount;
    /**
     * Index of the page now shown, kept up to date by the page-change listener; it starts at 0 to
     * match the first dot being highlighted.
     */
    private int curIndex = 0;
    /**
     * Stays null until the first successful reply, which is why page() returns early on null.
     */
    private List<MessageModel> mDatas;
    private LayoutInflater inflater;
    private MainServiceAdapter adapter;
    private JkdjAdapter adapter_jkdj;
    /**
     * The same instance is given to the service adapter, so appending to it and calling
     * notifyDataSetChanged shows the new rows.
     */
    private ArrayList<MessageModel> arrayList;

    /**
     * Public static and written only by the location listener; they hold 0.0 and "" until the
     * first successful fix, and city receives the province from that fix.
     */
    public static double lat = 0.00;  // 纬度
    public static double lng = 0.00;  // 经度
    public static String city = "";  //  省份
    /**
     * 1.arrayList_jkdj:聚快到家
     */
    private ArrayList<MessageModel> arrayList_jkdj = new ArrayList<>();
    MyLocationStyle myLocationStyle;
    /**
     * Inflates fragment_main and binds the annotated fields to it, then marks the fragment
     * prepared; setListener must run after binding because it touches the bound views.
     */
    @Override
    protected View getSuccessView() {
        View view = View.inflate(getActivity(), R.layout.fragment_main, null);
        ButterKnife.bind(this, view);
        isPrepared = true;
        setListener();
        return view;
    }

    /**
     * Order matters: the service adapter is attached to arrayList before the home request is
     * posted, so the reply can append rows; a JSONException while building the request body is
     * only printed.
     */
    private void setListener() {
        hideInput(linearMainSearch);
        linearMainSearch.setOnClickListener(MainFragment.this);

        recyclerService.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerService.setLayoutManager(mLayoutManager);
        arrayList = new ArrayList<>();
        adapter = new MainServiceAdapter(getActivity(), arrayList);
        recyclerService.setAdapter(adapter);
        getNewOrderList();
        location();
        initDayRecyclerView();
        initClick();
        try {
            postLogin();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 2.聚快到家
     */
    private void initJKDJ() {
        // Called from the reply handler only when the strip list is non-empty, so the adapter is
        // created over data that is already present.
        final LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(getActivity());
        mLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerJkdj.setLayoutManager(mLayoutManager1);
        recyclerJkdj.setNestedScrollingEnabled(false);
        recyclerJkdj.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.HORIZONTAL));
        recyclerJkdj.setHasFixedSize(true);
        adapter_jkdj = new JkdjAdapter(getActivity(), arrayList_jkdj);
        recyclerJkdj.setAdapter(adapter_jkdj);
        // The click sets pid "94" on the list item itself, then serialises it to JSON and passes
        // it, with id 1 and the item's title, to StartUtils.
        adapter_jkdj.setOnItemClickListener((view, position) -> {
            MessageModel messageModel = arrayList_jkdj.get(position);
            messageModel.setPid("94");
            String json = gson.toJson(messageModel);
            StartUtils.startActivityById_name(getActivity(),1,json,messageModel.getTitle());
        });
    }

    private void initClick() {
        // A tap on this block passes id 994 to StartUtils.
        dayRelative.setOnClickListener((v) -> StartUtils.startActivityById(getActivity(),994));
    }

    /**
     * 3.点击中
     */
    private void initDayRecyclerView() {
        // Only the layout manager and divider are set here; no adapter is attached in this class.
        dayRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        dayRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
    }

    private void getNewOrderList() {
    }

    /**
     * Rebuilds the service grid from mDatas. It returns early if the fragment is detached or no
     * reply has arrived yet.
     */
    private void page() {
        if (getActivity() == null || mDatas == null){
            return;
        }
        inflater = LayoutInflater.from(getActivity());
        // 总的页数=总数/每页数量，并取整
        pageCount = (int) Math.ceil(mDatas.size() * 1.0 / pageSize);
        mPagerList = new ArrayList<View>();
        for (int i = 0; i < pageCount; i++) {
            // 每个页面都是inflate出一个新实例
            GridView gridView = (GridView) inflater.inflate(R.layout.gridview,viewpager, false);
            // Each page's adapter gets the full list together with its page index and page size.
            gridView.setAdapter(new GridViewAdapter(getActivity(), mDatas, i, pageSize));
            mPagerList.add(gridView);
            gridView.setOnItemClickListener((parent, view, position, id) -> {
                // Maps a position on a page back into mDatas, for example page curIndex 1 and
                // position 3 give 3 + 1 × 10 = 13. This relies on curIndex being the visible page,
                // the only one that can be clicked.
                int pos = position + curIndex * pageSize;
                MessageModel messageModel = mDatas.get(pos);
                int pagetype = messageModel.getPagetype();
                String title = messageModel.getTitle();
                // Only pagetypes 1, 2 and 3 lead anywhere; any other pagetype does nothing. Within
                // each type the title picks the call, and several titles make the same call as the
                // default branch.
                switch (pagetype){
                    case 1: //保洁保姆
                        switch (title) {
                            case "保洁清洗":
                                StartUtils.startActivityByIds(getActivity(),999,messageModel.getId());
                                break;
                            case "家电清洗":
                                StartUtils.startActivityByIds(getActivity(),999,messageModel.getId());
                                break;
                            case "保姆月嫂":
                                StartUtils.startActivityById(getActivity(),997);
                                break;
                                default:
                                    StartUtils.startActivityByIds(getActivity(),999,messageModel.getId());
                                    break;
                        }
                        break;
                    case 2: //配送跑腿
                        switch (title) {
                            case "搬家速运":
                                StartUtils.startActivityByIds(getActivity(),986,messageModel.getId());
                                break;
                            // This title is matched but starts nothing.
                            case "摩跑服务":
                                break;
                            default:
                                StartUtils.startActivityByIds(getActivity(),986,messageModel.getId());
                                break;
                        }
                        break;
                    case 3: //家居维修
                        switch (title) {
                            case "私厨到家":
                                // 9.私厨到家
                                startActivity(new Intent(getActivity(),ChefListActivity.class));
                                break;
                            case "生鲜配送":
                                startActivity(new Intent(getActivity(), FreshShopListActivity.class));
                                break;
                            case "生鲜超市":
                                StartUtils.startActivityById(getActivity(),996);
                                break;
                            case "上门安装":
                                // The three fixed titles here pass a name equal to the title
                                // itself, so they behave like the default branch below.
                                StartUtils.startActivityById_name(getActivity(),990,messageModel.getId(),"上门安装");
                                break;
                            case "家电维修":
                                StartUtils.startActivityById_name(getActivity(),990,messageModel.getId(),"家电维修");
                                break;
                            case "房屋维修":
                                StartUtils.startActivityById_name(getActivity(),990,messageModel.getId(),"房屋维修");
                                break;
                            default:
                                StartUtils.startActivityById_name(getActivity(),990,messageModel.getId(),title);
                                break;
                        }
                        break;
                }
            });
        }
        // 设置ViewPager适配器
        viewpager.setAdapter(new ViewPagerAdapter(mPagerList));
        // The dots are only added when there is at least one page, because setOvalLayout reads
        // child 0 of llDot.
        if (pageCount > 0) setOvalLayout();
    }

    // 添加ViewPager的小圆点
    public void setOvalLayout() {

        // Appends one dot per page to whatever llDot already holds, then highlights child 0.
        for (int i = 0; i < pageCount; i++) {
            llDot.addView(inflater.inflate(R.layout.dot, null));
        }
        // 默认显示第一页
        llDot.getChildAt(0).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
        // 设置ViewPager滑动监听
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reads the old curIndex before overwriting it, so the previous dot is reset first
                // and the new one is then highlighted.
                llDot.getChildAt(curIndex).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_normal);
                llDot.getChildAt(position).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
                curIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Fills the auto-turning banner with one ImageView per Info. A click with type 1 passes the
     * url with id 1000 to StartUtils, and type 3 opens ServiceDetailsActivity with the url as "id"
     * and an empty "bundleId"; any other type is ignored.
     */
    private void setBean(final List<Info> beans) {
        CustomBanner customBanner = banner.setPages(new CustomBanner.ViewCreator<Info>() {
            @Override
            public View createView(Context context, int postion) {
                Log.i("result","执行到此加载轮播图--------111111");
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return imageView;
            }

            @Override
            public void updateUI(Context context, View view, int i, Info entity) {
                // The icon is a path appended to a fixed host prefix, with the banner drawable
                // shown until it loads.
                Glide.with(context).load("http://www.homeservice.example" + entity.getIcon()).placeholder(R.drawable.banner).into((ImageView) view);
            }
        }, beans);
        //设置播放间隔时间
        customBanner.startTurning(5 * 1000);
        //设置指示器 res
        customBanner.setIndicatorRes(R.drawable.point_y, R.drawable.point_n);
        //点击跳转网页or详情
        customBanner.setOnPageClickListener((position, obj) -> {
            Info info = beans.get(position);
            int type = info.getType();
            if (type == 1) {
              StartUtils.startActivityByIds(getActivity(),1000,info.getUrl());
            } else if (type == 3) {
                Intent intent = new Intent(getActivity(), ServiceDetailsActivity.class);
                intent.putExtra("id", info.getUrl());
                intent.putExtra("bundleId", "");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void loadData() {
        if (isPrepared && !isVisable) {
        }
    }

    @Override
    protected void setActionBar() {

    }

    @Override
    protected Object requestData() {
        return "shanyao";
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    // 主页请求
    private void postLogin() throws JSONException {
        // The token goes both into the body, next to the device id under "number", and into the
        // header. The 4 is the what code that the handler matches, and the dialog shown here is
        // dismissed in the handler.
        String token = Share.getToken(getActivity());
        JSONObject object = new JSONObject();
        object.put("number", SYApplication.getAndroidId(getActivity()));
        object.put("token", token);
        HttpUtils.getInstance().postJsonWithHeader("https://www.homeservice.example/app/index/index", object.toString(), 4, token, handler);
        blockDialog.show();
    }

    /**
     * Bound to the main looper, so the reply updates views on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String str = msg.obj.toString();
            // The dialog is dismissed before the detach check, so it closes even if the page was
            // already left.
            blockDialog.dismiss();
            if (getActivity() == null) return; // the page was left before the reply came
            switch (msg.what) {
                case 4:
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("msg");
                        // Any code other than 200 shows the server's msg as a toast and skips the
                        // parsing below.
                        if (code == 200) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            // 广告轮播图
                            String banner = data.optString("banner");
                            if (banner != null && !banner.equals("")) {
                                List<Info> bannerList = gson.fromJson(banner, new TypeToken<List<Info>>() {
                                }.getType());
                                setBean(bannerList);
                            }
                            mDatas = new ArrayList<>();
                            // 分页显示
                            String nav = data.getString("nav");
                            if (nav != null && !nav.equals("null") && !nav.equals("")) {
                                ArrayList<MessageModel> resultArr = gson.fromJson(nav, new TypeToken<ArrayList<MessageModel>>() {
                                }.getType());
                                mDatas.addAll(resultArr);
                            }
                            page();
                            String jkdj = data.optString("jkdj");
                            if (jkdj != null && !jkdj.equals("")){
                                List<MessageModel> jkdjArr =gson.fromJson(jkdj, new TypeToken<List<MessageModel>>() {}.getType());
                                if (jkdjArr !=null && jkdjArr.size() !=0){
                                    // Appended to the existing list rather than replacing it.
                                    arrayList_jkdj.addAll(jkdjArr);
                                    initJKDJ();
                                }
                            }

                            // 广告位置数据显示
                            String jryx = data.optString("jryx");
                            String jryxtwo = data.optString("jryxtwo");
                            // Called even when both strings are empty; showAdDetails then only
                            // resizes the images.
                            showAdDetails(jryx,jryxtwo);

                            String orderList = data.optString("order_list");
                            if (orderList != null && !orderList.equals("")){
                                List<MessageModel> orderArr =gson.fromJson(orderList, new TypeToken<List<MessageModel>>() {}.getType());
                                if (orderArr !=null && orderArr.size() !=0){
                                    // Appended to the list backing the service adapter, then
                                    // redrawn.
                                    arrayList.addAll(orderArr);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            Log.i("result","result-orderList------" + orderList);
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

    /**
     * 广告详情
     */
    private void showAdDetails(String oneResult, String twoResult) {
        // Width is half of the screen width left after dp_28, for example a 1080 px screen with
        // dp_28 at 84 px gives (1080 − 84) / 2 = 498 px. Image 1 gets the full dp_200 height and
        // images 2 and 3 get half each.
        int w = (int)((getW(getActivity()) - getResources().getDimension(R.dimen.dp_28)) / 2);
        int h = (int)(getResources().getDimension(R.dimen.dp_200));
        imagePic1.setLayoutParams(new FrameLayout.LayoutParams(w, h));
        imagePic2.setLayoutParams(new FrameLayout.LayoutParams(w, h / 2));
        imagePic3.setLayoutParams(new FrameLayout.LayoutParams(w, h / 2));
        if(oneResult != null && !oneResult.equals("")) {
            Info info = gson.fromJson(oneResult, Info.class);
            // Clicks follow the same type rule as the banner: type 1 goes through StartUtils with
            // id 1000, and type 3 opens ServiceDetailsActivity.
            ImageUtil.getInstance().loadImageNoTransformation(getActivity(), imagePic1, 0, Config.IP + info.getIcon());
            imagePic1.setOnClickListener((v) -> {
                int type = info.getType();
                if (type ==1){
                    StartUtils.startActivityByIds(getActivity(),1000,info.getUrl());
                }else if (type ==3){
                    Intent intent = new Intent(getActivity(),ServiceDetailsActivity.class);
                    intent.putExtra("id", info.getUrl());
                    intent.putExtra("bundleId","");
                    startActivity(intent);
                }
            });
        }


        // The second ad field is a JSON list whose first two entries feed images 2 and 3.
        List<Info> list = gson.fromJson(twoResult, new TypeToken<List<Info>>() {
        }.getType());
        if (list == null || list.size() < 2) return; // the two small ads come as a pair
        ImageUtil.getInstance().loadImageNoTransformation(getActivity(), imagePic2, 0, Config.IP + list.get(0).getIcon());
        ImageUtil.getInstance().loadImageNoTransformation(getActivity(), imagePic3, 0, Config.IP + list.get(1).getIcon());
        imagePic2.setOnClickListener((v) -> {
            Info info = list.get(0);
            int type = info.getType();
            if (type ==1){
                StartUtils.startActivityByIds(getActivity(),1000,info.getUrl());
            }else if (type ==3){
                Intent intent = new Intent(getActivity(),ServiceDetailsActivity.class);
                intent.putExtra("id", info.getUrl());
                intent.putExtra("bundleId","");
                startActivity(intent);
            }
        });
        imagePic3.setOnClickListener((v) -> {
            Info info = list.get(1);
            int type = info.getType();
            if (type ==1){
                StartUtils.startActivityByIds(getActivity(),1000,info.getUrl());
            }else if (type ==3){
                Intent intent = new Intent(getActivity(),ServiceDetailsActivity.class);
                intent.putExtra("id", info.getUrl());
                intent.putExtra("bundleId","");
                startActivity(intent);
            }
        });

    }

    /**
     * 宽度
     */
    private int getW(FragmentActivity activity) {
        // Returns the default display's width in pixels.
        WindowManager wm = activity.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        return width;
    }
    /**
     * 定位服务
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationListener mLocationListener = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Requests a one-off location fix. The listener writes the address label and the static fields
     * only when getErrorCode is 0. A first option object with the SignIn purpose is applied, then
     * location is stopped and started. After that, mLocationOption is configured, applied over it,
     * and location is started again.
     */
    private void location() {
        mLocationClient = new AMapLocationClient(getActivity());
        mLocationClient.setLocationListener(aMapLocation -> {
            if (null != aMapLocation && aMapLocation.getErrorCode() == 0) {
                // Shows the city name followed directly by the AOI name, with no separator.
                textMainAddress.setText(aMapLocation.getCity() + aMapLocation.getAoiName());
                lat = aMapLocation.getLatitude();
                lng = aMapLocation.getLongitude();
                city = aMapLocation.getProvince();
                Log.i("result", "location:-------- " + aMapLocation.toString());
            }
        });
        // 设置定位参数
        mLocationOption = new AMapLocationClientOption();
        AMapLocationClientOption alocationClientOption = new AMapLocationClientOption();
        alocationClientOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        if (null != mLocationClient) {
            mLocationClient.setLocationOption(alocationClientOption);
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }

        // 设置定位模式为低功耗模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        mLocationOption.setOnceLocation(true); // 设置是否只定位一次
        // 获取最近3s内精度最高的一次定位结果：
        mLocationOption.setOnceLocationLatest(true);
        // 设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        // 20000 ms = 20 seconds.
        mLocationOption.setHttpTimeOut(20000); // 设置网络请求超时时间
        mLocationOption.setLocationCacheEnable(false);
        // 给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mLocationClient.startLocation();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        StartUtils.startActivityById(getActivity(),v.getId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }
}
