/*
 * Shows a logistics progress screen. onCreate makes the status bar transparent, sets the layout,
 * binds the annotated view fields, wires the back button to finish and sets the title, then fills
 * a RecyclerView. The list that WuLiuAdapter receives is the list field, which initRecyclerView
 * fills.
 */
package com.wt.kuaipai.add.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wt.kuaipai.R;
import com.wt.kuaipai.activity.BaseActivity;
import com.wt.kuaipai.adapter.WuLiuAdapter;
import com.wt.kuaipai.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class WuLiuActivity extends BaseActivity {

    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.text_top)
    TextView textTop;
    @BindView(R.id.text_right)
    TextView textRight;
    @BindView(R.id.relative_top)
    RelativeLayout relativeTop;
    @BindView(R.id.baseLinearLayout)
    LinearLayout baseLinearLayout;
    @BindView(R.id.wuLiuRecyclerView)
    RecyclerView wuLiuRecyclerView;

    /**
     * Handed to the adapter; each initRecyclerView call appends three more empty strings to this
     * same field.
     */
    List<String> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(this);
        setContentView(R.layout.wu_liu_list_layout);
        // Binding must follow setContentView, because the fields are looked up in the inflated
        // layout, and must come before the listener and text calls below, which would otherwise
        // hit null fields.
        ButterKnife.bind(this);
        imageBack.setOnClickListener(v -> finish());
        textTop.setText("物流进度");
        initRecyclerView();
    }

    private void initRecyclerView() {
        list.add("");
        list.add("");
        list.add("");
        wuLiuRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        WuLiuAdapter adapter = new WuLiuAdapter(this,list);
        wuLiuRecyclerView.setAdapter(adapter);
    }

}
