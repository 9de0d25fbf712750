/*
 * Bridges ImagePicker to Glide: displayImage shows grid thumbnails with img_default as placeholder
 * and error image, and displayImagePreview loads the full preview with no placeholder. Both pass
 * the path through model first, and Glide sizes each request to the ImageView, so width and height
 * are not read.
 */
package com.belvoro.sutianxia;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * ImagePicker's image loader, on Glide. Local paths load as files, others as URLs.
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity).load(model(path))
                .apply(new RequestOptions().placeholder(R.mipmap.img_default).error(R.mipmap.img_default))
                .into(imageView);
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity).load(model(path)).into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        // Glide trims its own memory cache
    }

    private Object model(String path) {
        // An absolute local path such as "/storage/emulated/0/DCIM/a.jpg" becomes a File; anything
        // else, such as an http address, goes to Glide as a String.
        return path.startsWith("/") ? new File(path) : path;
    }
}
