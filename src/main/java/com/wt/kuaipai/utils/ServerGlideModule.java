/*
 * Registers a loader with Glide so that every GlideUrl it fetches is rewritten through
 * HttpUtils.url and then downloaded by the stock HttpURLConnection-based loader. Images loaded
 * anywhere through Glide therefore follow the same server setting as the app's HTTP calls.
 */
package com.wt.kuaipai.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpUrlGlideUrlLoader;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

/** Sends the pictures Glide fetches through HttpUtils.url, so the kuaipai.server setting applies to them too. */
public class ServerGlideModule implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        glide.register(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @Override
            public ModelLoader<GlideUrl, InputStream> build(Context c, GenericLoaderFactory factories) {
                HttpUrlGlideUrlLoader http = new HttpUrlGlideUrlLoader();
                // Each fetch rebuilds the URL from the rewritten string of the requested one, then
                // delegates fetching to the stock loader with the same width and height.
                return (url, width, height) -> http.getResourceFetcher(new GlideUrl(HttpUtils.url(url.toStringUrl())), width, height);
            }

            @Override
            public void teardown() {
            }
        });
    }
}
