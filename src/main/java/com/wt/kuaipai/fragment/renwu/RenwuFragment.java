/*
 * Shows the order kinds as a five-column grid under a title, with the back arrow hidden.
 * setListener builds the empty list and adapter, then getMyService posts the token to
 * Config.GET_MY_SERVICE_URL with request code 733. The main-thread handler appends the returned
 * data to modelArrayList and redraws. Tapping the first or second cell opens a fixed StartUtils
 * id; other cells do nothing.
 */
package com.wt.kuaipai.fragment.renwu;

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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.wt.kuaipai.R;
import com.wt.kuaipai.adapter.ClassAdapter;
import com.wt.kuaipai.fragment.BaseFragment;
import com.wt.kuaipai.info.Config;
import com.wt.kuaipai.model.MessageModel;
import com.wt.kuaipai.utils.HttpUtils;
import com.wt.kuaipai.utils.StartUtils;
import com.wt.kuaipai.weight.Share;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RenwuFragment extends BaseFragment {

    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.text_top)
    TextView textTop;
    @BindView(R.id.text_right)
    TextView textRight;
    @BindView(R.id.relative_top)
    RelativeLayout relativeTop;

    @BindView(R.id.recycler_message)
    RecyclerView recyclerMessage;

    /**
     * Created in setListener around modelArrayList; the handler only notifies it after appending.
     */
    ClassAdapter adapter;

    /**
     * The same instance is shared by the adapter and the handler, which appends to it.
     */
    ArrayList<MessageModel> modelArrayList;

    LinearLayoutManager linearLayoutManager;

    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 733: the order kinds, data[] {id, title, icon}
            try {
                JSONObject json = new JSONObject(msg.obj.toString());
                // Rows are added only when both the request code and a 200 code match; any other
                // reply leaves the list untouched. Rows are appended, not replaced, so a second
                // getMyService call would list the kinds twice.
                if (msg.what == 733 && json.optInt("code") == 200) {
                    modelArrayList.addAll(gson.fromJson(json.getString("data"), new TypeToken<ArrayList<MessageModel>>() {
                    }.getType()));
                    adapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected View getSuccessView() {
        View view = View.inflate(getActivity(), R.layout.dialog_list_class, null);
        ButterKnife.bind(this, view);
        setListener();
        isPrepared = true;
        return view;
    }

    private void setListener() {
        imageBack.setVisibility(View.GONE);
        textTop.setText("订单类别");


        // The list and adapter exist before getMyService runs, so the handler has a list to fill
        // when the reply arrives.
        modelArrayList = new ArrayList<>();
        adapter = new ClassAdapter(getActivity(), modelArrayList);
        recyclerMessage.setHasFixedSize(true);
        // GridLayoutManager extends LinearLayoutManager, so it fits this field. With 5 columns, 7
        // kinds lay out as a row of 5 and a row of 2.
        linearLayoutManager = new GridLayoutManager(getActivity(), 5);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerMessage.setLayoutManager(linearLayoutManager);

        recyclerMessage.setAdapter(adapter);

        getMyService();

        // The position picks the screen, not the kind's data: 0 opens 992 and 1 opens 991,
        // whatever the server's order.
        adapter.setOnItemClickListener((v, position) -> {
            if (position == 0) {
                StartUtils.startActivityById(getActivity(), 992);
            } else if (position == 1) {
                StartUtils.startActivityById(getActivity(), 991);
            }
        });
    }

    private void getMyService() {
        JSONObject json = new JSONObject();
        String token = Share.getToken(getActivity());
        try {
            json.put("token", token);
            // The token goes into the body and is also passed as the header argument.
            HttpUtils.getInstance().postJsonWithHeader(Config.GET_MY_SERVICE_URL, json.toString(), 733, token, handler);
        } catch (JSONException e) {
            e.printStackTrace();
        }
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
        StartUtils.startActivityById(getActivity(), v.getId());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Binds again against the view returned by the base class's onCreateView.
        ButterKnife.bind(this,v);
        return v;
    }
}
