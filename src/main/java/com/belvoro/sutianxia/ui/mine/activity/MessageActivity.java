/*
 * Shows the user's messages in two swipeable tabs, replies and notices, each a pull-to-refresh
 * list backed by its own paged server query, with unread-count badges on the tab headers. onCreate
 * builds both pages once, and every onResume resets both page counters to 1 and reloads the badges
 * and the first page of each list, so read marks made elsewhere show up on return. Tapping an
 * unread entry first reports it as read and opens its detail screen from that request's success
 * callback; read entries open directly. The index field tracks the visible tab and is shared by
 * the pager listener, the header clicks, setTab and setRead.
 */
package com.belvoro.sutianxia.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.common.MyBaseActivity;
import com.belvoro.sutianxia.httpOK.CommonOkhttp;
import com.belvoro.sutianxia.httpOK.EmptyEntity;
import com.belvoro.sutianxia.httpOK.MyGenericsCallback;
import com.belvoro.sutianxia.ui.home.activity.GXDetailsActivity;
import com.belvoro.sutianxia.ui.home.activity.PostDetailActivity;
import com.belvoro.sutianxia.ui.mine.adapter.MessageHuiFuAdapter;
import com.belvoro.sutianxia.ui.mine.adapter.MessageXiTongAdapter;
import com.belvoro.sutianxia.ui.mine.adapter.MyViewPagerAdapter;
import com.belvoro.sutianxia.ui.mine.entity.NoReadNumEntity;
import com.belvoro.sutianxia.ui.mine.entity.NoticEntity;
import com.belvoro.sutianxia.ui.mine.entity.ReplyEntity;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends MyBaseActivity {

    @Bind(R.id.message_vp)
    ViewPager messageVp;
    @Bind(R.id.message_tv1)
    TextView messageTv1;
    @Bind(R.id.message_line1)
    View messageLine1;
    @Bind(R.id.message_tv2)
    TextView messageTv2;
    @Bind(R.id.message_tv1_red)
    TextView tv1Red;
    @Bind(R.id.message_tv2_red)
    TextView tv2Red;
    @Bind(R.id.message_line2)
    View messageLine2;
    /**
     * 0 is the reply tab and 1 the notice tab; it starts from the "index" extra and then follows
     * the pager.
     */
    private int index = 0;// 开始的页面
    private PullToRefreshListView lv1, lv2;
    /**
     * Next page number to request for each list: a nonempty response advances it, while a
     * pull-down or onResume resets it to 1.
     */
    private int page1 = 1, page2 = 1;
    /**
     * The lists are changed in place and the matching adapter is notified after each change.
     */
    private List<ReplyEntity.DataBean> list1 = new ArrayList<>();
    private List<NoticEntity.DataBean> list2 = new ArrayList<>();
    private MessageHuiFuAdapter messageHuiFuAdapter;
    private MessageXiTongAdapter messageXiTongAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        page1 = 1;
        page2 = 1;
        getData();
        getData1();
        getData2();
    }

    private void getData() {
        CommonOkhttp okhttp = new CommonOkhttp();
        okhttp.putUrl("https://app.example/gqpt/api/gqpt/message/gqptSystemMessageDetails/authc/noReadNum");
        okhttp.putCallback(new MyGenericsCallback<NoReadNumEntity>(this) {
            @Override
            public void onSuccess(NoReadNumEntity entity, int id) {
                // A badge is hidden when its count is null, empty or "0"; any other string is
                // shown as-is, so "12" displays as 12.
                if (entity.getReplyNum() == null || "".equals(entity.getReplyNum()) || "0".equals(entity.getReplyNum())) {
                    tv1Red.setVisibility(View.GONE);
                } else {
                    tv1Red.setVisibility(View.VISIBLE);
                    tv1Red.setText(entity.getReplyNum());
                }
                if (entity.getNoticeNum() == null || "".equals(entity.getNoticeNum()) || "0".equals(entity.getNoticeNum())) {
                    tv2Red.setVisibility(View.GONE);
                } else {
                    tv2Red.setVisibility(View.VISIBLE);
                    tv2Red.setText(entity.getNoticeNum());
                }
            }
        });
        okhttp.Execute();
    }

    private void getData1() {
        CommonOkhttp okhttp = new CommonOkhttp();
        okhttp.putUrl("https://app.example/gqpt/api/gqpt/message/gqptSystemMessageDetails/authc/replyList");
        okhttp.putParams("pageNo", page1 + "");
        okhttp.putParams("pageSize", "10");
        okhttp.putCallback(new MyGenericsCallback<ReplyEntity>(this) {
            @Override
            public void onSuccess(ReplyEntity entity, int id) {
                // The spinner stops before the payload is examined, so it ends however the data
                // turns out. Page 1 replaces the list (first load or pull-down), while later pages
                // append.
                lv1.onRefreshComplete();
                if (page1 == 1) {
                    list1.clear();
                }
                list1.addAll(entity.getData());
                messageHuiFuAdapter.notifyDataSetChanged();
                // Example: page1 is 1 and 10 entries arrive, so page1 becomes 2 and the next
                // pull-up asks for pageNo 2. An empty later page shows the end-of-list message and
                // leaves page1 unchanged. An empty first page simply leaves the list empty.
                if (entity.getData().size() == 0 && page1 != 1) {
                    showMessage(getResources().getString(R.string.list_bottom));
                } else if (entity.getData().size() == 0 && page1 == 1) {

                } else {
                    page1++;
                }
            }

            @Override
            protected void onFailure(String msg) {
                super.onFailure(msg);
                lv1.onRefreshComplete();
            }
        });
        okhttp.Execute();
    }

    private void getData2() {
        CommonOkhttp okhttp = new CommonOkhttp();
        okhttp.putUrl("https://app.example/gqpt/api/gqpt/message/gqptSystemMessageDetails/authc/noticeList");
        okhttp.putParams("pageNo", page2 + "");
        okhttp.putParams("pageSize", "10");
        okhttp.putCallback(new MyGenericsCallback<NoticEntity>(this) {
            @Override
            public void onSuccess(NoticEntity entity, int id) {
                // Same paging rules as getData1, applied to the notice list, page2 and its
                // adapter.
                lv2.onRefreshComplete();
                if (page2 == 1) {
                    list2.clear();
                }
                list2.addAll(entity.getData());
                messageXiTongAdapter.notifyDataSetChanged();
                if (entity.getData().size() == 0 && page2 != 1) {
                    showMessage(getResources().getString(R.string.list_bottom));
                } else if (entity.getData().size() == 0 && page2 == 1) {

                } else {
                    page2++;
                }
            }

            @Override
            protected void onFailure(String msg) {
                super.onFailure(msg);
                lv2.onRefreshComplete();
            }
        });
        okhttp.Execute();
    }

    /**
     * position is the raw click position from the list, not the data index; the callback subtracts
     * one to reach the entry. The detail screen opens only from onSuccess, after the server has
     * accepted the read mark.
     */
    private void setRead(String id, final int position) {
        // The tab tapped on, kept for the answer even if the user switches tabs meanwhile.
        final int tab = index;
        CommonOkhttp okhttp = new CommonOkhttp();
        okhttp.putUrl("https://app.example/gqpt/api/gqpt/message/gqptSystemMessageDetails/authc/alreadyRead");
        okhttp.putParams("id", id);
        okhttp.putCallback(new MyGenericsCallback<EmptyEntity>(this) {
            @Override
            public void onSuccess(EmptyEntity entity, int id) {
                if (tab == 0) {
                    // Product type "3" opens PostDetailActivity with the product id; every other
                    // type opens GXDetailsActivity with both id and type. This mirrors the
                    // read-entry branch of lv1's click listener, so both must change together.
                    if (!"3".equals(list1.get(position - 1).getProductType())) {
                        startActivity(new Intent(MessageActivity.this, GXDetailsActivity.class).putExtra("id", list1.get(position - 1).getProductId()).putExtra("type", list1.get(position - 1).getProductType()));
                    } else {
                        startActivity(new Intent(MessageActivity.this, PostDetailActivity.class).putExtra("postId", list1.get(position - 1).getProductId()));
                    }
                } else {
                    Intent intent = new Intent(MessageActivity.this, MessageDetailsActivity.class);
                    intent.putExtra("msg", list2.get(position - 1));
                    startActivity(intent);
                }
            }
        });
        okhttp.Execute();
    }

    private void initView() {
        setIvBack();
        setTvTitle("消息通知");
        // Callers pick the starting tab with the "index" extra; without it, the reply tab (0) is
        // shown.
        index = getIntent().getIntExtra("index", 0);

        LayoutInflater inflater = LayoutInflater.from(this);

        // 1
        View view1 = inflater.inflate(R.layout.message_lv_huifu, null);
        lv1 = (PullToRefreshListView) view1.findViewById(R.id.messgae_lv_huifu_lv);
        messageHuiFuAdapter = new MessageHuiFuAdapter(list1, this, R.layout.item_message_huifu);
        lv1.setAdapter(messageHuiFuAdapter);
        // BOTH enables pull-down, which reloads from page 1, and pull-up, which loads the next
        // page; both are wired in the listener below.
        lv1.setMode(PullToRefreshBase.Mode.BOTH);
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The list counts one leading header row in its click positions, so position i
                // maps to list1 index i - 1.
                if ("0".equals(list1.get(i - 1).getIsRead())) {
                    // 此时为未读
                    setRead(list1.get(i - 1).getID(), i);
                } else {
                    // 已读
                    if (!"3".equals(list1.get(i - 1).getProductType())) {
                        startActivity(new Intent(MessageActivity.this, GXDetailsActivity.class).putExtra("id", list1.get(i - 1).getProductId()).putExtra("type", list1.get(i - 1).getProductType()));
                    } else {
                        startActivity(new Intent(MessageActivity.this, PostDetailActivity.class).putExtra("postId", list1.get(i - 1).getProductId()));
                    }
                }
            }
        });
        lv1.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting page1 before the request makes the response clear the list instead of
                // appending to it.
                page1 = 1;
                getData1();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up requests page1 as the last nonempty response left it.
                getData1();
            }
        });
        //2
        View view2 = inflater.inflate(R.layout.message_lv_tongzhi, null);
        lv2 = (PullToRefreshListView) view2.findViewById(R.id.messgae_lv_tongzhi_lv);
        messageXiTongAdapter = new MessageXiTongAdapter(list2, this, R.layout.item_message_xitong);
        lv2.setAdapter(messageXiTongAdapter);
        lv2.setMode(PullToRefreshBase.Mode.BOTH);
        lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if ("0".equals(list2.get(i - 1).getIsRead())) {
                    //此时为未读
                    setRead(list2.get(i - 1).getID(), i);
                } else {
                    // Read notices go straight to MessageDetailsActivity, passing the entry itself
                    // as a Serializable extra under "msg".
                    Intent intent = new Intent(MessageActivity.this, MessageDetailsActivity.class);
                    intent.putExtra("msg", list2.get(i - 1));
                    startActivity(intent);
                }
            }
        });
        lv2.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page2 = 1;
                getData2();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getData2();
            }
        });

        // Page order fixes the tab numbering: view1 is index 0 and view2 is index 1, matching
        // setTab and onViewClicked.
        List<View> views = new ArrayList<>();
        views.add(view1);
        views.add(view2);

        MyViewPagerAdapter adapter = new MyViewPagerAdapter(views);
        messageVp.setAdapter(adapter);

        messageVp.setOnPageChangeListener(new MyOnPageChangeListener());

        // setCurrentItem reports no selection when the page is already current, as with index 0,
        // so setTab is called directly to style the headers.
        messageVp.setCurrentItem(index);
        setTab();
    }

    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int i) {
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int position) {
            // Swipes and header taps both end here, which keeps index in step with the visible
            // page.
            index = position;
            setTab();
        }
    }

    private void setTab() {
        // The selected header gets the primary color and its underline; the other header turns
        // grey and its underline is hidden.
        if (index == 0) {
            messageTv1.setTextColor(getResources().getColor(R.color.colorPrimary));
            messageLine1.setVisibility(View.VISIBLE);
            messageTv2.setTextColor(getResources().getColor(R.color.C_333333));
            messageLine2.setVisibility(View.GONE);
        } else {
            messageTv2.setTextColor(getResources().getColor(R.color.colorPrimary));
            messageLine2.setVisibility(View.VISIBLE);
            messageTv1.setTextColor(getResources().getColor(R.color.C_333333));
            messageLine1.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.message_ll1, R.id.message_ll2})
    public void onViewClicked(View view) {
        // Header taps only move the pager; the resulting onPageSelected call restyles the headers.
        switch (view.getId()) {
            case R.id.message_ll1:
                index = 0;
                messageVp.setCurrentItem(index);
                break;
            case R.id.message_ll2:
                index = 1;
                messageVp.setCurrentItem(index);
                break;
        }
    }

}
