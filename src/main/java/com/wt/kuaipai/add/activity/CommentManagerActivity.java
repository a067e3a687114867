/*
 * Shows a screen whose title is set in onCreate, with a back image that finishes the activity;
 * nothing else is set up.
 */
package com.wt.kuaipai.add.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wt.kuaipai.R;
import com.wt.kuaipai.activity.BaseActivity;
import com.wt.kuaipai.utils.StatusBarUtil;

public class CommentManagerActivity extends BaseActivity {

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(this);
        setContentView(R.layout.comment_manager_layout);
        // Must follow setContentView so the bound views exist; the listener and title below use
        // them.
        ButterKnife.bind(this);

        // The back listener is set here directly, so the binding class attaches no listener of its
        // own.
        imageBack.setOnClickListener(v -> finish());
        textTop.setText("评价管理");
    }
}
