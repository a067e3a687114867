/*
 * Shows a staff member's profile header and a five-column grid of order types, and sends taps on
 * them to other screens. Each onResume empties the grid, shows blockDialog and posts a user
 * request. Its reply reaches the shared handler as message 13. That handler fills the name, masked
 * mobile and avatar, stores them through Share, keeps the parsed ProUserInfo in userInfo, and only
 * then posts the index request. The index reply, message 29, appends order types to arrayList,
 * which the adapter shares, so the grid fills only after a successful profile load.
 */
package com.wt.kuaipai.fragment.shop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.wt.kuaipai.add.activity.SafeActivity;
import com.wt.kuaipai.info.ProUserInfo;
import com.wt.kuaipai.fragment.BaseFragment;
import com.wt.kuaipai.model.MessageModel;
import com.wt.kuaipai.utils.HttpUtils;
import com.wt.kuaipai.utils.StartUtils;
import com.wt.kuaipai.weight.AppManager;
import com.wt.kuaipai.weight.CircleImageView;
import com.wt.kuaipai.weight.Share;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class StaffUserFragment extends BaseFragment {
    @BindView(R.id.image_head)
    CircleImageView imageHead;
    @BindView(R.id.text_user_name)
    TextView textUserName;
    @BindView(R.id.text_user_mobile)
    TextView textUserMobile;
    @BindView(R.id.relative_user_order)
    RelativeLayout relativeUserOrder;
    @BindView(R.id.recycler_message)
    RecyclerView recyclerMessage;
    @BindView(R.id.linear_user_part)
    LinearLayout linearUserPart;
    @BindView(R.id.linear_user_safe)
    LinearLayout linearUserSafe;
    @BindView(R.id.linear_user_about)
    LinearLayout linearUserAbout;
    private String status = "";
    private String user_type = "";
    private UserAdapter adapter;
    private ArrayList<MessageModel> arrayList;
    /**
     * Null until the first message 13 with code 200 has been handled; it is the userInfo extra
     * that SafeActivity receives.
     */
    private ProUserInfo userInfo;
    @BindView(R.id.text_user_type)
    TextView text_user_type;
    @Override
    protected View getSuccessView() {
        // Binding must come before setListener, which touches the bound views; isPrepared is set
        // last so loadData only sees a ready view.
        View view =View.inflate(getActivity(), R.layout.fragment_staff_user,null);
        ButterKnife.bind(this,view);
        setListener();
        isPrepared = true;
        return view;
    }

    private void setListener() {
        recyclerMessage.setHasFixedSize(true);
        // GridLayoutManager extends LinearLayoutManager, which is why this declared type compiles;
        // the grid has five columns and scrolls vertically.
        LinearLayoutManager mLayoutManager = new GridLayoutManager(getActivity(),5);
        mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerMessage.setLayoutManager(mLayoutManager);
        // The adapter gets this same list object, so later clear and addAll calls show up once
        // notifyDataSetChanged runs; assigning a new list would cut it off from the adapter.
        arrayList= new ArrayList<>();
        adapter=new UserAdapter(getActivity(),arrayList);
        recyclerMessage.setAdapter(adapter);
        linearUserAbout.setOnClickListener(this);


        imageHead.setOnClickListener(
              view -> StartUtils.startActivityById(getActivity(),view.getId())
        );
        
        // The position indexes arrayList, so the list must stay in step with what the adapter
        // shows. For example, token abc and an item with id 7 give the query
        // token=abc&typeid=7&group=4. The id passed is the one for text_user_type, not the tapped
        // view's id.
        adapter.setOnItemClickListener(
              (view, position) -> StartUtils.startActivityByIds(getActivity(),R.id.text_user_type,
                      "https://www.shop.example/home/member/order?token="
                      +Share.getToken(getActivity())
                      +"&typeid="+arrayList.get(position).getId()
                      +"&group="+ 4));
        linearUserPart.setOnClickListener(
              v->{startActivity(new Intent(getActivity(),CommentManagerActivity.class));});

        // If tapped before a user response succeeds, userInfo is still null and that is what the
        // extra carries.
        linearUserSafe.setOnClickListener(
                v->{startActivity(new Intent(getActivity(),SafeActivity.class).putExtra("userInfo", userInfo));});

        // Status is saved as 1 before MainActivity is started with position 3, and the open
        // activities are finished only after the new one has been requested.
        text_user_type.setOnClickListener(
                v->{
                    Share.setStatus(getActivity(),"1");
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra("position", 3);
                    startActivity(intent);
                    AppManager.getAppManager().finishAllActivity();
                });
    }


    @Override
    protected void setActionBar() {

    }

    @Override
    protected void loadData() {
        // Both paths end without loading anything here; fetching happens in onResume.
        if (!isPrepared || isVisable) {
            return;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing first keeps each resume from stacking a second copy of the order types, because
        // message 29 appends with addAll.
        arrayList.clear();
        adapter.notifyDataSetChanged();
        try {
            blockDialog.show();
            postUser();
        } catch (JSONException e) {
            e.printStackTrace();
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


    // 13: user info response, 29: staff index response
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is taken as the raw response text; toString throws if it is null.
            String error = msg.obj.toString();
            // Dismissed before the detach check so the dialog also closes when the fragment has
            // left its activity.
            blockDialog.dismiss();
            // Once detached, getActivity returns null, and the Share and Glide calls below need a
            // context.
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case 13:
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(error);
                        int code = jsonObject.getInt("code");
                        // Any other code changes no views and skips postIndex, so the grid stays
                        // empty until the next resume.
                        if (code == 200) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            userInfo = gson.fromJson(data.toString(), ProUserInfo.class);
                            String username = data.getString("username");
                            String icon_img = data.getString("icon_img");
                            // With 11 or more characters the mask keeps characters 0 to 2 and 7 to
                            // 10, so 13812345678 becomes 138****5678. Anything past the eleventh
                            // character is dropped, and shorter values are shown unmasked.
                            String mobile = data.getString("mobile");
                            // mask the middle digits of the phone number
                            String phonenum = mobile.length() < 11 ? mobile : mobile.substring(0, 3) + "****" + mobile.substring(7, 11);
                            // org.json's getString returns the text null for a JSON null, hence
                            // the string compare. In that case the stored name is cleared but
                            // textUserName keeps its earlier text.
                            if(!username.equals("null")){
                                textUserName.setText(username);
                                Share.setName(getActivity(),username);
                            }else{
                                Share.setName(getActivity(),"");
                            }
                            textUserMobile.setText(phonenum);
                            Share.setMobile(getActivity(),mobile);
                            // icon_img is appended to the host, so the stored icon and the loaded
                            // image use the same absolute URL.
                            Share.setIcon(getActivity(),"http://www.shop.example"+icon_img);
                            Glide.with(getActivity()).load("http://www.shop.example"+icon_img).into(imageHead);
                            // The index request goes out only from here, after a successful
                            // profile; a JSONException while building it falls into the catch
                            // below.
                            postIndex();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 29:
                    try {
                        jsonObject = new JSONObject(error);
                        int code = jsonObject.getInt("code");
                        if(code==200){
                            JSONObject data = jsonObject.getJSONObject("data");
                            String order_type = data.getString("order_type");
                            if(!order_type.equals("null")){
                                // The TypeToken keeps the MessageModel element type, which erasure
                                // would otherwise drop from ArrayList.
                                ArrayList<MessageModel>   infoModels= gson.fromJson(order_type,new TypeToken<ArrayList<MessageModel>>(){}.getType());

                                arrayList.addAll(infoModels);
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
    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }



    @Override
    public void onClick(View v) {
        // linearUserAbout uses this listener; StartUtils picks the target from the view id alone.
        StartUtils.startActivityById(getActivity(),v.getId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the base class's root view, separately from the bind on the inflated layout in
        // getSuccessView.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Posts token and uid as a JSON body; the reply comes back to handler as message 29.
     */
    private void postIndex() throws JSONException {
        JSONObject jsonObject =new JSONObject();
        jsonObject.put("token", Share.getToken(getActivity()));
        jsonObject.put("uid",Share.getUid(getActivity()));
        HttpUtils.getInstance().postJsonWithHeader(
                "https://www.shop.example/app/staff/index", jsonObject.toString(), 29, "", handler);

    }
    /**
     * Sends the same body as postIndex but to the user endpoint as message 13, which starts the
     * chain from onResume.
     */
    private void postUser() throws JSONException {
        JSONObject jsonObject =new JSONObject();
        jsonObject.put("token", Share.getToken(getActivity()));
        jsonObject.put("uid",Share.getUid(getActivity()));
        HttpUtils.getInstance().postJsonWithHeader(
                "https://www.shop.example/app/user/user", jsonObject.toString(), 13, "", handler);

    }
}
