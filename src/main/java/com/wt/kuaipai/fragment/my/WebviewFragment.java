/*
 * Hosts a web page in the SDK WebView, loading the string passed as the "code" argument as its
 * URL, and bridges that page to native screens. setListener wires the back key, settings, a
 * JavaScript object named AndroidWebView, a loading dialog and same-host link handling before the
 * first load. The page's file-chooser requests are kept in uploadFile or filePath until a photo
 * from the bottom popup arrives through takeSuccess, or until takeCancel or the popup's cancel
 * button answers them with null. A user-info request runs on setup, and the Handler stores the
 * returned balance in allMoney.
 */
package com.wt.kuaipai.fragment.my;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoFragment;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.wt.kuaipai.R;
import com.wt.kuaipai.activity.ClickButtonActivity;
import com.wt.kuaipai.add.activity.MyPayActivity;
import com.wt.kuaipai.service.ActualTimeActivity;
import com.wt.kuaipai.sichu.activity.AddCommentActivity;
import com.wt.kuaipai.utils.HttpUtils;
import com.wt.kuaipai.utils.ProviderUtil;
import com.wt.kuaipai.utils.StartUtils;
import com.wt.kuaipai.utils.ToastUtil;
import com.wt.kuaipai.weight.AppManager;
import com.wt.kuaipai.weight.BlockDialog;
import com.wt.kuaipai.weight.Share;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * The annotation pairs this class with WebviewFragmentPermissionsDispatcher, which checks
 * permissions before running call().
 */
@RuntimePermissions
public class WebviewFragment extends TakePhotoFragment {

    @BindView(R.id.webview)
    WebView webView;

    /**
     * Balance string from a successful user-info response (handler case 13); it stays null until
     * that response arrives.
     */
    String allMoney;

    private BlockDialog blockDialog;

    /**
     * Argument string that onActivityCreated loads as the page URL.
     */
    private String code;
    private ArrayList<TImage> images;
    private String icon_id = "";
    private String username = "";
    private Gson gson = new Gson();
    /**
     * Callback from onShowFileChooser, which takes an array of Uris; it is nulled after each
     * answer so a later result cannot reach a request that is already finished.
     */
    ValueCallback<Uri[]> filePath = null;
    /**
     * Callback from the older openFileChooser path, which takes a single Uri; it is cleared the
     * same way as filePath.
     */
    ValueCallback<Uri> uploadFile = null;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments are read here, before binding, so code is set by the time
        // onActivityCreated loads it.
        View view = View.inflate(getActivity(), R.layout.ui_webview, null);
        if (getArguments() != null) {
            code = getArguments().getString("code");
            Log.i("result", "code-----------" + code);
        }
        unbinder = ButterKnife.bind(this, view);


        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((ClickButtonActivity) getActivity()).linearLayout.setVisibility(View.GONE);
        images = new ArrayList<>();
        gson = new Gson();
        blockDialog = new BlockDialog(getActivity());
        // setListener must run before loadUrl so the clients and the JavaScript bridge are already
        // in place for the first page.
        setListener();
        webView.loadUrl(code);

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void call() {

    }


    /**
     * Equal aspect values (512 by 512) give a square 1:1 crop, and TakePhoto uses its own crop
     * screen rather than a system one.
     */
    private CropOptions getCropOptions() {
        int height = 512;
        int width = 512;
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setAspectX(width).setAspectY(height);
        builder.setWithOwnCrop(true);
        CropOptions options = builder.create();
        return options;
    }

    /**
     * Answers any pending chooser request with null, so the page sees a cancel and can open the
     * chooser again.
     */
    @Override
    public void takeCancel() {
        super.takeCancel();
        if (uploadFile != null) {
            uploadFile.onReceiveValue(null);
            uploadFile = null;
        }
        if (filePath != null) {
            filePath.onReceiveValue(null);
            filePath = null;
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        images = result.getImages();
        compressPhotoSend(images);

    }

    /**
     * Sends the original, uncompressed path of the first image only; further images are ignored,
     * and an empty list would throw at paths.get(0).
     */
    private void compressPhotoSend(ArrayList<TImage> images) {

        ArrayList<String> paths = new ArrayList<>();
        int len = images.size();
        for (int i = 0; i < len; i++) {
            TImage tImage = images.get(i);
            String newPath = tImage.getOriginalPath();
            paths.add(newPath);
        }

        String imagePath = paths.get(0);
        Log.i("result", "result--------" + imagePath);
        File file = new File(imagePath);
        Log.i("result", "sssss-----" + file.exists());
        if (file.exists()) {
            Uri imageUri;
            if (Build.VERSION.SDK_INT <= 23) {
                imageUri = Uri.fromFile(file);
            } else {
                imageUri = FileProvider.getUriForFile(getActivity(), ProviderUtil.getFileProviderName(getActivity()), file);
            }
            Log.i("result", "result---------" + imageUri);
            // The same Uri answers both callback styles: wrapped in a one-element array for
            // filePath, and alone for uploadFile.
            Uri[] baseUri = {imageUri};
            if (filePath != null) {
                filePath.onReceiveValue(baseUri);
                filePath = null;
            }
            if (uploadFile != null) {
                uploadFile.onReceiveValue(imageUri);
                uploadFile = null;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void setListener() {
        AppManager.getAppManager().addActivity(getActivity());
        // Back steps through the page history only while canGoBack is true; otherwise the listener
        // returns false and the activity handles the key.
        webView.setOnKeyListener((v, keyCode, event) -> {
            boolean isOverride = false;
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_DOWN && webView.canGoBack()) {
                webView.goBack();
                isOverride = true;
            }
            return isOverride;
        });

        Log.i("toby", "setListener: ---------" + code);

        WebSettings webSetting = webView.getSettings();
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setDomStorageEnabled(true);
        // JavaScript must be on for the page to call the AndroidWebView bridge; LOAD_NO_CACHE
        // makes every load go to the network.
        webSetting.setJavaScriptEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setBlockNetworkImage(false);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The page reaches InitJs as window.AndroidWebView, for example
        // AndroidWebView.returnHomeView().
        webView.addJavascriptInterface(new InitJs(), "AndroidWebView");

        try {
            // Only sends the request; the reply comes back through handler with what 13.
            getUserInfo();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        IX5WebViewExtension ix5 = webView.getX5WebViewExtension();
        // The extension is absent when the SDK has not loaded its own core, so the version is
        // logged only when one exists.
        if (null != ix5) {
            int x5Code = ix5.getQQBrowserVersion();
            Log.i("result", "result--x5code------" + x5Code);
        }
        if (webView != null) {
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Closes the dialog opened in onPageStarted; the handler also closes it
                    // whenever a reply arrives.
                    blockDialog.dismiss();
                }

                @Override
                public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                    super.onPageStarted(webView, s, bitmap);
                    blockDialog.show();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // A link to another site opens in the browser, away from the page bridge and file access.
                    if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(String.valueOf(view.getUrl())).getHost())) {
                        view.loadUrl(url);
                    } else {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    return true;
                }
            });
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                super.openFileChooser(valueCallback, acceptType, capture);
                uploadFile = valueCallback;
                showChoosePop();
                Log.i("result", "onShowFileChooser: --------111111");

            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                Log.i("result", "onShowFileChooser: --------2222222");
                filePath = valueCallback;
                showChoosePop();

                // Returning true claims the request, so filePath must later get exactly one
                // answer, from takeSuccess, takeCancel or the cancel button.
                return true;
            }
        });

    }

    private void showChoosePop() {
        int code = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int code1 = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
        int code2 = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        // The popup opens only when all three permissions are held; a missing one sends the
        // request to the activity with code 456, and the pending chooser is cancelled right away.
        if (code == PackageManager.PERMISSION_GRANTED && code1 == PackageManager.PERMISSION_GRANTED && code2 == PackageManager.PERMISSION_GRANTED) {
            // num is 1, so the gallery picker allows a single image.
            new WebviewFragment.PopupWindow_banner(getActivity(), webView, 1);
        } else {
            String[] strings = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA};
            ActivityCompat.requestPermissions(getActivity(), strings, 456);
            takeCancel(); // the page's request is answered, so it can ask again once the permissions are granted
        }
    }

    /**
     * The token goes both in the JSON body and as a header; 13 becomes msg.what on the reply.
     */
    private void getUserInfo() throws JSONException {
        JSONObject json = new JSONObject();
        String token = Share.getToken(getActivity());
        json.put("token", token);
        json.put("uid", Share.getUid(getActivity()));
        HttpUtils.getInstance().postJsonWithHeader("https://www.home-service.example/app/user/user", json.toString(), 13, token, handler);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String str = msg.obj.toString();
            blockDialog.dismiss();
            switch (msg.what) {
                case 13:
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        int code = jsonObject.optInt("code");
                        // Only a code of 200 updates allMoney; any other code leaves the earlier
                        // value in place.
                        if (code == 200) {
                            JSONObject data = jsonObject.optJSONObject("data");
                            allMoney = data.optString("balance");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 15:
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("msg");
                        // Either way the server's msg is shown as a toast, and only on success
                        // does the host get a back press.
                        if (code == 200) {
                            ToastUtil.show(message);
                            if (getActivity() != null) getActivity().onBackPressed();


                        } else {
                            ToastUtil.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * The URL travels in the arguments Bundle, so the fragment can be re-created with it intact.
     */
    public static WebviewFragment newInstance(String code) {
        Bundle args = new Bundle();
        args.putString("code", code);
        WebviewFragment fragment = new WebviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Methods on this object can be called by the page's JavaScript; they run on a WebView thread,
     * not the UI thread.
     */
    final class InitJs {

        @JavascriptInterface
        public void returnHomeView() {
            getActivity().finish();
        }

        // 跳转至下单详情

        @JavascriptInterface
        public void HuoQuDingDan(String mm) {
            Log.i("result", "下单详情--------" + mm);
            // The exact string "5" opens the order-comment screen. Any other string must be order
            // JSON, or the JSONException is logged and nothing opens.
            if (mm != null) {
                if (mm.equals("5")) {
                    StartUtils.startActivityById(getActivity(), R.id.text_order_comment);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(mm);
                        String orderTitle = jsonObject.optString("product_title");
                        int status = jsonObject.optInt("status");
                        int type = jsonObject.optInt("type");
                        String orderId = jsonObject.optString("order_id");
                        String orderType = jsonObject.optString("order_type");
                        // The checks run in order, and missing fields read as 0 or "". Example:
                        // {"type":3,"status":5} opens ActualTimeActivity and never reaches the
                        // status 5 branch, while {"type":3,"status":0} falls through to the later
                        // checks.
                        if (type == 3 && status != 0) {
                            Intent intent = new Intent(getActivity(), ActualTimeActivity.class);
                            intent.putExtra("result", mm);
                            intent.putExtra("order_id", orderId); // read by its cancel button
                            startActivity(intent);
                        } else if (status == 5) { //下单后直接进行评价
                            Intent intent = new Intent(getActivity(), AddCommentActivity.class);
                            intent.putExtra("id", orderId);
                            intent.putExtra("order_type", orderType);
                            intent.putExtra("code", 1);
                            startActivity(intent);
                        } else {
                            // These four service titles go to the payment screen with code 2; any
                            // other title, including a missing one, goes to StartUtils with "4".
                            if (orderTitle.equals("搬家速运") || orderTitle.equals("房屋维修") || orderTitle.equals("上门安装") || orderTitle.equals("家电维修")) {
                                Intent intent = new Intent(getActivity(), MyPayActivity.class);
                                intent.putExtra("data", mm);
                                intent.putExtra("code", 2);
                                startActivity(intent);
                            } else {
                                StartUtils.startActivityById_name(getActivity(), R.id.text_dan_submit, mm, "4");
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

        }
    }

    /**
     * The constructor both builds and shows the popup at the bottom of parent, and creates the
     * target photo file before the user picks anything. The picking flag tells a dismissal caused
     * by choosing a source apart from one caused by the back key.
     */
    public class PopupWindow_banner extends PopupWindow {
        private boolean picking;

        public PopupWindow_banner(Context mContext, View parent, int num) {

            View view = View.inflate(mContext, R.layout.item_popupwindows, null);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Together with setFocusable, a background drawable lets the popup close on the back
            // key, which triggers the dismiss listener.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(false);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();
            Button bt1 = view.findViewById(R.id.item_popupwindows_camera);
            Button bt2 = view.findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = view.findViewById(R.id.item_popupwindows_cancel);
            TakePhoto takePhoto = getTakePhoto();
            File parentFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            Log.i("result", "ffffff11111--------------" + parentFile.exists());
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            // A new file named from the current millisecond is created for each popup, whether or
            // not the camera is used.
            File file = new File(parentFile, System.currentTimeMillis() + ".jpg");
            Log.i("result", "ffffff--------------" + file.exists());
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Uri imageUri = Uri.fromFile(file);
            Log.i("result", "result-----------" + imageUri);
            bt1.setOnClickListener(v -> {
                // picking must be set before dismiss, because dismiss fires the listener and would
                // otherwise cancel the request the camera is about to answer.
                picking = true;
                takePhoto.onPickFromCaptureWithCrop(imageUri, getCropOptions());
                dismiss();
            });
            bt2.setOnClickListener(v -> {
                // The same order is kept here: set the flag, dismiss, then open the gallery picker
                // with the crop options.
                picking = true;
                dismiss();
                takePhoto.onPickMultipleWithCrop(num, getCropOptions());
            });
            // Closed another way (the back key): the page's request is answered as cancelled.
            setOnDismissListener(() -> {
                if (!picking) takeCancel();
            });
            bt3.setOnClickListener(v -> {
                // The callbacks are answered and cleared before dismiss, so the listener's
                // takeCancel finds nothing left to answer twice.
                if (uploadFile != null) {
                    uploadFile.onReceiveValue(null);
                    uploadFile = null;
                }
                if (filePath != null) {
                    filePath.onReceiveValue(null);
                    filePath = null;
                }
                dismiss();
            });
        }
    }

}
