/*
 * Main tabbed screen: a ViewPager whose pages 0 to 2 are selected by three bottom radio buttons,
 * with the starting page taken from the "position" intent extra. During setup it registers itself
 * with AppManager, asks for fine location through MainActivityPermissionsDispatcher, and records
 * screen and bar sizes. Permission results and the rationale dialog are routed back through that
 * dispatcher, which calls call() once access is granted.
 */
package com.wt.kuaipai.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.wt.kuaipai.R;
import com.wt.kuaipai.adapter.MainPagerAdapter;
import com.wt.kuaipai.utils.StatusBarUtil;
import com.wt.kuaipai.weight.AppManager;
import com.wt.kuaipai.weight.NoScrollViewPager;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * Marks the class for the permission dispatcher; call() and callShow are the methods it invokes.
 */
@RuntimePermissions
public class MainActivity extends BaseActivity {
    Unbinder unbinder;
    private MainPagerAdapter adapter;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    public NoScrollViewPager viewpager;
    public RadioButton bottomMain, bottomMessage, bottomPerson;

    LinearLayout viewLinearLayout, bottomLinear;

    private int position = 0;

    /**
     * topH is dp_20 converted to pixels and truncated by the int cast; radioGroupH is read from
     * bottomLinear.
     */
    int scanW,scanH,topH,radioGroupH;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(this);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        unbinder = ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        AppManager.getAppManager().addActivity(this);
        //判断权限
        MainActivityPermissionsDispatcher.callWithPermissionCheck(this);
        scanW =  getW(this);
        scanH = getH(this);
        topH = (int) getResources().getDimension(R.dimen.dp_20);
        viewpager = findViewById(R.id.viewpager);
        bottomMain = findViewById(R.id.bottom_main);
        bottomMessage = findViewById(R.id.bottom_message);
        bottomPerson = findViewById(R.id.bottom_person);
        viewLinearLayout = findViewById(R.id.viewLinearLayout);
        bottomLinear = findViewById(R.id.bottomLinear);

        radioGroupH = bottomLinear.getHeight();

        position = getIntent().getIntExtra("position",0);
        // The adapter receives the same position as text.
        adapter = new MainPagerAdapter(getSupportFragmentManager(), String.valueOf(position));
        viewpager.setAdapter(adapter);
        viewpager.setOffscreenPageLimit(0);

        Log.i("result", "initView:" +"------- "+ position);
        // Positions 3, 4 and 5 open page 2 with bottomPerson checked, while 0 and every other
        // value, including the default, open page 0 with bottomMain checked. For example, position
        // 4 shows page 2 and position 1 shows page 0.
        if(position == 0){
            viewpager.setCurrentItem(0);
            bottomMain.setChecked(true);
        }else if (position == 3 || position == 4 || position == 5){
            viewpager.setCurrentItem(2);
            bottomPerson.setChecked(true);
        }else {
            viewpager.setCurrentItem(0);
            bottomMain.setChecked(true);
        }



        // Registered after the initial check above, so setting that check does not trigger a page
        // switch; each tab then jumps to its page without the scroll animation.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
        switch (checkedId) {
            case R.id.bottom_main:
                viewpager.setCurrentItem(0, false);
                break;
            case R.id.bottom_message:
                viewpager.setCurrentItem(1, false);
                break;
            case R.id.bottom_person:
                viewpager.setCurrentItem(2, false);
                break;
            default:
                break;
        }
    });

    }

    /**
     *
     * 设置视图宽高
     * */
    private void setViewH(int w ,int h){
        // Replaces viewLinearLayout's params wholesale with FrameLayout params of w by h, dropping
        // any margins or gravity it had.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
        viewLinearLayout.setLayoutParams(params);
    }

    /**
     *
     * 设置margin
     * */
    public void setMargins(View v, int l, int t, int r, int b) {
        // Views whose params carry no margins are left unchanged.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            Log.i("result", "result--------" + b);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            // Reassigning the params makes the view request a new layout, so the margins take
            // effect.
            v.setLayoutParams(p);
        }

    }




    //权限
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION})
    void call() {

    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets the dispatcher run call() when the request code matches and every result
        // is granted.
        MainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Shown instead of the system prompt when a rationale is due; the positive button asks again
     * through request.proceed, and the negative one calls request.cancel, which does nothing
     * further.
     */
    @OnShowRationale(Manifest.permission.ACCESS_FINE_LOCATION)
    void callShow(final PermissionRequest request) {
        new AlertDialog.Builder(this).setMessage("请选择“同意”或者“终止”当前的权限许可请求！")
                .setPositiveButton("同意", (dialog, which) -> request.proceed())
                .setNegativeButton("终止", (dialog, which) -> request.cancel()).show();
    }


}
