/*
 * A Glide target that sets the loaded bitmap on an ImageView, then resizes the view's height so
 * the image keeps its aspect ratio at the view's current width.
 */
package com.belvoro.sutianxia.myutils;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

public class TransformationUtils extends ImageViewTarget<Bitmap> {

    /**
     * Holds the same ImageView as the inherited view field; its width and layout params are read
     * here.
     */
    private ImageView target;

    public TransformationUtils(ImageView view) {
        super(view);
        target = view;
    }

    @Override
    protected void setResource(Bitmap resource) {
        view.setImageBitmap(resource);

        int with = resource.getWidth();
        int heiht = resource.getHeight();
        // The 0.1 factors cancel, so scale is the view width over the bitmap width. For example, a
        // 1080 px view and a 540x300 bitmap give 2.0 and a new height of 600.
        float scale = ((float) (target.getWidth() * 0.1) / (float) (with * 0.1));
        //高度按照宽度的缩放比例 缩放
        int newHeight = (int) (heiht * scale);
        //更改ImageView的高
        ViewGroup.LayoutParams params = target.getLayoutParams();
        params.height = newHeight;
        target.setLayoutParams(params);
    }
}
