/*
 * Shows the detail page for one service item chosen on an earlier screen. newInstance packs a JSON
 * message and a title into the arguments. getSuccessView reads them and takes pid and id from the
 * message as type1 and type2; setListener then wires three recycler lists and three order buttons
 * and posts the detail request. The reply arrives on the main-thread handler under request code 6
 * and fills a one-image banner, the three lists, a title and a reminder text. It also stores the
 * raw list JSON and the detergent price that the buttons later forward; the buttons do nothing
 * until that list text has arrived, and they send signed-out users to login.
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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.wt.kuaipai.R;
import com.wt.kuaipai.activity.ClickButtonActivity;
import com.wt.kuaipai.activity.LoginActivity;
import com.wt.kuaipai.adapter.BaoClassAdapter;
import com.wt.kuaipai.adapter.BaoSecondAdapter;
import com.wt.kuaipai.adapter.BaoTypeAdapter;
import com.wt.kuaipai.banner.CustomBanner;
import com.wt.kuaipai.fragment.BaseFragment;
import com.wt.kuaipai.model.MessageModel;
import com.wt.kuaipai.utils.HttpUtils;
import com.wt.kuaipai.utils.StartUtils;
import com.wt.kuaipai.utils.ToastUtil;
import com.wt.kuaipai.weight.AppManager;
import com.wt.kuaipai.weight.Share;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BaoSecondFragment extends BaseFragment {
    @BindView(R.id.recycler_message)
    RecyclerView recyclerMessage;
    /**
     * Static, so one value is shared by every instance; getSuccessView overwrites it from the
     * arguments, and setActionBar reads it for the top bar text and to decide whether the middle
     * button is hidden.
     */
    public static String title = "";
    /**
     * Raw JSON text of the item passed in through newInstance, parsed once in getSuccessView into
     * type1 and type2.
     */
    private String message;
    private ArrayList<MessageModel> arrayList;
    private BaoSecondAdapter adapter;
    private BaoTypeAdapter adapter_class;
    private ArrayList<MessageModel> arrayList_class;
    private BaoClassAdapter classAdapter;
    private ArrayList<MessageModel> classArrayList;
    private String frequency_type = "1";
    @BindView(R.id.banner)
    CustomBanner banner;
    @BindView(R.id.recycler_class)
    RecyclerView recyclerClass;
    @BindView(R.id.linear_bao_bottom)
    LinearLayout linearBaoBottom;
    @BindView(R.id.btn_bao_dan)
    Button btnBaoDan;
    @BindView(R.id.btn_bao_zhou)
    Button btnBaoZhou;
    @BindView(R.id.btn_bao_shi)
    Button btnBaoShi;
    @BindView(R.id.recycler_info)
    RecyclerView recyclerInfo;
    @BindView(R.id.text_bao_title)
    TextView textBaoTitle;
    @BindView(R.id.text_bao_remark)
    TextView textBaoRemark;
    // 轮播图
    private ArrayList<String> strings;
    /**
     * Raw JSON text of the "list" field from the detail response; it stays null until a reply
     * arrives, and each button checks that it is present before forwarding it.
     */
    private String list;
    /**
     * pid from the incoming message; it is sent as type1 in the request and passed as the last
     * argument when a button opens the next screen.
     */
    private String type1;
    /**
     * id from the incoming message; it is sent as type2 and appended as the third pipe-separated
     * part of the button payload.
     */
    private String type2;
    /**
     * Stays "0" until a successful reply sets it, and becomes an empty string if the reply lacks
     * detergent_price, because optString falls back to "" for a missing key.
     */
    String qingJiePrice = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected View getSuccessView() {
        View view = View.inflate(getActivity(), R.layout.fragment_bao_second, null);
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            message = getArguments().getString("message");
            title = getArguments().getString("title");
        }
        Log.i("result", "耳机界面message----------" + message);
        // The message must be a JSON object; Gson maps its pid and id into MessageModel, and those
        // two values identify the item for the detail request.
        MessageModel model = gson.fromJson(message, MessageModel.class);
        type1 = model.getPid();
        type2 = model.getId();
        // setListener also fires the network request, so it has to run after type1 and type2 are
        // set above.
        setListener();
        // isPrepared is inherited from BaseFragment and checked by loadData.
        isPrepared = true;
        return view;
    }

    private void setListener() {
        recyclerMessage.setHasFixedSize(true);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerMessage.setLayoutManager(mLayoutManager);
        // These lists are created here and only appended to by the handler, which depends on
        // setListener having run first; that holds because the request is sent at the end of this
        // method.
        arrayList = new ArrayList<>();
        adapter = new BaoSecondAdapter(getActivity(), arrayList);
        recyclerMessage.setAdapter(adapter);

        // recyclerInfo gets its layout manager only when the response arrives, because its column
        // count depends on how many info items come back.
        recyclerInfo.setHasFixedSize(true);
        arrayList_class = new ArrayList<>();
        adapter_class = new BaoTypeAdapter(getActivity(), arrayList_class);
        recyclerInfo.setAdapter(adapter_class);

        recyclerClass.setHasFixedSize(true);
        // Two-column grid for the con_info items.
        final LinearLayoutManager mLayoutManager1 = new GridLayoutManager(getActivity(), 2);
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerClass.setLayoutManager(mLayoutManager1);
        classArrayList = new ArrayList<>();
        classAdapter = new BaoClassAdapter(getActivity(), classArrayList);
        recyclerClass.setAdapter(classAdapter);

        // All three buttons run the same logic, and StartUtils picks the destination from
        // v.getId(). A signed-in user (non-empty uid) with a loaded list gets a payload of list,
        // price and type2 joined by "|", for example list + "|0|" + type2 before a price arrives.
        // A signed-out user is sent to LoginActivity with code 2.
        btnBaoDan.setOnClickListener(v -> {
            if (!Share.getUid(getActivity()).equals("")) {
                // Android's optString yields the text "null" for a JSON null, so both an empty
                // string and "null" mean no list yet, and the click is ignored.
                if (list != null && !list.equals("") && !list.equals("null")) {
                    StartUtils.startActivityById_name(getActivity(), v.getId(), list + "|" + qingJiePrice + "|" + type2, type1);
                }
            } else {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("code", 2);
                startActivity(intent);
            }
        });

        btnBaoZhou.setOnClickListener(v -> {
            if (!Share.getUid(getActivity()).equals("")) {
                if (list != null && !list.equals("") && !list.equals("null")) {
                    StartUtils.startActivityById_name(getActivity(), v.getId(), list + "|" + qingJiePrice + "|" + type2, type1);
                }
            } else {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("code", 2);
                startActivity(intent);
            }
        });

        btnBaoShi.setOnClickListener(v -> {
            if (!Share.getUid(getActivity()).equals("")) {
                if (list != null && !list.equals("") && !list.equals("null")) {
                    StartUtils.startActivityById_name(getActivity(), v.getId(), list + "|" + qingJiePrice + "|" + type2, type1);
                }
            } else {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("code", 2);
                startActivity(intent);
            }
        });

        try {
            // The blocking dialog stays up until the handler dismisses it on a reply.
            blockDialog.show();
            postLogin();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Factory for the fragment; both strings go into the arguments bundle, so they survive
     * fragment recreation and are read back in getSuccessView.
     */
    public static BaoSecondFragment newInstance(String message, String title) {
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putString("title", title);
        BaoSecondFragment fragment = new BaoSecondFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the request body from type1, type2 and the stored token. The token is sent both in
     * the body and as a header, and 6 is the code the handler matches in msg.what.
     */
    private void postLogin() throws JSONException {
        Log.i("result", "result-----执行到此信息------");
        JSONObject object = new JSONObject();
        object.put("type1", type1);
        object.put("type2", type2);
        String token = Share.getToken(getActivity());
        object.put("token", token);
        HttpUtils.getInstance().postJsonWithHeader("https://www.home-service.example/app/service/detail", object.toString(), 6, token, handler);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int code;
            String message;
            String str = msg.obj.toString();
            // The dialog is dismissed before parsing, so it closes even when the reply fails to
            // parse.
            blockDialog.dismiss();
            switch (msg.what) {
                case 6:
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        code = jsonObject.optInt("code");
                        // getString throws JSONException if "msg" is missing, which skips all
                        // handling below and goes to the catch.
                        message = jsonObject.getString("msg");
                        if (code == 200) {
                            Log.i("result", "result------" + code);
                            JSONObject data = jsonObject.optJSONObject("data");
                            // optJSONObject returns null when "data" is absent or not an object.
                            qingJiePrice = data.optString("detergent_price");
                            String adimg = data.getString("adimg");
                            strings = new ArrayList<>();
                            // The banner gets exactly one page: the ad image path prefixed with
                            // the server host, or a fixed default image when adimg is empty.
                            if (adimg != null && !adimg.equals("")) {
                                strings.add("https://www.home-service.example" + adimg);
                            } else {
                                strings.add("https://www.home-service.example/Uploads/Picture/2019-03-08/5c821f0fa2d9d.png");
                            }
                            setBean(strings);

                            list = data.optString("list");
                            Log.i("result", "result------" + list);
                            // Parsed items are appended to arrayList rather than replacing
                            // existing entries.
                            if (list != null && !list.equals("null")&&!list.equals("")) {
                                ArrayList<MessageModel> resultArr = gson.fromJson(list, new TypeToken<ArrayList<MessageModel>>() {
                                }.getType());
                                arrayList.addAll(resultArr);
                                adapter.notifyDataSetChanged();
                            }

                            String info = data.optString("info");
                            Log.i("result", "info---------" + info);
                            if (info != null && !info.equals("null")) {
                                ArrayList<MessageModel> resultArr = gson.fromJson(info, new TypeToken<ArrayList<MessageModel>>() {
                                }.getType());
                                if(resultArr!=null){
                                    arrayList_class.addAll(resultArr);
                                    // The span count equals the number of info items, so they all
                                    // sit in one row; for example, 3 items give 3 columns.
                                    // Math.max keeps the count at least 1, because
                                    // GridLayoutManager rejects a span count below 1 when the list
                                    // is empty.
                                    final LinearLayoutManager mLayoutManager1 = new GridLayoutManager(getActivity(), Math.max(1, arrayList_class.size()));
                                    mLayoutManager1.setOrientation(OrientationHelper.VERTICAL);
                                    recyclerInfo.setLayoutManager(mLayoutManager1);
                                    adapter_class.notifyDataSetChanged();
                                }
                            }

                            // con_title, con_info and reminder use getString, so a missing key
                            // throws; later fields then stay unfilled while earlier ones remain
                            // applied.
                            String con_title = data.getString("con_title");
                            textBaoTitle.setText(con_title);

                            String con_info = data.getString("con_info");
                            if (con_info != null && !con_info.equals("null") && !con_info.equals("")) {
                                ArrayList<MessageModel> resultArr = gson.fromJson(con_info, new TypeToken<ArrayList<MessageModel>>() {
                                }.getType());
                                classArrayList.addAll(resultArr);
                                classAdapter.notifyDataSetChanged();
                            }

                            String reminder = data.getString("reminder");
                            textBaoRemark.setText(reminder);

                        } else {
                            ToastUtil.show(message);
                            // Code 501 ends the session: the stored login is cleared, every
                            // activity tracked by AppManager is finished and the login screen is
                            // opened.
                            if (code == 501) {
                                Share.clearLogin(getActivity());
                                AppManager.getAppManager().finishAllActivity();
                                startActivity(new Intent(getActivity(), LoginActivity.class));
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

    private void setBean(ArrayList<String> beans) {
        int w = getW(getActivity());
        // Keeps a 2.16:1 width-to-height ratio; for example, a 1080 px wide screen gives
        // (int)(1080 / 2.16) = 500 px.
        int h = (int) (w / 2.16);
        banner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h));
        // CustomBanner creates one center-cropped ImageView per page, and Glide loads each URL
        // string into it when the page is bound.
        banner.setPages(new CustomBanner.ViewCreator<String>() {
            @Override
            public View createView(Context context, int position) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return imageView;
            }

            @Override
            public void updateUI(Context context, View view, int position, String entity) {
                Glide.with(context).load(entity).into((ImageView) view);
            }
        }, beans);
    }


    @Override
    public void onClick(View v) {
        StartUtils.startActivityByIds(getActivity(), v.getId(), "");
    }

    @SuppressWarnings("all")
    private int getW(FragmentActivity activity) {
        android.view.WindowManager windowManager = activity.getWindowManager();
        android.view.Display display = windowManager.getDefaultDisplay();
        int screenWidth = display.getWidth(); // 屏幕宽（像素，如：480px）
        return screenWidth;
    }

    @Override
    protected void loadData() {
        if (isPrepared && !isVisable) {

        }
    }

    @Override
    protected void setActionBar() {
        // The host activity must be a ClickButtonActivity, otherwise this cast throws
        // ClassCastException.
        ClickButtonActivity activity = (ClickButtonActivity) getActivity();
        activity.textTop.setText(title);
        // Hides the middle button when the title contains either of these two service names,
        // leaving two order options.
        if (title.contains("深度保洁") || title.contains("开荒保洁")) {
            btnBaoZhou.setVisibility(View.GONE);
        }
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
}
