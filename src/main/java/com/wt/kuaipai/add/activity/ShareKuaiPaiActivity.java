/*
 * Builds a QR image for the user and offers it for sharing to WeChat or QQ. Once storage
 * permissions are confirmed or granted, getErWeiCode posts the token and a type taken from the
 * intent. The handler runs on the main looper, pulls a qrcode path from the reply and calls init
 * with the full URL. init encodes that URL as a QR image in a new file, composes it onto a
 * background into shareBitmap, and shows the file in imageViewErWei. The share popup later reads
 * BitmapUtil's current bitmap or shareBitmap, which stays null until init has built it.
 */
package com.wt.kuaipai.add.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.wt.kuaipai.R;
import com.wt.kuaipai.activity.BaseActivity;
import com.wt.kuaipai.info.Config;
import com.wt.kuaipai.info.ShareInfo;
import com.wt.kuaipai.utils.BitmapUtil;
import com.wt.kuaipai.utils.HttpUtils;
import com.wt.kuaipai.utils.StatusBarUtil;
import com.wt.kuaipai.weight.Share;
import com.wt.kuaipai.wxutil.ShareUtil;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareKuaiPaiActivity extends BaseActivity {

    @BindView(R.id.imageBack)
    ImageView imageBack;
    @BindView(R.id.imageShare)
    ImageView imageShare;
    @BindView(R.id.imageViewErWei)
    ImageView imageViewErWei;
    @BindView(R.id.imageViewBg)
    ImageView imageViewBg;
    /**
     * Null until init composes the QR onto the background; the QQ share saves this bitmap to a
     * file.
     */
    Bitmap shareBitmap;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(this);
        setContentView(R.layout.kuai_pai_share_layout);
        ButterKnife.bind(this);
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", ShareKuaiPaiActivity.this);
        int code = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int code2 = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Both read and write storage must be granted before the request is sent, because init
        // writes the QR image to external storage.
        if (code == PackageManager.PERMISSION_GRANTED && code2 == PackageManager.PERMISSION_GRANTED) {
            getErWeiCode();
        } else {
            // Request code 3344 ties the answer to onRequestPermissionsResult; if permission is
            // denied, no QR is loaded.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3344);
        }
    }

    private void getErWeiCode() {
        JSONObject sendObject = new JSONObject();
        String token = Share.getToken(this);
        // A missing code extra defaults to 1; the value is sent as type.
        int intExtra = getIntent().getIntExtra("code", 1);
        try {
            sendObject.put("type", intExtra);
            sendObject.put("token", token);
            // The reply comes back to handler tagged with what 90.
            HttpUtils.getInstance().postJsonWithHeader(Config.GET_ER_WEI_CODE_URL, sendObject.toString(), 90, token, handler);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 3344) {
            // Both entries must be granted; the length check guards against an empty result array,
            // which Android delivers when the request is interrupted.
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                getErWeiCode();
            }
        }
    }

    /**
     * Bound to the main looper, so handleMessage and the init call it makes run on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String obj = (String) msg.obj;
            switch (msg.what) {
                case 90:
                    try {
                        JSONObject jsonObject = new JSONObject(obj);
                        int code = jsonObject.optInt("code");
                        // Only code 200 is acted on; the path is nested as data, user, qrcode_path
                        // and is made absolute by prefixing Config.IP.
                        if (code == 200) {
                            JSONObject dataObject = jsonObject.optJSONObject("data");
                            JSONObject userObject = dataObject.optJSONObject("user");
                            String sharePath = userObject.optString("qrcode_path");
                            String path = Config.IP + sharePath;
                            init(path);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
    public void init(String path) {
        Bitmap bg = BitmapFactory.decodeResource(getResources(),R.drawable.share_pic_bg);
        // Each call makes a new file named after the current time in milliseconds under image on
        // external storage, creating the folder first.
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/image/", System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Log.i("result", "---------" + file.exists());
        // Encodes path as a 400 by 400 QR image written to the file; the returned flag gates both
        // the composite and the preview.
        boolean bitmap = BitmapUtil.createQRImage(path, 400, 400, file.getAbsolutePath());
        if (bitmap){
            Bitmap bitmap1 = BitmapUtil.getBitMap();
            // shareBitmap is replaced only when the QR was written; on failure it keeps its
            // previous value, which is null on the first run.
            shareBitmap = BitmapUtil.addLogo(bg, bitmap1, BitmapUtil.RIGHT);
            Log.i("result", "-------------" + shareBitmap.getByteCount());
        }
        Log.i("result", "bitmap----------" + bitmap);
        if (bitmap) {
            // The preview decodes the written file rather than using shareBitmap.
            Bitmap bitmap2 = BitmapFactory.decodeFile(file.getAbsolutePath());
            imageViewErWei.setImageBitmap(bitmap2);
        }
    }

    /**
     * Only imageBack and imageShare have cases in the switch; any other id delivered here does
     * nothing.
     */
    @OnClick({2131755498, 2131755500, 2131755651})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageBack:
                finish();
                break;
            case R.id.imageShare:
                shareAPP(imageShare);
                break;
        }
    }
    Tencent tencent;
    private void shareAPP(View view) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_share, null);
        // Passing true makes the popup focusable, so it takes key events and a Back press closes
        // it.
        PopupWindow popupWindows = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindows.setFocusable(true);
        popupWindows.setOutsideTouchable(false);

        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        popupWindows.setBackgroundDrawable(new BitmapDrawable());
        // Background alpha goes to 0.5 while the popup is open; the dismiss listener restores it
        // to 1.
        setBackgroundAlpha(this, 0.5f);
        TextView text_share_cancel = contentView.findViewById(R.id.text_share_cancel);
        text_share_cancel.setOnClickListener(v -> popupWindows.dismiss());
        LinearLayout shareWeiChat = contentView.findViewById(R.id.linear_share_wei);
        LinearLayout shareQq = contentView.findViewById(R.id.linear_share_qq);
        popupWindows.setOnDismissListener(() -> {
            setBackgroundAlpha(this, 1f);
            popupWindows.dismiss();
        });
        if (popupWindows.isShowing()) {
            setBackgroundAlpha(this, 0f);
            popupWindows.dismiss();
        } else {
            popupWindows.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        // WeChat gets BitmapUtil's current bitmap with share type 3 and mode 1, not shareBitmap.
        shareWeiChat.setOnClickListener(v -> {
            ShareInfo info = new ShareInfo();
            info.setType(3);
            info.setBitmap(BitmapUtil.getBitMap());
            ShareUtil.Companion.share(this, info, 1);
        });
        shareQq.setOnClickListener(v -> {
            // A fresh timestamped file is made on every tap, and shareBitmap is saved into it so
            // QQ can be given a local image path.
            File file = new File(Environment.getExternalStorageDirectory().getPath() + "/image/", System.currentTimeMillis() + ".jpg");
            Log.i("result", "---------" + file.exists());
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            ShareInfo info = new ShareInfo();
            info.setBitmap(shareBitmap);
            BitmapUtil.saveBitmap(file.getAbsolutePath(), shareBitmap);
            info.setImageUrl(file.getAbsolutePath());
            // The listener's callbacks are empty, so completion, error and cancel all leave the
            // screen unchanged.
            ShareUtil.Companion.shareToQQImage(this, tencent, info, new IUiListener() {
                @Override
                public void onComplete(Object o) {

                }

                @Override
                public void onError(UiError uiError) {

                }

                @Override
                public void onCancel() {

                }
            });

        });
    }
}
