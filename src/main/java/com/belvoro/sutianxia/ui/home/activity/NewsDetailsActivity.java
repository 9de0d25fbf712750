/*
 * Shows one news article whose id arrives as the "id" intent extra. onCreate binds the views, sets
 * the title bar, wraps the bound web view in an InWebView, and loads the article page for that id
 * into it. getData requests the same id through CommonOkhttp and fills the title, the time and the
 * web content from the returned entity.
 */
package com.belvoro.sutianxia.ui.home.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.common.MyBaseActivity;
import com.belvoro.sutianxia.httpOK.CommonOkhttp;
import com.belvoro.sutianxia.httpOK.MyGenericsCallback;
import com.belvoro.sutianxia.myutils.DateUtils;
import com.belvoro.sutianxia.myviews.InWebView;
import com.belvoro.sutianxia.ui.home.entity.NewsDetailsEntity;

/**
 * 新闻详情
 */
public class NewsDetailsActivity extends MyBaseActivity {

    private InWebView wv;
    @Bind(R.id.newsdetails_tv_title)
    TextView newsdetailsTvTitle;
    @Bind(R.id.newsdetails_tv_time)
    TextView newsdetailsTvTime;
    @Bind(R.id.newsdetails_wb)
    WebView newsdetailsWb;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_newsdetails);
        ButterKnife.bind(this);
        setIvBack();
        setTvTitle("动态详情");

        // The wrapper needs the bound newsdetailsWb, so it can only be created after
        // ButterKnife.bind. wv is also the view getData writes content into.
        wv = new InWebView(newsdetailsWb, this);
        // The id is the one NewsActivity attaches from the tapped row's ID.
        wv.loadUrl("https://app.example/gqpt/api/gqpt/mobile/agreement/newsInfo?id=" + getIntent().getStringExtra("id"));
    }

    private void getData() {
        CommonOkhttp okhttp = new CommonOkhttp();
        okhttp.putUrl("https://app.example/gqpt/api/gqpt/mobile/agreement/newsInfo");
        okhttp.putParams("id", getIntent().getStringExtra("id"));
        okhttp.putCallback(new MyGenericsCallback<NewsDetailsEntity>(NewsDetailsActivity.this) {
            @Override
            public void onSuccess(NewsDetailsEntity entity, int id) {
                super.onSuccess(entity, id);
                newsdetailsTvTitle.setText(entity.getTitle());

                String publishDate = entity.getCreateDate();
                // createDate is parsed with the pattern yyyy-MM-dd HH:mm into a timestamp, then
                // reformatted by DateUtils.format before the prefix is added.
                String dateTime = DateUtils.format(DateUtils.dateToTimeStamp(publishDate, "yyyy-MM-dd HH:mm"));
                newsdetailsTvTime.setText("发布于" + dateTime);
                wv.loadDataWithBaseURL(entity.getContent());
            }
        });
        okhttp.Execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets the three view fields bound in onCreate back to null.
        ButterKnife.unbind(this);
    }
}
