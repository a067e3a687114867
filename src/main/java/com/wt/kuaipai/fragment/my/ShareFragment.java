/*
 * Runs a share-earnings screen whose two toggle buttons set order_type to 1 or 2 and whose tabs
 * set tuiHuiType to the tab position plus one. Each toggle tap or tab selection posts a request;
 * its what=90 reply fills the profit and member-count views and swaps a new ShareListFragment
 * holding the parsed list into the frame. A second request, answered as what=91, stores the
 * balance that the withdraw button passes to TiXianActivity. Both replies arrive on a main-looper
 * handler, and onDestroyView drops queued messages before it unbinds the views. The action bar's
 * right button opens ShareKuaiPaiActivity with the current order_type.
 */
package com.wt.kuaipai.fragment.my;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.reflect.TypeToken;
import com.wt.kuaipai.R;
import com.wt.kuaipai.activity.ClickButtonActivity;
import com.wt.kuaipai.add.activity.ShareKuaiPaiActivity;
import com.wt.kuaipai.add.activity.TiXianActivity;
import com.wt.kuaipai.fragment.BaseFragment;
import com.wt.kuaipai.info.Config;
import com.wt.kuaipai.model.MessageModel;
import com.wt.kuaipai.utils.HttpUtils;
import com.wt.kuaipai.utils.StartUtils;
import com.wt.kuaipai.weight.Share;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareFragment extends BaseFragment {
    @BindView(R.id.order_tab_layout)
    TabLayout orderTabLayout;
    @BindView(R.id.frame_layout)
    FrameLayout frameLayout;
    @BindView(R.id.text_share_zhi)
    TextView textShareZhi;
    @BindView(R.id.text_share_jian)
    TextView textShareJian;
    @BindView(R.id.tvAllMoney)
    TextView tvAllMoney;
    @BindView(R.id.tvTiXian)
    TextView tvTiXian;
    @BindView(R.id.tvHuiYuanNum)
    TextView tvHuiYuanNum;
    @BindView(R.id.tvAllXiaoFei)
    TextView tvAllXiaoFei;

    /**
     * Sent as "type" in the list request and as the "code" extra to ShareKuaiPaiActivity; only the
     * two toggle buttons change it, to 1 or 2.
     */
    private int order_type = 1;
    /**
     * Sent as "type1"; set to tab position plus one, so selecting the third tab (position 2) sends
     * 3.
     */
    private int tuiHuiType = 1;
    /**
     * Holds the binding made in getSuccessView; onDestroyView releases views through it.
     */
    Unbinder unbind;

    @Override
    protected Object requestData() {
        return "shanyao";
    }

    @Override
    protected void loadData() {
        if (isPrepared && !isVisable) {

        }
    }

    @Override
    protected View getSuccessView() {
        int layoutId = R.layout.ui_share;
        View view = View.inflate(getActivity(), layoutId, null);
        unbind = ButterKnife.bind(this, view);
        setListener();
        isPrepared = true;
        return view;
    }

    private void setListener() {
        initTabLayout();
        // The two toggles mirror each other: the tapped one turns orange with white text, the
        // other white with black text, and the list is fetched again with the new type.
        textShareZhi.setOnClickListener(v -> {
            order_type = 1;
            textShareZhi.setTextColor(getResources().getColor(R.color.white));
            textShareZhi.setBackgroundResource(R.drawable.btn_orange_circle);
            textShareJian.setTextColor(getResources().getColor(R.color.black));
            textShareJian.setBackgroundResource(R.drawable.btn_white);
            getShareList();
        });
        textShareJian.setOnClickListener(v -> {
            order_type = 2;
            textShareJian.setTextColor(getResources().getColor(R.color.white));
            textShareJian.setBackgroundResource(R.drawable.btn_orange_circle);
            textShareZhi.setTextColor(getResources().getColor(R.color.black));
            textShareZhi.setBackgroundResource(R.drawable.btn_white);
            getShareList();
        });

        // Passes the balance field, which the what=91 reply (asked for below) sets.
        tvTiXian.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), TiXianActivity.class);
            intent.putExtra("allMoney", balance);
            startActivity(intent);
        });

        // Both requests go out together and their replies can come back in either order, so the
        // list and the balance fill in independently.
        getShareList();
        getData();
    }

    /**
     * Stays null until a code-200 what=91 reply stores data.balance; a withdraw tap before that
     * passes null.
     */
    String balance;

    /**
     * Body is {type, type1, token}, and the token is also passed as a header argument; the reply
     * comes back to the handler as what=90.
     */
    private void getShareList() {
        JSONObject json = new JSONObject();
        String token = Share.getToken(getActivity());
        try {
            json.put("type", order_type);
            json.put("type1", tuiHuiType);
            json.put("token", token);
            HttpUtils.getInstance().postJsonWithHeader(Config.GET_ER_WEI_CODE_URL, json.toString(), 90, token, handler);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for page 1 with 20 rows; of the what=91 reply only data.balance is used.
     */
    private void getData() {
        JSONObject json = new JSONObject();
        try {
            json.put("page", 1);
            json.put("limit", 20);
            json.put("token", Share.getToken(getActivity()));
            HttpUtils.getInstance().postJsonWithHeader(Config.GET_MY_SHARE_MONEY, json.toString(), 91, Share.getToken(getActivity()), handler);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Bound to the main looper, so the view updates in the replies run on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String str = (String) msg.obj;
            switch (msg.what) {
                case 90:
                    try {
                        JSONObject json = new JSONObject(str);
                        int code = json.optInt("code");
                        // The null check skips replies that land after unbind has set the view
                        // fields to null.
                        if (code == 200 && tvAllMoney != null) {
                            JSONObject data = json.optJSONObject("data");
                            JSONObject user = data.optJSONObject("user");
                            // The total profit; the balance field for TiXianActivity comes from what=91.
                            String balance = user.optString("total_profit");
                            String score = user.optString("user_num");
                            // With total_profit "12.5" this shows "12.5元" here and "¥ 12.5" in
                            // tvAllXiaoFei.
                            tvAllMoney.setText(balance + "元");

                            tvAllXiaoFei.setText("¥ " + balance);
                            tvHuiYuanNum.setText(score);
                            String list = data.optString("list");
                            // optString gives "" when "list" is absent, so shareList keeps the
                            // last parsed list instead of being cleared.
                            if (list != null && !list.equals("")) {
                                shareList = gson.fromJson(list, new TypeToken<List<MessageModel>>() {
                                }.getType());
                            }
                            // Runs even when no list came back, so the new child then shows the
                            // previous list, or none if none was parsed yet.
                            initFrameLayout();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 91:
                    try {
                        JSONObject json = new JSONObject(str);
                        int code = json.optInt("code");
                        if (code == 200) {
                            JSONObject jsonObject = json.optJSONObject("data");
                            // Stored in the field so the withdraw button can pass it on; the
                            // totals shown are the what=90 reply's.
                            balance = jsonObject.optString("balance");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Last list parsed from a what=90 reply; null until a reply carries a non-empty "list".
     */
    List<MessageModel> shareList;

    private void initTabLayout() {
        // Only a new selection refetches; reselecting the current tab does nothing.
        orderTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int pp = tab.getPosition();
                tuiHuiType = pp + 1;
                getShareList();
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
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction tt = fragmentManager.beginTransaction();
        ShareListFragment fragment = new ShareListFragment();
        // The list goes straight into the child's public field before commit, so the child's
        // setListener finds it when it builds its adapter.
        fragment.arrayList = shareList;
        // replace, so the new list takes the place of the last one.
        tt.replace(R.id.frame_layout, fragment);
        // Allows the swap even when the reply arrives after the host has saved its state.
        tt.commitAllowingStateLoss();

    }

    private void shareAPP() {
        // Shows pop_share across the full width at the bottom, dims the window to half alpha while
        // it is open, and lets the cancel text dismiss it.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_share, null);
        PopupWindow popupWindows = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindows.setFocusable(true);
        popupWindows.setOutsideTouchable(false);
        popupWindows.setBackgroundDrawable(new BitmapDrawable());// 设置了这个才能触摸弹出框以外的区域
        setBackgroundAlpha(0.5f);
        TextView text_share_cancel = contentView.findViewById(R.id.text_share_cancel);
        text_share_cancel.setOnClickListener(v -> {
            popupWindows.dismiss();
        });
        popupWindows.setOnDismissListener(new poponDismissListener());
        if (popupWindows.isShowing()) {
            setBackgroundAlpha(0);
            popupWindows.dismiss();
        } else {
            popupWindows.showAtLocation(textShareZhi, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        }
    }

    /**
     * Restores full opacity however the popup closes, whether by cancel or another dismissal.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            setBackgroundAlpha(1f); // 0.0-1.0
        }
    }

    /**
     * 设置窗口背景透明度
     *
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    protected void setActionBar() {
        // The host must be a ClickButtonActivity, or this cast throws ClassCastException.
        ClickButtonActivity activity = (ClickButtonActivity) getActivity();
        activity.textTop.setText("分享赚钱");
        activity.textRight.setText("立即分享");
        // order_type is read at click time, so the latest toggle choice is sent.
        activity.textRight.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), ShareKuaiPaiActivity.class);
            intent.putExtra("code", order_type);
            startActivity(intent);
        });
    }

    @Override
    public boolean onBackPressed() {


        return false;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing queued replies first keeps the handler from touching views that unbind is about
        // to null.
        handler.removeCallbacksAndMessages(null);
        unbind.unbind();
    }

    @Override
    public void onClick(View v) {
        StartUtils.startActivityById(getActivity(), v.getId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds again on the root from the base class; the Unbinder from this call is not kept,
        // and teardown uses the one from getSuccessView.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

}
