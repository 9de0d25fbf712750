/*
 * Stores and reads single values in one private SharedPreferences file. It picks the typed setter
 * or getter from the runtime simple class name of the value or the default, and handles only
 * Integer, Boolean, String, Float and Long.
 */
package com.belvoro.sutianxia.myutils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {

    public final static String FILE_NAME = "sutianxia";

    /**
     * 存入数据
     */
    public static void saveData(Context context, String key, Object object) {

        // object must be non-null because its class is read here. A value of any other type writes
        // nothing, though commit still runs.
        String className = object.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        if ("Integer".equals(className)) {
            editor.putInt(key, (Integer) object);
        } else if ("Boolean".equals(className)) {
            editor.putBoolean(key, (Boolean) object);
        } else if ("String".equals(className)) {
            editor.putString(key, (String) object);
        } else if ("Float".equals(className)) {
            editor.putFloat(key, (Float) object);
        } else if ("Long".equals(className)) {
            editor.putLong(key, (Long) object);
        }
        // commit writes synchronously on the calling thread, and its boolean result is ignored.
        editor.commit();
    }

    /**
     * 获取数据
     */
    public static Object getData(Context context, String key, Object defaultObject) {

        // The default decides both the type read and the result type. For example, getData(ctx,
        // "k", 0) uses getInt and returns an Integer, while a default of an unhandled type returns
        // null without reading.
        String className = defaultObject.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

        if ("Integer".equals(className)) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if ("Boolean".equals(className)) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if ("String".equals(className)) {
            return sp.getString(key, (String) defaultObject);
        } else if ("Float".equals(className)) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if ("Long".equals(className)) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return null;
    }
}
