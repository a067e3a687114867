/*
 * Loads images with Glide, passing each URL through HttpUtils.url first. One shared instance with
 * no state serves every call. The two view loaders hand the target ImageView straight to Glide,
 * and the round variant chains a center crop and then the nested Round corner transformation.
 * loadByBitmap skips the view and gives the decoded bitmap, or null on failure, to an OnGetBitmap
 * listener.
 */
package com.wt.kuaipai.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/** Loads pictures with Glide; URLs go through HttpUtils.url so the server setting applies. */
public class ImageUtil {
    private static final ImageUtil instance = new ImageUtil();

    public interface OnGetBitmap {
        void getBitmap(Bitmap bitmap);

        void getDrawable(Drawable drawable);
    }

    public static ImageUtil getInstance() {
        return instance;
    }

    public void loadImageNoTransformation(Context context, ImageView view, int placeholder, String url) {
        DrawableRequestBuilder<String> request = Glide.with(context).load(HttpUtils.url(url));
        // A placeholder of 0 means none; otherwise the same resource shows while loading and on
        // error.
        if (placeholder != 0) request = request.placeholder(placeholder).error(placeholder);
        request.into(view);
    }

    public void loadRoundCircleImage(Context context, ImageView view, String url, int placeholder, int radius) {
        // The order matters: CenterCrop first fills the target size, then Round rounds the corners
        // of that cropped bitmap, so the corners are not cut away afterwards.
        DrawableRequestBuilder<String> request = Glide.with(context).load(HttpUtils.url(url))
                .transform(new CenterCrop(context), new Round(context, radius));
        if (placeholder != 0) request = request.placeholder(placeholder).error(placeholder);
        request.into(view);
    }

    public void loadByBitmap(Context context, String url, int w, int h, OnGetBitmap listener) {
        // w and h are the pixel size asked of the SimpleTarget. The listener is called on both
        // success and failure, so it must not be null.
        Glide.with(context).load(HttpUtils.url(url)).asBitmap().into(new SimpleTarget<Bitmap>(w, h) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
                listener.getBitmap(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // A failure reaches the same getBitmap callback as null, so callers must handle
                // null; getDrawable is never called from here.
                listener.getBitmap(null);
            }
        });
    }

    /** Rounds a picture's corners by a radius in dp. */
    private static class Round extends BitmapTransformation {
        private final float radius;

        Round(Context context, int radiusDp) {
            super(context);
            // Converts dp to pixels once, at construction; for example 8 dp at density 2.0 gives a
            // radius of 16 px.
            radius = radiusDp * context.getResources().getDisplayMetrics().density;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            // The result keeps the source's size, not outWidth/outHeight. It is ARGB_8888 so the
            // corners outside the rounded rectangle stay transparent.
            Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The shader paints the source's own pixels wherever the round rectangle covers, so
            // drawing the shape copies the picture with rounded corners.
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide's cache key for this transformation includes the radius, so different radii
            // don't share cached results, for example "round16.0".
            return "round" + radius;
        }
    }
}
