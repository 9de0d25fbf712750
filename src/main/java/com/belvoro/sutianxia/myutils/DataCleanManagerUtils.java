/*
 * Measures and empties the app's internal cache dir and, when external storage is mounted, its
 * external cache dir as well. getTotalCacheSize adds up both recursive sizes and formats the sum
 * in megabytes, and cleanApplicationData empties both dirs depth first.
 */
package com.belvoro.sutianxia.myutils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Size and cleaning of the app's cache (internal cache dir plus the external one).
 */
public class DataCleanManagerUtils {

    /**
     * 缓存大小，格式 "0.00M"
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /**
     * 清除缓存：删除两个缓存目录里的内容，目录本身保留
     */
    public static void cleanApplicationData(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static long getFolderSize(File file) {
        long size = 0;
        // the external cache dir is null when the storage can't be used
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] files = file.listFiles();
        if (files == null) {
            // listFiles returns null for a plain file or an unreadable directory, so such a path
            // counts only its own length.
            return file.length();
        }
        for (File f : files) {
            if (f.isDirectory()) {
                size += getFolderSize(f);
            } else {
                size += f.length();
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        // Subdirectories are emptied before their own delete, because File.delete fails on a
        // non-empty directory.
        for (File f : files) {
            if (f.isDirectory()) {
                deleteContents(f);
            }
            f.delete();
        }
    }

    /**
     * 字节数转 "x.xxM"
     */
    private static String getFormatSize(long size) {
        // Divides by 1048576 to two decimals, rounding half up: 1572864 bytes gives "1.50M" and
        // 5000 bytes gives "0.00M".
        BigDecimal mb = new BigDecimal(size).divide(new BigDecimal(1024 * 1024), 2, RoundingMode.HALF_UP);
        return mb.toPlainString() + "M";
    }
}
