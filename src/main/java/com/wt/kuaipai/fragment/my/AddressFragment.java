/*
 * Shows the signed-in user's shipping addresses in a list and lets the user add, edit or delete an
 * address or set the default one; when the fragment is opened with a "type" argument, tapping a
 * row also hands that address back to another screen. Both requests go through HttpUtils with this
 * fragment's handler. The list endpoint replies with what 7 and the default-address endpoint with
 * what 90. Because a load and a delete both reply with what 7, the handler reads the shared field
 * types to tell them apart. onResume clears and reloads the list, so it is rebuilt each time the
 * screen comes back into view.
 */
package com.wt.kuaipai.fragment.my;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.wt.kuaipai.R;
import com.wt.kuaipai.activity.ClickButtonActivity;
import com.wt.kuaipai.activity.LoginActivity;
import com.wt.kuaipai.adapter.AddressAdapter;
import com.wt.kuaipai.fragment.BaseFragment;
import com.wt.kuaipai.fragment.main.DanFragment;
import com.wt.kuaipai.fragment.main.ShiFragment;
import com.wt.kuaipai.fragment.main.ZhouFragment;
import com.wt.kuaipai.fragment.shang.ShangEditFragment;
import com.wt.kuaipai.model.MessageModel;
import com.wt.kuaipai.utils.HttpUtils;
import com.wt.kuaipai.utils.StartUtils;
import com.wt.kuaipai.utils.ToastUtil;
import com.wt.kuaipai.weight.Share;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressFragment extends BaseFragment {

    @BindView(R.id.recycler_address)
    RecyclerView recyclerAddress;
    @BindView(R.id.text_address_add)
    TextView text_address_add;
    private AddressAdapter adapter;
    /**
     * Changed in place (cleared, appended to, shrunk) and always followed by notifyDataSetChanged;
     * the adapter was built with this same object.
     */
    private ArrayList<MessageModel> arrayList = new ArrayList<>();
    /**
     * The click listener sets id and position from the tapped row. postLogin later sends id as
     * address_id, and the handler removes the row at position once a delete succeeds.
     */
    private String id;
    private int position;


    /**
     * Set from newInstance. The non-null values "1" to "5" pick which screen receives a tapped
     * address; any other value makes a row tap do nothing.
     */
    private String type;
    /**
     * Set by onTouch and consumed by the next onCheck, so a check change sends a request only if a
     * touch came before it. The flag is reset after each request.
     */
    boolean isTouch = false;
    // "1" loads the address list, "2" deletes the address with the current id
    private String types = "1";

    @BindView(R.id.linear_no_data)
    LinearLayout no_data;

    @Override
    protected View getSuccessView() {
        View view = View.inflate(getActivity(), R.layout.ui_address, null);
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
        setListener();
        isPrepared = true;
        return view;
    }

    /**
     * Each row control carries its list index as its tag, which is cast back to int here. Edit
     * opens the edit screen through the add button's id and passes the row serialized to JSON with
     * gson.
     */
    private View.OnClickListener clickListener = v -> {
        switch (v.getId()) {
            case R.id.text_address_edit:
                position = (int) v.getTag();
                id = arrayList.get(position).getId();
                StartUtils.startActivityById_name(getActivity(), R.id.text_address_add, id, gson.toJson(arrayList.get(position)));
                break;
            // Records the row and its id but sends no request.
            case R.id.image_select:
                position = (int) v.getTag();
                id = arrayList.get(position).getId();

                break;
            case R.id.text_address_delete:
                position = (int) v.getTag();
                id = arrayList.get(position).getId();
                // This must happen before postLogin, because postLogin adds address_id only when
                // types is "2", and the handler uses the same value to treat the reply as a
                // delete.
                types = "2";
                try {
                    blockDialog.show();
                    postLogin();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }

    };

    private void setListener() {
        // Sets up a vertical linear list whose adapter routes row-control clicks to clickListener.
        recyclerAddress.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerAddress.setLayoutManager(mLayoutManager);
        adapter = new AddressAdapter(getActivity(), arrayList, clickListener);
        recyclerAddress.setAdapter(adapter);

        text_address_add.setOnClickListener(v -> StartUtils.startActivityById_name(getActivity(), v.getId(), "", ""));
        adapter.setOnItemClickListener((view, position) -> {
            MessageModel m = arrayList.get(position);
            // The address is built as province + city + county + street with no separator, e.g.
            // "A" + "B" + "C" + "1 Road" gives "ABC1 Road". The name, mobile and this string are
            // pushed into the chosen screen's static address method and province_id field.
            switch (type) {
                case "1":
                    DanFragment.address(m.getName(), m.getMobile(), m.getProvince() + m.getCity() + m.getCounty() + m.getAddress());
                    DanFragment.province_id = m.getProvince_id();
                    // Leaving this screen returns to the screen that just received the address.
                    getActivity().onBackPressed();
                    break;
                case "2":
                    ZhouFragment.address(m.getName(), m.getMobile(), m.getProvince() + m.getCity() + m.getCounty() + m.getAddress());
                    ZhouFragment.province_id = m.getProvince_id();
                    getActivity().onBackPressed();
                    break;
                case "3":
                    ShiFragment.address(m.getName(), m.getMobile(), m.getProvince() + m.getCity() + m.getCounty() + m.getAddress());
                    ShiFragment.province_id = m.getProvince_id();
                    getActivity().onBackPressed();
                    break;
                case "4":
                    ShangEditFragment.address(m.getName(), m.getMobile(), m.getProvince() + m.getCity() + m.getCounty() + m.getAddress());
                    ShangEditFragment.province_id = m.getProvince_id();
                    getActivity().onBackPressed();
                    break;
                case "5":
                    // Type "5" stores the whole model through Share instead of sending separate
                    // fields.
                    Share.addAddress(arrayList.get(position));
                    getActivity().onBackPressed();
                    break;
            }

        });
        adapter.setOnCheckListener(new AddressAdapter.OnCheckListener() {
            @Override
            public void onCheck(int position, boolean istrue) {
                MessageModel model = arrayList.get(position);
                int res;
                // A checked box sends type 1 and an unchecked one sends type 2 to the
                // default-address endpoint.
                if (istrue) {
                    res = 1;
                } else {
                    res = 2;
                }
                if (isTouch) {
                    saveAddressMoren(model, res);
                    isTouch = false;
                }

            }

            @Override
            public void onTouch() {
                isTouch = true;
            }
        });
    }

    /**
     * Posts address_id, type and token, with the token also sent as a header argument. The reply
     * arrives as what 90, which shows the message and reloads the list.
     */
    private void saveAddressMoren(MessageModel model, int res) {
        JSONObject object = new JSONObject();
        String token = Share.getToken(getActivity());
        try {
            object.put("address_id", model.getId());
            object.put("type", res);
            object.put("token", token);
            HttpUtils.getInstance().postJsonWithHeader("https://www.delivery.example/App/user/default_address", object.toString(), 90, token, handler);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void loadData() {
        // The condition is tested but nothing runs inside it; loading is driven by onResume
        // instead.
        if (isPrepared && !isVisable) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler appends with addAll, so the list must be cleared first or every resume would
        // add a second copy of each address.
        if (arrayList != null) {
            arrayList.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        // Resets the mode so that a reload after an earlier delete fetches the list instead of
        // deleting again.
        types = "1";
        try {
            blockDialog.show();
            postLogin();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the caller's type into the arguments; getSuccessView reads it back into the type field.
     */
    public static AddressFragment newInstance(String s) {
        Bundle args = new Bundle();
        args.putString("type", s);
        AddressFragment fragment = new AddressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String obj = msg.obj.toString();
            // Dismisses the blocking dialog for every reply, including a failed one.
            blockDialog.dismiss();
            switch (msg.what) {
                case 7:
                    try {
                        JSONObject object = new JSONObject(obj);
                        int code = object.getInt("code");
                        String msg1 = object.getString("msg");
                        if (code == 200) {
                            // A successful delete removes the recorded row locally and returns
                            // without parsing "data", since only a load reply carries the list.
                            if (types.equals("2")) {
                                arrayList.remove(position);
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                return;
                            }
                            String data = object.getString("data");
                            // An empty value or the literal text "null" counts as no addresses and
                            // shows the empty view instead of the list.
                            if (data == null || data.equals("") || data.equals("null")) {
                                recyclerAddress.setVisibility(View.GONE);
                                no_data.setVisibility(View.VISIBLE);
                            } else {
                                recyclerAddress.setVisibility(View.VISIBLE);
                                no_data.setVisibility(View.GONE);
                                ArrayList<MessageModel> list = gson.fromJson(data, new TypeToken<ArrayList<MessageModel>>() {
                                }.getType());
                                arrayList.addAll(list);
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }

                            }

                        } else {
                            // Code 502 clears the stored token and uid and opens the login screen
                            // with code 2. The server's message is toasted for every non-200 code.
                            if (code == 502 && getActivity() != null) {
                                Share.setToken(getActivity(), "");
                                Share.setUid(getActivity(), "");
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                intent.putExtra("code", 2);
                                startActivity(intent);
                            }
                            ToastUtil.show(msg1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 90:
                    try {
                        JSONObject object = new JSONObject(obj);
                        String msg1 = object.optString("msg");
                        ToastUtil.show(msg1);
                        // After the default changes, the list is cleared and reloaded in mode "1"
                        // so the check marks match the server.
                        arrayList.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        types = "1";
                        postLogin();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Sends type (the current types value), uid and token; address_id is added only in delete
     * mode. The reply comes back as what 7.
     */
    private void postLogin() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("type", types);
        if (types.equals("2")) {
            object.put("address_id", id);
        }
        String token = Share.getToken(getActivity());
        object.put("uid", Share.getUid(getActivity()));
        object.put("token", token);
        HttpUtils.getInstance().postJsonWithHeader("https://www.delivery.example/app/user/user_address", object.toString(), 7, token, handler);
    }

    @Override
    protected void setActionBar() {
        // Assumes the host is a ClickButtonActivity and sets its top bar text.
        ClickButtonActivity a = (ClickButtonActivity) getActivity();
        a.textTop.setText("收货地址");
    }

    @Override
    public boolean onBackPressed() {
        // Returns false so that this fragment does not consume the back press.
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
        // Passes the clicked view's id to StartUtils, which chooses the screen to open.
        StartUtils.startActivityById(getActivity(), v.getId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the annotated views against the view returned by the base class.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }
}
