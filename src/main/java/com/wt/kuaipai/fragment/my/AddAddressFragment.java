/*
 * A form for creating or editing a delivery address, with a province, city and county picker that
 * is filled by server lookups one level at a time. The "type" and "data" arguments carry an
 * address id and a JSON string, and a non-empty data string prefills the form. Tapping the address
 * row requests the top-level regions with parent "0". Each reply with code 200 (message 8) opens a
 * popup list, and picking an entry stores its id, moves type_code to the next level and requests
 * that entry's children. Save in the host's top bar copies the text fields and posts every field
 * (message 9); on success the activity finishes. Both requests answer through the shared handler,
 * which dismisses blockDialog first.
 */
package com.wt.kuaipai.fragment.my;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wt.kuaipai.R;
import com.wt.kuaipai.activity.ClickButtonActivity;
import com.wt.kuaipai.adapter.PopCityAdapter;
import com.wt.kuaipai.fragment.BaseFragment;
import com.wt.kuaipai.model.MessageModel;
import com.wt.kuaipai.utils.HttpUtils;
import com.wt.kuaipai.utils.StartUtils;
import com.wt.kuaipai.utils.ToastUtil;
import com.wt.kuaipai.weight.Share;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddAddressFragment extends BaseFragment {
    /**
     * Picker level now being shown: "1" is province, "2" is city and "3" is county. It sets the
     * popup title and decides what a tapped entry updates.
     */
    private String type_code = "1";
    @BindView(R.id.edit_add_name)
    EditText editAddName;//姓名
    @BindView(R.id.edit_add_phone)
    EditText editAddPhone;//电话
    @BindView(R.id.text_add_address)
    TextView textAddAddress;//地址
    @BindView(R.id.linear_add_address)
    LinearLayout linearAddAddress;//linear
    @BindView(R.id.edit_add_address)
    EditText editAddAddress;//地址
    @BindView(R.id.image_select)
    CheckBox imageSelect;//是否默认
    /**
     * A new popup is built for each level reply.
     */
    private PopupWindow popupWindow;
    private String province_id = "";//省份id
    private String name = "";//姓名
    private String mobile = "";//电话号码
    private String city_id = "";//市id
    private String county_id = "";//区县id
    private String address = "";//详细地址
    /**
     * Kept in step with the checkbox through its listener and sent as "1" or "0".
     */
    private String is_default = "0";//0 不默认 1默认
    /**
     * Starts from the "type" argument and is replaced by the JSON "id" when data is prefilled.
     * postAdd sends it only when it is non-empty, so an empty id creates a new address.
     */
    private String id;//地址id
    private String data;//展示地址

    @Override
    protected View getSuccessView() {
        View success = View.inflate(getActivity(), R.layout.ui_add_address, null);
        ButterKnife.bind(this, success);
        // Without arguments, id and data stay null.
        if (getArguments() != null) {
            id = getArguments().getString("type");
            data = getArguments().getString("data");
        }
        setListener();
        isPrepared = true;
        return success;
    }

    private void setListener() {
        linearAddAddress.setOnClickListener(v -> {
            // Every tap on the row restarts the picker at province level.
            type_code = "1";
            try {
                // The blocking dialog stays up until the handler gets the reply.
                blockDialog.show();
                postAddress("0");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        imageSelect.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                is_default = "1";
            } else {
                is_default = "0";
            }

        });
        // Prefill path. A missing key throws JSONException and jumps to the catch, leaving the
        // fields assigned so far and none of the views set.
        if (!data.equals("")) {
            try {
                JSONObject object = new JSONObject(data);
                address = object.getString("address");
                city_id = object.getString("city_id");
                id = object.getString("id");
                is_default = object.getString("is_default");
                mobile = object.getString("mobile");
                name = object.getString("name");
                province = object.getString("province");
                province_id = object.getString("province_id");
                county_id = object.getString("county_id");
                city = object.getString("city");
                qu = object.getString("county");
                editAddAddress.setText(address);
                editAddName.setText(name);
                editAddPhone.setText(mobile);
                textAddAddress.setText(province + city + qu);
                // setChecked fires the checkbox listener, which writes back the same is_default
                // value.
                if (is_default.equals("1")) {
                    imageSelect.setChecked(true);
                } else {
                    imageSelect.setChecked(false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void loadData() {
        if (!isPrepared || !isVisable) {
            return;
        }

    }

    /**
     * Both values are stored as arguments and read back in getSuccessView.
     */
    public static AddAddressFragment newInstance(String type, String data) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("data", data);
        AddAddressFragment fragment = new AddAddressFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * @param parent_id 上一级id
     * @des 请求地址
     */
    private void postAddress(String parent_id) throws JSONException {
        // The server returns the children of parent_id. The token goes in the header argument, and
        // code 8 sends the reply to the picker branch of the handler.
        JSONObject object = new JSONObject();
        object.put("parent_id", parent_id);
        String token = Share.getToken(getActivity());
        HttpUtils.getInstance().postJsonWithHeader("https://www.shop.example/app/other/get_city", object.toString(), 8, token, handler);

    }

    /**
     * @des 提交地址
     */
    private void postAdd() throws JSONException {
        // This request carries uid and token in the JSON body and passes an empty header token.
        // Code 9 sends the reply to the save branch of the handler.
        JSONObject object = new JSONObject();
        object.put("name", name);
        object.put("mobile", mobile);
        object.put("province_id", province_id);
        object.put("city_id", city_id);
        object.put("county_id", county_id);
        object.put("address", address);
        object.put("is_default", is_default);
        object.put("uid", Share.getUid(getActivity()));
        object.put("token", Share.getToken(getActivity()));
        Log.i("result","result---id====="+id);
        // Only an existing id is sent; otherwise the request carries no id.
        if(!id.equals("")){
            object.put("id", id);
        }
        HttpUtils.getInstance().postJsonWithHeader("https://www.shop.example/app/user/edit_address", object.toString(), 9, "", handler);
    }


    @Override
    protected void setActionBar() {
        ClickButtonActivity activity = (ClickButtonActivity) getActivity();
        activity.textTop.setText("收货地址");
        activity.textRight.setText("保存");
        // The editor texts are read when Save is clicked. All six values must be non-empty, and
        // the three region ids are set only by the picker or by the prefill. Example: name and
        // phone filled but no county picked gives the "incomplete" toast and no request.
        activity.textRight.setOnClickListener(v -> {
            name = editAddName.getText().toString();
            mobile = editAddPhone.getText().toString();
            address = editAddAddress.getText().toString();
            if (!name.equals("") && !mobile.equals("") && !county_id.equals("") && !city_id.equals("") && !province_id.equals("") && !address.equals("")) {
                try {
                    blockDialog.show();
                    postAdd();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.show("信息填写不完整");
            }
        });
    }

    /**
     * @des 获取地址
     */
    private void popwindow(String restles) {
        // The popup fills the screen and is focusable with outside touch on; the background
        // drawable lets it close on an outside touch or on back.
        View popview = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_list_city, null);
        popupWindow = new PopupWindow(popview, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        RecyclerView recycle_city = popview.findViewById(R.id.recycle_city);
        ImageView linear_back = popview.findViewById(R.id.linear_back);
        TextView text_top = popview.findViewById(R.id.text_top);
        if (type_code.equals("1")) {
            text_top.setText("请选择省份");
        } else if (type_code.equals("2")) {
            text_top.setText("请选择市");
        } else if (type_code.equals("3")) {
            text_top.setText("请选择区");
        }
        linear_back.setOnClickListener(view -> popupWindow.dismiss());
        // The list is filled from a JSON array of objects with "id" and "name". A parse error
        // stops filling partway with no message to the user.
        ArrayList<MessageModel> modelArrayList = new ArrayList<MessageModel>();
        PopCityAdapter adapter = new PopCityAdapter(getActivity(), modelArrayList);
        recycle_city.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycle_city.setLayoutManager(linearLayoutManager);
        recycle_city.setAdapter(adapter);
        try {
            JSONArray jsonData = new JSONArray(restles);
            for (int i = 0; i < jsonData.length(); i++) {
                MessageModel homeModel = new MessageModel();
                String id = jsonData.getJSONObject(i).getString("id");
                String value = jsonData.getJSONObject(i).getString("name");
                homeModel.setId(id);
                homeModel.setHot_name(value);
                modelArrayList.add(homeModel);
                adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {

        }
        // Example at level 1: tapping an entry stores its id as province_id, clears city_id and
        // county_id, and sets type_code to "2". It then requests that entry's children, and the
        // reply opens a popup titled for cities. The level-one name is kept in city and the
        // level-two name in province, so the label shows names in the order they were picked.
        adapter.setOnItemClickListener((view, position) -> {
            // The dialog is shown on every tap. At level 3 it is dismissed at once, because no
            // request follows.
            blockDialog.show();
            if (type_code.equals("1")) {
                popupWindow.dismiss();
                city = modelArrayList.get(position).getHot_name();
                province_id = modelArrayList.get(position).getId();
                city_id = "";
                county_id = "";
                textAddAddress.setText(city);
                try {
                    type_code = "2";
                    blockDialog.show();
                    postAddress(modelArrayList.get(position).getId());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (type_code.equals("2")) {
                popupWindow.dismiss();
                city_id = modelArrayList.get(position).getId();
                province = modelArrayList.get(position).getHot_name();
                // Choosing a new city voids any county picked before.
                county_id = "";
                textAddAddress.setText(city + province);
                type_code = "3";
                try {
                    postAddress(modelArrayList.get(position).getId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (type_code.equals("3")) {
                blockDialog.dismiss();
                county_id = modelArrayList.get(position).getId();
                qu = modelArrayList.get(position).getHot_name();
                textAddAddress.setText(city + province + qu);
                popupWindow.dismiss();
            }
        });
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAtLocation(linearAddAddress, Gravity.BOTTOM, 0, 0);
        }

    }

    /**
     * Name parts used to build the address label, set by the prefill or by the picker.
     */
    String city = "";
    String province = "";
    String qu = "";

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    protected Object requestData() {

        return "sample";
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
        View views = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, views);
        return views;

    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result = msg.obj.toString();
            // Dismissing here ends the blocking dialog for both request types, on success or
            // failure.
            blockDialog.dismiss();
            switch (msg.what) {
                case 8://获取地址
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int resultCode = jsonObject.getInt("code");
                        String msg_login = jsonObject.getString("msg");
                        // Code 200 means success; any other code shows the server's msg as a
                        // toast.
                        if (resultCode == 200) {
                            String data = jsonObject.getString("data");
                            popwindow(data);
                        } else {
                            ToastUtil.show(msg_login);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 9://提交地址
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int resultCode = jsonObject.getInt("code");
                        String msg_login = jsonObject.getString("msg");
                        if (resultCode == 200) {
                           // The null check covers a reply that arrives after the fragment has
                           // left its activity.
                           if (getActivity() != null) getActivity().finish();
                        } else {
                            ToastUtil.show(msg_login);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
}
