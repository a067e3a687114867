/*
 * Shows the signed-in user's profile page and sends its taps to other screens. On each resume it
 * checks the stored uid: without one it shows only the login prompt, and with one it shows a
 * blocking dialog and posts a user request. That reply, message 13, fills name, avatar, balance,
 * badge and role label, then posts a second request whose reply, message 12, fills the coupon and
 * collection counts and the order-kind grid. The handler stores vip, agent, user_type, status,
 * userInfo and agentInfo, and the click listeners wired in setListener read these fields to choose
 * a screen.
 */
package com.wt.kuaipai.fragment.my;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.wt.kuaipai.R;
import com.wt.kuaipai.activity.LoginActivity;
import com.wt.kuaipai.activity.MainActivity;
import com.wt.kuaipai.adapter.UserAdapter;
import com.wt.kuaipai.add.activity.BuyVip1Activity;
import com.wt.kuaipai.add.activity.BuyVip2Activity;
import com.wt.kuaipai.add.activity.CommentManagerActivity;
import com.wt.kuaipai.add.activity.DaiLiDetailsActivity;
import com.wt.kuaipai.add.activity.GiftPackActivity;
import com.wt.kuaipai.add.activity.MyWalletActivity;
import com.wt.kuaipai.add.activity.SafeActivity;
import com.wt.kuaipai.coll.CollectionActivity;
import com.wt.kuaipai.fragment.BaseFragment;
import com.wt.kuaipai.info.ProUserInfo;
import com.wt.kuaipai.model.MessageModel;
import com.wt.kuaipai.sichu.activity.ChefOrderListActivity;
import com.wt.kuaipai.sichu.activity.FreshListActivity;
import com.wt.kuaipai.utils.HttpUtils;
import com.wt.kuaipai.utils.StartUtils;
import com.wt.kuaipai.utils.ToastUtil;
import com.wt.kuaipai.weight.AppManager;
import com.wt.kuaipai.weight.CircleImageView;
import com.wt.kuaipai.weight.Share;
import com.wt.kuaipai.weight.UpVipSuccessDialog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFragment extends BaseFragment {
    /**
     * Parsed by Gson from the whole "data" object of reply 13; stays null until the first
     * successful user reply and is handed as it stands to SafeActivity.
     */
    ProUserInfo userInfo;


    @BindView(R.id.text_user_login)
    TextView textUserLogin;
    @BindView(R.id.linear_user_login)
    LinearLayout linearUserLogin;
    @BindView(R.id.text_user_balance)
    TextView textUserBalance;
    @BindView(R.id.linear_user_wallet)
    LinearLayout linearUserWallet;
    @BindView(R.id.text_user_coupon)
    TextView textUserCoupon;
    @BindView(R.id.linear_user_coupon)
    LinearLayout linearUserCoupon;
    @BindView(R.id.text_user_collection)
    TextView textUserCollection;
    @BindView(R.id.linear_user_collection)
    LinearLayout linearUserCollection;
    @BindView(R.id.relative_user_order)
    RelativeLayout relativeUserOrder;
    @BindView(R.id.recycler_message)
    RecyclerView recyclerMessage;
    @BindView(R.id.linear_my_address)
    LinearLayout linearMyAddress;
    @BindView(R.id.linear_user_part)
    LinearLayout linearUserPart;
    @BindView(R.id.linear_user_comment)
    LinearLayout linearUserComment;
    @BindView(R.id.linear_user_safe)
    LinearLayout linearUserSafe;

    @BindView(R.id.linear_user_about)
    LinearLayout linearUserAbout;
    @BindView(R.id.image_head)
    CircleImageView imageHead;
    @BindView(R.id.text_user_name)
    TextView textUserName;
    /**
     * Parsed from the "agent_info" field of reply 13 and passed to DaiLiDetailsActivity when agent
     * is non-zero.
     */
    ProUserInfo agentInfo;

    @BindView(R.id.text_user_type)
    TextView textUserType;
    @BindView(R.id.linear_user_top)
    LinearLayout linearUserTop;
    @BindView(R.id.text_user_order)
    TextView textUserOrder;
    /**
     * Backs the grid adapter; onResume clears this same instance and reply 12 appends to it, and
     * each change is followed by notifyDataSetChanged.
     */
    private ArrayList<MessageModel> arrayList;
    private UserAdapter adapter;
    @BindView(R.id.linear_user_share)
    LinearLayout linearUserShare;
    /**
     * Store status read from the "store" object of reply 13 for user types "2" and "3"; it stays
     * "" otherwise, so the default branch of the role-label tap acts only when it is "1".
     */
    private String status = "";
    @BindView(R.id.image_user_hui)
    ImageView imageUserHui;
    @BindView(R.id.text_user_time)
    TextView textUserTime;
    @BindView(R.id.linear_user_hui)
    LinearLayout linearUserHui;
    /**
     * Role code from reply 13; because it starts as "", a tap on the role label before the reply
     * falls to the default branch.
     */
    private String user_type = "";
    /**
     * Set by setUserVisibleHint and read by showPlusDialog.
     */
    boolean isVisible = false;
    @BindView(R.id.text_user_dai)
    TextView textUserDai;
    @BindView(R.id.moreLinearLayout)
    LinearLayout moreLinearLayout;
    @BindView(R.id.daiLiShangLayout)
    LinearLayout daiLiShangLayout;
    /**
     * Grade from the "garde" field of reply 13; it stays 0 until then, which blocks sharing and
     * the upgrade button.
     */
    int vip = 0;
    @BindView(R.id.moreLinearLayoutDetails)
    LinearLayout moreLinearLayoutDetails;

    /**
     * Non-zero when reply 13 marks the user as an agent; the agent row uses it to choose between
     * the entry page and the details screen.
     */
    int agent;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Expects every message to carry a non-null obj; the blocking dialog is dismissed
            // before the code is checked, so it closes even on an unknown code or a failed parse.
            String str = msg.obj.toString();
            blockDialog.dismiss();
            switch (msg.what) {
                case 12:
                    //获取主页信息返回
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        int code = jsonObject.getInt("code");
                        if (code == 200) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            // getString throws when a key is missing, which skips the rest of this
                            // reply, including the grid update.
                            String order_type = data.getString("order_type");
                            String coupon_num = data.getString("coupon_num");
                            String collect_num = data.getString("collect_num");
                            textUserCollection.setText(collect_num);
                            textUserCoupon.setText(coupon_num);

                            // A JSON null is read back as the text "null", so the list parse is
                            // skipped when the server sends no order kinds.
                            if (!order_type.equals("null")) {
                                ArrayList<MessageModel> resultArr = gson.fromJson(order_type, new TypeToken<ArrayList<MessageModel>>() {
                                }.getType());

                                if (resultArr != null) {
                                    arrayList.addAll(resultArr);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 13:
                    // The steps below need a Context for Share and Glide, so a reply that arrives
                    // after the fragment is detached is dropped.
                    if (getActivity() == null) {
                        break;
                    }
                    Log.i("result", "用户信息获取返回---------" + str);
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        int code = jsonObject.optInt("code");
                        if (code == 200) {
                            JSONObject data = jsonObject.optJSONObject("data");

                            // The "data" object is read twice: once as a JSONObject for single
                            // fields and once as text for Gson to build the full ProUserInfo.
                            String result = jsonObject.optString("data");
                            ProUserInfo proUserInfo = gson.fromJson(result, ProUserInfo.class);
                            userInfo = proUserInfo;
                            String username = data.optString("username");
                            String icon_img = data.optString("icon_img");
                            String balance = data.optString("balance");
                            String mobile = data.optString("mobile");
                            String user_type = data.optString("user_type");
                            String openId = data.optString("wx_openid");
                            Share.saveOpenId(getActivity(), openId);
                            agent = data.optInt("agent");
                            MyFragment.this.user_type = user_type;
                            Log.i("result", "result------" + user_type);
                            vip = data.optInt("garde");
                            // Badge mapping: for example garde 2 shows bo_jing_pic, while 0 or any
                            // value above 3 hides the badge.
                            imageUserHui.setVisibility(View.VISIBLE);

                            if (vip == 1) {
                                imageUserHui.setImageResource(R.drawable.user_plus);
                            } else if (vip == 2) {
                                imageUserHui.setImageResource(R.drawable.bo_jing_pic);
                            } else if (vip == 3) {
                                imageUserHui.setImageResource(R.drawable.zhuan_shi_pic);
                            } else {
                                imageUserHui.setVisibility(View.GONE);
                            }
                            if (agent == 0) {
                                textUserDai.setVisibility(View.GONE);
                            } else {
                                textUserDai.setVisibility(View.VISIBLE);
                            }

                            // Types "2" and "3" share one branch; any other value leaves the label
                            // text unchanged.
                            switch (user_type) {
                                case "1":
                                    textUserType.setText("入驻商家");
                                    break;
                                case "2":

                                case "3":
                                    Log.i("result", "result------" + user_type);
                                    // Unlike the optX calls above, getString throws if "store" is
                                    // absent, which ends the parse before balance, name and avatar
                                    // are set.
                                    String store = data.getString("store");
                                    if (!store.equals("null")) {
                                        JSONObject object = new JSONObject(store);
                                        status = object.getString("status");
                                    }

                                    textUserType.setText("进入商家");
                                    break;
                                case "4":
                                    textUserType.setText("进入员工");
                                    break;
                            }
                            /**
                             * 获取手机号及处理
                             */
                            textUserBalance.setText(balance);
                            // An empty or JSON-null username shows a placeholder and leaves the
                            // saved name untouched.
                            if (username.equals("") || username.equals("null")) {
                                textUserName.setText("暂无昵称");
                            } else {
                                textUserName.setText(username);
                                Share.setName(getActivity(), username);
                            }
                            Share.setMobile(getActivity(), mobile);
                            // icon_img is a path that is appended to the server base address, both
                            // for the saved icon and for the Glide load.
                            Share.setIcon(getActivity(), "http://www.homeservice.example" + icon_img);
                            Glide.with(getActivity()).load("http://www.homeservice.example" + icon_img).placeholder
                                    (R.mipmap.pic512).into(imageHead);

                            // Sent only after a successful user reply, so the counts and grid
                            // always load second; a JSONException from building the request is
                            // caught by this block.
                            postIndex();

                            String agentInfoStr = data.optString("agent_info");
                            ProUserInfo agentInfo = gson.fromJson(agentInfoStr, ProUserInfo.class);
                            MyFragment.this.agentInfo = agentInfo;

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

            }
        }
    };
    /**
     * Shows the upgrade dialog only while the fragment is reported visible to the user.
     */
    private void showPlusDialog() {
        if (isVisible) {
            UpVipSuccessDialog upVipSuccessDialog = new UpVipSuccessDialog(getActivity(), R.style.customDialog);
            upVipSuccessDialog.show();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;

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
    protected View getSuccessView() {
        // Views are bound and listeners wired before isPrepared is set; onResume relies on
        // arrayList and adapter, which only setListener creates.
        View view = View.inflate(getActivity(), R.layout.fragment_user, null);
        ButterKnife.bind(this, view);
        setListener();
        isPrepared = true;
        return view;
    }

    private void setListener() {
        recyclerMessage.setHasFixedSize(true);
        // 消息列表
        LinearLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 5);
        mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerMessage.setLayoutManager(mLayoutManager);
        arrayList = new ArrayList<>();

        adapter = new UserAdapter(getActivity(), arrayList);
        recyclerMessage.setAdapter(adapter);
        linearMyAddress.setOnClickListener(v ->
                StartUtils.startActivityByIds(getActivity(), v.getId(), "0"));
        linearUserShare.setOnClickListener(this);
        linearUserHui.setOnClickListener(this);
        imageUserHui.setOnClickListener(this);
        imageHead.setOnClickListener(v -> StartUtils.startActivityById(getActivity(), v.getId()));
        linearUserCollection.setOnClickListener(v ->
                startActivity(new Intent(getActivity(), CollectionActivity.class)));
        linearUserAbout.setOnClickListener(this);
        // Store status in Share is reset to "0" here and on every grid tap; the role-label
        // branches below set it to "1" or "2" before restarting MainActivity.
        Share.setStatus(getActivity(), "0");

        textUserType.setOnClickListener(v -> {

            Log.i("result", "result--------" + user_type);
            // Needs a saved uid; without one the tap shows a prompt and opens the login screen.
            if (!Share.getUid(getActivity()).equals("")) {

                switch (user_type) {
                    case "1":
                        StartUtils.startActivityByIds(getActivity(), v.getId(), "https://www.homeservice.example" +
                                "/member/memtype?token=" + Share.getToken(getActivity()));
                        break;
                    case "4":
                        // Employees get status "2" and MainActivity at position 5, and merchants
                        // whose store status is "1" get status "1" and position 4; in both cases
                        // the new activity is started before AppManager closes the open ones.
                        Share.setStatus(getActivity(), "2");
                        Intent intent1 = new Intent(getActivity(), MainActivity.class);
                        intent1.putExtra("position", 5);
                        startActivity(intent1);
                        AppManager.getAppManager().finishAllActivity();
                        break;
                    default:
                        if (status.equals("1")) {
                            Share.setStatus(getActivity(), "1");
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            intent.putExtra("position", 4);
                            startActivity(intent);
                            AppManager.getAppManager().finishAllActivity();
                        }
                        break;
                }
            } else {
                ToastUtil.show("请登录!!");
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        });

        textUserLogin.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);

        });

        adapter.setOnItemClickListener((view, position) -> {
                    Share.setStatus(getActivity(), "0");
                    MessageModel messageModel = arrayList.get(position);
                    // Three titles open dedicated screens; any other title opens the order web
                    // page filtered by that kind's id, e.g. id 3 adds "&typeid=3&group=1&type=1",
                    // and the text_user_type id is passed to StartUtils as the routing key.
                    switch (messageModel.getTitle()) {
                        case "大礼包":
                            startActivity(new Intent(getActivity(), GiftPackActivity.class));
                            break;
                        case "私厨到家":
                            startActivity(new Intent(getActivity(), ChefOrderListActivity.class));
                            break;
                        case "生鲜配送":
                            startActivity(new Intent(getActivity(), FreshListActivity.class));
                            break;
                        default:
                            String url = "https://www.homeservice.example/home/member/order?token=" + Share
                                    .getToken(getActivity()) + "&typeid=" + arrayList.get(position)
                                    .getId() + "&group=1&type=1";
                            Log.i("result", "result-----result-----typeid=" + messageModel.getId());

                            StartUtils.startActivityByIds(getActivity(), R.id.text_user_type, url);
                            break;
                    }
                }

        );
        moreLinearLayout.setOnClickListener(view -> {
            // Grades 1 and 2 open their own purchase screens; grade 3 or 0 gets the refusal toast.
            if(vip == 1){
                startActivity(new Intent(getActivity(), BuyVip1Activity.class));
            }else if (vip == 2) {
                startActivity(new Intent(getActivity(), BuyVip2Activity.class));
            }else {
                ToastUtil.show("您不能操作!!");
            }

        });
        daiLiShangLayout.setOnClickListener(view -> {
            // Non-agents are sent to the agent entry web page; agents see the details screen built
            // from agentInfo.
            if (agent == 0) {
                StartUtils.startActivityByIds(getActivity(), R.id.daiLiShangLayout,
                        "https://www.homeservice.example/home/member/store_enter?token=" + Share.getToken(getActivity()) + "&type=2");
            } else {
                Intent intent = new Intent(getActivity(), DaiLiDetailsActivity.class);
                intent.putExtra("userInfo", agentInfo);
                startActivity(intent);
            }
        });
        relativeUserOrder.setOnClickListener(v -> StartUtils.startActivityById(getActivity(), 1122)); // 我的订单: the order kinds
        linearUserPart.setOnClickListener(v -> startActivity(new Intent(getActivity(), CommentManagerActivity.class)));
        linearUserWallet.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), MyWalletActivity.class));
        });
        linearUserCoupon.setOnClickListener(v ->
                StartUtils.startActivityById(getActivity(), R.id.relative_dan_coupon));
        moreLinearLayoutDetails.setOnClickListener(view -> {
            this.startActivity(new Intent(getActivity(), GiftPackActivity.class));
        });
        linearUserSafe.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), SafeActivity.class);
            intent.putExtra("userInfo", userInfo);
            startActivity(intent);

        });

        linearUserComment.setOnClickListener(v ->
                StartUtils.startActivityByIds(getActivity(), v.getId(), ""));
    }


    @Override
    protected void loadData() {
        if (isPrepared && !isVisable) {
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty uid means signed out; the grid is cleared in both branches, so it never shows
        // the kinds of a previous user.
        if (Share.getUid(getActivity()).equals("")) {
            textUserLogin.setVisibility(View.VISIBLE);
            linearUserLogin.setVisibility(View.GONE);
            linearUserTop.setVisibility(View.GONE);
            textUserOrder.setText("");
            arrayList.clear();
            adapter.notifyDataSetChanged();
        } else {
            textUserLogin.setVisibility(View.GONE);
            linearUserLogin.setVisibility(View.VISIBLE);
            linearUserTop.setVisibility(View.VISIBLE);
            arrayList.clear();
            adapter.notifyDataSetChanged();
            try {
                // Dismissed by the handler when any reply message arrives.
                blockDialog.show();
                postUser();
            } catch (JSONException e) {

                e.printStackTrace();
            }
        }

    }

    /**
     * 获取用户主页信息
     */
    private void postIndex() throws JSONException {
        // Puts token and uid in the JSON body and passes the token again as a separate argument;
        // the reply comes back to the handler as message 12.
        String token = Share.getToken(getActivity());
        JSONObject json = new JSONObject();
        json.put("token", token);
        json.put("uid", Share.getUid(getActivity()));
        HttpUtils.getInstance().postJsonWithHeader("https://www.homeservice.example/app/user/index", json.toString(), 12, token, handler);
    }

    /**
     * 获取用户信息
     */
    private void postUser() throws JSONException {
        // Same payload as postIndex; the reply arrives as message 13, whose handling then calls
        // postIndex.
        JSONObject json = new JSONObject();
        String token = Share.getToken(getActivity());
        json.put("token", token);
        json.put("uid", Share.getUid(getActivity()));
        HttpUtils.getInstance().postJsonWithHeader("https://www.homeservice.example/app/user/user", json.toString(), 13, token, handler);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Sharing needs a non-zero grade; the other views registered with this listener (the
        // badge, its row and the about row) go straight to StartUtils by view id.
        switch (v.getId()) {
            case R.id.linear_user_share:
                if (vip != 0) {
                    StartUtils.startActivityById(getActivity(), v.getId());
                } else {
                    ToastUtil.show("请升级为plus会员");
                }
                break;
            default:
                StartUtils.startActivityById(getActivity(), v.getId());
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the fields against the root view returned by the base class.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

}
