/*
 * Sets up process-wide services at app start: one OkHttpClient, installed as OkHttpUtils' shared
 * client so every request sent through it (CommonOkhttp included) has the same cookies and
 * 10-second connect and read timeouts; then JPush, with debug logging off.
 */
package com.belvoro.sutianxia;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // 登录状态保存在 cookie 中，退出登录时清空
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .cookieJar(new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(this)))
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        OkHttpUtils.initClient(okHttpClient);

        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
    }
}
