/*
 * Lists the user's own products of one kind, ten per page, in a pull-to-refresh list. The int
 * extra flag chooses the kind: it is sent as the request's type, picks the title, and is passed on
 * to the details screen. Pulling down resets page to 1, pulling up asks for the current page, and
 * the callback clears the rows on page 1, appends, and advances page only when the answer has
 * rows. While the activity is alive it also receives MessageEvents; one with flag 8 sets the
 * status of the row at the event's first value to "0".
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
import com.belvoro.sutianxia.ui.home.activity.GXDetailsActivity;
import com.belvoro.sutianxia.ui.mine.adapter.MySupplyAdapter;
import com.belvoro.sutianxia.ui.mine.entity.MessageEvent;
import com.belvoro.sutianxia.ui.mine.entity.MySupplyEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MySupplyListActivity extends MyBaseActivity {

    @Bind(R.id.my_supply_list_lv)
    PullToRefreshListView mySupplyListLv;
    private List<MySupplyEntity.DataBean> list = new ArrayList<>();
    private MySupplyAdapter adapter;
    /**
     * Page number to request next. It starts at 1, resets to 1 on pull-down and grows by one after
     * each non-empty answer.
     */
    private int page = 1;
    /**
     * Read from the intent in initData, defaulting to 0. It is used as the request type and as the
     * "type" extra for details.
     */
    private int flag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_my_supply_list);
        initData();
        getData();
    }

    private void getData() {
        CommonOkhttp getList = new CommonOkhttp();
        getList.putUrl("https://app-api.example/gqpt/api/gqpt/product/gqptProduct/authc/myProductList");
        getList.putParams("type",flag+"");
        getList.putParams("pageNo",page+"");
        getList.putParams("pageSize","10");
        getList.putCallback(new MyGenericsCallback<MySupplyEntity>(this) {
            @Override
            public void onSuccess(MySupplyEntity response, int requestCode) {
                // The refresh indicator is stopped on both success and failure, so the list never
                // stays in its refreshing state.
                mySupplyListLv.onRefreshComplete();
                // page is read when the answer arrives, not when the request was sent.
                if (page == 1) {
                    list.clear();
                }
                list.addAll(response.getData());
                adapter.notifyDataSetChanged();
                if (response.getData().size() == 0 && page != 1) {
                    showMessage(getResources().getString(R.string.list_bottom));
                }else if (response.getData().size() == 0 && page == 1) {
                    showMessage(getResources().getString(R.string.list_no_data));
                }else {
                    // For example, a non-empty page-1 answer makes the next pull-up request page
                    // 2.
                    page ++;
                }
            }

            @Override
            protected void onFailure(String e) {
                super.onFailure(e);
                mySupplyListLv.onRefreshComplete();
            }
        });
        getList.Execute();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeStatus(MessageEvent messageEvent) {
        // Events with any other flag are ignored. value1 is used as a direct index into list with
        // no header offset, so it must lie between 0 and size-1.
        if (messageEvent.getFlag() == 8) {
            int position = messageEvent.getValue1();
            // Only the local row and the adapter are updated; no request is sent.
            list.get(position).setStatus("0");
            adapter.notifyDataSetChanged();
        }
    }

    private void initData() {
        ButterKnife.bind(this);
        // From here until onDestroy, changeStatus receives posted MessageEvents.
        EventBus.getDefault().register(this);
        // A flag other than 0, 1 or 2 sets no title but is still sent as the request type.
        flag = getIntent().getIntExtra("flag", 0);
        if (flag == 0) {
            setTvTitle("发布的需求");
        }else if (flag == 1) {
            setTvTitle("发布的供应");
        }else if (flag == 2) {
            setTvTitle("发布的其他");
        }
        setIvBack();
        adapter = new MySupplyAdapter(list, this, R.layout.item_my_supply);
        mySupplyListLv.setAdapter(adapter);
        mySupplyListLv.setMode(PullToRefreshBase.Mode.BOTH);
        mySupplyListLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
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
        mySupplyListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts the pull-to-refresh header row
                startActivity(new Intent(MySupplyListActivity.this, GXDetailsActivity.class)
                .putExtra("id",list.get(position-1).getID())
                .putExtra("type",flag+""));

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the register call in initData, so changeStatus stops
        // receiving events once the activity is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
