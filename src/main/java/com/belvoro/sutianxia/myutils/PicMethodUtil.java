/*
 * Sets up the shared image picker and opens its preview-and-delete screen for a list of images.
 * initImagePicker writes its options onto the picker's singleton, so it must run before the picker
 * is opened, and the settings hold for every later use. Each preview method builds an Intent with
 * the same image list, start position and from-items extras. They differ only in the edit, save
 * and count flags they pass. All of them start the screen with request code 101, so the calling
 * Activity's onActivityResult must match that code.
 */
package com.belvoro.sutianxia.myutils;

import android.app.Activity;
import android.content.Intent;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.belvoro.sutianxia.GlideImageLoader;

import java.util.ArrayList;

public class PicMethodUtil {

    /**
     * @param isMultiMode ture:多选；false：单选
     */
    public static void initImagePicker(boolean isMultiMode) {

        // The picker is a process-wide singleton, so these settings replace whatever an earlier
        // call set.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //是否显示拍照按钮
        imagePicker.setCrop(false);        //是否裁剪（只有在单选的时候才有用）
        imagePicker.setSaveRectangle(false); //是否按矩形区域保存
        imagePicker.setMultiMode(isMultiMode);
    }

    /**
     * 预览时多选，不显示图片张数
     *
     * @param isSave    true：显示保存按钮；false：不显示
     * @param checkedIv 未使用
     */
    public static void previewMulti(Activity mActivity, ArrayList<ImageItem> images, int position, boolean isSave, boolean checkedIv) {

        Intent intent = new Intent(mActivity, ImagePreviewDelActivity.class);
        intent.putExtra("extra_image_items", images);
        intent.putExtra("selected_image_position", position);
        intent.putExtra("extra_from_items", true);
        intent.putExtra("edit", false);
        intent.putExtra("isSave", isSave);
        mActivity.startActivityForResult(intent, 101);
    }

    /**
     * 预览时多选
     * canEdit:是否可以增加图片
     */
    public static void previewMulti(Activity mActivity, ArrayList<ImageItem> images, int position, boolean canEdit) {

        Intent intent = new Intent(mActivity, ImagePreviewDelActivity.class);
        intent.putExtra("extra_image_items", images);
        intent.putExtra("selected_image_position", position);
        intent.putExtra("extra_from_items", true);
        intent.putExtra("edit", canEdit);
        intent.putExtra("isSave", false);
        mActivity.startActivityForResult(intent, 101);
    }

    /**
     * 预览时单选，不显示图片张数
     */
    public static void preview(Activity mActivity, ArrayList<ImageItem> images) {

        Intent intent = new Intent(mActivity, ImagePreviewDelActivity.class);
        intent.putExtra("extra_image_items", images);
        intent.putExtra("selected_image_position", 0);
        intent.putExtra("extra_from_items", true);
        intent.putExtra("edit", false);
        // Unlike the previewMulti methods, this one passes isShowNum and no isSave, and it always
        // opens at the first image.
        intent.putExtra("isShowNum", false);
        mActivity.startActivityForResult(intent, 101);
    }
}
