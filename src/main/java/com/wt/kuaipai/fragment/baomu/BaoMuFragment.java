/*
 * Shows a paged, filterable list of BaoModel items fetched from a server, plus dialogs for
 * choosing filters and sort order. At startup, setListener sends the category request. Its
 * response (what 19) fills searchBaoModel and then triggers the first list request (what 18),
 * whose rows are appended to arrayList behind the adapter. All responses arrive in the main-looper
 * handler and share the fields page, typeid, age, service, exper, sort and sorttype. Every
 * refresh, load-more, sort tap and filter change sets those fields and then calls postLogin. The
 * type and "more" filter dialogs stay inert until the category response has arrived.
 */
package com.wt.kuaipai.fragment.baomu;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dingwei.pullrefresh_lib.PullToRefreshLayout;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.reflect.TypeToken;
import com.wt.kuaipai.R;
import com.wt.kuaipai.activity.ClickButtonActivity;
import com.wt.kuaipai.activity.LoginActivity;
import com.wt.kuaipai.adapter.BaoMuAdapter;
import com.wt.kuaipai.adapter.ListCenterAdapter;
import com.wt.kuaipai.fragment.BaseFragment;
import com.wt.kuaipai.model.BaoModel;
import com.wt.kuaipai.model.BaomuModel;
import com.wt.kuaipai.model.MessageModel;
import com.wt.kuaipai.utils.HttpUtils;
import com.wt.kuaipai.utils.StartUtils;
import com.wt.kuaipai.utils.ToastUtil;
import com.wt.kuaipai.weight.Share;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaoMuFragment extends BaseFragment {


    @BindView(R.id.head_view)
    RelativeLayout headView;
    @BindView(R.id.linear_no_data)
    LinearLayout linearNoData;
    @BindView(R.id.state_tv)
    TextView stateTv;
    @BindView(R.id.state_iv)
    ImageView stateIv;
    @BindView(R.id.pull_icon)
    ImageView pullIcon;
    @BindView(R.id.refreshing_icon)
    ImageView refreshingIcon;
    @BindView(R.id.recycler_message)
    RecyclerView recyclerMessage;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    @BindView(R.id.loadmore_view)
    RelativeLayout loadmoreView;
    @BindView(R.id.loadstate_tv)
    TextView loadstateTv;
    @BindView(R.id.loadstate_iv)
    ImageView loadstateIv;
    @BindView(R.id.loading_icon)
    ImageView loadingIcon;
    @BindView(R.id.pullup_icon)
    ImageView pullupIcon;
    @BindView(R.id.textViewJinYan)
    TextView textViewJinYan;
    @BindView(R.id.image_baomu_exper)
    ImageView imageBaomuExper;
    @BindView(R.id.linear_baomu_exper)
    LinearLayout linearBaomuExper;
    @BindView(R.id.tvTextViewAge)
    TextView tvTextViewAge;
    @BindView(R.id.image_baomu_age)
    ImageView imageBaomuAge;
    @BindView(R.id.linear_baomu_age)
    LinearLayout linearBaomuAge;
    @BindView(R.id.tvTextViewMore)
    TextView tvTextViewMore;
    @BindView(R.id.linear_baomu_more)
    LinearLayout linearBaomuMore;
    @BindView(R.id.text_bao_type)
    TextView textBaoType;
    @BindView(R.id.typeLinearLayout)
    LinearLayout typeLinearLayout;

    /**
     * One-based page number sent with each list request. Filter and sort changes reset it to 1,
     * and load-more increments it. The handler steps it back when a later page comes back empty or
     * fails, so the next load-more asks for the same page again.
     */
    private int page = 1;
    FlexboxLayout type_flex_type;
    FlexboxLayout type_flex_service;
    FlexboxLayout type_flex_age;
    FlexboxLayout type_flex_exper;
    private BaoMuAdapter adapter;
    /**
     * Filter values sent with every list request. An empty string means the filter is not applied.
     * service holds a comma-joined list of ids built when the "more" dialog is confirmed.
     */
    private String typeid = "";
    private String age = "";
    private String service = "";
    private String exper = "";
    private String title = "";
    /**
     * sort names the field to order by ("age" or "exper"). sorttype is "1" or "2" and is flipped
     * by the sort headers.
     */
    private String sorttype = "1";
    private String sort = "age";
    /**
     * Tap counters whose parity picks the sort direction. The first tap sees 1 (odd) and sends "2"
     * with the down icon. After the increment, the second tap sees 2 (even) and sends "1" with the
     * up icon.
     */
    int ageNumber = 1;
    int jingYanNumber = 1;
    /**
     * Holds whichever of the two dialogs was opened most recently; each opening replaces it.
     */
    private Dialog dialog_tips;
    /**
     * Backs the adapter directly, so it is cleared and appended to in place rather than replaced.
     */
    private ArrayList<BaoModel> arrayList;
    /**
     * Stays null until the category response has been parsed; the type and "more" click handlers
     * return early until then.
     */
    private BaomuModel searchBaoModel;
    /**
     * Per-section chip models that the change* methods rebuild; selection is kept as the strings
     * "true"/"false" in each model's status.
     */
    private ArrayList<MessageModel> arrayList_type;
    private ArrayList<MessageModel> arrayList_service;
    private ArrayList<MessageModel> arrayList_age;
    private ArrayList<MessageModel> arrayList_exper;
    /**
     * Decides which filter field an item click in dialogList writes: 1 sets typeid, 2 sets exper,
     * 3 sets age.
     */
    int chooseType = 1;

    /**
     * Inflates and binds the layout, then takes typeid and title from the arguments packed by
     * newInstance. With no arguments, both keep their empty defaults. isPrepared is set only after
     * the listeners are wired.
     */
    @Override
    protected View getSuccessView() {
        View view = View.inflate(getActivity(), R.layout.ui_baomu, null);
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            typeid = getArguments().getString("typeid");
            title = getArguments().getString("title");
        }
        setListener();
        isPrepared = true;
        return view;
    }

    /**
     * Sets up the list and its adapter around the shared arrayList and starts the category
     * request. The first list page is not requested here; it follows from the handler's what-19
     * branch via getList.
     */
    private void setListener() {

        textBaoType.setText(title);
        recyclerMessage.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerMessage.setLayoutManager(mLayoutManager);
        arrayList = new ArrayList<>();
        adapter = new BaoMuAdapter(getActivity(), arrayList);
        recyclerMessage.setAdapter(adapter);
        try {
            postSearch();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        typeLinearLayout.setOnClickListener(v -> {
        });
        // Opens the multi-section filter dialog; the guard keeps it closed until categories exist,
        // because the change* methods read searchBaoModel.
        linearBaomuMore.setOnClickListener(v -> {
            if (searchBaoModel == null) return;
            chooseType = 4;
            textBaoType.setTextColor(getResources().getColor(R.color.black));
            textViewJinYan.setTextColor(getResources().getColor(R.color.black));
            tvTextViewAge.setTextColor(getResources().getColor(R.color.black));
            tvTextViewMore.setTextColor(getResources().getColor(R.color.red));
            dialog_Explain();
        });
        // Opens the single-choice type list using the category types. chooseType 1 makes the
        // chosen item set typeid and the header label.
        textBaoType.setOnClickListener(v -> {
            if (searchBaoModel == null) return;
            chooseType = 1;
            textBaoType.setTextColor(getResources().getColor(R.color.red));
            textViewJinYan.setTextColor(getResources().getColor(R.color.black));
            tvTextViewAge.setTextColor(getResources().getColor(R.color.black));
            tvTextViewMore.setTextColor(getResources().getColor(R.color.black));
            dialogList(searchBaoModel.getType());
        });
        // Experience sort header. It switches sort to "exper", resets to page 1 so postLogin
        // clears the old rows, and flips direction by counter parity. Example: the first tap sends
        // sorttype "2", the next sends "1".
        linearBaomuExper.setOnClickListener(v -> {
            sort = "exper";
            page = 1;
            if (jingYanNumber % 2 == 0) {
                imageBaomuExper.setImageResource(R.drawable.goods_not_u);
                sorttype = "1";
            } else {
                sorttype = "2";
                imageBaomuExper.setImageResource(R.drawable.goods_not_d);
            }
            textBaoType.setTextColor(getResources().getColor(R.color.black));
            textViewJinYan.setTextColor(getResources().getColor(R.color.red));
            tvTextViewAge.setTextColor(getResources().getColor(R.color.black));
            tvTextViewMore.setTextColor(getResources().getColor(R.color.black));
            jingYanNumber++;
            try {
                postLogin();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        // Age sort header. It follows the same parity toggle as the experience header but with its
        // own counter, so each header remembers its own direction.
        linearBaomuAge.setOnClickListener(v -> {
            sort = "age";
            page = 1;
            if (ageNumber % 2 == 0) {
                imageBaomuAge.setImageResource(R.drawable.goods_not_u);
                sorttype = "1";
            } else {
                sorttype = "2";
                imageBaomuAge.setImageResource(R.drawable.goods_not_d);
            }
            textBaoType.setTextColor(getResources().getColor(R.color.black));
            textViewJinYan.setTextColor(getResources().getColor(R.color.black));
            tvTextViewAge.setTextColor(getResources().getColor(R.color.red));
            tvTextViewMore.setTextColor(getResources().getColor(R.color.black));
            ageNumber++;
            try {
                postLogin();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        // Pull-to-refresh restarts from page 1. Load-more advances page before the request, and
        // the handler rolls it back if the page turns out empty or fails.
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {

                page = 1;
                arrayList.clear();
                try {
                    postLogin();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                page++;
                try {
                    postLogin();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Only an early-return check sits here, so no loading happens in this hook; the list is loaded
     * through the category-request chain started in setListener.
     */
    @Override
    protected void loadData() {
        if (!isPrepared || isVisable) {
            return;
        }
    }

    /**
     * Packs typeid and title into the fragment arguments, which getSuccessView reads back when the
     * view is created.
     */
    public static BaoMuFragment newInstance(String typeid, String title) {
        Bundle args = new Bundle();
        args.putString("typeid", typeid);
        args.putString("title", title);
        BaoMuFragment fragment = new BaoMuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the list request body from the current page, a limit of 20 and all filter and sort
     * fields plus the stored token, and posts it with the token as a header. The result comes back
     * to the handler as what 18. On page 1 the existing rows are cleared first, so the new results
     * replace rather than extend them. The blocking dialog shown here is dismissed in the what-18
     * branch.
     */
    private void postLogin() throws JSONException {
        if (page == 1) {
            arrayList.clear();
            adapter.notifyDataSetChanged();
        }
        String token = Share.getToken(getActivity());
        JSONObject object = new JSONObject();
        object.put("page", page);
        // limit is sent as the string "20", while page is sent as a number.
        object.put("limit", "20");
        object.put("typeid", this.typeid);
        object.put("age", this.age);
        object.put("service", this.service);
        object.put("exper", this.exper);
        object.put("sorttype", this.sorttype);
        object.put("token", token);
        object.put("sort", this.sort);

        HttpUtils.getInstance().postJsonWithHeader("https://www.shop.example/app/nanny/lists",
                object.toString(), 18, token, handler);
        blockDialog.show();
    }

    /**
     * Category request: an empty JSON object posted without a token. Its reply arrives as what 19
     * and carries the type, service, age and experience option lists.
     */
    private void postSearch() throws JSONException {
        JSONObject object = new JSONObject();

        HttpUtils.getInstance().postJsonWithHeader("http://www.shop.example/app/nanny/category",
                object.toString(), 19, "", handler);
    }

    /**
     * Bound to the main looper so the branches can update views directly. msg.what tells the two
     * requests apart: 18 is a list page and 19 is the categories.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String str = msg.obj.toString();
            JSONObject object;
            int code;
            String message;
            String data;
            switch (msg.what) {

                case 18:
                    blockDialog.dismiss();
                    try {
                        object = new JSONObject(str);
                        code = object.getInt("code");
                        message = object.getString("msg");
                        // Both pull indicators are finished before the code is checked, so the
                        // spinners stop on success and on error alike.
                        refreshView.refreshFinish(0);//结束请求
                        refreshView.loadmoreFinish(0);//结束加载
                        if (code == 200) {
                            data = object.getString("data");

                            // A data value of the literal string "null" means no rows. On page 1
                            // this swaps the list for the empty view; on later pages it undoes the
                            // increment. Example: page 3 is empty, so page drops back to 2 and the
                            // next load-more asks for 3 again.
                            if (!data.equals("null")) {
                                refreshView.setVisibility(View.VISIBLE);
                                linearNoData.setVisibility(View.GONE);
                                ArrayList<BaoModel> resultArr = gson.fromJson(data,
                                        new TypeToken<ArrayList<BaoModel>>() {
                                        }.getType());
                                arrayList.addAll(resultArr);
                                adapter.notifyDataSetChanged();
                            } else {
                                if (page == 1) {
                                    refreshView.setVisibility(View.GONE);
                                    linearNoData.setVisibility(View.VISIBLE);
                                }
                                if (page > 1) page--;
                            }
                        } else {
                            // Code 501 clears the stored login and opens the login screen with
                            // extra code 2. Any other non-200 code shows the empty view only when
                            // on page 1.
                            if (code == 501) {
                                Share.clearLogin(getActivity());
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                intent.putExtra("code", 2);
                                startActivity(intent);
                            } else {
                                if (page == 1) {
                                    refreshView.setVisibility(View.GONE);
                                    linearNoData.setVisibility(View.VISIBLE);
                                }
                            }
                            // Every non-200 reply undoes a load-more increment, just like the
                            // empty-data case.
                            if (page > 1) page--;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A malformed reply also rolls page back, so a failed load-more can be
                        // retried on the same page.
                        if (page > 1) page--;
                    }
                    break;
                case 19:
                    try {
                        object = new JSONObject(str);
                        code = object.getInt("code");
                        message = object.getString("msg");
                        if (code == 200) {
                            data = object.getString("data");
                            // Once the categories are stored, the filter dialogs become usable,
                            // and getList sends the first list request. The list is therefore
                            // always requested after the categories. On a non-200 code only a
                            // toast is shown and no list is loaded.
                            searchBaoModel = gson.fromJson(data, BaomuModel.class);
                            getList();
                        } else {
                            ToastUtil.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }
    };

    /**
     * Wraps postLogin to absorb its checked JSONException so the handler branch can call it
     * directly.
     */
    private void getList() {
        try {
            postLogin();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a full-width single-choice list of category entries. A tap writes the entry's id into
     * the field picked by chooseType and updates that header's label. It then restarts from page
     * 1, reloads and closes the dialog.
     */
    private void dialogList(List<BaomuModel.TypeBean> arr) {

        View layout_type = getActivity().getLayoutInflater().inflate(R.layout.dialog_list, null);
        AlertDialog.Builder record_type = new AlertDialog.Builder(getActivity());
        dialog_tips = record_type.create();
        dialog_tips.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_tips.show();
        dialog_tips.setContentView(layout_type);
        dialog_tips.setCanceledOnTouchOutside(true);//点击空白处消失
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog_tips.getWindow().getAttributes();
        lp.width = display.getWidth();
        lp.y = display.getHeight();
        dialog_tips.getWindow().setAttributes(lp);

        RecyclerView recycle_city = layout_type.findViewById(R.id.recycle_city);
        recycle_city.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycle_city.setLayoutManager(mLayoutManager);
        ListCenterAdapter adapter = new ListCenterAdapter(getActivity(), arr);
        recycle_city.setAdapter(adapter);
        adapter.setOnItemClickListener((view, position) -> {
            BaomuModel.TypeBean typeBean = arr.get(position);
            switch (chooseType) {
                case 1:
                    typeid = typeBean.getId();
                    textBaoType.setText(typeBean.getTitle());
                    break;
                case 2:
                    exper = typeBean.getId();
                    textViewJinYan.setText(typeBean.getTitle());
                    break;
                case 3:
                    age = typeBean.getId();
                    tvTextViewAge.setText(typeBean.getTitle());
                    break;
            }
            page = 1;
            arrayList.clear();
            try {
                postLogin();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            dialog_tips.dismiss();
        });
    }

    /**
     * Service chips the user has selected, in the order they were tapped. It is emptied each time
     * the "more" dialog opens and by its clear button, and it is joined into service on confirm.
     */
    List<MessageModel> strings = new ArrayList<>();

    /**
     * Builds the "more" dialog with four chip sections: type, service, age and experience. Each
     * change* call rebuilds its section from searchBaoModel with every chip unselected, so earlier
     * picks are not highlighted when the dialog reopens. The dialog is sized to the full width and
     * the display height minus 300 pixels; for example, a 1920-pixel-high display gives 1620.
     */
    private void dialog_Explain() {
        strings.clear();
        View layout_type = getActivity().getLayoutInflater().inflate(R.layout.dialog_search, null);
        AlertDialog.Builder record_type = new AlertDialog.Builder(getActivity());
        dialog_tips = record_type.create();
        dialog_tips.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_tips.show();
        dialog_tips.setContentView(layout_type);
        dialog_tips.setCanceledOnTouchOutside(true);//点击空白处消失
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog_tips.getWindow().getAttributes();
        lp.width = display.getWidth();
        lp.height = display.getHeight() - 300;
        lp.y = display.getHeight();
        dialog_tips.getWindow().setAttributes(lp);
        ImageView image_close = layout_type.findViewById(R.id.image_close);
        type_flex_type = layout_type.findViewById(R.id.type_flex_type);
        type_flex_service = layout_type.findViewById(R.id.type_flex_content);
        type_flex_age = layout_type.findViewById(R.id.type_flex_age);
        type_flex_exper = layout_type.findViewById(R.id.type_flex_job);
        Button btn_search_sure = layout_type.findViewById(R.id.btn_search_sure);
        Button btn_search_clear = layout_type.findViewById(R.id.btn_search_clear);
        // Clears the type, age and experience filters and the service selection, then redraws
        // every section unselected. service itself is recomputed from the emptied strings only
        // when confirm is pressed.
        btn_search_clear.setOnClickListener(v -> {
            typeid = age = exper = "";
            strings.clear();
            changeType();
            changeAge();
            changeJinYan();
            changeService();

        });
        // Joins the selected service ids with commas, for example ids 3 and 7 become "3,7" and no
        // selection gives "". It then reloads from page 1. Type, age and experience chips write
        // their fields as soon as they are tapped, so closing with the X keeps those values
        // without reloading.
        btn_search_sure.setOnClickListener(v -> {
            dialog_tips.dismiss();
            StringBuilder sb = new StringBuilder();
            Log.i("result", "result-------" + strings.size());
            for (int i1 = 0, len = strings.size(); i1 < len; i1++) {
                sb.append(strings.get(i1).getId());
                if (i1 < strings.size() - 1) {
                    sb.append(",");
                }
            }
            service = sb.toString();
            try {
                page = 1;
                arrayList.clear();
                blockDialog.show();
                postLogin();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        changeType();
        changeAge();
        changeJinYan();
        changeService();
        image_close.setOnClickListener(v -> dialog_tips.dismiss());
    }

    /**
     * Copies the category service entries into fresh MessageModels marked "false" and renders
     * them. It needs searchBaoModel and type_flex_service to be set already.
     */
    private void changeService() {
        arrayList_service = new ArrayList<>();
        List<BaomuModel.TypeBean> list = searchBaoModel.getService();
        for (BaomuModel.TypeBean temp : list) {
            MessageModel model = new MessageModel();
            model.setStatus("false");
            model.setId(temp.getId());
            model.setTitle(temp.getTitle());
            arrayList_service.add(model);
        }
        addService();
    }

    /**
     * Same rebuild for the experience section, rendered by addExper.
     */
    private void changeJinYan() {
        arrayList_exper = new ArrayList<>();
        List<BaomuModel.TypeBean> list = searchBaoModel.getExper();
        for (BaomuModel.TypeBean temp : list) {
            MessageModel model = new MessageModel();
            model.setStatus("false");
            model.setId(temp.getId());
            model.setTitle(temp.getTitle());
            arrayList_exper.add(model);
        }
        addExper();
    }

    /**
     * Same rebuild for the age section, rendered by addAge.
     */
    private void changeAge() {
        arrayList_age = new ArrayList<>();
        List<BaomuModel.TypeBean> ageTempList = searchBaoModel.getAge();
        for (BaomuModel.TypeBean temp : ageTempList) {
            MessageModel model = new MessageModel();
            model.setStatus("false");
            model.setId(temp.getId());
            model.setTitle(temp.getTitle());
            arrayList_age.add(model);
        }
        addAge();
    }

    /**
     * Same rebuild for the type section, rendered by addType.
     */
    private void changeType() {
        arrayList_type = new ArrayList<>();
        List<BaomuModel.TypeBean> tttt = searchBaoModel.getType();
        for (int i = 0, len1 = tttt.size(); i < len1; i++) {
            BaomuModel.TypeBean temp = tttt.get(i);
            MessageModel model = new MessageModel();
            model.setStatus("false");
            model.setId(temp.getId());
            model.setTitle(temp.getTitle());
            arrayList_type.add(model);
        }
        addType();
    }

    /**
     * Renders one chip per type model. The hint carries the id and the tag carries the list index.
     * Red styling marks status "true"; an outline with black text marks "false".
     */
    private void addType() {
        type_flex_type.removeAllViews();
        for (int i = 0, len = arrayList_type.size(); i < len; i++) {
            MessageModel mm = arrayList_type.get(i);
            View flexView = LayoutInflater.from(getActivity()).inflate(R.layout.item_search, null);
            final TextView textType = flexView.findViewById(R.id.text_search_name);
            textType.setText(mm.getTitle());
            textType.setHint(mm.getId());
            textType.setTag(i);
            if (mm.getStatus().equals("false")) {
                textType.setBackgroundResource(R.drawable.btn_line_side);
                textType.setTextColor(getResources().getColor(R.color.black));
            } else {
                textType.setBackgroundResource(R.drawable.btn_red_side);
                textType.setTextColor(getResources().getColor(R.color.red));
            }
            // A tap sets typeid and the header label at once, marks only this chip as selected,
            // then redraws the whole section so the styles follow the new statuses.
            textType.setOnClickListener(v -> {
                int position = ((int) textType.getTag());
                typeid = textType.getHint().toString();
                textBaoType.setText(mm.getTitle());
                // Single-choice pass: tapping index 2 of four chips sets index 2 to "true" and
                // indexes 0, 1 and 3 to "false".
                for (int j = 0; j < len; j++) {
                    MessageModel mmm = arrayList_type.get(j);
                    if (j == position) {
                        mmm.setStatus("true");
                    } else {
                        mmm.setStatus("false");
                    }
                }
                checkType();
            });
            type_flex_type.addView(flexView);
        }
    }

    /**
     * Redraws the type chips from their current statuses; this is how a tap becomes visible.
     */
    private void checkType() {
        type_flex_type.removeAllViews();
        addType();
    }

    /**
     * Age chips work like the type chips: single choice, writing age immediately, with the tag
     * holding the index used to pick the selected one.
     */
    private void addAge() {
        type_flex_age.removeAllViews();
        for (int i = 0, len = arrayList_age.size(); i < len; i++) {
            MessageModel temp = arrayList_age.get(i);
            View flexView = LayoutInflater.from(getActivity()).inflate(R.layout.item_search, null);
            final TextView textType = flexView.findViewById(R.id.text_search_name);
            textType.setText(temp.getTitle());
            textType.setHint(temp.getId());
            textType.setTag(i);
            if (temp.getStatus().equals("false")) {
                textType.setBackgroundResource(R.drawable.btn_line_side);
                textType.setTextColor(getResources().getColor(R.color.black));
            } else {
                textType.setBackgroundResource(R.drawable.btn_red_side);
                textType.setTextColor(getResources().getColor(R.color.red));
            }
            textType.setOnClickListener(v -> {
                int position = ((int) textType.getTag());
                age = textType.getHint().toString();
                for (int j = 0; j < arrayList_age.size(); j++) {
                    if (j == position) {
                        arrayList_age.get(j).setStatus("true");
                    } else {
                        arrayList_age.get(j).setStatus("false");
                    }
                }
                checkAge();
            });
            type_flex_age.addView(flexView);
        }
    }

    private void checkAge() {
        type_flex_age.removeAllViews();
        addAge();
    }

    /**
     * Service chips are multi-choice; each tap toggles only its own status. The tag holds the id
     * rather than the index. After the toggle, checkList decides whether to add the model to
     * strings or remove it at the index it found.
     */
    private void addService() {
        type_flex_service.removeAllViews();
        for (MessageModel model : arrayList_service) {
            View flexView = LayoutInflater.from(getActivity()).inflate(R.layout.item_search, null);
            final TextView textType = flexView.findViewById(R.id.text_search_name);
            textType.setText(model.getTitle());
            textType.setHint(model.getId());
            textType.setTag(model.getId());
            if (model.getStatus().equals("false")) {
                textType.setBackgroundResource(R.drawable.btn_line_side);
                textType.setTextColor(getResources().getColor(R.color.black));
            } else {
                textType.setBackgroundResource(R.drawable.btn_red_side);
                textType.setTextColor(getResources().getColor(R.color.red));
            }
            textType.setOnClickListener(v -> {
                if (model.getStatus().equals("false")) {
                    model.setStatus("true");
                } else {
                    model.setStatus("false");
                }
                boolean b = checkList(model);
                if (!b) {
                    strings.add(model);
                } else {
                    if (indexPosition != -1) {
                        strings.remove(indexPosition);
                    }
                }
                checkService();
            });
            type_flex_service.addView(flexView);
        }
    }

    /**
     * Index in strings of the last id match found by checkList; it changes only when a match is
     * found.
     */
    int indexPosition = -1;

    /**
     * Linear search of strings by id that returns true on the first match and records its index.
     * Example: with strings holding ids [5, 8] and model id 8, it returns true and sets
     * indexPosition to 1.
     */
    private boolean checkList(MessageModel model) {
        boolean z = false;
        for (int i = 0, len = strings.size(); i < len; i++) {
            MessageModel temp = strings.get(i);
            if (model.getId().equals(temp.getId())) {
                z = true;
                indexPosition = i;
                break;
            }
        }
        return z;
    }

    /**
     * Redraws the service chips so the toggled status shows.
     */
    private void checkService() {
        type_flex_service.removeAllViews();
        addService();
    }

    /**
     * Experience chips also allow a single choice and write exper as soon as they are tapped; the
     * section is then redrawn via checkExper.
     */
    private void addExper() {
        type_flex_exper.removeAllViews();
        for (int i = 0, len = arrayList_exper.size(); i < len; i++) {
            MessageModel ttt = arrayList_exper.get(i);
            View flexView = LayoutInflater.from(getActivity()).inflate(R.layout.item_search, null);
            final TextView textType = flexView.findViewById(R.id.text_search_name);
            textType.setText(ttt.getTitle());
            textType.setHint(ttt.getId());
            textType.setTag(i);
            if (ttt.getStatus().equals("false")) {
                textType.setBackgroundResource(R.drawable.btn_line_side);
                textType.setTextColor(getResources().getColor(R.color.black));
            } else {
                textType.setBackgroundResource(R.drawable.btn_red_side);
                textType.setTextColor(getResources().getColor(R.color.red));
            }
            textType.setOnClickListener(v -> {
                int position = ((int) textType.getTag());
                exper = textType.getHint().toString();
                for (int j = 0; j < arrayList_exper.size(); j++) {
                    if (j == position) {
                        arrayList_exper.get(j).setStatus("true");
                    } else {
                        arrayList_exper.get(j).setStatus("false");
                    }
                }
                checkExper();
            });
            type_flex_exper.addView(flexView);
        }
    }

    private void checkExper() {
        type_flex_exper.removeAllViews();
        addExper();
    }

    /**
     * Casts the host activity to ClickButtonActivity to set its top title text, so this fragment
     * relies on being hosted by that activity.
     */
    @Override
    protected void setActionBar() {

        ClickButtonActivity activity = (ClickButtonActivity) getActivity();
        activity.textTop.setText("保姆月嫂");
    }

    /**
     * Returns false, so back presses are not consumed here.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Hands navigation to StartUtils, keyed by the clicked view's id.
     */
    @Override
    public void onClick(View v) {
        StartUtils.startActivityById(getActivity(), v.getId());
    }

    @Override
    protected Object requestData() {
        return "shanyao";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Binds the view fields to the root view returned by the base class, in addition to the
     * binding done in getSuccessView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }
}
