/*
 * Shows the signed-in store account's profile and store summary, and routes its tiles to other
 * screens. Each onResume clears the order-type grid, shows the blocking dialog and posts the user
 * request (code 13). The shared handler receives that reply on the main thread, fills the name,
 * masked mobile, balance and avatar, saves them through Share, and only then posts the store index
 * request (code 23). The code-23 reply fills the two counters and refills arrayList, which
 * UserAdapter holds as its backing list. Click listeners set up in setListener start the other
 * screens.
 */
package com.wt.kuaipai.fragment.shop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.wt.kuaipai.R;
import com.wt.kuaipai.activity.MainActivity;
import com.wt.kuaipai.adapter.UserAdapter;
import com.wt.kuaipai.add.activity.CommentManagerActivity;
import com.wt.kuaipai.add.activity.MyWalletActivity;
import com.wt.kuaipai.add.activity.SafeActivity;
import com.wt.kuaipai.info.ProUserInfo;
import com.wt.kuaipai.fragment.BaseFragment;
import com.wt.kuaipai.model.MessageModel;
import com.wt.kuaipai.service.BusinessServiceActivity;
import com.wt.kuaipai.utils.HttpUtils;
import com.wt.kuaipai.utils.StartUtils;
import com.wt.kuaipai.weight.AppManager;
import com.wt.kuaipai.weight.CircleImageView;
import com.wt.kuaipai.weight.Share;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopFragment extends BaseFragment {

    @BindView(R.id.image_head)
    CircleImageView imageHead;
    @BindView(R.id.text_user_name)
    TextView textUserName;
    @BindView(R.id.text_user_mobile)
    TextView textUserMobile;
    @BindView(R.id.text_user_qiang)
    TextView textUserQiang;
    @BindView(R.id.linear_user_qiang)
    LinearLayout linearUserQiang;
    @BindView(R.id.text_user_service)
    TextView textUserService;
    @BindView(R.id.linear_user_coupon)
    LinearLayout linearUserCoupon;
    @BindView(R.id.text_user_balance)
    TextView textUserBalance;
    @BindView(R.id.linear_user_wallet)
    LinearLayout linearUserWallet;
    @BindView(R.id.relative_user_order)
    RelativeLayout relativeUserOrder;
    @BindView(R.id.recycler_message)
    RecyclerView recyclerMessage;
    @BindView(R.id.linear_my_address)
    LinearLayout linearMyAddress;
    @BindView(R.id.linear_user_part)
    LinearLayout linearUserPart;
    @BindView(R.id.linear_user_safe)
    LinearLayout linearUserSafe;
    @BindView(R.id.linear_user_about)
    LinearLayout linearUserAbout;
    @BindView(R.id.linear_user_comment)
    LinearLayout linearUserComment;
    @BindView(R.id.linear_user_staff)
    LinearLayout linearUserStaff;
    @BindView(R.id.tvTextBack)
    TextView tvTextBack;
    /**
     * Holds the same arrayList instance the fragment mutates, so every change to that list must be
     * followed by a notifyDataSetChanged call.
     */
    private UserAdapter adapter;
    private ArrayList<MessageModel> arrayList;
    /**
     * Filled only by a successful code-13 reply; until then it stays null and the safety screen
     * receives null as its extra.
     */
    private ProUserInfo userInfo;
    private String status = "";
    private String user_type = "";

    @Override
    protected View getSuccessView() {
        View view = View.inflate(getActivity(), R.layout.fragment_shop, null);
        // Binds the @BindView fields before setListener uses them, because every listener below is
        // attached to a bound view.
        ButterKnife.bind(this, view);
        setListener();
        // Marks the view as built; loadData checks this flag together with isVisable.
        isPrepared = true;
        return view;
    }

    private void setListener() {
        recyclerMessage.setHasFixedSize(true);
        // A five-column grid, so the order types fill rows of five, top to bottom.
        LinearLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 5);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerMessage.setLayoutManager(mLayoutManager);
        arrayList = new ArrayList<>();
        // The adapter keeps this list, so the response handler clears and refills it in place
        // rather than replacing it.
        adapter = new UserAdapter(getActivity(), arrayList);
        recyclerMessage.setAdapter(adapter);
        // This tile opens the business service screen directly instead of routing by view id.
        linearMyAddress.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), BusinessServiceActivity.class));
        });
        // The fragment itself is the listener here, so clicks reach onClick, which routes by the
        // view's id.
        linearUserAbout.setOnClickListener(this);
        imageHead.setOnClickListener(view -> StartUtils.startActivityById(getActivity(), view.getId()));
        // Builds the order page URL from the saved token and the tapped item's id as typeid, with
        // group fixed at 3; position indexes arrayList, which the adapter shows in the same order.
        adapter.setOnItemClickListener((v, position) -> {
            StartUtils.startActivityByIds(getActivity(), R.id.text_user_type,
                    "https://www.home-service.example/home/member/order?token=" + Share.getToken(getActivity()) + "&typeid=" + arrayList.get(position).getId() + "&group=3");
        });
        linearUserQiang.setOnClickListener(view -> {
            StartUtils.startActivityByIds(getActivity(), view.getId(),"1");
        });
        linearUserStaff.setOnClickListener(view -> {
            StartUtils.startActivityById_name(getActivity(), view.getId(), "", "");
        });
        linearUserPart.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), CommentManagerActivity.class));
        });
        linearUserWallet.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), MyWalletActivity.class));
        });
        // Saves status "1", opens MainActivity with position 3 as an extra, then asks AppManager
        // to finish all activities.
        tvTextBack.setOnClickListener(v -> {
            Share.setStatus(getActivity(),"1");
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.putExtra("position", 3);
            startActivity(intent);
            AppManager.getAppManager().finishAllActivity();
        });
        linearUserSafe.setOnClickListener(view -> {
            // Sends the profile parsed from the last code-13 reply, or null if none has arrived
            // yet.
            startActivity(new Intent(getActivity(), SafeActivity.class).putExtra("userInfo", userInfo));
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
        // Hands the clicked view's id to StartUtils, which picks the screen to open.
        StartUtils.startActivityById(getActivity(), v.getId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the fields again against the root view returned by BaseFragment, so the fields
        // point at the views of that root.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Empties the grid before the reload so old order types are not shown while the requests
        // are in flight.
        arrayList.clear();
        adapter.notifyDataSetChanged();
        try {
            // The dialog is dismissed in handleMessage, so each request sent here must bring a
            // reply for the dialog to close.
            blockDialog.show();
            postUser();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Reads the body before the switch, so every reply needs a non-null obj.
            String str = msg.obj.toString();
            blockDialog.dismiss();
            // The dialog is closed first, then a reply that arrives after the fragment has left
            // its activity is dropped before any view or Share call.
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
                // User reply: on code 200 it fills the profile and chains the store index request;
                // any other code leaves the screen unchanged.
                case 13:
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        int code = jsonObject.getInt("code");
                        if (code == 200) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            userInfo = gson.fromJson(data.toString(), ProUserInfo.class);
                            String username = data.getString("username");
                            String icon_img = data.getString("icon_img");
                            String balance = data.getString("balance");
                            String mobile = data.getString("mobile");
                            // Masks numbers with at least 11 characters, e.g. "13812345678" gives
                            // "138" + "****" + "5678" = "138****5678"; shorter values are shown as
                            // they are.
                            String phonenum = mobile.length() < 11 ? mobile : mobile.substring(0, 3) + "****" + mobile.substring(7, 11);
                            textUserBalance.setText("￥" + balance);
                            // A JSON null comes back from getString as the text "null", so in that
                            // case the saved name is cleared and the label keeps its text.
                            if (!username.equals("null")) {
                                textUserName.setText(username);
                                Share.setName(getActivity(), username);
                            } else {
                                Share.setName(getActivity(), "");
                            }
                            textUserMobile.setText(phonenum);
                            Share.setMobile(getActivity(), mobile);
                            // icon_img is a path that is appended to the site host, both for the
                            // saved icon and for the Glide load, which shows pic512 if the load
                            // fails.
                            Share.setIcon(getActivity(), "http://www.home-service.example" + icon_img);

                            Glide.with(getActivity()).load("http://www.home-service.example" + icon_img).error(R.mipmap.pic512).into(imageHead);
                            // Sent only after a successful user reply, so the counters and grid
                            // are never loaded without a profile.
                            postIndex();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Store index reply: on code 200 it sets the pending-check and today's-service
                // counters and, unless order_type is null, replaces the grid contents.
                case 23:
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        int code = jsonObject.getInt("code");
                        if (code == 200) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            JSONObject user = data.getJSONObject("user");
                            String waitCheckNum = user.getString("waitCheckNum");
                            String todayServiceNum = user.getString("todayServiceNum");
                            textUserQiang.setText(waitCheckNum);
                            textUserService.setText(todayServiceNum);

                            // order_type is read as raw JSON array text and parsed by Gson into
                            // MessageModel items.
                            String order_type = data.getString("order_type");
                            if (!order_type.equals("null")) {
                                ArrayList<MessageModel> resultArr = gson.fromJson(order_type, new TypeToken<ArrayList<MessageModel>>() {
                                }.getType());
                                arrayList.clear();
                                arrayList.addAll(resultArr);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Posts the token and uid as a JSON body, with the token also passed as the header argument;
     * the reply comes back to the handler as code 23.
     */
    private void postIndex() throws JSONException {
        JSONObject json = new JSONObject();
        String token = Share.getToken(getActivity());
        json.put("token", token);
        json.put("uid", Share.getUid(getActivity()));
        HttpUtils.getInstance().postJsonWithHeader("https://www.home-service.example/app/store/index", json.toString(), 23, token, handler);
    }

    /**
     * Same body as postIndex but sent to the user endpoint; the reply comes back as code 13, and a
     * JSONException from building the body reaches the onResume catch.
     */
    private void postUser() throws JSONException {
        JSONObject json = new JSONObject();
        String token = Share.getToken(getActivity());
        json.put("token", token);
        json.put("uid", Share.getUid(getActivity()));
        HttpUtils.getInstance().postJsonWithHeader("https://www.home-service.example/app/user/user", json.toString(), 13, token, handler);
    }
}
