/* Stand-in for TakePhoto's TakePhotoImpl (com.jph.takephoto.app): a device stand-in; the photo is the file -Dkuaipai.photo names. */
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

/**
 * A device stand-in with no camera or gallery.
 * Shooting or picking hands back a copy of the image file named by the Java system property `kuaipai.photo`
 * (written to the capture Uri's file when that is a file:// Uri, else into the app's cache dir), centre-cropped
 * to the CropOptions aspect ratio when crop options are given and the file decodes as a bitmap.
 * Property unset or file missing: takeFail. Answers are posted on the main Looper.
 */
public class TakePhotoImpl implements TakePhoto {
    public static final String PHOTO_PROPERTY = "kuaipai.photo";

    private final Activity activity;
    private final Fragment fragment;
    private final TakeResultListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.fragment = null;
        this.listener = listener;
    }

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        this.activity = null;
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        deliver(outPutUri, null);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        deliver(outPutUri, options);
    }

    @Override
    public void onPickFromGallery() {
        deliver(null, null);
    }

    @Override
    public void onPickMultiple(int limit) {
        deliver(null, null);
    }

    @Override
    public void onPickMultipleWithCrop(int limit, CropOptions options) {
        deliver(null, options);
    }

    /** Nothing is kept across instances: every pick is answered at once. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /** No camera or gallery activity is started, so no result comes back here. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void deliver(Uri outPutUri, CropOptions crop) {
        handler.post(() -> {
            Context context = activity != null ? activity : fragment.getActivity();
            if (context == null) return; // the fragment left its activity meanwhile
            String src = System.getProperty(PHOTO_PROPERTY);
            if (src == null || src.isEmpty() || !new File(src).isFile()) {
                listener.takeFail(new TResult(new ArrayList<>()), "没有可用的照片（未设置 " + PHOTO_PROPERTY + "）");
                return;
            }
            boolean png = src.toLowerCase().endsWith(".png");
            File out;
            if (outPutUri != null && "file".equals(outPutUri.getScheme())) {
                out = new File(outPutUri.getPath());
            } else {
                out = new File(context.getCacheDir(), "takephoto_" + System.currentTimeMillis() + (png ? ".png" : ".jpg"));
            }
            try {
                if (out.getParentFile() != null) out.getParentFile().mkdirs();
                if (crop == null || !cropTo(src, out, crop, png)) {
                    Files.copy(new File(src).toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            } catch (IOException e) {
                listener.takeFail(new TResult(new ArrayList<>()), "照片保存失败：" + e.getMessage());
                return;
            }
            ArrayList<TImage> images = new ArrayList<>();
            images.add(new TImage(out.getAbsolutePath()));
            listener.takeSuccess(new TResult(images));
        });
    }

    /** Centre-crops to aspectX:aspectY and writes it; false when the file is no bitmap or no aspect is asked. */
    private static boolean cropTo(String src, File out, CropOptions crop, boolean png) throws IOException {
        Bitmap bmp;
        try (InputStream in = new FileInputStream(src)) {
            bmp = BitmapFactory.decodeStream(in);
        }
        if (bmp == null || crop.getAspectX() <= 0 || crop.getAspectY() <= 0) return false;
        int w = bmp.getWidth(), h = bmp.getHeight();
        int cw = Math.min(w, (int) ((long) h * crop.getAspectX() / crop.getAspectY()));
        int ch = Math.min(h, (int) ((long) w * crop.getAspectY() / crop.getAspectX()));
        if (cw <= 0 || ch <= 0) return false;
        Bitmap cropped = Bitmap.createBitmap(bmp, (w - cw) / 2, (h - ch) / 2, cw, ch);
        try (OutputStream os = new FileOutputStream(out)) {
            cropped.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, os);
        }
        return true;
    }
}
