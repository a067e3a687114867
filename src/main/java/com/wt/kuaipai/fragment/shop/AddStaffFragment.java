/*
 * Lets a shop user add a staff member by loading staff categories from the server, letting the
 * user pick one in a dialog, taking and cropping a head photo through the TakePhoto base class,
 * uploading it, and then posting the entered details. Every network request hands its reply to the
 * single main-looper handler, and the reply is told apart by the what code passed with it: 23 for
 * categories, 14 for the photo upload, 27 for the submit. Replies and dialog clicks fill the
 * shared fields typeid, icon and arrayList, and submit reads them. The type flag decides whether a
 * category reply should open the picker straight away.
 */
package com.wt.kuaipai.fragment.shop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoFragment;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.wt.kuaipai.R;
import com.wt.kuaipai.activity.ClickButtonActivity;
import com.wt.kuaipai.adapter.ListCenterAdapter;
import com.wt.kuaipai.model.BaomuModel;
import com.wt.kuaipai.model.MessageModel;
import com.wt.kuaipai.utils.BitmapUtil;
import com.wt.kuaipai.utils.HttpUtils;
import com.wt.kuaipai.utils.ProviderUtil;
import com.wt.kuaipai.utils.ToastUtil;
import com.wt.kuaipai.weight.BlockDialog;
import com.wt.kuaipai.weight.CircleImageView;
import com.wt.kuaipai.weight.Share;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加员工界面
 */
public class AddStaffFragment extends TakePhotoFragment {
    /**
     * The view fields are filled by ButterKnife.bind in onCreateView, so they can only be used
     * after that call.
     */
    @BindView(R.id.text_staff_type)
    TextView textStaffType;
    @BindView(R.id.relative_staff_type)
    RelativeLayout relativeStaffType;
    @BindView(R.id.image_staff_head)
    CircleImageView imageStaffHead;
    @BindView(R.id.relative_staff_head)
    RelativeLayout relativeStaffHead;
    @BindView(R.id.edit_staff_name)
    EditText editStaffName;
    @BindView(R.id.edit_staff_phone)
    EditText editStaffPhone;
    @BindView(R.id.edit_staff_pwd)
    EditText editStaffPwd;
    @BindView(R.id.btn_staff_submit)
    Button btnStaffSubmit;
    @BindView(R.id.text_top)
    TextView textTop;

    //员工的类别ID
    private String typeid = "";
    //头像ID
    private String icon = "";
    //员工名字
    private String name = "";
    //员工电话
    private String mobile = "";
    //员工密码
    private String password = "";
    //  请求类型
    private String type = "0";
    private Gson gson;
    // 照片的集合
    private ArrayList<TImage> images;
    /**
     * Holds the picker dialog that was built last, so that the item click listener can dismiss it.
     */
    private Dialog dialog_tips;
    //请求类别的集合
    private ArrayList<MessageModel> arrayList;
    //弹窗
    private BlockDialog blockDialog;

    /**
     * Replies are handled on the main looper, so the handler can touch views and the shared fields
     * without extra synchronisation.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(Looper.getMainLooper()) {

        // msg.obj carries the raw response body. blockDialog is dismissed for every reply,
        // whichever request sent it.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String str = msg.obj.toString();
            blockDialog.dismiss();
            switch (msg.what) {
                case 23:
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        int code = jsonObject.getInt("code");
                        if (code == 200) {
                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                            String order_type = jsonObject1.getString("order_type");
                            // getString returns the text "null" when the server sends a JSON null.
                            // In that case the cached category list is left as it was.
                            if (!order_type.equals("null")) {
                                ArrayList<MessageModel> resultArr = gson.fromJson(order_type, new TypeToken<ArrayList<MessageModel>>() {
                                }.getType());
                                // The list is cleared before adding, so a repeated load replaces
                                // the categories instead of appending to them. A list that parses
                                // to null leaves the cache empty.
                                arrayList.clear();
                                if (resultArr != null) {
                                    arrayList.addAll(resultArr);
                                }
                            }
                            // Only a load started by tapping the category row (type "1") opens the
                            // picker. The silent load in onActivityCreated (type "0") only fills
                            // the cache.
                            if (type.equals("1")) {
                                dialog_List();
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 14:
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        int code = jsonObject.getInt("code");
                        if (code == 200) {
                            // The returned id becomes icon, which submit requires to be non-empty.
                            // The returned pic path is appended to the server host to show the
                            // uploaded image.
                            icon = jsonObject.getString("id");
                            String pic = jsonObject.getString("pic");
                            // The reply can arrive after the fragment has left its activity, so
                            // Glide is only started while an activity is attached.
                            if (getActivity() != null) {
                                Glide.with(getActivity()).load("http://www.shop-service.example" + pic).into(imageStaffHead);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                // On code 200 the server message is shown and the host activity is closed. Any
                // other code shows the server message and keeps the form. An unparsable body shows
                // a generic failure toast.
                case 27://添加员工
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        int code = jsonObject.getInt("code");
                        if (code == 200) {
                            ToastUtil.show(jsonObject.getString("msg"));
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        } else {
                            ToastUtil.show(jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.show("提交失败");
                    }
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent, and its fields are bound before onActivityCreated
        // uses them.
        View view = View.inflate(getActivity(), R.layout.ui_add_staff, null);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Casts the host to ClickButtonActivity to hide its linearLayout, so this fragment can only be
     * hosted by that activity.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Activity activity = getActivity();
        if (activity != null) {
            ((ClickButtonActivity) activity).linearLayout.setVisibility(View.GONE);
        }
        textTop.setText("添加员工");
        // gson and blockDialog must exist before postIndex below runs, because the handler uses
        // both when the reply arrives.
        gson = new Gson();
        images = new ArrayList<>();
        blockDialog = new BlockDialog(getActivity());
        /**
         * 上传照片
         */
        relativeStaffHead.setOnClickListener(v -> {
            // The popup shows itself in its constructor, so the instance does not need to be kept.
            // Passing 1 selects the single-image cropped gallery pick.
            PopupWindow_banner popupWindow_banner = new PopupWindow_banner(getActivity(), relativeStaffHead, 1);
        });
        // Created before the first request, because the category reply clears and refills this
        // list.
        arrayList = new ArrayList<>();
        try {
            // type "0" marks this load as a background prefetch, so the reply does not pop up the
            // picker.
            type = "0";
            postIndex();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        relativeStaffType.setOnClickListener(v -> {
            // Uses the cached categories when there are any. Otherwise it refetches with type "1"
            // and blocks the screen until the reply opens the picker.
            if (arrayList.size() > 0) {
                dialog_List();
            } else {
                type = "1";
                try {
                    blockDialog.show();
                    postIndex();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
        // The checks run in order (category, then head photo, then the three text fields), and
        // only the first failing one shows a toast.
        btnStaffSubmit.setOnClickListener(v -> {
            name = editStaffName.getText().toString();
            password = editStaffPwd.getText().toString();
            mobile = editStaffPhone.getText().toString();
            if (typeid.equals("")) {
                ToastUtil.show("请选择员工类别");
            } else if (icon.equals("")) {
                ToastUtil.show("请上传员工头像");
            } else if (name.equals("") || password.equals("") || mobile.equals("")) {
                ToastUtil.show("员工姓名、电话和密码不能为空");
            } else {
                try {
                    blockDialog.show();
                    postInfo();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /***
     * 员工类别选择弹窗
     */
    private void dialog_List() {
        // Rebuilds the picker on every call from the current arrayList, turning each MessageModel
        // into a TypeBean that holds only its title and id.
        View layout_type = getActivity().getLayoutInflater().inflate(R.layout.dialog_list, null);
        AlertDialog.Builder record_type = new AlertDialog.Builder(getActivity());
        dialog_tips = record_type.create();
        dialog_tips.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_tips.show();
        // The content is set after show(), so it replaces the layout the AlertDialog puts in place
        // when it is first shown.
        dialog_tips.setContentView(layout_type);
        dialog_tips.setCanceledOnTouchOutside(true);
        // 设置dialog的宽度为屏幕宽度，纵向位置为屏幕高度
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
        List<BaomuModel.TypeBean> arrayLists = new ArrayList<>();
        final ListCenterAdapter adapter = new ListCenterAdapter(getActivity(), arrayLists);
        recycle_city.setAdapter(adapter);
        // The adapter holds arrayLists itself, so adding a bean and then notifying the adapter is
        // enough for the row to appear.
        for (int i = 0; i < arrayList.size(); i++) {
            BaomuModel.TypeBean bean = new BaomuModel.TypeBean();
            bean.setTitle(arrayList.get(i).getTitle());
            bean.setId(arrayList.get(i).getId());
            arrayLists.add(bean);
            adapter.notifyDataSetChanged();
        }
        // Picking a row sets typeid, which submit requires, and shows the chosen title in the
        // category row.
        adapter.setOnItemClickListener((view, position) -> {
            typeid = arrayLists.get(position).getId();
            textStaffType.setText(arrayLists.get(position).getTitle());
            dialog_tips.dismiss();
        });
    }

    /**
     * 裁剪照片
     */
    private CropOptions getCropOptions() {
        // A 512 by 512 aspect gives a square 1:1 crop. The "own crop" flag tells TakePhoto to use
        // its built-in cropper.
        int height = 512;
        int width = 512;
        boolean withWonCrop = true;
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setAspectX(width).setAspectY(height);
        builder.setWithOwnCrop(withWonCrop);
        return builder.create();
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        images = result.getImages();
        compressPhotoSend(images);
    }

    /**
     * Compresses all images first and then uploads each compressed path with what 14. Each upload
     * reply overwrites icon, so with several images the last reply to arrive wins.
     */
    private void compressPhotoSend(ArrayList<TImage> photos) {
        ArrayList<String> compressedPaths = new ArrayList<>();
        int i;
        for (i = 0; i < photos.size(); i++) {
            String newPath = BitmapUtil.compressImageAndSave(getActivity().getApplicationContext(), photos.get(i).getOriginalPath(), false);
            compressedPaths.add(newPath);
        }

        for (i = 0; i < compressedPaths.size(); i++) {
            // No blocking dialog is shown for the upload, but the handler still dismisses
            // blockDialog when the reply comes in.
            HttpUtils.getInstance().postImageOneNoProgress("http://www.shop-service.example/app/Public/uploads", compressedPaths.get(i), 14, handler);
        }
    }

    /**
     * 添加员工
     *
     * @throws JSONException
     */
    private void postInfo() throws JSONException {
        // Sends the stored token and uid together with the fields read at submit time. The reply
        // is handled under what 27.
        JSONObject json = new JSONObject();
        json.put("token", Share.getToken(getActivity()));
        json.put("uid", Share.getUid(getActivity()));
        json.put("typeid", typeid);
        json.put("icon", icon);
        json.put("name", name);
        json.put("mobile", mobile);
        json.put("password", password);
        HttpUtils.getInstance().postJsonWithHeader("https://www.shop-service.example/app/store/addstaff", json.toString(), 27, "", handler);
    }

    /**
     * 请求类别
     *
     * @throws JSONException
     */
    private void postIndex() throws JSONException {
        // Sends only the token and uid. The reply, handled under what 23, carries the staff
        // categories under data.order_type.
        JSONObject json = new JSONObject();
        json.put("token", Share.getToken(getActivity()));
        json.put("uid", Share.getUid(getActivity()));
        HttpUtils.getInstance().postJsonWithHeader("https://www.shop-service.example/app/store/index", json.toString(), 23, "", handler);
    }


    /**
     * 提交头像时的窗口
     */

    public class PopupWindow_banner extends PopupWindow {

        /**
         * A bottom popup with camera, gallery and cancel buttons. It is an inner class so that it
         * can call the fragment's getTakePhoto and getCropOptions.
         */
        public PopupWindow_banner(Context mContext, View parent, int num) {
            View view = View.inflate(mContext, R.layout.item_popupwindows, null);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // A non-null background together with outside-touchable lets a tap outside the popup
            // dismiss it.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);

            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            Button bt1 = view.findViewById(R.id.item_popupwindows_camera);
            Button bt2 = view.findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = view.findViewById(R.id.item_popupwindows_cancel);

            final TakePhoto takePhoto = getTakePhoto();
            // The capture target is named by the current time in milliseconds under a temp folder
            // on external storage. The folder is created if it is missing.
            File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();

            }

            final Uri imageUri;
            // Up to API 23 a plain file Uri is used. From API 24 a file Uri passed to the camera
            // app throws FileUriExposedException, so a FileProvider content Uri is used instead.
            if (Build.VERSION.SDK_INT <= 23) {
                imageUri = Uri.fromFile(file);
            } else {
                imageUri = FileProvider.getUriForFile(getActivity(), ProviderUtil.getFileProviderName(getActivity()), file);
            }

            bt1.setOnClickListener(v -> {
                // The camera writes into imageUri, and TakePhoto then crops the result.
                takePhoto.onPickFromCaptureWithCrop(imageUri, getCropOptions());
                dismiss();
            });

            bt2.setOnClickListener(v -> {
                dismiss();
                // num 1 or more allows picking at most one image, with a crop. Smaller values open
                // the gallery without cropping. The only caller passes 1.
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
