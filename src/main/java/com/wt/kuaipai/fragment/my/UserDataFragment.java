/*
 * Lets the signed-in user edit their profile. It shows the cached nickname, phone and avatar, lets
 * a new avatar be captured or picked and cropped through the TakePhoto library, uploads it, and
 * then saves the nickname and avatar id to the server. Each network call goes through HttpUtils
 * with a message code and the shared handler, which branches on 100 (account binding), 14 (avatar
 * upload) and 15 (profile save). An avatar upload must succeed before save for the new image to be
 * sent, because postUser adds icon_id only once it is filled. Binding starts with
 * wxPay.weixinLogin, and its result returns through the callback registered on WXEntryActivity,
 * which onDestroyView clears.
 */
package com.wt.kuaipai.fragment.my;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoFragment;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.wt.kuaipai.R;
import com.wt.kuaipai.SYApplication;
import com.wt.kuaipai.activity.ClickButtonActivity;
import com.wt.kuaipai.info.Config;
import com.wt.kuaipai.info.ProUserInfo;
import com.wt.kuaipai.utils.BitmapUtil;
import com.wt.kuaipai.utils.HttpUtils;
import com.wt.kuaipai.utils.ProviderUtil;
import com.wt.kuaipai.utils.ToastUtil;
import com.wt.kuaipai.weight.BlockDialog;
import com.wt.kuaipai.weight.CircleImageView;
import com.wt.kuaipai.weight.Share;
import com.wt.kuaipai.wxapi.WXEntryActivity;
import com.wt.kuaipai.wxutil.WXPay;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends TakePhotoFragment so that getTakePhoto and the takeSuccess callback deliver the cropped
 * avatar image.
 */
public class UserDataFragment extends TakePhotoFragment {
    @BindView(R.id.image_setting_head)
    CircleImageView imageSettingHead;
    @BindView(R.id.linear_setting_head)
    LinearLayout linearSettingHead;
    @BindView(R.id.edit_setting_nickname)
    EditText editSettingNickname;
    @BindView(R.id.text_setting_phone)
    TextView textSettingPhone;
    @BindView(R.id.bangWeiChatLinear)
    LinearLayout bangWeiChatLinear;
    @BindView(R.id.textViewTi)
    TextView textViewTi;
    /**
     * Blocking dialog shown before requests; the handler dismisses it on every response, whatever
     * its code.
     */
    private BlockDialog blockDialog;
    private ArrayList<TImage> images;
    private Gson gson;
    /**
     * Server id from the last avatar upload that returned code 200; it stays empty until then, and
     * postUser leaves out the icon field while it is empty.
     */
    private String icon_id = "";
    /**
     * Nickname read from the edit box when save is tapped, just before postUser builds its
     * request.
     */
    private String username = "";
    /**
     * Set by bangWeiChat so the code-100 response can store the openid of the account that was
     * just bound.
     */
    ProUserInfo proUserInfo;

    Unbinder unbinder;
    WXPay wxPay;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so no container layout params are applied to the root view.
        View view = View.inflate(getActivity(), R.layout.ui_user_data, null);
        // The Unbinder is kept so onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        wxPay = new WXPay(getActivity());
        // The cast requires the host to be ClickButtonActivity; its shared top bar gets this
        // screen's title and a right-hand save action.
        ClickButtonActivity activity = (ClickButtonActivity) getActivity();
        activity.textTop.setText("个人资料");
        activity.textRight.setText("保存");
        images = new ArrayList<>();
        gson = new Gson();
        blockDialog = new BlockDialog(getActivity());
        /**
         * 头像选择
         */
        linearSettingHead.setOnClickListener(v -> new PopupWindow_banner(getActivity(), linearSettingHead, 1));
        //获取用户信息
        editSettingNickname.setText(Share.getName(getActivity()));
        // Fields are filled from values cached by Share, not from a server request.
        textSettingPhone.setText(Share.getMobile(getActivity()));
        Glide.with(getActivity()).load(Share.getIcon(getActivity())).into(imageSettingHead);

        // A stored non-empty openid means the account was bound earlier, so the label shows the
        // bound text at once.
        if (!Share.getOpenId(getActivity()).equals("")) {
            textViewTi.setText("已绑定");
        }

        /**
         * 保存用户信息到服务器
         */
        activity.textRight.setOnClickListener(v -> {
            // The nickname is read at tap time, so all edits up to then are saved; the dialog
            // shown here is closed by the code-15 response.
            username = editSettingNickname.getText().toString();
            try {
                blockDialog.show();
                postUser();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });

        bangWeiChatLinear.setOnClickListener(v -> {
            // The dialog is shown only when weixinLogin returns true; the WXEntryActivity callback
            // dismisses it again.
            if (wxPay.weixinLogin()) blockDialog.show();
        });

        // Static callback on WXEntryActivity, reset to null in onDestroyView; only code 0 goes on
        // to the server binding with the returned user info.
        WXEntryActivity.setOnBackText((code, proUserInfo)->{
            blockDialog.dismiss();
            if (code == 0) {
                bangWeiChat(proUserInfo);
            }
        });
    }

    /**
     * Posts uid, token and the returned openid with message code 100, sending the token both in
     * the body and with the header argument.
     */
    private void bangWeiChat(ProUserInfo proUserInfo) {
        this.proUserInfo = proUserInfo;
        JSONObject json = new JSONObject();
        String token = Share.getToken(getActivity());
        try {
            json.put("uid", Share.getUid(getActivity()));
            json.put("token", token);
            json.put("openid", proUserInfo.getOpenid());
            HttpUtils.getInstance().postJsonWithHeader(Config.WEICHAT_BANG_URL, json.toString(), 100, token, handler);
            blockDialog.show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Factory that stores the given id under the key "id" in the arguments Bundle.
     */
    public static UserDataFragment newInstance(String id){
        Bundle args=new Bundle();
        args.putString("id",id);
        UserDataFragment fragment=new UserDataFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /** 获取图片的裁剪参数
     */
    private CropOptions getCropOptions() {
        // Aspect 512 by 512 is a 1:1 ratio, so the crop frame is square.
        int height = 512, width = 512;
        boolean withWonCrop = true;
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setAspectX(width).setAspectY(height);
        builder.setWithOwnCrop(withWonCrop);
        return builder.create();
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // The result replaces the images list; capture or a gallery pick limited to one gives a
        // single image here.
        images = result.getImages();
        compressPhotoSend(images);
    }

    /**
     * Compresses every original first, then uploads each compressed file with code 14; each
     * successful response overwrites icon_id, so with several images the last response to arrive
     * wins.
     */
    private void compressPhotoSend(ArrayList<TImage> images) {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            String newPath = BitmapUtil.compressImageAndSave(getActivity().getApplicationContext(), images.get(i).getOriginalPath(), false);
            paths.add(newPath);
        }
        for (int i = 0; i < paths.size(); i++) {
            HttpUtils.getInstance().postImageOneNoProgress("http://www.photo-service.example/app/Public/uploads", paths.get(i), 14, handler);
        }
    }

    /**
     * The icon is added only after a successful upload, so saving without a new avatar sends only
     * token, uid and username; the reply comes back as code 15.
     */
    private void postUser() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("token", Share.getToken(getActivity()));
        json.put("uid", Share.getUid(getActivity()));
        if (!icon_id.equals("")) {
            json.put("icon", icon_id);
        }
        json.put("username", username);
        HttpUtils.getInstance().postJsonWithHeader("https://www.photo-service.example/app/user/edit_user",
                json.toString(), 15, Share.getToken(getActivity()), handler);
    }

    /**
     * Runs on the main looper so responses can update views; msg.what is the code passed with each
     * request and msg.obj the response body.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            JSONObject jsonObject;
            String str = msg.obj.toString();
            // Dismissed before the switch so every response, including unknown codes and parse
            // failures, closes the dialog.
            blockDialog.dismiss();
            switch (msg.what) {
                case 100:
                    blockDialog.dismiss();
                    try {
                        JSONObject json = new JSONObject(str);
                        int code = json.optInt("code");
                        if (code == 200) {
                            ToastUtil.show("绑定成功");
                            // proUserInfo was set by bangWeiChat before this request; textViewTi
                            // becomes null after unbind, hence the check before updating it.
                            Share.saveOpenId(SYApplication.getContext(), proUserInfo.getOpenid());
                            if (textViewTi != null) textViewTi.setText("已绑定");
                        } else {
                            ToastUtil.show(json.optString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 14:
                    try {
                        jsonObject = new JSONObject(str);
                        // getInt and getString throw JSONException on a missing key, which ends in
                        // the catch and leaves icon_id unchanged.
                        int i = jsonObject.getInt("code");
                        if (i == 200) {
                            icon_id = jsonObject.getString("id");
                            String pic = jsonObject.getString("pic");
                            // The response gives a path without host, so the host is prefixed
                            // before loading; the activity check skips the preview once the
                            // fragment is detached.
                            if (getActivity() != null) Glide.with(getActivity()).load("http://www.photo-service.example" + pic).into(imageSettingHead);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 15:
                    try {
                        JSONObject json = new JSONObject(str);
                        int code = json.getInt("code");
                        String msg1 = json.getString("msg");
                        if (code == 200) {
                            ToastUtil.show(msg1);
                            // On success the server message is shown and the screen closes through
                            // the activity's back handling.
                            if (getActivity() != null) getActivity().onBackPressed();
                        } else {
                            ToastUtil.show(msg1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The static callback is cleared first so a late result no longer reaches this fragment;
        // unbind then nulls the view fields that the handler checks.
        WXEntryActivity.setOnBackText(null);
        unbinder.unbind();
    }

    /**
     * Bottom popup offering camera, gallery and cancel; it shows itself from the constructor, and
     * num selects between the one-image cropped pick and the plain gallery pick.
     */
    public class PopupWindow_banner extends PopupWindow {

        public PopupWindow_banner(Context mContext, View parent, int num) {
            View view = View.inflate(mContext, R.layout.item_popupwindows, null);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setBackgroundDrawable(new BitmapDrawable());
            // Focusable and outside-touchable together with the background drawable let a tap
            // outside the window dismiss it.
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            Button bt1 = view.findViewById(R.id.item_popupwindows_camera);
            Button bt2 = view.findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = view.findViewById(R.id.item_popupwindows_cancel);
            TakePhoto takePhoto = getTakePhoto();
            // A new file named by the current milliseconds is made under the external storage temp
            // folder for each popup, and the camera writes its picture there.
            File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
            if (!file.getParentFile().exists())file.getParentFile().mkdirs();
            Uri imageUri;
            // Up to API 23 a file URI is passed; from API 24 handing file URIs to another app
            // throws, so a FileProvider content URI is used instead.
            if (Build.VERSION.SDK_INT <= 23) {
                 imageUri = Uri.fromFile(file);
            } else {
                 imageUri = FileProvider.getUriForFile(getActivity(), ProviderUtil.getFileProviderName(getActivity()), file);
            }
            bt1.setOnClickListener(v -> {
                takePhoto.onPickFromCaptureWithCrop(imageUri, getCropOptions());
                dismiss();
            });
            bt2.setOnClickListener(v -> {
                    dismiss();
                    // The avatar row passes num 1, so this takes the cropped pick limited to one
                    // image.
                    if (num >= 1) {
                        takePhoto.onPickMultipleWithCrop(1, getCropOptions());
                    } else {
                        takePhoto.onPickFromGallery();
                    }
            });

            bt3.setOnClickListener(v -> dismiss());
        }

    }

}
