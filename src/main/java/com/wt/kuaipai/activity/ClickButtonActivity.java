/*
 * Hosts a single fragment. On first creation it builds the fragment from the launching intent's
 * extras and puts it in the frame. The back key goes first to the fragment most recently passed to
 * setSelectedFragment.
 */
package com.wt.kuaipai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wt.kuaipai.R;
import com.wt.kuaipai.fragment.BaseFragment;
import com.wt.kuaipai.fragment.FragmentFactory;
import com.wt.kuaipai.utils.StatusBarUtil;
import com.wt.kuaipai.weight.BackHandledInterface;

import butterknife.ButterKnife;

/**
 * Hosts the screen that FragmentFactory.createByLogin makes from the "resId", "id" and "title" extras
 * that StartUtils puts, under the title bar.
 */
public class ClickButtonActivity extends BaseActivity implements BackHandledInterface {
    public ImageView imageBack;
    public TextView textTop;
    public TextView textRight;
    public RelativeLayout relativeTop;
    public FrameLayout flClickButton;
    public LinearLayout linearLayout;
    /**
     * Null until a fragment is passed in; while it is null, back goes straight to the default
     * behaviour.
     */
    private BaseFragment selected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(this);
        setContentView(R.layout.activity_click_button);
        ButterKnife.bind(this);
        imageBack.setOnClickListener(v -> onBackPressed());
        // After recreation the fragment manager restores the fragment itself, so building another
        // one here would stack a second copy.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            // A missing resId extra reads as 0.
            Fragment fragment = FragmentFactory.createByLogin(intent.getIntExtra("resId", 0),
                    intent.getStringExtra("id"), 0, intent.getStringExtra("title"));
            // When there is no fragment for these extras, the activity closes rather than show an
            // empty frame.
            if (fragment == null) {
                finish();
                return;
            }
            // commitNow attaches the fragment before onCreate returns.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_click_button, fragment).commitNow();
        }
    }

    @Override
    public void setSelectedFragment(BaseFragment fragment) {
        selected = fragment;
    }

    @Override
    public void onBackPressed() {
        // A fragment that returns true has consumed the press; otherwise the activity handles it
        // normally.
        if (selected == null || !selected.onBackPressed()) super.onBackPressed();
    }
}
