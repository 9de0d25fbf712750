/*
 * Collects a request in the order putUrl, putParams or putFile, putCallback, then Execute. Nothing
 * is cleared after sending, so a reused instance sends its earlier params and files again.
 */
package com.belvoro.sutianxia.httpOK;

import android.content.Context;

import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.myutils.LogUtils;
import com.belvoro.sutianxia.myutils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 网络请求：收集地址、参数、文件和回调，Execute 时以 POST 发出（有文件时为 multipart）
 */
public class CommonOkhttp {

    private String url;
    /**
     * LinkedHashMap keeps the params in insertion order, and putting a key twice keeps the later
     * value.
     */
    private Map<String, String> params = new LinkedHashMap<>();
    /**
     * Each entry is {form field name, file name, File}, and Execute casts them back in that order.
     */
    private List<Object[]> files = new ArrayList<>();
    private MyGenericsCallback<?> callback;

    public void putUrl(String url) {
        this.url = url;
    }

    /**
     * 值为 null 的参数不发送
     */
    public void putParams(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }

    public void putFile(String key, String fileName, File file) {
        files.add(new Object[]{key, fileName, file});
    }

    public void putCallback(MyGenericsCallback<?> callback) {
        this.callback = callback;
    }

    public void Execute() {
        LogUtils.logE("OkHttpLogTAG==入参", url + " " + params);
        PostFormBuilder builder = OkHttpUtils.post().url(url);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addParams(entry.getKey(), entry.getValue());
        }
        for (Object[] file : files) {
            builder.addFile((String) file[0], (String) file[1], (File) file[2]);
        }
        builder.build().execute(callback);
    }

    /**
     * 列表返回空时的提示：第一页为暂无数据，之后的页为没有更多数据
     */
    public void showNoData(Context context, int page) {
        // Page 1 shows list_no_data; page 2, or any other value including 0, shows list_bottom.
        ToastUtils.getInstance(context).showMessage(context.getString(page == 1 ? R.string.list_no_data : R.string.list_bottom));
    }
}
