/*
 * Lets the user pick a service address by typing a keyword: each change of the text asks the AMap
 * input-tips service for suggestions and lists them in a RecyclerView. Tapping a suggestion
 * geocodes its name within the city passed in. The latitude, longitude and name are then written
 * into static fields of the screen chosen by type, and the user is taken back. arrayList is the
 * one list shared by the text watcher, the tips callback and the adapter, so each update clears or
 * refills it and notifies the adapter.
 */
package com.wt.kuaipai.fragment.main;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.wt.kuaipai.R;
import com.wt.kuaipai.activity.ClickButtonActivity;
import com.wt.kuaipai.adapter.ServiceAddressAdapter;
import com.wt.kuaipai.fragment.BaseFragment;
import com.wt.kuaipai.fragment.shang.ShangAddressFragment;
import com.wt.kuaipai.model.MessageModel;
import com.wt.kuaipai.utils.StartUtils;
import com.wt.kuaipai.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ServiceAddressFragment extends BaseFragment implements Inputtips.InputtipsListener {
    @BindView(R.id.edit_service_keyword)
    EditText editServiceKeyword;
    @BindView(R.id.recycler_message)
    RecyclerView recyclerMessage;
    @BindView(R.id.image_close)
    ImageView imageClose;
    /**
     * Backing list of the adapter; it is cleared and refilled in place so the adapter keeps seeing
     * the same list.
     */
    private ArrayList<MessageModel> arrayList;
    private ServiceAddressAdapter adapter;
    /**
     * city narrows the geocoding query; type picks which screen receives the result, by the values
     * 0, 1 or 2.
     */
    private String city;
    private String type;
    /**
     * Name of the tapped suggestion, handed to the receiving screen rather than any text from the
     * geocoder.
     */
    private String address = "";


    @Override
    protected View getSuccessView() {
        View view = View.inflate(getActivity(), R.layout.ui_address_service, null);
        if (getArguments() != null) {
            city = getArguments().getString("city");
            type = getArguments().getString("type");
        }
        ButterKnife.bind(this, view);
        setListener();
        isPrepared = true;
        return view;
    }

    private void setListener() {
        recyclerMessage.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerMessage.setLayoutManager(mLayoutManager);
        //arrayList赋值
        arrayList = new ArrayList<>();
        adapter = new ServiceAddressAdapter(getActivity(), arrayList);
        recyclerMessage.setAdapter(adapter);
        // Clearing the text fires afterTextChanged, which empties the list.
        imageClose.setOnClickListener(view -> {
            editServiceKeyword.setText("");
        });
        // Stores the tapped name before geocoding, because the geocode callback passes
        // this.address on.
        adapter.setOnItemClickListener((view, position) -> {
            address = arrayList.get(position).getName();
            getLatlon(arrayList.get(position).getName());

        });
        editServiceKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Old suggestions are dropped on every change; non-empty text refills them when
                // the tips reply arrives, while empty text only needs a redraw.
                arrayList.clear();
                if (editable.length() > 0) {
                    search(editable.toString());
                } else {
                    adapter.notifyDataSetChanged();
                }

            }
        });
    }

    private void search(String newText) {
        InputtipsQuery inputquery = new InputtipsQuery(newText, "");
        inputquery.setCityLimit(false);//不限制在当前城市
        Inputtips inputTips = new Inputtips(getActivity(), inputquery);
        // Each query keeps its own newText, and a reply is used only if the field still holds that
        // text. Typing a, then ab, starts two queries; if the reply for a arrives last it is
        // dropped, so older results never replace newer ones.
        inputTips.setInputtipsListener((list, code) -> {
            if (newText.equals(editServiceKeyword.getText().toString())) {
                onGetInputtips(list, code);
            }
        });
        // The request is asynchronous; results come back through the listener set above.
        inputTips.requestInputtipsAsyn();
    }

    @Override
    public void onGetInputtips(List<Tip> list, int i) {
        // Results replace the shown list; an empty result clears what is shown.
        arrayList.clear();
        if (list.size() > 0) {

            for (int j = 0; j < list.size(); j++) {
                // The tip name goes into name, which is shown and later geocoded; the street
                // address is stored in hot_name.
                String name = list.get(j).getName();
                String street = list.get(j).getAddress();
                MessageModel model = new MessageModel();
                model.setName(name);
                model.setHot_name(street);
                arrayList.add(model);
                adapter.notifyDataSetChanged();
            }


        } else {
            arrayList.clear();
            adapter.notifyDataSetChanged();
        }

    }


    private void getLatlon(String cityName) {

        GeocodeSearch geocodeSearch = new GeocodeSearch(getActivity());
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                // Only result code 1000 is handled; for any other code nothing happens and the
                // screen stays open.
                if (i == 1000) {
                    // A null or empty address list shows a toast instead.
                    if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null
                            && geocodeResult.getGeocodeAddressList().size() > 0) {

                        // Only the first geocoded match is used, and type must be one of the three
                        // values; any other string leaves the screen open with nothing stored.
                        if (type.equals("0")) {
                            GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                            ShiAddressFragment.lat = address.getLatLonPoint().getLatitude();//获取纬度
                            ShiAddressFragment.log = address.getLatLonPoint().getLongitude();//获取经度
                            // The receiving screen gets the name of the tapped tip through its
                            // static address method.
                            ShiAddressFragment.address(ServiceAddressFragment.this.address);
                            // Going back returns the user to the screens that now hold the
                            // coordinates.
                            getActivity().onBackPressed();
                        } else if (type.equals("1")) {
                            //上门推拿
                            GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                            ShangAddressFragment.lat = address.getLatLonPoint().getLatitude();//获取纬度
                            ShangAddressFragment.log = address.getLatLonPoint().getLongitude();//获取经度
                            ShangAddressFragment.address(ServiceAddressFragment.this.address);
                            getActivity().onBackPressed();
                        } else if (type.equals("2")) {//2 是搬家地址
                            GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                            MovingAddressFragment.lat = address.getLatLonPoint().getLatitude();//获取纬度
                            MovingAddressFragment.log = address.getLatLonPoint().getLongitude();//获取经度
                            MovingAddressFragment.address(ServiceAddressFragment.this.address);
                            getActivity().onBackPressed();
                        }

                    } else {
                        ToastUtil.show("地址名出错，请输入正确的地址");
                        return;
                    }
                }
            }
        });
        //name表示地址，第二个表示查询city
        GeocodeQuery geocodeQuery = new GeocodeQuery(cityName.trim(), city);
        geocodeSearch.getFromLocationNameAsyn(geocodeQuery);

    }


    /**
     * Both values are stored as strings; getLatlon compares type with 0, 1 and 2.
     */
    public static ServiceAddressFragment newInstance(String city, String type) {
        Bundle args = new Bundle();
        args.putString("city", city);
        args.putString("type", type);
        ServiceAddressFragment fragment = new ServiceAddressFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void loadData() {
        if (isPrepared && !isVisable) {
            //写自己的逻辑
        }
    }

    @Override
    protected void setActionBar() {
        ClickButtonActivity clickButtonActivity = (ClickButtonActivity) getActivity();
        // The cast requires the host to be ClickButtonActivity, whose top title is set here.
        clickButtonActivity.textTop.setText("服务地址");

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
        // Opens the screen that StartUtils maps to the clicked view's id.
        StartUtils.startActivityById(getActivity(), view.getId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }
}
