/*
 * Builds a product detail screen with a top bar, a CustomBanner, two vertical RecyclerViews and a
 * bottom bar. getSuccessView inflates ui_sheng_detail, binds the annotated fields and calls
 * setListener. setListener hooks the back arrow and runs initView. initView gives recyclerMessage
 * an ImageAdapter and recyclerComment a ShengCommentAdapter, and fills each with three blank
 * MessageModel rows. onCreateView binds the fields again against BaseFragment's root view. Each
 * bind overwrites the one unbinder field, so onDestroyView releases whichever Unbinder was stored
 * last. Clicks go to StartUtils, keyed by view id.
 */
package com.wt.kuaipai.fragment.shengxian;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.wt.kuaipai.R;
import com.wt.kuaipai.adapter.ImageAdapter;
import com.wt.kuaipai.adapter.ShengCommentAdapter;
import com.wt.kuaipai.banner.CustomBanner;
import com.wt.kuaipai.fragment.BaseFragment;
import com.wt.kuaipai.model.MessageModel;
import com.wt.kuaipai.utils.StartUtils;

import java.util.ArrayList;

public class ShengDetailFragment extends BaseFragment {

    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.text_top)
    TextView textTop;
    @BindView(R.id.image_share)
    ImageView imageShare;
    @BindView(R.id.relative_top)
    RelativeLayout relativeTop;
    @BindView(R.id.banner)
    CustomBanner banner;
    @BindView(R.id.text_detail_content)
    TextView textDetailContent;
    @BindView(R.id.text_detail_num)
    TextView textDetailNum;
    @BindView(R.id.recycler_message)
    RecyclerView recyclerMessage;
    @BindView(R.id.recycler_comment)
    RecyclerView recyclerComment;
    @BindView(R.id.relative_bottom)
    RelativeLayout relativeBottom;
    @BindView(R.id.linear_detail_right)
    LinearLayout linearDetailRight;
    @BindView(R.id.image_detail_jia)
    ImageView imageDetailJia;
    @BindView(R.id.text_detail_car)
    TextView textDetailCar;
    @BindView(R.id.image_detail_jian)
    ImageView imageDetailJian;
    @BindView(R.id.linear_detail_add)
    LinearLayout linearDetailAdd;

    private ImageAdapter adapter;
    private ArrayList<MessageModel> arrayList;

    /**
     * Adapter and list for the comment RecyclerView. They are separate from adapter and arrayList,
     * which feed the image list.
     */
    private ShengCommentAdapter adapter_goods;
    private ArrayList<MessageModel> arrayList_goods;

    /**
     * A single field is shared by both ButterKnife.bind calls, so it holds only the most recent
     * Unbinder.
     */
    private Unbinder unbinder;

    @Override
    protected View getSuccessView() {
        View view = View.inflate(getActivity(), R.layout.ui_sheng_detail, null);
        // The bind runs before setListener, since setListener dereferences imageBack and initView
        // dereferences both RecyclerViews.
        unbinder = ButterKnife.bind(this, view);
        setListener();

        isPrepared = true;

        return view;
    }

    /**
     * The back arrow calls the host activity's onBackPressed, so a tap on it behaves like the
     * system back key. initView runs after the listener is set.
     */
    private void setListener() {
        //关闭当前页面
        imageBack.setOnClickListener(v -> getActivity().onBackPressed());

        initView();
    }

    private void initView() {

        // The image list's own size does not change with its content, so updates can skip
        // re-measuring the RecyclerView.
        recyclerMessage.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerMessage.setLayoutManager(mLayoutManager);
        arrayList=new ArrayList<>();
        adapter=new ImageAdapter(getActivity(),arrayList);
        recyclerMessage.setAdapter(adapter);

        // Three blank rows go to the image list, with a notify after each add, leaving adapter
        // with three items.
        for (int i=0;i<3;i++){
            MessageModel model=new MessageModel();
            arrayList.add(model);
            adapter.notifyDataSetChanged();
        }

        // The second list gets its own LinearLayoutManager because RecyclerView rejects a layout
        // manager that is already attached to another RecyclerView.
        recyclerComment.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(getActivity());
        mLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerComment.setLayoutManager(mLayoutManager1);
        arrayList_goods=new ArrayList<>();
        adapter_goods=new ShengCommentAdapter(getActivity(),arrayList_goods);
        recyclerComment.setAdapter(adapter_goods);

        // Three blank rows go to the comment list the same way, so each list ends with three
        // items.
        for (int i=0;i<3;i++){
            MessageModel model=new MessageModel();
            arrayList_goods.add(model);
            adapter_goods.notifyDataSetChanged();
        }
    }

    @Override
    protected void loadData() {

        // Proceeds only when isPrepared is true and isVisable is false. For example,
        // isPrepared=true with isVisable=true returns here.
        if (!(isPrepared && !isVisable)) {
            return;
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
        // The stored Unbinder is released once and then set to null, so a repeated call does not
        // trigger unbind's "Bindings already cleared" exception.
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }


    @Override
    public void onClick(View v) {
        StartUtils.startActivityById(getActivity(), v.getId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // This overwrites the Unbinder stored by any earlier bind. The root view from BaseFragment
        // must contain every required id, or ButterKnife throws here.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }
}
