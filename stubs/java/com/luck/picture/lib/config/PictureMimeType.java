// Replacement for PictureSelector 2.x's PictureMimeType: the media kind to pick (images or a video).
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }
}
