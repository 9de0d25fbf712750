/*
 * Three Glide helpers that differ only in their placeholder and error images: img_160_160 for
 * plain images, mine_tx for avatars, and for loadImageViewLodingd either img_default or a Drawable
 * decoded from PublicStaticData.defaultimg. Each uses the same image for placeholder and error, so
 * a failed load looks like one still in progress.
 */
package com.belvoro.sutianxia.myutils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.common.PublicStaticData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide loads with the app's placeholders.
 */
public class GlideUtils {

    /**
     * 普通图片
     */
    public static void loadImageView(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(R.mipmap.img_160_160).error(R.mipmap.img_160_160))
                .into(imageView);
    }

    /**
     * 头像
     */
    public static void loadImageViewHead(Context context, String url, ImageView imageView) {
        // dontAnimate: CircleImageView can't draw Glide's transition drawable
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(R.mipmap.mine_tx).error(R.mipmap.mine_tx).dontAnimate())
                .into(imageView);
    }

    /**
     * 默认图：PublicStaticData.defaultimg when it is set, img_default otherwise
     */
    public static void loadImageViewLodingd(Context context, String url, ImageView imageView) {
        RequestOptions options;
        if (TextUtils.isEmpty(PublicStaticData.defaultimg)) {
            options = new RequestOptions().placeholder(R.mipmap.img_default).error(R.mipmap.img_default);
        } else {
            // The string is decoded anew on every call, and that one Drawable serves as both
            // placeholder and error image.
            Drawable drawable = CompressImageUtil.stringToDrawable(PublicStaticData.defaultimg);
            options = new RequestOptions().placeholder(drawable).error(drawable);
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
