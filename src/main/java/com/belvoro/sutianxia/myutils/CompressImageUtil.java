package com.belvoro.sutianxia.myutils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks picked pictures before upload, and decodes the encoded default image.
 */
public class CompressImageUtil {

    /**
     * 压缩图片(长边不超过1280，质量80)，用于投诉、申请圈子
     */
    public static File radioImage(File file) {
        return compress(file, 1280, 80, "compress_");
    }

    /**
     * 压缩图片(长边不超过1080，质量70)，用于发帖
     */
    public static File radioImage1(File file) {
        return compress(file, 1080, 70, "compress1_");
    }

    /**
     * The JPEG goes to the cache dir (java.io.tmpdir is the app's cache dir on Android) under a
     * name made from the source's, so compressing the same file twice gives the same file. A file
     * that can't be decoded or written is returned as it is.
     */
    private static File compress(File file, int maxSide, int quality, String prefix) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return file;
        }
        // power-of-two sampling first, then an exact scale down to maxSide
        int longSide = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        while (longSide / (sampleSize * 2) >= maxSide) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            return file;
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side > maxSide) {
            float scale = (float) maxSide / side;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }

        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        File out = new File(System.getProperty("java.io.tmpdir"), prefix + name + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return file;
        } finally {
            bitmap.recycle();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return out;
    }

    /**
     * Base64 图片字符串转 Drawable ("data:image/...;base64," 前缀可有可无)
     */
    public static Drawable stringToDrawable(String str) {
        String base64 = str.substring(str.indexOf(',') + 1);
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return new BitmapDrawable(Resources.getSystem(), bitmap);
    }
}
