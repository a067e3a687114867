/*
 * Shows the messages for the token stored by Share in a pull-to-refresh list, fetched page by page
 * from the server and opened in a detail screen on tap. getSuccessView inflates and binds the
 * layout, and setListener builds the list, the adapter and the listeners. onResume and pull-down
 * reset page to 1, clear the list and call getMessageList, while pull-up calls it with the current
 * page. getMessageList posts the token, page and a limit of 20 with request code 96, and the
 * main-thread handler parses the reply, appends rows to arrayList, refreshes the adapter and
 * advances page, so page is state shared by the request builder and the reply handler.
 */
package com.wt.kuaipai.fragment.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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

import com.dingwei.pullrefresh_lib.PullToRefreshLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wt.kuaipai.R;
import com.wt.kuaipai.activity.MessageDetailsActivity;
import com.wt.kuaipai.adapter.MessageAdapter;
import com.wt.kuaipai.fragment.BaseFragment;
import com.wt.kuaipai.info.Config;
import com.wt.kuaipai.model.MessageModel;
import com.wt.kuaipai.utils.HttpUtils;
import com.wt.kuaipai.utils.StartUtils;
import com.wt.kuaipai.weight.Share;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageFragment extends BaseFragment {

    private MessageAdapter adapter;
    /**
     * Backing rows for the adapter; replaced once in setListener, and otherwise only cleared or
     * appended to.
     */
    private ArrayList<MessageModel> arrayList = new ArrayList<>();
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
    @BindView(R.id.recycler_message)
    RecyclerView recyclerMessage;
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
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    @BindView(R.id.linear_no_data)
    LinearLayout linearNoData;
    /**
     * Holds the latest value passed to setUserVisibleHint.
     */
    boolean isVisible = false;
    @BindView(R.id.imageBack)
    ImageView imageBack;
    @BindView(R.id.textTop)
    TextView textTop;
    @BindView(R.id.textRight)
    TextView textRight;
    @BindView(R.id.relative_top)
    RelativeLayout relativeTop;

    /**
     * Next page to request, starting at 1; reset to 1 on resume and pull-down, and incremented by
     * the handler after each reply with non-empty data.
     */
    int page = 1;


    @Override
    protected View getSuccessView() {
        // Binding must come before setListener, which reads the bound views; isPrepared is set
        // only after both steps so the base class sees a ready view.
        View view = View.inflate(getActivity(), R.layout.ui_message, null);
        ButterKnife.bind(this, view);
        setListener();
        isPrepared = true;
        return view;
    }

    private void setListener() {

        imageBack.setVisibility(View.GONE);
        textTop.setText("我的消息");

        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip
        // relayout of the list view itself.
        recyclerMessage.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerMessage.setLayoutManager(mLayoutManager);
        // The adapter is given this new list, and the handler and the click listener read the same
        // arrayList field.
        arrayList = new ArrayList<>();
        adapter = new MessageAdapter(getActivity(), arrayList);
        recyclerMessage.setAdapter(adapter);


        adapter.setOnItemClickListener(((view, position) -> {

            // position indexes arrayList directly, so it must match the adapter's rows;
            // MessageModel must be Serializable or Parcelable for this putExtra overload.
            MessageModel messageModel = arrayList.get(position);
            Intent intent = new Intent(getActivity(), MessageDetailsActivity.class);
            intent.putExtra("message", messageModel);
            startActivity(intent);

        }));


        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

                // Pull-down restarts at page 1 and empties the list first so the reply replaces
                // the old rows instead of appending to them.
                page = 1;

                arrayList.clear();
                adapter.notifyDataSetChanged();
                getMessageList();

                // refreshFinish is called right after the request call, not from the handler, so
                // the indicator stops whatever the reply is.
                pullToRefreshLayout.refreshFinish(0);

            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

                // Pull-up requests the current page without clearing, so the reply appends; after
                // two successful loads page is 3, so this asks for page 3 with a limit of 20.
                getMessageList();
                pullToRefreshLayout.loadmoreFinish(0);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Every return to the fragment reloads from page 1; the adapter null check covers a resume
        // before setListener has created the adapter.
        page = 1;

        arrayList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getMessageList();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
    }


    /**
     * Bound to the main looper so the reply code can touch arrayList and the adapter on the UI
     * thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // msg.obj must be set, since it is turned into a string before the switch.
            String str = msg.obj.toString();
            switch (msg.what) {

                // 96 matches the request code passed in getMessageList; other codes are ignored.
                case 96:

                    Log.i("result", "我的消息----------" + str);

                    try {

                        JSONObject object = new JSONObject(str);

                        // optInt yields 0 when code is missing, so only an explicit 200 proceeds;
                        // any other reply leaves the list and page untouched.
                        if (object.optInt("code") == 200) {

                            String result = object.optString("data");

                            // A missing data key gives an empty string, which skips parsing and
                            // leaves page unchanged.
                            if (result != null && !result.equals("")) {

                                // The anonymous TypeToken subclass keeps the List<MessageModel>
                                // element type for Gson.
                                List<MessageModel> list = new Gson().fromJson(result, new TypeToken<List<MessageModel>>() {
                                }.getType());

                                if (adapter != null && list != null) {

                                    arrayList.addAll(list);
                                    adapter.notifyDataSetChanged();


                                }

                                // page advances whenever data is non-empty, even if no rows were
                                // added because list or adapter was null.
                                page++;
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;


            }

        }
    };


    private void getMessageList() {
        // The token goes both into the body and into the header argument of postJsonWithHeader.
        JSONObject object = new JSONObject();

        String token = Share.getToken(getActivity());

        try {
            object.put("token", token);
            object.put("page", page);
            object.put("limit", 20);

            // The reply is delivered to handler with what set to 96; nothing here waits for it.
            HttpUtils.getInstance().postJsonWithHeader(Config.GET_USER_MAIN_MESSAGE, object.toString(), 96,
                    token, handler);
        } catch (JSONException e) {
            e.printStackTrace();
        }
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
    protected Object requestData() {
        return "shanyao";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        // Every click is routed to StartUtils by the clicked view's id.
        StartUtils.startActivityById(getActivity(), view.getId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Binds the @BindView fields to the root view that the base class returns.
        ButterKnife.bind(this, rootView);

        return rootView;

    }


}
