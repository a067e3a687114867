/*
 * Shows a search screen with a row of hot terms fetched from the server and a row of past searches
 * kept in a local SQLite table named goodsinfo. Typing a term and tapping search, or tapping a hot
 * term, opens the results screen through StartUtils and records the term in the table once. The
 * history row is rebuilt from the table on every onResume, so terms added while away appear on
 * return. The delete icon removes the listed names from the table and clears the row. The hot list
 * in arrayList and the history list in arrayList1 are shared by the network handler, the click
 * listeners and the view builders.
 */
package com.wt.kuaipai.fragment.main;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.reflect.TypeToken;
import com.wt.kuaipai.R;
import com.wt.kuaipai.activity.ClickButtonActivity;
import com.wt.kuaipai.fragment.BaseFragment;
import com.wt.kuaipai.info.Config;
import com.wt.kuaipai.model.MessageModel;
import com.wt.kuaipai.sqlite.DatabaseHelper;
import com.wt.kuaipai.utils.HttpUtils;
import com.wt.kuaipai.utils.StartUtils;
import com.wt.kuaipai.utils.ToastUtil;
import com.wt.kuaipai.weight.Share;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索
 */
public class SearchFragment extends BaseFragment {
    /**
     * Holds the binding made in onCreateView; onDestroyView unbinds it, which sets the view fields
     * below to null.
     */
    Unbinder unbinder;
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.edit_search_content)
    EditText editSearchContent;
    @BindView(R.id.relative_classify_search)
    RelativeLayout relativeClassifySearch;
    @BindView(R.id.text_search)
    TextView textSearch;
    @BindView(R.id.type_flex_hot)
    FlexboxLayout typeFlexHot;
    @BindView(R.id.image_history_delete)
    ImageView imageHistoryDelete;
    @BindView(R.id.type_flex_history)
    FlexboxLayout typeFlexHistory;
    /**
     * Read from the newInstance arguments; keeps its empty default when no arguments are set.
     */
    private String hot_search="";
    //热搜
    private ArrayList<MessageModel> arrayList;
    //历史记录
    private ArrayList<MessageModel> arrayList1;
    /**
     * Opened in setListener and closed in onDestroyView; db is the writable handle that every
     * history read, insert and delete goes through.
     */
    private DatabaseHelper dbHelper;
    private SQLiteDatabase db;
    private int page = 1;


    @Override
    protected View getSuccessView() {
        View view = View.inflate(getActivity(), R.layout.fragment_search, null);
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            hot_search = getArguments().getString("hot_search");
        }
        setListener();
        isPrepared = true;
        return view;
    }

    private void setListener() {
        // Hides the keyboard before leaving so it does not stay open over the previous screen.
        imageBack.setOnClickListener(view -> {
            hideInput(editSearchContent);
            getActivity().onBackPressed();
        });
        // arrayList must exist before getHotSearch, because the response handler appends to it.
        arrayList = new ArrayList<>();

        getHotSearch();
        textSearch.setOnClickListener(view -> {
            // Only the exact empty string is refused; text made only of spaces still counts as a
            // search term.
            String contet = editSearchContent.getText().toString();
            if (!contet.equals("")) {
                // Opens the results first, then records the term; addData does not redraw the
                // history row, which is rebuilt on the next onResume.
                StartUtils.startActivityById_model(getActivity(), 994, "", contet);
                addData(contet);
            } else {
                ToastUtil.show("请输入内容");
            }
        });
        //创建数据库供调用
        dbHelper = new DatabaseHelper(getActivity());
        // Opened after the click listeners are set but before any click can run, so db is open by
        // the time a click reaches addData or deleteByName.
        db = dbHelper.getWritableDatabase();
        imageHistoryDelete.setOnClickListener(view -> {
            // Passes the current history list, so the names loaded by the last onResume plus any
            // added since are the ones deleted.
            deleteByName(arrayList1);
        });
    }

    private void getHotSearch() {
        JSONObject json = new JSONObject();
        try {
            // The token is sent both in the JSON body and as a request header.
            json.put("token", Share.getToken(getActivity()));

            HttpUtils.getInstance().postJsonWithHeader(Config.HOT_SEARCH_URL, json.toString(),
                    736, Share.getToken(getActivity()), new Handler(Looper.getMainLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            switch (msg.what) {
                                case 736:
                                    try {
                                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                                        // Any code other than 200 is ignored without a message to
                                        // the user.
                                        if (jsonObject.optInt("code") == 200) {
                                            String data = jsonObject.optString("data");
                                            if (data == null) {
                                                return;
                                            }
                                            // data is parsed as a JSON array of MessageModel; a
                                            // null or empty list ends the handling here.
                                            ArrayList<MessageModel> list = gson.fromJson(data, new TypeToken<ArrayList<MessageModel>>() {
                                            }.getType());
                                            if (list == null || list.size() == 0) {
                                                return;
                                            }
                                            // Results are appended, and addHot then redraws the
                                            // chips from the whole list.
                                            arrayList.addAll(list);
                                            // The reply can arrive after onDestroyView has unbound
                                            // the views, leaving typeFlexHot null; the data is
                                            // kept but not drawn.
                                            if (typeFlexHot == null) {
                                                return;
                                            }
                                            addHot();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void addHot() {
        // Removes the old chips first so a redraw does not show them twice.
        typeFlexHot.removeAllViews();
        for (int i = 0; i < arrayList.size(); i++) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_search, null);
            // name is captured per item, so each chip searches for its own title; a hot term is
            // opened and recorded in history just like a typed one.
            String name = arrayList.get(i).getTitle();
            TextView textType = view.findViewById(R.id.text_search_name);
            textType.setText(name);
            typeFlexHot.addView(view);
            textType.setOnClickListener(view1 -> {
                StartUtils.startActivityById_model(getActivity(), 994, "", name);
                 addData(name);
            });
        }
    }

    private String[] strings = {"上门推拿","家政保洁","数码维修","代办跑腿","开锁","蚂蚁搬家货运"};

    /**
     * Puts hot_search into the arguments bundle that getSuccessView reads back.
     */
    public static SearchFragment newInstance(String hot_search) {
        Bundle args = new Bundle();
        args.putString("hot_search", hot_search);
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        //清空arrayList
        arrayList1 = new ArrayList<>();
        arrayList1.clear();
        //调用查询方法
        showAllData();
    }

    @Override
    protected void loadData() {
        if (isPrepared && !isVisable) {
            //写自己的逻辑
        }
    }

    @Override
    protected void setActionBar() {
        // The cast requires the host to be ClickButtonActivity; its linearLayout bar is hidden
        // while this screen shows.
        ClickButtonActivity clickButtonActivity = (ClickButtonActivity) getActivity();
        clickButtonActivity.linearLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    protected Object requestData() {
        return "shanyao";
    }

    /**
     * 添加数据
     */
    private void addData(String name) {
        //判断表中存不存在name 这 条 数 据
        Cursor cursor = db.query("goodsinfo", null, "name = ?",
                new String[]{name}, null,
                null, null);
        // Inserts only when no row with this exact name exists, so repeated searches keep one
        // history entry; searching 开锁 twice leaves one row and adds one item to arrayList1.
        if (cursor.getCount()==0) {
            ContentValues value = new ContentValues();
            value.put("name", name);
            db.insert("goodsinfo", null, value);
            //将添加的数据加入arraylist数组
            MessageModel p1 = new MessageModel();
            p1.setHot_name(name);
            // arrayList1 gets the item but no chip is added here; it shows after the next onResume
            // reload.
            arrayList1.add(p1);
        }
        // Closed whether or not a row was inserted.
        cursor.close();
    }

    /**
     * 查询数据
     */
    private void showAllData() {
        //查询goodsinfo 表的所有信息
        Cursor cursor = db.query("goodsinfo", null, null,
                null, null,
                null, null);
        //游标开始遍历所有数据，直到游标指到最后一条数据
        if (cursor.moveToFirst()) {
            // Runs only when the query returned at least one row; with no ordering clause, rows
            // come in whatever order SQLite returns them.
            do {
                //将数据加入arraylist,这里数据库表的列id由自动生成
                MessageModel people = new MessageModel();
                // The _id column is stored in picInt; the history chips below use only the name.
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                people.setHot_name(name);
                people.setPicInt(id);
                arrayList1.add(people);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // Chips are rebuilt from arrayList1, which onResume has just reset, so each stored row
        // appears once.
        typeFlexHistory.removeAllViews();
        for (int i = 0; i < arrayList1.size(); i++) {

            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_search, null);
            TextView textType = view.findViewById(R.id.text_search_name);
            String name = arrayList1.get(i).getHot_name();
            textType.setText(name);
            // Tapping a history chip opens the results without calling addData, since the name is
            // already stored.
            view.setOnClickListener(view1 -> StartUtils.startActivityById_model(getActivity(), 994, "", name));
            typeFlexHistory.addView(view);
        }
    }

    /**
     * 清空数据
     */
    private void deleteByName(ArrayList<MessageModel> ids) {
        // Deletes by name, one statement per item; rows whose name is not in the list stay in the
        // table.
        for (int i = 0; i < ids.size(); i++) {
            db.delete("goodsinfo", "name = ?",
                    new String[]{String.valueOf(ids.get(i).getHot_name())});
        }
        // The in-memory list and the chips are cleared to match the table.
        arrayList1.clear();
        typeFlexHistory.removeAllViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound views to null, which the hot-search handler checks before
        // drawing.
        unbinder.unbind();
        if (dbHelper != null) {
            // Closing the helper also closes the database handle held in db.
            dbHelper.close();
        }
    }

    @Override
    public void onClick(View view) {
        // Opens the screen that StartUtils maps to the clicked view's id.
        StartUtils.startActivityById(getActivity(), view.getId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder kept here is the one onDestroyView releases.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }
}
