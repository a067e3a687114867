/*
 * Lets the user rate an order with three star bars and a good, middle or fail choice, write text,
 * attach up to nine photos, and submit it all as one JSON post. Photos come from TakePhoto through
 * PopupWindow_banner; takeSuccess passes them to compressPhotoSend, which puts each path at the
 * front of strings (the grid's list) and uploads it. Each upload reply runs through handler case
 * 14, which appends the server id to getImage, and a per-upload wrapper then maps the path to that
 * id in ids. Deleting a grid photo drops its path and its id, so getImage holds ids only for
 * photos still shown. Submit joins getImage into imgarr and posts with what 102. onActivityCreated
 * must run before any click, since it creates the lists, adapter and listeners.
 */
package com.wt.kuaipai.fragment.renwu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoFragment;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.wt.kuaipai.R;
import com.wt.kuaipai.activity.ClickButtonActivity;
import com.wt.kuaipai.adapter.GridAdapter;
import com.wt.kuaipai.info.Config;
import com.wt.kuaipai.utils.HttpUtils;
import com.wt.kuaipai.utils.ToastUtil;
import com.wt.kuaipai.weight.BlockDialog;
import com.wt.kuaipai.weight.MyGridview;
import com.wt.kuaipai.weight.RatingBar;
import com.wt.kuaipai.weight.Share;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends TakePhotoFragment, which supplies getTakePhoto for the popup and calls back takeSuccess
 * with the chosen images.
 */
public class AddCommentFragment extends TakePhotoFragment {
    @BindView(R.id.bottom_good)
    RadioButton bottomGood;
    @BindView(R.id.bottom_center)
    RadioButton bottomCenter;
    @BindView(R.id.bottom_fail)
    RadioButton bottomFail;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.star_time)
    RatingBar starTime;
    @BindView(R.id.star_zhi)
    RatingBar starZhi;
    @BindView(R.id.star_tai)
    RatingBar starTai;
    @BindView(R.id.noScrollgridview)
    MyGridview noScrollgridview;
    @BindView(R.id.text_after_submit)
    TextView textAfterSubmit;

    /**
     * The order id from the "id" argument, sent as "id"; stays "" when the fragment has no
     * arguments.
     */
    private String id = "";
    @BindView(R.id.editTextContent)
    TextView editTextContent;
    /**
     * Passed to Init while still empty, so the grid starts with no photos.
     */
    private ArrayList<String> image;
    /**
     * Server ids of finished uploads in reply order. Submit joins them with commas, e.g. ["12",
     * "15"] becomes "12,15".
     */
    private ArrayList<String> getImage;
    /** A photo's path -> the id its upload added to getImage. */
    private final HashMap<String, String> ids = new HashMap<>();
    /**
     * Paths shown by GridAdapter, newest batch first; its size also limits how many more photos
     * the picker allows.
     */
    private ArrayList<String> strings;
    private ArrayList<TImage> images;
    private GridAdapter adapter;
    /**
     * The grid index of the last deleted photo, read from the delete button's tag.
     */
    private int position;
    private String cause_img = "";
    private String cause = "";
    private String cause_content = "";
    private Gson gson = new Gson();
    /**
     * Dismissed at the start of every handler message, whether it is an upload reply or a submit
     * reply.
     */
    private BlockDialog blockDialog;
    ArrayList<String> strings1;
    /**
     * 1 = good, 2 = middle, 3 = fail, as set by the radio group listener.
     */
    int checkBoxCode;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Also binds the views, which onActivityCreated needs.
        View view = View.inflate(getActivity(), R.layout.ui_add_comment, null);
        ButterKnife.bind(this, view);
        // With arguments but no "id" key, getString returns null and id becomes null, not "".
        if (getArguments() != null) {
            id = getArguments().getString("id");
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast needs the host to be a ClickButtonActivity; any other host throws
        // ClassCastException here.
        ClickButtonActivity activity = (ClickButtonActivity) getActivity();
        activity.textTop.setText("发布评价");
        // The lists are created here rather than where they are declared, so they exist before
        // Init wraps strings in the adapter and before any listener touches them.
        images = new ArrayList<>();
        image = new ArrayList<>();
        getImage = new ArrayList<>();
        strings = new ArrayList<>();
        strings1 = new ArrayList<>();
        gson = new Gson();
        blockDialog = new BlockDialog(getActivity());
        Init(image);
        // Translates the checked button's id into checkBoxCode; other ids leave the last code in
        // place.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.bottom_good:
                    checkBoxCode = 1;
                    break;
                case R.id.bottom_center:
                    checkBoxCode = 2;
                    break;
                case R.id.bottom_fail:
                    checkBoxCode = 3;
                    break;
                default:
                    break;
            }
        });
        // The default check comes after the listener, so it sets checkBoxCode too.
        bottomGood.setChecked(true);
        // Only logs rating changes. Submit reads the bars directly.
        starTime.setOnRatingChangeListener(ratingCount -> Log.i("rating", "onActivityCreated: " + ratingCount));
        textAfterSubmit.setOnClickListener(v -> {
            // Each bar's getStarStep is rounded to a whole star before sending.
            int time = Math.round(starTime.getStarStep()), zhi = Math.round(starZhi.getStarStep()), tai = Math.round(starTai.getStarStep());
            JSONObject json = new JSONObject();
            try {
                // The order (id) and its kind (the host's "title" extra: 1 cleaning, 5 fresh).
                json.put("uid", Share.getUid(getActivity()));
                json.put("id", id);
                json.put("order_type", getActivity().getIntent().getStringExtra("title"));
                json.put("content", editTextContent.getText().toString().trim());
                json.put("imgarr", android.text.TextUtils.join(",", getImage));
                // Float division keeps the fraction before rounding: stars 5, 4, 4 give 13 / 3f =
                // 4.33, so 4; stars 5, 5, 4 give 4.67, so 5.
                json.put("star", Math.round((time + zhi + tai) / 3f));
                json.put("star_time", time);
                json.put("star_zhi", zhi);
                json.put("star_tai", tai);
                json.put("star_type", checkBoxCode);
                String token = Share.getToken(getActivity());
                json.put("token", token);
                // The reply is posted to handler with what = 102: its msg is shown, and the
                // screen closes when the comment is stored.
                HttpUtils.getInstance().postJsonWithHeader(Config.SAVE_COMMENT_URL, json.toString(), 102, token, handler);
            } catch (JSONException e) {
                // If building the body fails, nothing is posted and the user sees no message.
                e.printStackTrace();
            }
        });
    }

    /**
     * Packs the order id under "id", where onCreateView reads it back.
     */
    public static AddCommentFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        AddCommentFragment fragment = new AddCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * One listener is shared by every grid cell; GridAdapter attaches it to both the image and the
     * delete button, and the view id tells them apart.
     */
    private View.OnClickListener clickListeners = view -> {
        switch (view.getId()) {
            case R.id.item_grida_image:
                // Limits the picker to the free slots: with 3 photos shown, at most 9 - 3 = 6 more
                // can be picked.
                new PopupWindow_banner(getActivity(), noScrollgridview, 9 - strings.size());
                break;
            case R.id.item_grida_delete:
                // The delete button's tag carries its grid position in strings. The photo's
                // upload id, once it has one, leaves getImage with it.
                position = (Integer) view.getTag();
                // If the upload has not replied yet, ids has no entry, getImage.remove(null)
                // removes nothing, and the later reply is dropped by the upload wrapper because
                // the path is no longer in strings.
                getImage.remove(ids.get(strings.remove(position)));
                adapter.notifyDataSetChanged();
                break;
        }
    };

    /**
     * Builds the adapter over strings with a limit of 9 cells, then copies the given paths in,
     * refreshing the grid after each one.
     */
    public void Init(final ArrayList<String> images) {
        adapter = new GridAdapter(getActivity(), strings, 9, clickListeners);
        noScrollgridview.setAdapter(adapter);
        for (int i = 0; i < images.size(); i++) {
            strings.add(images.get(i));
            adapter.notifyDataSetChanged();
        }
        noScrollgridview.setOnItemClickListener((parent, view, position1, id) -> {

        });
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String str = msg.obj.toString();
            blockDialog.dismiss();
            switch (msg.what) {
                case 14:
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(str);
                        // A missing "code" or "id" makes getInt or getString throw, which shows
                        // the failure toast and adds no id.
                        if (jsonObject.getInt("code") == 200) {
                            String icon_id = jsonObject.getString("id");
                            String pic = jsonObject.optString("pic");
                            // Appends exactly one id per successful reply; compressPhotoSend
                            // depends on this to find the new id at the old list size.
                            getImage.add(icon_id);
                        } else {
                            ToastUtil.show(jsonObject.optString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.show("图片上传失败");
                    }
                    break;
                case 102:
                    try {
                        JSONObject json = new JSONObject(str);
                        ToastUtil.show(json.optString("msg"));
                        // Finishes only when the comment was stored and the fragment is still
                        // attached, so a late reply after leaving does not crash.
                        if (json.optInt("code") == 200 && getActivity() != null) getActivity().finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * An inner, non-static class, so it can call the fragment's getTakePhoto. Building it shows it
     * at once at the bottom of parent; num caps a multi-pick.
     */
    public class PopupWindow_banner extends PopupWindow {
        public PopupWindow_banner(Context mContext, View parent, final int num) {
            View view = View.inflate(mContext, R.layout.item_popupwindows, null);
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            this.setBackgroundDrawable(new BitmapDrawable());
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.setContentView(view);
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            this.update();
            Button bt1 = (Button) view
                    .findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view
                    .findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view
                    .findViewById(R.id.item_popupwindows_cancel);
            final TakePhoto takePhoto = getTakePhoto(); /*获得TakePhoto实例*/
            // The public Pictures folder is created when absent, so the capture file below has a
            // parent.
            File file1 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            Log.i("result", "ffffff11111--------------" + file1.exists());
            if (!file1.exists()) {
                file1.mkdirs();// 创建父文件夹
            }
            // Named by the current millisecond. It is created only when the user chooses the
            // camera.
            File file = new File(file1, System.currentTimeMillis() + ".jpg");
            Log.i("result", "ffffff--------------" + file.exists());
            // The camera writes its photo to this Uri.
            final Uri imageUri1 = Uri.fromFile(file);
            bt1.setOnClickListener(v -> {
                try {
                    // A failure to create the file is only logged; the capture is still started.
                    file.createNewFile();// 创建文件
                } catch (IOException e) {
                    e.printStackTrace();
                }
                takePhoto.onPickFromCapture(imageUri1); /*拍照选择图片*/
                dismiss();
            });
            bt2.setOnClickListener(v -> {
                dismiss();
                // The picker may return up to num images in one result.
                takePhoto.onPickMultiple(num); /*选择图片，可以多选*/
            });
            bt3.setOnClickListener(v -> dismiss());
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        images = result.getImages();/*获得图片集*/
        compressPhotoSend(images);
    }

    /**
     * Each path is inserted at index 0, so a batch shows reversed at the grid's front: picking A
     * then B over [C] gives [B, A, C]. The grid refreshes once before any upload starts.
     */
    private void compressPhotoSend(ArrayList<TImage> images) {
        ArrayList<String> urls = new ArrayList<>();
        for (TImage temp : images) {
            urls.add(temp.getOriginalPath());
            strings.add(0, temp.getOriginalPath());
        }
        adapter.notifyDataSetChanged();
        int len = urls.size();
        for (int i = 0; i < len; i++) {
            // One request per image, each replying with what = 14; the id it adds is kept for its path.
            String path = urls.get(i);
            // Each upload gets its own wrapper handler holding its path, so the reply can be
            // matched to its photo.
            HttpUtils.getInstance().postImageOneNoProgress("http://www.upload-host.example/app/Public/uploads", path, 14, new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // Replies arrive one by one on the main looper, so an id added by this call
                    // sits at index before: with 2 ids already stored, the new one is at index 2.
                    // It is mapped to its path if the photo is still shown, or removed if it was
                    // deleted during the upload.
                    int before = getImage.size();
                    handler.handleMessage(msg);
                    if (getImage.size() > before) {
                        if (strings.contains(path)) ids.put(path, getImage.get(before));
                        else getImage.remove(before); // the photo was deleted while it uploaded
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
