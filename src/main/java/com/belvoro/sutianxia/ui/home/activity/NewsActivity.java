/*
 * Shows news articles in a pull-to-refresh list that loads ten at a time. onCreate binds the
 * views, then setAdapter wires the adapter and listeners, and then getData fetches the first page.
 * The fields page and newsList are shared by the request callback, the adapter and the click
 * listener. Pulling down resets page to 1 and reloads, and pulling up fetches the next page.
 * Tapping a row opens NewsDetailsActivity with that article's ID.
 */
package com.belvoro.sutianxia.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.common.CommonAdapter;
import com.belvoro.sutianxia.common.CommonViewHolder;
import com.belvoro.sutianxia.common.MyBaseActivity;
import com.belvoro.sutianxia.common.PublicStaticData;
import com.belvoro.sutianxia.httpOK.CommonOkhttp;
import com.belvoro.sutianxia.httpOK.JsonResult;
import com.belvoro.sutianxia.httpOK.MyGenericsCallback;
import com.belvoro.sutianxia.myutils.DateUtils;
import com.belvoro.sutianxia.ui.home.entity.NewsListEntity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 新闻动态
 */
public class NewsActivity extends MyBaseActivity {

    @Bind(R.id.news_lv)
    PullToRefreshListView newsLv;

    /**
     * The 1-based number of the next page to request. It advances only after a non-empty answer,
     * so an empty or failed load asks for the same page again.
     */
    private int page = 1;
    private CommonAdapter adapter;
    /**
     * The adapter's backing list. It is cleared and appended in place rather than replaced, so
     * notifyDataSetChanged picks up the changes.
     */
    private List<NewsListEntity.ListBean> newsList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_news);
        ButterKnife.bind(this);
        setIvBack();
        setTvTitle("新闻动态");

        // Order matters: setAdapter needs newsLv, which ButterKnife.bind sets, and getData's
        // callback uses adapter, which setAdapter creates.
        setAdapter();
        getData();
    }

    private void getData() {
        final CommonOkhttp okhttp = new CommonOkhttp();
        okhttp.putUrl("https://app.example/gqpt/api/glo/article/gloArticle/newList");
        okhttp.putParams("pageNo", page + "");
        okhttp.putParams("pageSize", "10");
        okhttp.putCallback(new MyGenericsCallback<NewsListEntity>(NewsActivity.this, false) {
            @Override
            public void onSuccess(NewsListEntity newsListEntity, int id) {
                super.onSuccess(newsListEntity, id);
                // The answer may arrive after onDestroy unbound the views.
                if (newsLv == null) return;
                // Example: after two loads page is 3; pulling down sets it to 1, so this answer
                // replaces the list, and then page becomes 2.
                if (page == 1) newsList.clear();
                if (newsListEntity.getList().size() > 0) {
                    newsList.addAll(newsListEntity.getList());
                    page++;
                } else {
                    // An empty page leaves page unchanged and passes the current page number to
                    // showNoData.
                    okhttp.showNoData(NewsActivity.this, page);
                }
                adapter.notifyDataSetChanged();
                // Each of the three callback outcomes ends the refresh indicator, so the list
                // never stays stuck in its refreshing state.
                newsLv.onRefreshComplete();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (newsLv == null) return;
                newsLv.onRefreshComplete();
            }

            @Override
            protected void onCodeError(JsonResult<NewsListEntity> response) {
                super.onCodeError(response);
                if (newsLv == null) return;
                newsLv.onRefreshComplete();
            }
        });
        okhttp.Execute();
    }


    private void setAdapter() {
        adapter = new CommonAdapter<NewsListEntity.ListBean>(NewsActivity.this, newsList, R.layout.item_news) {
            @Override
            public void convert(CommonViewHolder holder, NewsListEntity.ListBean newsEntity, int position) {
                // When PublicStaticData.defaultimg is empty, the image loads with img_160_160 as
                // both placeholder drawables; otherwise setImageURL1 is used without them.
                if (TextUtils.isEmpty(PublicStaticData.defaultimg))
                    holder.setImageURL(R.id.news_iv_img, "https://app.example/" + newsEntity.getImage(), R.mipmap.img_160_160, R.mipmap.img_160_160);
                else
                    holder.setImageURL1(R.id.news_iv_img, "https://app.example/" + newsEntity.getImage());

                holder.setText(R.id.news_tv_title, newsEntity.getTitle());

                // createDate is parsed with the pattern yyyy-MM-dd HH:mm into a timestamp, which
                // DateUtils.format then turns back into display text.
                String dateTime = DateUtils.format(DateUtils.dateToTimeStamp(newsEntity.getCreateDate(), "yyyy-MM-dd HH:mm"));
                holder.setText(R.id.news_tv_date, "发布时间: " + dateTime);
            }
        };
        newsLv.setAdapter(adapter);
        // BOTH turns on pulling from both the top and the bottom, and these map to the two
        // callbacks of OnRefreshListener2.
        newsLv.setMode(PullToRefreshBase.Mode.BOTH);
        newsLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page is reset before the request so that onSuccess sees page 1 and clears the
                // old rows.
                page = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getData();
            }
        });
        newsLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Example: tapping the first article gives position 1, which reads newsList index 0.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is offset by the pull-to-refresh header row
                startActivity(new Intent(NewsActivity.this, NewsDetailsActivity.class).putExtra("id", newsList.get(position - 1).getID()));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding sets newsLv to null, so a response that arrives after this returns early.
        ButterKnife.unbind(this);
    }
}
