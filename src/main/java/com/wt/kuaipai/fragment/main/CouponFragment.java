/*
 * Lists the coupons a user can apply and lets them pick one. getSuccessView reads an optional
 * classifyId from the arguments, and setListener sets up the list and its item click, then posts
 * the coupon request. The main-thread handler receives the reply under request code 10. It either
 * appends the parsed coupons and shows the list, or shows the empty-state layout. Choosing a
 * coupon hands its model to StartUtils.saveMessageModel and closes the host activity.
 */
package com.wt.kuaipai.fragment.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.wt.kuaipai.R;
import com.wt.kuaipai.activity.ClickButtonActivity;
import com.wt.kuaipai.adapter.CouponAdapter;
import com.wt.kuaipai.fragment.BaseFragment;
import com.wt.kuaipai.model.MessageModel;
import com.wt.kuaipai.utils.HttpUtils;
import com.wt.kuaipai.utils.StartUtils;
import com.wt.kuaipai.weight.Share;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @document 可用优惠券
 */

public class CouponFragment extends BaseFragment {

    @BindView(R.id.recycler_message)
    RecyclerView recyclerMessage;
    @BindView(R.id.linear_no_data)
    LinearLayout linearNoData;

    private ArrayList<MessageModel> arrayList;
    private CouponAdapter adapter;
    /**
     * Stays empty when no arguments are given; it is sent as "type" in the coupon request.
     */
    private String classifyId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected View getSuccessView() {
        View view = View.inflate(getActivity(), R.layout.ui_coupon, null);
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            classifyId = getArguments().getString("classifyId");
        }
        setListener();
        isPrepared = true;
        return view;
    }

    private void setListener() {
        recyclerMessage.setHasFixedSize(true);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerMessage.setLayoutManager(mLayoutManager);
        arrayList = new ArrayList<>();
        adapter = new CouponAdapter(getActivity(), arrayList);
        recyclerMessage.setAdapter(adapter);

        // The position indexes arrayList directly, which matches the adapter because the adapter
        // was built over this same list.
        adapter.setOnItemClickListener((view, position) -> {
            MessageModel messageModel = arrayList.get(position);
            StartUtils.saveMessageModel(messageModel);
            // The host activity is closed right after saving, so this screen ends as soon as a
            // coupon is chosen.
            getActivity().finish();
        });

        try {
            // The blocking dialog stays up until the handler dismisses it on a reply.
            blockDialog.show();
            postLogin();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void loadData() {
        if (isPrepared && !isVisable) {
        }
    }

    /**
     * The body carries a fixed status value, the category, the stored uid and the token. The token
     * is also passed as a header, and 10 is the code the handler matches in msg.what.
     */
    private void postLogin() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("status", "wsy");
        object.put("type",classifyId);
        object.put("uid", Share.getUid(getActivity()));
        String token = Share.getToken(getActivity());
        object.put("token", token);
        HttpUtils.getInstance().postJsonWithHeader("https://www.home-service.example/app/user/couponlist", object.toString(), 10, token, handler);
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
                case 10:
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        // getInt throws when "code" is missing or not numeric; control then goes
                        // to the catch and leaves both views as they were.
                        code = jsonObject.getInt("code");
                        message = jsonObject.getString("msg");
                        if (code == 200) {
                            String data = jsonObject.getString("data");
                            // A JSON null data value comes back from getString as the text "null",
                            // which is treated as having no coupons.
                            if (!data.equals("null")) {
                                recyclerMessage.setVisibility(View.VISIBLE);
                                linearNoData.setVisibility(View.GONE);
                                ArrayList<MessageModel> resultArr = gson.fromJson(data, new TypeToken<ArrayList<MessageModel>>() {
                                }.getType());
                                // Guards against Gson returning null; in that case the list keeps
                                // its current items but is still shown.
                                if (resultArr != null) {
                                    arrayList.addAll(resultArr);
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                recyclerMessage.setVisibility(View.GONE);
                                linearNoData.setVisibility(View.VISIBLE);
                            }

                        }else{
                            // Any code other than 200 shows the empty-state layout; the msg text
                            // read above is not displayed.
                            recyclerMessage.setVisibility(View.GONE);
                            linearNoData.setVisibility(View.VISIBLE);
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

    @Override
    protected void setActionBar() {
        ClickButtonActivity activity = (ClickButtonActivity) getActivity();
        // The host activity must be a ClickButtonActivity, otherwise this cast throws
        // ClassCastException.
        activity.textTop.setText("可用优惠券");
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
        StartUtils.startActivityById(getActivity(), v.getId());
    }

}
