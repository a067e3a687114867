/*
 * Lists the staff for one type id, filtered by one of three status tabs, and lets the user add
 * staff or leave the screen. newInstance stores typeid and order_id as arguments, which
 * getSuccessView reads before building the list and adapter. Each tab click and each onResume
 * clears the list, shows the blocking dialog and posts the stafflist request with the current
 * status. The handler's code-26 branch appends one MessageModel per returned entry. A static
 * reference to the hosting activity lets the static finish method close it until onDetach clears
 * it.
 */
package com.wt.kuaipai.fragment.shop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wt.kuaipai.R;
import com.wt.kuaipai.activity.ClickButtonActivity;
import com.wt.kuaipai.adapter.StaffAdapter;
import com.wt.kuaipai.fragment.BaseFragment;
import com.wt.kuaipai.model.MessageModel;
import com.wt.kuaipai.utils.HttpUtils;
import com.wt.kuaipai.utils.StartUtils;
import com.wt.kuaipai.weight.Share;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StaffFragment extends BaseFragment {

    @BindView(R.id.recycler_staff)
    RecyclerView recyclerStaff;
    @BindView(R.id.text_staff_zai)
    TextView textStaffZai;
    @BindView(R.id.text_staff_zhi)
    TextView textStaffZhi;
    @BindView(R.id.text_staff_shi)
    TextView textStaffShi;
    @BindView(R.id.text_right)
    TextView textRight;
    @BindView(R.id.text_top)
    TextView textTop;
    @BindView(R.id.image_back)
    ImageView imageBack;
    /**
     * Created with order_id, so the arguments must be read before setListener builds it.
     */
    private StaffAdapter adapter;
    /**
     * Static, so it is shared by all instances; set in getSuccessView and cleared in onDetach.
     */
    private static Activity activity;
    private ArrayList<MessageModel> arrayList;
    /**
     * status starts at "0", the same value the first tab sets; typeid and order_id stay null when
     * no arguments were given.
     */
    private String status = "0", typeid, order_id;

    @Override
    protected View getSuccessView() {
        View view = View.inflate(getActivity(), R.layout.ui_staff, null);
        ButterKnife.bind(this, view);
        // Arguments exist only when the fragment was made through newInstance or was given a
        // Bundle by its caller.
        if (getArguments() != null) {
            typeid = getArguments().getString("typeid");
            order_id = getArguments().getString("order_id");
        }
        activity = getActivity();
        setListener();
        isPrepared = true;
        return view;
    }

    private void setListener() {
        recyclerStaff.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerStaff.setLayoutManager(mLayoutManager);
        arrayList = new ArrayList<>();
        // The adapter keeps this list, so it is cleared and refilled in place and never replaced.
        adapter = new StaffAdapter(getActivity(), arrayList, order_id);
        recyclerStaff.setAdapter(adapter);
        // Each of the three tabs highlights itself, resets the other two to the outlined style,
        // sets status ("0", "1" or "2"), empties the list and reloads from the server.
        textStaffZai.setOnClickListener(view -> {
            textStaffZai.setBackgroundResource(R.drawable.btn_shen);
            textStaffZai.setTextColor(getResources().getColor(R.color.white));
            status = "0";
            textStaffZhi.setBackgroundResource(R.drawable.btn_line_side);
            textStaffZhi.setTextColor(getResources().getColor(R.color.black_3));
            textStaffShi.setBackgroundResource(R.drawable.btn_line_side);
            textStaffShi.setTextColor(getResources().getColor(R.color.black_3));
            // Clearing before the request matters because the reply only appends, so old rows
            // would otherwise stay next to the new ones.
            arrayList.clear();
            adapter.notifyDataSetChanged();
            try {
                blockDialog.show();
                postInfo();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        textStaffZhi.setOnClickListener(view -> {
            textStaffZhi.setBackgroundResource(R.drawable.btn_shen);
            textStaffZhi.setTextColor(getResources().getColor(R.color.white));
            status = "1";
            textStaffZai.setBackgroundResource(R.drawable.btn_line_side);
            textStaffZai.setTextColor(getResources().getColor(R.color.black_3));
            textStaffShi.setBackgroundResource(R.drawable.btn_line_side);
            textStaffShi.setTextColor(getResources().getColor(R.color.black_3));
            arrayList.clear();
            adapter.notifyDataSetChanged();
            try {
                blockDialog.show();
                postInfo();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        textStaffShi.setOnClickListener(view -> {
            textStaffShi.setBackgroundResource(R.drawable.btn_shen);
            textStaffShi.setTextColor(getResources().getColor(R.color.white));
            status = "2";
            textStaffZai.setBackgroundResource(R.drawable.btn_line_side);
            textStaffZai.setTextColor(getResources().getColor(R.color.black_3));
            textStaffZhi.setBackgroundResource(R.drawable.btn_line_side);
            textStaffZhi.setTextColor(getResources().getColor(R.color.black_3));
            arrayList.clear();
            adapter.notifyDataSetChanged();
            try {
                blockDialog.show();
                postInfo();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads with whatever status was last selected, so coming back to the screen keeps the
        // same tab's data.
        arrayList.clear();
        adapter.notifyDataSetChanged();
        try {
            blockDialog.show();
            postInfo();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores both ids in the argument Bundle; getSuccessView reads them back under the same keys.
     */
    public static StaffFragment newInstance(String typeid, String order_id) {
        Bundle args = new Bundle();
        args.putString("typeid", typeid);
        args.putString("order_id", order_id);
        StaffFragment fragment = new StaffFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadData() {
        if (isPrepared && !isVisable) {

        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Reads the body before the switch, so every reply needs a non-null obj; the dialog is
            // then closed whatever the code is.
            String str = msg.obj.toString();
            blockDialog.dismiss();
            switch (msg.what) {
                case 26:
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        int code = jsonObject.getInt("code");
                        // msg is read before the code check, so a reply without msg goes to the
                        // catch branch even when code is 200.
                        String message = jsonObject.getString("msg");
                        if (code == 200) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            // A JSON null list comes back as the text "null"; in that case nothing
                            // is added and the list stays empty.
                            if (!data.getString("list").equals("null")) {
                                JSONArray jsonArray = data.getJSONArray("list");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    MessageModel model = new MessageModel();
                                    model.setTitle(jsonArray.getJSONObject(i).getString("title"));
                                    // The stafflist value of each entry is stored in the model's
                                    // price field, which StaffAdapter reads from there.
                                    model.setPrice(jsonArray.getJSONObject(i).getString("stafflist"));
                                    model.setId(jsonArray.getJSONObject(i).getString("id"));
                                    arrayList.add(model);
                                    // Runs once per added entry, so a reply with n entries
                                    // notifies the adapter n times.
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else if (getActivity() != null) {
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (getActivity() != null) {
                            // A parse failure shows a fixed failure message instead of the server
                            // text.
                            Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Sends the token in the body and an empty header argument, unlike the store requests; the
     * reply comes back to the handler as code 26.
     */
    private void postInfo() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("token", Share.getToken(getActivity()));
        object.put("typeid", typeid);
        object.put("status", status);
        HttpUtils.getInstance().postJsonWithHeader("https://www.home-service.example/app/store/stafflist", object.toString(), 26, "", handler);
    }


    /**
     * Lets other code close the hosting activity without holding a reference; does nothing once
     * onDetach has run.
     */
    public static void finish() {
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    protected void setActionBar() {
        // This local shadows the static field, and the back button below closes the activity
        // captured here.
        Activity activity = getActivity();
        if (activity != null) {
            // Assumes the host is a ClickButtonActivity; any other host throws a
            // ClassCastException here.
            ClickButtonActivity buttonActivity = (ClickButtonActivity) activity;
            buttonActivity.linearLayout.setVisibility(View.GONE);
        }
        textRight.setText("添加员工");
        textTop.setText("员工管理");
        textRight.setOnClickListener(view -> {
            // Opens a screen through StartUtils with a fixed id in place of a view id.
            StartUtils.startActivityById(getActivity(), 988);
        });
        imageBack.setOnClickListener(view -> {
            activity.finish();
        });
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
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }
}
