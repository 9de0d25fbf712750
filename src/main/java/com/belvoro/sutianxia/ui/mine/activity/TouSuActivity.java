/*
 * Shows the user's complaints in a pull-to-refresh list, ten per page. page is the next page to
 * request. Pull-down resets it to 1 and reloads, and pull-up requests it and appends the results.
 * list is shared with TouSuAdapter, so the callback changes list and then notifies the adapter.
 * Tapping a row opens TouSuDetailsActivity with that complaint's id.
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
import com.belvoro.sutianxia.ui.mine.adapter.TouSuAdapter;
import com.belvoro.sutianxia.ui.mine.entity.ComplaintEntity;

import java.util.ArrayList;
import java.util.List;

public class TouSuActivity extends MyBaseActivity{
    /**
     * Advances only after a page returns items.
     */
    private int page = 1;
    @Bind(R.id.tousu_list_lv)
    PullToRefreshListView tousuListLv;
    private List<ComplaintEntity.DataBean> list = new ArrayList<>();
    private TouSuAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_tou_su);
        // initData must run first because the callback uses the adapter and list view that it
        // creates.
        initData();
        getData();

    }

    private void getData() {
        CommonOkhttp commonOkhttp = new CommonOkhttp();
        commonOkhttp.putUrl("https://backend.example/gqpt/api/gqpt/complaint/gqptComplaint/authc/complaintList");
        commonOkhttp.putParams("pageNo",page+"");
        commonOkhttp.putParams("pageSize","10");

        commonOkhttp.putCallback(new MyGenericsCallback<ComplaintEntity>(this) {
            @Override
            public void onSuccess(ComplaintEntity object, int id) {
                // The refresh spinner stops on both success and failure, so the list never stays
                // stuck refreshing.
                tousuListLv.onRefreshComplete();
                // Page 1 replaces the list, and any later page appends to it.
                if (page == 1){
                    list.clear();
                }
                list.addAll(object.getData());
                adapter.notifyDataSetChanged();
                // If page 3 comes back empty, the end-of-list message shows and page stays at 3,
                // so the next pull-up asks for page 3 again. If page 1 comes back empty, the
                // no-data message shows instead.
                if (object.getData().size()==0&&page!=1){
                    showMessage(getResources().getString(R.string.list_bottom));
                }else if (object.getData().size()==0&&page==1){
                    showMessage(getResources().getString(R.string.list_no_data));
                }else{
                    page++;
                }
            }

            @Override
            protected void onFailure(String message) {
                super.onFailure(message);
                tousuListLv.onRefreshComplete();
            }
        });
        commonOkhttp.Execute();
    }

    private void initData() {
        ButterKnife.bind(this);
        setTvTitle("投诉反馈");
        setIvBack();
        // BOTH enables pull-down refresh and pull-up load-more.
        tousuListLv.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new TouSuAdapter(list,this,R.layout.item_tousu);
        tousuListLv.setAdapter(adapter);
        tousuListLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page is left unchanged here, since the last successful load already advanced it.
                getData();
            }
        });
        tousuListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(TouSuActivity.this,TouSuDetailsActivity.class);
                // Row positions are one ahead of list indices: position 1 maps to list.get(0).
                intent.putExtra("id",list.get(i-1).getID());
                startActivity(intent);
            }
        });
    }
}
