package com.belvoro.sutianxia.common;

/**
 * Values shared across screens.
 */
public class PublicStaticData {

    /**
     * 默认图：empty means the bundled placeholders are used. When set it holds an encoded image,
     * "data:image/png;base64,...." (Glide loads it as a URL, CompressImageUtil.stringToDrawable
     * turns it into a Drawable).
     */
    public static String defaultimg = "";
}
