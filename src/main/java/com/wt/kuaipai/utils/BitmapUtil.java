package com.wt.kuaipai.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** QR codes (ZXing), a logo laid on a picture, compressing and saving bitmaps. */
public class BitmapUtil {
    public static final int RIGHT = 1;
    private static Bitmap lastQr;

    /** The QR code that createQRImage made last. */
    public static Bitmap getBitMap() {
        return lastQr;
    }

    public static boolean createQRImage(String content, int width, int height, String filePath) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            lastQr = bitmap;
            return writeBitmap(filePath, bitmap);
        } catch (Exception e) {
            return false;
        }
    }

    /** Lays logo on the lower right of bg (RIGHT), a margin of a twentieth of bg's width from the edges. */
    public static Bitmap addLogo(Bitmap bg, Bitmap logo, int position) {
        if (bg == null) return logo;
        if (logo == null) return bg;
        Bitmap result = bg.copy(Bitmap.Config.ARGB_8888, true);
        int margin = bg.getWidth() / 20;
        float left = position == RIGHT ? bg.getWidth() - logo.getWidth() - margin : margin;
        new Canvas(result).drawBitmap(logo, left, bg.getHeight() - logo.getHeight() - margin, null);
        return result;
    }

    public static void saveBitmap(String path, Bitmap bitmap) {
        writeBitmap(path, bitmap);
    }

    private static boolean writeBitmap(String path, Bitmap bitmap) {
        File file = new File(path);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static byte[] bitmapToByte(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    /** A copy of the picture at srcPath, at most 1280 px on its long side, as JPEG in the cache folder; its path. */
    public static String compressImageAndSave(Context context, String srcPath, boolean deleteSource) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > 1280) sample *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) return srcPath;
        String path = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            return srcPath;
        }
        if (deleteSource) new File(srcPath).delete();
        return path;
    }
}
