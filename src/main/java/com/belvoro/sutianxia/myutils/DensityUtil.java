/*
 * Takes the screen size from the resources' DisplayMetrics, the same values layout uses, and packs
 * it into a Point.
 */
package com.belvoro.sutianxia.myutils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

public class DensityUtil {

    /**
     * 屏幕宽高(px)，x 宽 y 高
     */
    public static Point getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }
}
