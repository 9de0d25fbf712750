/*
 * Error-level logging; String.valueOf turns a null message into the text "null".
 */
package com.belvoro.sutianxia.myutils;

import android.util.Log;

public class LogUtils {

    public static void logE(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
