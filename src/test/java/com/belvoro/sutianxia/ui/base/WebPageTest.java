/*
 * Starts the common web screen with an Intent carrying title, url and isHtml, and checks what its
 * WebView was given. With isHtml false, the url extra is loaded as a page, and the test fetches
 * that url itself to confirm the server serves the expected content. With isHtml true, the same
 * extra holds markup that is passed as data with a base url. Each test then closes the screen, one
 * with the back key and one with the title's back image.
 */
package com.belvoro.sutianxia.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.belvoro.sutianxia.AppTestBase;
import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.ui.base.activity.CommenWebviewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** J10: the web page screen loads its url (or html) under its title; back leaves it. */
public class WebPageTest extends AppTestBase {

    private static final String URL = "https://shop.example/gqpt/api/gqpt/mobile/agreement/bannerInfo?id=7";

    @Test
    public void loadsTheServersPageUnderItsTitle() throws Exception {
        CommenWebviewActivity page = start(CommenWebviewActivity.class, new Intent(RuntimeEnvironment.getApplication(), CommenWebviewActivity.class)
                .putExtra("title", "详情").putExtra("url", URL).putExtra("isHtml", false));
        assertEquals("详情", page.getTvTitle().getText().toString());
        assertEquals(URL, shadowOf((WebView) page.findViewById(R.id.commen_wv_wv)).getLastLoadedUrl());
        // Fetched directly because the test WebView only records the loaded url.
        // try-with-resources closes the response.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(URL).build()).execute()) {
            assertTrue(response.body().string().contains("新春采购节活动详情"));
        }
        // A back key-down is delivered straight to onKeyDown, and the screen must finish.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }

    @Test
    public void htmlContentIsShownAndTheTitleBackCloses() throws Exception {
        CommenWebviewActivity page = start(CommenWebviewActivity.class, new Intent(RuntimeEnvironment.getApplication(), CommenWebviewActivity.class)
                .putExtra("title", "说明").putExtra("url", "<p>内容</p>").putExtra("isHtml", true));
        // The markup must reach the WebView unchanged as the data of loadDataWithBaseURL.
        assertEquals("<p>内容</p>", shadowOf((WebView) page.findViewById(R.id.commen_wv_wv)).getLastLoadDataWithBaseURL().data);
        click(page.getIvBack());
        assertTrue(page.isFinishing());
    }
}
