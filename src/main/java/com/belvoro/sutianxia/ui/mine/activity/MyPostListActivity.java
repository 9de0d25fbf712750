/*
 * Lists the user's posts ten per page in a pull-to-refresh list by requesting the product list
 * with type 3. Pulling down resets page to 1 and reloads. Pulling up requests whatever page
 * currently holds. The callback replaces the rows only for a page-1 answer and appends otherwise.
 * It moves page forward only when the answer has rows. An empty answer leaves page unchanged and
 * shows either the end-of-list or the no-data message.
 */
package com.belvoro.sutianxia.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.common.MyBaseActivity;
import com.belvoro.sutianxia.httpOK.CommonOkhttp;
import com.belvoro.sutianxia.httpOK.MyGenericsCallback;
import com.belvoro.sutianxia.ui.home.activity.PostDetailActivity;
import com.belvoro.sutianxia.ui.mine.adapter.MyPostAdapter;
import com.belvoro.sutianxia.ui.mine.entity.MySupplyEntity;

import java.util.ArrayList;
import java.util.List;

public class MyPostListActivity extends MyBaseActivity {

    @Bind(R.id.my_psot_list_lv)
    PullToRefreshListView myPostListLv;
    private List<MySupplyEntity.DataBean> list = new ArrayList<>();
    private MyPostAdapter adapter;
    /**
     * Page number to request next. It starts at 1, resets to 1 on pull-down and moves forward only
     * after a non-empty answer.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_my_post_list);
        initData();
        getData();
    }

    private void getData() {
        CommonOkhttp getList = new CommonOkhttp();
        // The page this request asks for; a pull may reset page before the answer arrives.
        final int pageNo = page;
        getList.putUrl("https://app-api.example/gqpt/api/gqpt/product/gqptProduct/authc/myProductList");
        getList.putParams("type","3");
        getList.putParams("pageNo",page+"");
        getList.putParams("pageSize","10");
        getList.putCallback(new MyGenericsCallback<MySupplyEntity>(this) {
            @Override
            public void onSuccess(MySupplyEntity response, int requestCode) {
                // The refresh indicator is stopped on both success and failure, so a failed load
                // does not leave the list stuck refreshing.
                myPostListLv.onRefreshComplete();
                // Only a page-1 answer replaces the rows; for example, a page-2 answer adds its
                // rows after the first ten.
                if (pageNo == 1) {
                    list.clear();
                }
                list.addAll(response.getData());
                adapter.notifyDataSetChanged();
                // The two empty-answer branches read the page field, while the advance uses
                // pageNo. For example, a non-empty answer to page 2 sets page to 3 for the next
                // pull-up.
                if (response.getData().size() == 0 && page != 1) {
                    showMessage(getResources().getString(R.string.list_bottom));
                }else if (response.getData().size() == 0 && page == 1) {
                    showMessage(getResources().getString(R.string.list_no_data));
                }else {
                    page = pageNo + 1;
                }
            }

            @Override
            protected void onFailure(String e) {
                super.onFailure(e);
                myPostListLv.onRefreshComplete();
            }
        });
        getList.Execute();
    }

    private void initData() {
        ButterKnife.bind(this);
        setTvTitle("发布的帖子");
        setIvBack();
        adapter = new MyPostAdapter(list, this, R.layout.item_my_post);
        myPostListLv.setAdapter(adapter);
        // BOTH turns on both pull-down, which handles reloading, and pull-up, which handles the
        // next page.
        myPostListLv.setMode(PullToRefreshBase.Mode.BOTH);
        myPostListLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getData();
            }
        });
        myPostListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts the pull-to-refresh header row
                startActivity(new Intent(MyPostListActivity.this, PostDetailActivity.class)
                        .putExtra("postId",list.get(position-1).getID())
                );
            }
        });
    }
}
