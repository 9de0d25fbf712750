/*
 * Shows a page in a WebView, with the title and the address both taken from the launching Intent's
 * extras, and lets back navigation walk through the WebView's history before the screen is left.
 * onCreate sets the layout and binds the WebView, then runs initData before initView, so the
 * InWebView wrapper exists and the page has started loading before the back-arrow listener is
 * attached. A JavaScript bridge named test is registered on the WebView so that loaded pages can
 * call its methods. onDestroy releases the wrapper.
 */
package com.belvoro.sutianxia.ui.base.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.common.MyBaseActivity;
import com.belvoro.sutianxia.myutils.ScreenManager;
import com.belvoro.sutianxia.myviews.InWebView;
import com.belvoro.sutianxia.myviews.MyProgressDialog;

import okhttp3.HttpUrl;

public class CommenWebviewActivity extends MyBaseActivity {



    @Bind(R.id.commen_wv_wv)
    WebView commenWvWv;
    /**
     * Wraps commenWvWv and stays null until initData runs, which is why onDestroy checks it before
     * use.
     */
    private InWebView wv;
    private String title = "";
    private String url = "";
    private MyProgressDialog myProgressDialog;
    /**
     * Read from the isHtml extra, false by default; when it is true, the url string goes to
     * loadDataWithBaseURL instead of loadUrl.
     */
    private boolean isHtml;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //使用自定义头部
        setBaseContentView(R.layout.commen_wv);
        // Binding has to follow setBaseContentView so that the commen_wv_wv view already exists.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    public void syncCookie() {
        // 设置cookie
        PersistentCookieJar cookieJar = new PersistentCookieJar(
                new SetCookieCache(), new SharedPrefsCookiePersistor(ScreenManager.getInstance().currentActivity()));
        cookieJar.loadForRequest(HttpUrl.parse("https://backend.example/gqpt/api/gqpt/user/gqptUser/login"));
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        //清除session cookie
        cookieManager.removeSessionCookie();
        String newCookie = "userid=67";
        cookieManager.setCookie(url, newCookie);
        CookieSyncManager.getInstance().sync();
    }

    private void initView() {
        // The back arrow first steps back through the page history. After following one link, the
        // first tap returns to the starting page and the second tap removes and finishes the
        // activity.
        getIvBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commenWvWv.canGoBack()) {
                    commenWvWv.goBack();
                } else {
                    ScreenManager.getInstance().removeActivity(CommenWebviewActivity.this);
                    finish();
                }
            }
        });


    }

    private void initData() {
        // If the extra is missing, getStringExtra returns null, so title and url can be null here.
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        isHtml = getIntent().getBooleanExtra("isHtml", false);
        getTvTitle().setText(title);

        wv = new InWebView(commenWvWv, this);
        // The bridge is added before any load call, so the interface is already there for the
        // first page.
        commenWvWv.addJavascriptInterface(new AndroidtoJs(), "test");
        if (isHtml) {
            wv.loadDataWithBaseURL(url);
        } else {
            wv.loadUrl(url);
        }
    }

    // 需要提供被js调用的方法
    public class AndroidtoJs {
        /**
         * Of its six arguments only title is used, shown in a message.
         */
        @JavascriptInterface
        public void jsApiChat(String touser, String title, String t, String e, String n, String p) {
            showMessage("拿到了title=" + title);
        }

        @JavascriptInterface
        public void hello(String msg) {
            showMessage("JS调用了Android的hello方法");
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against wv still being null if the activity is destroyed before initData has run.
        if (wv != null) {
            wv.myDestroy();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 limits this to the first press of a held back key; repeats go
        // straight to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {

            //点击返回按钮的时候判断有没有上一页
            if (commenWvWv.canGoBack()) {
                commenWvWv.goBack(); //goBack()表示返回WebView的上一页面
                return true;
            } else {
                // With no page history left, the activity is removed from ScreenManager and
                // control falls through to super.onKeyDown, whose default back handling closes the
                // screen.
                ScreenManager.getInstance().removeActivity(this);
            }
        }

        return super.onKeyDown(keyCode, event);
    }
}
