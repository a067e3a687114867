package com.wt.kuaipai.fragment.renwu;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.wt.kuaipai.R;
import com.wt.kuaipai.activity.ClickButtonActivity;
import com.wt.kuaipai.adapter.GridAdapter;
import com.wt.kuaipai.fragment.BaseFragment;
import com.wt.kuaipai.info.Config;
import com.wt.kuaipai.utils.HttpUtils;
import com.wt.kuaipai.utils.ToastUtil;
import com.wt.kuaipai.weight.MyGridview;
import com.wt.kuaipai.weight.Share;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 售后服务 for a cleaning order (reached from an order row's text_order_after). The user describes the
 * problem and adds up to 9 photos; each photo is uploaded as soon as it is picked. Submit sends the
 * order id (the host's "id" extra), the reason, the description and the uploaded photo ids, shows the
 * server's msg and closes the screen when the request succeeded.
 */
public class OrderAfterFragment extends BaseFragment {
    static final String UPLOAD_URL = "http://www.upload-host.example/app/Public/uploads";
    private static final int MAX = 9;

    @BindView(R.id.noScrollgridview)
    MyGridview noScrollgridview;

    EditText editContent;
    /** The picked photos' files, in the order the grid shows them. */
    private final ArrayList<String> paths = new ArrayList<>();
    /** Server id of each uploaded photo, by local path. */
    private final HashMap<String, String> picIds = new HashMap<>();
    private GridAdapter adapter;
    private TakePhoto takePhoto;

    protected int layoutId() {
        return R.layout.ui_order_after;
    }

    protected String submitUrl() {
        return Config.IP + "/App/Member/order_after";
    }

    /** The reason sent as "cause"; the cleaning form has no reason chips. */
    protected String cause() {
        return "";
    }

    /** What is missing from the form, or null when it can be sent. */
    protected String missing() {
        return editContent.getText().toString().trim().isEmpty() ? "请描述遇到的问题" : null;
    }

    @Override
    protected View getSuccessView() {
        View view = View.inflate(getActivity(), layoutId(), null);
        ButterKnife.bind(this, view);
        editContent = view.findViewById(R.id.edit_after_content);
        adapter = new GridAdapter(getActivity(), paths, MAX, clickListener);
        noScrollgridview.setAdapter(adapter);
        view.findViewById(R.id.text_after_submit).setOnClickListener(v -> submit());
        isPrepared = true;
        return view;
    }

    /** Photos from the camera or gallery (TakePhoto): each goes on the grid and is uploaded at once. */
    private final TakePhoto.TakeResultListener picked = new TakePhoto.TakeResultListener() {
        @Override
        public void takeSuccess(TResult result) {
            for (TImage image : result.getImages()) {
                if (paths.size() >= MAX) break;
                paths.add(image.getOriginalPath());
                upload(image.getOriginalPath());
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void takeFail(TResult result, String msg) {
            ToastUtil.show(msg);
        }

        @Override
        public void takeCancel() {
        }
    };

    private final View.OnClickListener clickListener = v -> {
        switch (v.getId()) {
            case R.id.item_grida_image:
                if (takePhoto == null) takePhoto = new TakePhotoImpl(this, picked);
                takePhoto.onPickMultiple(MAX - paths.size());
                break;
            case R.id.item_grida_delete:
                picIds.remove(paths.remove((int) (Integer) v.getTag()));
                adapter.notifyDataSetChanged();
                break;
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (takePhoto != null) takePhoto.onActivityResult(requestCode, resultCode, data);
    }

    /** A photo whose upload fails is taken off the grid again. */
    private void upload(final String path) {
        HttpUtils.getInstance().postImageOneNoProgress(UPLOAD_URL, path, 14, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                JSONObject json = parse(msg.obj);
                if (json != null && json.optInt("code") == 200) {
                    picIds.put(path, json.optString("id"));
                } else if (paths.remove(path)) {
                    if (adapter != null) adapter.notifyDataSetChanged();
                    ToastUtil.show("图片上传失败");
                }
            }
        });
    }

    private void submit() {
        String missing = missing();
        if (missing == null) {
            for (String path : paths) {
                if (!picIds.containsKey(path)) missing = "图片正在上传，请稍候";
            }
        }
        if (missing != null) {
            ToastUtil.show(missing);
            return;
        }
        StringBuilder img = new StringBuilder();
        for (String path : paths) img.append(img.length() == 0 ? "" : ",").append(picIds.get(path));
        String id = getActivity().getIntent().getStringExtra("id");
        JSONObject json = new JSONObject();
        try {
            json.put("uid", Share.getUid(getActivity()));
            json.put("id", id == null ? "" : id);
            json.put("cause", cause());
            json.put("cause_content", editContent.getText().toString().trim());
            json.put("cause_img", img.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        blockDialog.show();
        HttpUtils.getInstance().postJsonWithHeader(submitUrl(), json.toString(), 827, Share.getToken(getActivity()), handler);
    }

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            blockDialog.dismiss();
            JSONObject json = parse(msg.obj);
            if (json == null) {
                ToastUtil.show("网络请求失败");
                return;
            }
            ToastUtil.show(json.optString("msg"));
            if (json.optInt("code") == 200 && getActivity() != null) getActivity().finish();
        }
    };

    private static JSONObject parse(Object body) {
        try {
            return new JSONObject(String.valueOf(body));
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    protected void setActionBar() {
        ((ClickButtonActivity) getActivity()).textTop.setText("售后服务");
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected Object requestData() {
        return "shanyao";
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onClick(View v) {
    }
}
