/*
 * Shows the "about" screen: the cache size, the app version name, a link to the about page, and
 * clear-cache and log-out actions. getSuccessView inflates the layout, binds the views, wires the
 * listeners through setListener and then sets isPrepared. The cache label is filled by huancun
 * once during setup and again after each clear. Logging out blanks the stored token and uid, opens
 * the login screen and finishes the host activity. setActionBar expects the host to be a
 * ClickButtonActivity and puts the title in its top bar.
 */
package com.wt.kuaipai.fragment.my;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wt.kuaipai.R;
import com.wt.kuaipai.activity.ClickButtonActivity;
import com.wt.kuaipai.activity.LoginActivity;
import com.wt.kuaipai.add.activity.AboutActivity;
import com.wt.kuaipai.fragment.BaseFragment;
import com.wt.kuaipai.utils.CacheUtil;
import com.wt.kuaipai.utils.StartUtils;
import com.wt.kuaipai.weight.Share;

public class AboutFragment extends BaseFragment {
    @BindView(R.id.text_about_cun)
    TextView textAboutCun;
    @BindView(R.id.relative_about_cun)
    RelativeLayout relativeAboutCun;
    @BindView(R.id.text_about_count)
    TextView textAboutCount;
    @BindView(R.id.relative_about_as)
    RelativeLayout relativeAboutAs;
    @BindView(R.id.text_login_out)
    TextView textLoginOut;

    @Override
    protected View getSuccessView() {
        // The layout is inflated with no parent. The bind call must run before setListener,
        // because every listener and label there dereferences the bound fields.
        View success = View.inflate(getActivity(), R.layout.ui_about, null);
        ButterKnife.bind(this, success);
        setListener();
        // loadData returns early until this flag is set.
        isPrepared = true;
        return success;
    }

    /**
     * @des 设置监听
     */
    private void setListener() {
        textLoginOut.setOnClickListener(v -> {
            show();
        });
        relativeAboutAs.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(),AboutActivity.class));
        });
        // The version label comes from getLocalVersion, which returns "" when the package lookup
        // fails, so the label is then left empty.
        huancun();//获取缓存
        textAboutCount.setText(getLocalVersion(getActivity()));
        relativeAboutCun.setOnClickListener(v -> {
            showClearHuanCun();
        });
    }

    /**
     * @des显示 清除缓存dialog
     */
    private void showClearHuanCun() {
        new AlertDialog
                .Builder(getActivity())
                .setMessage("是否清除缓存信息?")
                .setPositiveButton("清除", (dialog, which) -> {
                    // The cache is cleared first and then measured again, so the label shows the
                    // size left after clearing.
                    CacheUtil.clearAllCache(getActivity());
                    huancun();
                })
                .setNegativeButton("取消", (dialog, which) -> {

                })
                .show();
    }

    /**
     * @des显示退出登录
     */
    private void show() {
        new AlertDialog
                .Builder(getActivity())
                .setMessage("是否确定退出")
                .setTitle("提示")
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("确定", (dialog, which) -> {
                    // Token and uid are overwritten with empty strings rather than removed. The
                    // host activity is finished after LoginActivity starts, so pressing back
                    // cannot return to this logged-out screen.
                    Share.setToken(getActivity(), "");
                    Share.setUid(getActivity(), "");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }).show();
    }

    /**
     * @des 获取缓存
     */
    private void huancun() {
        try {
            // Any exception from measuring the cache is caught and printed, and the label keeps
            // its previous text.
            textAboutCun.setText(CacheUtil.getTotalCacheSize(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * @des 获取版本名
     */
    String getLocalVersion(Context context) {
        String localVersion = "";
        try {
            // Flags 0 asks for no extra package details; only versionName is read from the result.
            PackageInfo packageInfo = context.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            localVersion = packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }

    @Override
    protected void loadData() {
        // Only the readiness guard runs; no data is loaded past it.
        if (!isPrepared || !isVisable) {
            return;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void setActionBar() {
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        ClickButtonActivity activity = (ClickButtonActivity) getActivity();
        activity.textTop.setText("关于我们");
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves the back press to the host.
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
        // Clicks are routed to StartUtils, which chooses what to start from the clicked view's id.
        StartUtils.startActivityById(getActivity(), v.getId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View views = super.onCreateView(inflater, container, savedInstanceState);
        // The view from the base class is bound a second time, separately from the binding made in
        // getSuccessView.
        ButterKnife.bind(this, views);
        return views;

    }
}
