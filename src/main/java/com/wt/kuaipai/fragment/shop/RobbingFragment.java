/*
 * Shows a paged list of orders open for grabbing and lets the user claim one. getSuccessView binds
 * the views, reads the type argument and calls setListener, which sets the title and calls
 * initView to build the list and send the first page request. Network replies arrive on handler:
 * what 24 carries a list page that is appended or brings up the empty view, and what 25 carries
 * the result of a claim sent by postQiang. The page counter, list, order_id and typeid are shared
 * by the click listener, the requests and the handler, so the success dialog uses the ids of the
 * row last tapped.
 */
package com.wt.kuaipai.fragment.shop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dingwei.pullrefresh_lib.PullToRefreshLayout;
import com.google.gson.reflect.TypeToken;
import com.wt.kuaipai.R;
import com.wt.kuaipai.activity.ClickButtonActivity;
import com.wt.kuaipai.adapter.RobbingAdapter;
import com.wt.kuaipai.fragment.BaseFragment;
import com.wt.kuaipai.model.MessageModel;
import com.wt.kuaipai.utils.HttpUtils;
import com.wt.kuaipai.utils.StartUtils;
import com.wt.kuaipai.utils.ToastUtil;
import com.wt.kuaipai.weight.Share;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RobbingFragment extends BaseFragment {
    /**
     * Next page to request, starting at 1; onRefresh resets it, onLoadMore advances it, and the
     * handler steps it back by one when a later page returns nothing or fails.
     */
    private int page = 1;
    /**
     * Backing list shared with RobbingAdapter; rows are appended in place and then
     * adapter.notifyDataSetChanged is called, so this must stay the same instance the adapter was
     * given.
     */
    private ArrayList<MessageModel> arrayList;
    private RobbingAdapter adapter;
    /**
     * Static so finish() can close the host activity without a fragment instance; set in
     * getSuccessView and cleared in onDetach only while it still points at this fragment's
     * activity.
     */
    private static Activity activity;
    private int position;
    private Dialog dialog_tips;
    /**
     * Ids of the last tapped row, filled by clickListener before postQiang and reused by the
     * success dialog's button.
     */
    private String order_id = "", typeid = "";

    @BindView(R.id.recycler_message)
    RecyclerView recyclerMessage;
    @BindView(R.id.linear_no_data)
    LinearLayout linearNoData;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.text_top)
    TextView textTop;
    @BindView(R.id.text_right)
    TextView textRight;
    @BindView(R.id.relative_top)
    RelativeLayout relativeTop;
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

    /**
     * Read from the arguments set in newInstance; after a successful claim, the value "1" shows
     * the success dialog and any other value goes back.
     */
    private String type;

    @Override
    protected Object requestData() {
        return "shanyao";
    }

    @Override
    protected View getSuccessView() {
        // Inflated and bound here; onCreateView also binds to the view returned by the base class.
        View view = View.inflate(getActivity(), R.layout.ui_robbing, null);
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
        activity = getActivity();
        setListener();
        isPrepared = true;
        return view;
    }

    @Override
    protected void setActionBar() {

    }

    @Override
    protected void loadData() {
        if (isPrepared && !isVisable) {
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }


    @Override
    public void onClick(View v) {
        StartUtils.startActivityById(getActivity(), v.getId());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the static reference only if no other instance has replaced it with a different
        // activity.
        if (activity == getActivity()) {
            activity = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }


    private void setListener() {
        (((ClickButtonActivity)activity)).linearLayout.setVisibility(View.GONE);
        textTop.setText("待抢单");
        imageBack.setOnClickListener(v -> getActivity().finish());
        initView();
    }

    /**
     * Stores type in the arguments bundle so it is kept when the fragment is recreated and can be
     * read back in getSuccessView.
     */
    public static RobbingFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        RobbingFragment fragment = new RobbingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initView() {
        recyclerMessage.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerMessage.setLayoutManager(mLayoutManager);
        // The list is created before the adapter so both share one instance.
        arrayList = new ArrayList<>();
        adapter = new RobbingAdapter(getActivity(), arrayList, clickListener);
        recyclerMessage.setAdapter(adapter);
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Refresh restarts at page 1 and empties the list first, so the reply replaces the
                // old rows instead of adding to them.
                page = 1;
                arrayList.clear();
                adapter.notifyDataSetChanged();
                try {
                    postLogin();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Advances before the request; if the reply is empty or fails, the handler
                // decrements it, e.g. page 3 with no rows goes back to 2, so the next pull asks
                // for 3 again.
                page++;
                try {
                    postLogin();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        try {
            // The blocking dialog is shown for the first load and for claims; the handler
            // dismisses it on every reply of either kind.
            blockDialog.show();
            postLogin();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Shared by all rows; the adapter must tag each grab button with its int position, which
     * indexes arrayList.
     */
    private View.OnClickListener clickListener = v -> {
        switch (v.getId()) {
            case R.id.text_goods_qiang:
                position = (int) v.getTag();
                order_id = arrayList.get(position).getOrder_id();
                typeid = arrayList.get(position).getTypeid();
                try {
                    blockDialog.show();
                    postQiang();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    };

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String str = msg.obj.toString();
            blockDialog.dismiss();
            switch (msg.what) {
                case 24:
                    // Both finish calls run for every list reply, whichever gesture started it, so
                    // the pull header and footer both stop.
                    refreshView.loadmoreFinish(0);
                    refreshView.refreshFinish(0);
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        int code = jsonObject.getInt("code");
                        jsonObject.getString("msg");
                        if (code == 200) {
                            String info = jsonObject.getJSONObject("data").getString("list");
                            // Comparing with the text "null" catches a JSON null list, which
                            // getString returns as that word.
                            if (!info.equals("null")) {
                                refreshView.setVisibility(View.VISIBLE);
                                linearNoData.setVisibility(View.GONE);
                                ArrayList<MessageModel> resultArr = gson.fromJson(info, new TypeToken<ArrayList<MessageModel>>() {
                                }.getType());
                                arrayList.addAll(resultArr);
                                adapter.notifyDataSetChanged();
                            } else {
                                // The empty view replaces the list only when the first page is
                                // empty; an empty later page keeps the rows already shown.
                                if (page == 1) {
                                    refreshView.setVisibility(View.GONE);
                                    linearNoData.setVisibility(View.VISIBLE);
                                }
                                if (page > 1) page--;
                            }
                        } else {
                            // A code other than 200 is handled the same way as an empty page.
                            if (page == 1) {
                                refreshView.setVisibility(View.GONE);
                                linearNoData.setVisibility(View.VISIBLE);
                            }
                            if (page > 1) page--;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse failure also rolls back the page, so the same page is requested
                        // on the next load-more.
                        if (page > 1) page--;
                    }
                    break;
                case 25:
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("msg");
                        if (code == 200) {
                            if (type.equals("1")) {
                                dialog_Explain();
                            } else {
                                getActivity().onBackPressed();
                            }
                        } else {
                            // On failure the server's msg text is shown as a toast and the list is
                            // left as it is.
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
     * 刷新
     *
     * @throws JSONException
     */
    private void postLogin() throws JSONException {
        // Requests one page of grab orders with the current page and a fixed limit of 10; the
        // reply comes back to handler with what 24, and the token goes both in the body and as the
        // header argument.
        JSONObject object = new JSONObject();
        String token = Share.getToken(getActivity());
        object.put("token", token);
        object.put("page", page);
        object.put("limit", "10");
        HttpUtils.getInstance().postJsonWithHeader("https://www.service-host.example/app/store/grab_sheet", object.toString(), 24, token, handler);
    }

    /**
     * 抢单
     */
    private void postQiang() throws JSONException {
        // Sends a claim for order_id, which the click listener must set first; the reply comes
        // back to handler with what 25.
        JSONObject object = new JSONObject();
        String token = Share.getToken(getActivity());
        object.put("token", token);
        object.put("order_id", order_id);
        HttpUtils.getInstance().postJsonWithHeader("https://www.service-host.example/app/store/code_sheet", object.toString(), 25, token, handler);
    }

    /**
     * 抢单成功
     */
    private void dialog_Explain() {
        View layout_type = getActivity().getLayoutInflater().inflate(R.layout.pop_robbing_success, null);
        android.app.AlertDialog.Builder record_type = new android.app.AlertDialog.Builder(getActivity());
        dialog_tips = record_type.create();
        dialog_tips.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_tips.show();
        dialog_tips.setContentView(layout_type);
        dialog_tips.setCanceledOnTouchOutside(true);
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog_tips.getWindow().getAttributes();
        // Width is four fifths of the screen, dividing first: on a 1080-pixel screen, 1080 / 5 =
        // 216, times 4 = 864.
        lp.width = display.getWidth() / 5 * 4;
        dialog_tips.getWindow().setAttributes(lp);
        ImageView image_cancel_close = layout_type.findViewById(R.id.image_cancel_close);
        TextView text_success_see = layout_type.findViewById(R.id.text_success_see);
        image_cancel_close.setOnClickListener(v -> dialog_tips.dismiss());
        text_success_see.setOnClickListener(v -> {
            // Opens the screen mapped to R.id.linear_user_staff, passing the claimed order's
            // typeid and order_id.
            StartUtils.startActivityById_name(getActivity(), R.id.linear_user_staff, typeid, order_id);
        });
    }

    /**
     * Lets other code close the host activity; does nothing once onDetach has cleared the
     * reference.
     */
    public static void finish(){
        if (activity != null) {
            activity.finish();
        }
    }
}
