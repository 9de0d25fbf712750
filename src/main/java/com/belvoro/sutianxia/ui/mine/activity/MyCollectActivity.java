/*
 * Shows collected items on three ViewPager tabs, each a pull-to-refresh list filled page by page
 * from the collectList endpoint with type 0, 1 or 2, while collectNum puts per-type counts into
 * the three header labels. initView builds the three pages and all their listeners, so onCreate
 * runs it before any request whose callback touches the lists. An edit toggle shows a bar on every
 * page with select-all and cancel controls. Cancel posts the chosen IDs and, on success, prunes
 * the local list of the tab that was current. The field index is the shared tab position: header
 * taps and swipes set it, setTab colours the headers from it and cancle reads it.
 */
package com.belvoro.sutianxia.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.common.MyBaseActivity;
import com.belvoro.sutianxia.httpOK.CommonOkhttp;
import com.belvoro.sutianxia.httpOK.MyGenericsCallback;
import com.belvoro.sutianxia.ui.base.entity.RegisterEntity;
import com.belvoro.sutianxia.ui.home.activity.GXDetailsActivity;
import com.belvoro.sutianxia.ui.mine.adapter.MyCollectAdapter;
import com.belvoro.sutianxia.ui.mine.adapter.MyViewPagerAdapter;
import com.belvoro.sutianxia.ui.mine.entity.CollectNumEntity;
import com.belvoro.sutianxia.ui.mine.entity.MyCollectEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Everything tab-specific is kept three times over, with suffix 1, 2 or 3 for tabs 0, 1 and 2;
 * index and isEditing are the only state the tabs share.
 */
public class MyCollectActivity extends MyBaseActivity{

    /**
     * Filled by ButterKnife.bind in onCreate, so the pager and header views can't be used before
     * that call.
     */
    @Bind(R.id.my_collect_vp)
    ViewPager my_collectVp;
    @Bind(R.id.my_collect_tv1)
    TextView my_collectTv1;
    @Bind(R.id.my_collect_line1)
    View my_collectLine1;
    @Bind(R.id.my_collect_tv2)
    TextView my_collectTv2;
    @Bind(R.id.my_collect_line2)
    View my_collectLine2;
    @Bind(R.id.my_collect_tv3)
    TextView my_collectTv3;
    @Bind(R.id.my_collect_line3)
    View my_collectLine3;
    /**
     * Views of the first page come from a layout inflated in initView, not from the activity
     * layout, so they are looked up by hand there instead of being bound.
     */
    private PullToRefreshListView lv1;
    private RelativeLayout rl1;
    private ImageView ivAll1;
    private TextView cancle1;
    private Boolean isAll1 = false;
    /**
     * selectNum1 counts the entries of list1 flagged as selected, and isAll1 marks that this
     * equals list1.size(). Both are adjusted by hand in the handlers below; a loaded page resets
     * (page 1) or rechecks them.
     */
    private int selectNum1 = 0;
    /**
     * Draws list1 and reports each single-row selection change through its SelectListener, which
     * keeps selectNum1 in step.
     */
    private MyCollectAdapter adapter1;

    /**
     * Second tab (type 1), with the same roles as the fields above.
     */
    private PullToRefreshListView lv2;
    private RelativeLayout rl2;
    private ImageView ivAll2;
    private TextView cancle2;
    private Boolean isAll2 = false;
    private int selectNum2 = 0;
    private MyCollectAdapter adapter2;

    /**
     * Third tab (type 2), with the same roles again.
     */
    private PullToRefreshListView lv3;
    private RelativeLayout rl3;
    private ImageView ivAll3;
    private TextView cancle3;
    private Boolean isAll3 = false;
    private int selectNum3 = 0;
    private MyCollectAdapter adapter3;

    /**
     * Next page number each list will request. Pull-down resets it to 1, and a successful
     * non-empty load advances it by one.
     */
    private int page1 = 1;
    private int page2 = 1;
    private int page3 = 1;
    /**
     * Current tab, 0 to 2, matching the order of the pages in the pager and the type sent for that
     * tab.
     */
    private int index = 0;

    /**
     * Whether the edit bars are shown. Only the right title button flips it, and it is applied to
     * all three adapters at once.
     */
    private Boolean isEditing = false;

    /**
     * Handed to the adapters at construction and only changed in place (clear, addAll, remove),
     * never reassigned.
     */
    private List<MyCollectEntity.DataBean> list1 = new ArrayList<>();
    private List<MyCollectEntity.DataBean> list2 = new ArrayList<>();
    private List<MyCollectEntity.DataBean> list3 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_my_collect);
        // Binding must come before initView, which sets the pager adapter and calls setTab on the
        // bound header views.
        ButterKnife.bind(this);

        // initView has to run before the requests, because their callbacks use lv1 to lv3, the
        // adapters and the cancel labels, and only initView assigns these. The three list requests
        // start with every page number still at 1.
        initView();
        getCount();
        getData1();
        getData2();
        getData3();
    }

    /**
     * Fetches the per-type totals and writes them into the three header labels in tab order.
     * cancle calls it again after a successful removal so the counts follow it. Only success is
     * handled here.
     */
    private void getCount() {
        CommonOkhttp httpOK = new CommonOkhttp();
        httpOK.putUrl("https://api.example/gqpt/api/gqpt/product/gqptProduct/authc/collectNum");
        httpOK.putCallback(new MyGenericsCallback<CollectNumEntity>(this) {
            @Override
            public void onSuccess(CollectNumEntity response, int id) {
                my_collectTv1.setText("需求(" + response.getDemandNum() + ")");
                my_collectTv2.setText("供应(" + response.getSupplyNum() + ")");
                my_collectTv3.setText("其他(" + response.getOtherNum() + ")");
            }
        });
        httpOK.Execute();
    }

    /**
     * Loads page page1 of the first tab, ten rows per page. The page number is read when the
     * request is built, so callers set page1 first: pull-down sets it to 1, and pull-up leaves it
     * where the success handler advanced it.
     */
    private void getData1() {
        CommonOkhttp httpOK = new CommonOkhttp();
        httpOK.putUrl("https://api.example/gqpt/api/gqpt/product/gqptProduct/authc/collectList");
        // type picks the tab's kind of collection: 0 here, 1 in getData2 and 2 in getData3.
        httpOK.putParams("type", 0 + "");
        httpOK.putParams("pageNo", page1 + "");
        httpOK.putParams("pageSize", "10");

        httpOK.putCallback(new MyGenericsCallback<MyCollectEntity>(this) {
            @Override
            public void onSuccess(MyCollectEntity response, int id) {
                // Stops the pull indicator, whichever direction started the load; the failure path
                // does the same.
                lv1.onRefreshComplete();

                // Page 1 means the first load or a pull-down refresh, so the old entries are
                // dropped before the new ones are added, and their selection count with them.
                if (page1 == 1) {
                    list1.clear();
                    selectNum1 = 0;
                    cancle1.setText("取消收藏(" + selectNum1 + ")");
                }

                // Appended after the optional clear, so a pull-up keeps earlier pages and the
                // selections made on them.
                list1.addAll(response.getData());
                // New entries come unselected, so select-all holds only if every entry still is.
                isAll1 = selectNum1 > 0 && selectNum1 == list1.size();
                ivAll1.setImageDrawable(getResources().getDrawable(isAll1 ? R.mipmap.check_circle_s : R.mipmap.check_circle_uns));
                adapter1.notifyDataSetChanged();

                // Worked cases: page1=1 with 10 rows gives page1=2, and page1=3 with 4 rows still
                // gives page1=4. page1=3 with 0 rows shows the end-of-list message and leaves
                // page1 at 3, so the next pull-up asks for page 3 again. page1=1 with 0 rows does
                // neither, leaving an empty list at page 1.
                if (response.getData().size() == 0 && page1 != 1) {
                    showMessage(getResources().getString(R.string.list_bottom));
                } else if (!(response.getData().size() == 0 && page1 == 1)) {
                    page1++;
                }
            }

            @Override
            protected void onFailure(String info) {
                super.onFailure(info);
                // The list must leave its refreshing state on failure too, or the pull indicator
                // keeps showing.
                lv1.onRefreshComplete();
            }
        });
        httpOK.Execute();
    }

    /**
     * Same flow as getData1, for the second tab: type 1, page2, list2 and that page's controls.
     */
    private void getData2() {
        CommonOkhttp httpOK = new CommonOkhttp();
        httpOK.putUrl("https://api.example/gqpt/api/gqpt/product/gqptProduct/authc/collectList");
        httpOK.putParams("type", 1 + "");
        httpOK.putParams("pageNo", page2 + "");
        httpOK.putParams("pageSize", "10");

        httpOK.putCallback(new MyGenericsCallback<MyCollectEntity>(this) {
            @Override
            public void onSuccess(MyCollectEntity response, int id) {
                lv2.onRefreshComplete();

                if (page2 == 1) {
                    list2.clear();
                    selectNum2 = 0;
                    cancle2.setText("取消收藏(" + selectNum2 + ")");
                }

                list2.addAll(response.getData());
                // Selections from earlier pages survive a pull-up because selectNum2 is zeroed
                // only for page 1, so it is checked against the grown list here.
                isAll2 = selectNum2 > 0 && selectNum2 == list2.size();
                ivAll2.setImageDrawable(getResources().getDrawable(isAll2 ? R.mipmap.check_circle_s : R.mipmap.check_circle_uns));
                adapter2.notifyDataSetChanged();

                if (response.getData().size() == 0 && page2 != 1) {
                    showMessage(getResources().getString(R.string.list_bottom));
                } else if (!(response.getData().size() == 0 && page2 == 1)) {
                    page2++;
                }
            }

            @Override
            protected void onFailure(String info) {
                super.onFailure(info);
                lv2.onRefreshComplete();
            }
        });
        httpOK.Execute();
    }

    /**
     * Same flow as getData1, for the third tab: type 2, page3, list3 and that page's controls.
     */
    private void getData3() {
        CommonOkhttp httpOK = new CommonOkhttp();
        httpOK.putUrl("https://api.example/gqpt/api/gqpt/product/gqptProduct/authc/collectList");
        httpOK.putParams("type", 2 + "");
        httpOK.putParams("pageNo", page3 + "");
        httpOK.putParams("pageSize", "10");

        httpOK.putCallback(new MyGenericsCallback<MyCollectEntity>(this) {
            @Override
            public void onSuccess(MyCollectEntity response, int id) {
                lv3.onRefreshComplete();

                if (page3 == 1) {
                    list3.clear();
                    selectNum3 = 0;
                    cancle3.setText("取消收藏(" + selectNum3 + ")");
                }

                list3.addAll(response.getData());
                // Example: 10 of 10 rows are selected, then a pull-up adds 10 more, so select-all
                // turns off at 10 of 20.
                isAll3 = selectNum3 > 0 && selectNum3 == list3.size();
                ivAll3.setImageDrawable(getResources().getDrawable(isAll3 ? R.mipmap.check_circle_s : R.mipmap.check_circle_uns));
                adapter3.notifyDataSetChanged();

                if (response.getData().size() == 0 && page3 != 1) {
                    showMessage(getResources().getString(R.string.list_bottom));
                } else if (!(response.getData().size() == 0 && page3 == 1)) {
                    page3++;
                }
            }

            @Override
            protected void onFailure(String info) {
                super.onFailure(info);
                lv3.onRefreshComplete();
            }
        });
        httpOK.Execute();
    }

    /**
     * Builds the title bar and the three pages. Each page is inflated from the same my_collect_lv
     * layout, so its ids are unique only within one inflated view. Each lookup therefore goes
     * through that page's own inflate1, inflate2 or inflate3.
     */
    private void initView() {
        setIvBack();
        setTvTitle("我的收藏");

        getTvRight().setText("编辑");
        getTvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles edit mode for all tabs together: the right button's text, the three
                // bottom bars and each adapter's edit flag. Selections and their counts are left
                // as they are.
                if (isEditing) {
                    isEditing = false;
                    getTvRight().setText("编辑");
                    rl1.setVisibility(View.GONE);
                    rl2.setVisibility(View.GONE);
                    rl3.setVisibility(View.GONE);
                } else {
                    isEditing = true;
                    getTvRight().setText("完成");
                    rl1.setVisibility(View.VISIBLE);
                    rl2.setVisibility(View.VISIBLE);
                    rl3.setVisibility(View.VISIBLE);
                }

                // notifyDataSetChanged makes each list redraw its rows under the new edit flag.
                adapter1.setEdit(isEditing);
                adapter1.notifyDataSetChanged();
                adapter2.setEdit(isEditing);
                adapter2.notifyDataSetChanged();
                adapter3.setEdit(isEditing);
                adapter3.notifyDataSetChanged();
            }
        });

        // getLayoutInflater().from(this) calls the static LayoutInflater.from, so it equals
        // LayoutInflater.from(this). Pages are inflated with no parent because they are handed to
        // MyViewPagerAdapter below.
        LayoutInflater inflater = getLayoutInflater().from(this);
        View inflate1 = inflater.inflate(R.layout.my_collect_lv, null);
        lv1 = (PullToRefreshListView) inflate1.findViewById(R.id.my_collect_lv_lv);
        adapter1 = new MyCollectAdapter(list1, this, R.layout.item_my_collect);
        lv1.setAdapter(adapter1);

        // Clicked positions run one ahead of list1, so the entry is at position - 1: a tap on the
        // first entry gives position 1 and opens list1.get(0). The detail screen receives that
        // entry's ID and type.
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转详情
                startActivity(new Intent(MyCollectActivity.this, GXDetailsActivity.class)
                        .putExtra("id", list1.get(position - 1).getID())
                        .putExtra("type", list1.get(position - 1).getType())
                );
            }
        });

        // BOTH enables two gestures. Pull-down restarts at page 1, so the success handler replaces
        // the list. Pull-up appends the page that page1 already points at.
        lv1.setMode(PullToRefreshBase.Mode.BOTH);
        lv1.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page1 = 1;
                getData1();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getData1();
            }
        });

        // These three controls sit in this page's bottom bar, and rl1 is the bar whose visibility
        // edit mode toggles.
        rl1 = (RelativeLayout) inflate1.findViewById(R.id.my_collect_ll);
        ivAll1 = (ImageView) inflate1.findViewById(R.id.my_collect_iv_all);
        cancle1 = (TextView) inflate1.findViewById(R.id.my_collect_tv_cancel);

        // The adapter reports each single-row toggle here, so selectNum1 and the select-all icon
        // stay consistent without rescanning list1.
        adapter1.setSelectListener(new MyCollectAdapter.SelectListener() {
            @Override
            public void onSelect() {
                selectNum1++;
                cancle1.setText("取消收藏(" + selectNum1 + ")");
                // Select-all turns on exactly when the last unselected row is picked, e.g. the 5th
                // of 5.
                if (selectNum1 == list1.size()) {
                    isAll1 = true;
                    ivAll1.setImageDrawable(getResources().getDrawable(R.mipmap.check_circle_s));
                }
            }

            @Override
            public void onUnSelect() {
                selectNum1--;
                cancle1.setText("取消收藏(" + selectNum1 + ")");
                // Only the step down from full selection clears select-all. With 5 rows, going
                // from 5 to 4 clears it, while 4 to 3 finds it already clear.
                if (selectNum1 == list1.size() - 1) {
                    isAll1 = false;
                    ivAll1.setImageDrawable(getResources().getDrawable(R.mipmap.check_circle_uns));
                }
            }
        });

        ivAll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no rows, the else branch would mark an empty list as fully selected, so the
                // tap is ignored.
                if(list1.size() == 0){
                    return;
                }
                // Row flags are set directly rather than through the adapter's listener, so the
                // count is assigned outright: 0 when clearing, list1.size() when selecting all.
                if (isAll1) {
                    isAll1 = false;
                    selectNum1 = 0;
                    ivAll1.setImageDrawable(getResources().getDrawable(R.mipmap.check_circle_uns));
                    for (int i = 0; i < list1.size(); i++) {
                        list1.get(i).setSelect(false);
                    }
                } else {
                    isAll1 = true;
                    selectNum1 = list1.size();
                    ivAll1.setImageDrawable(getResources().getDrawable(R.mipmap.check_circle_s));
                    for (int i = 0; i < list1.size(); i++) {
                        list1.get(i).setSelect(true);
                    }
                }
                cancle1.setText("取消收藏(" + selectNum1 + ")");
                // Redraws the rows so they show the flags just set.
                adapter1.notifyDataSetChanged();
            }
        });

        cancle1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent while no row is counted as selected.
                if (selectNum1 == 0) {
                    showMessage("请选择");
                    return;
                }
                // Collects the selected rows in list order and joins their IDs with commas: IDs 7
                // and 12 give "7,12,", which the trim below turns into "7,12". selectList holds
                // the same entry objects, which the success handler removes from list1.
                String ids = "";
                List<MyCollectEntity.DataBean> selectList = new ArrayList<>();
                for (int i = 0; i < list1.size(); i++) {
                    if (list1.get(i).isSelect()) {
                        ids = ids + list1.get(i).getID() + ",";
                        selectList.add(list1.get(i));
                    }
                }
                // If no row carries the selected flag while selectNum1 is positive, ids stays
                // empty, and substring(0, -1) would throw.
                if (ids.length() > 0) {
                    ids = ids.substring(0, ids.length() - 1);
                }
                cancle(ids, selectList);
            }
        });

        // Second page, wired the same way as the first against list2, adapter2, page2 and
        // selectNum2.
        View inflate2 = inflater.inflate(R.layout.my_collect_lv, null);
        lv2 = (PullToRefreshListView) inflate2.findViewById(R.id.my_collect_lv_lv);
        adapter2 = new MyCollectAdapter(list2, this, R.layout.item_my_collect);
        lv2.setAdapter(adapter2);

        lv2.setMode(PullToRefreshBase.Mode.BOTH);
        lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转详情
                startActivity(new Intent(MyCollectActivity.this, GXDetailsActivity.class)
                        .putExtra("id", list2.get(position - 1).getID())
                        .putExtra("type", list2.get(position - 1).getType())
                );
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

        rl2 = (RelativeLayout) inflate2.findViewById(R.id.my_collect_ll);
        ivAll2 = (ImageView) inflate2.findViewById(R.id.my_collect_iv_all);
        cancle2 = (TextView) inflate2.findViewById(R.id.my_collect_tv_cancel);

        // Same counting rules as the first tab's select listener.
        adapter2.setSelectListener(new MyCollectAdapter.SelectListener() {
            @Override
            public void onSelect() {
                selectNum2++;
                cancle2.setText("取消收藏(" + selectNum2 + ")");
                if (selectNum2 == list2.size()) {
                    isAll2 = true;
                    ivAll2.setImageDrawable(getResources().getDrawable(R.mipmap.check_circle_s));
                }
            }

            @Override
            public void onUnSelect() {
                selectNum2--;
                cancle2.setText("取消收藏(" + selectNum2 + ")");
                if (selectNum2 == list2.size() - 1) {
                    isAll2 = false;
                    ivAll2.setImageDrawable(getResources().getDrawable(R.mipmap.check_circle_uns));
                }
            }
        });

        ivAll2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(list2.size() == 0){
                    return;
                }

                if (isAll2) {
                    isAll2 = false;
                    selectNum2 = 0;
                    ivAll2.setImageDrawable(getResources().getDrawable(R.mipmap.check_circle_uns));
                    for (int i = 0; i < list2.size(); i++) {
                        list2.get(i).setSelect(false);
                    }
                } else {
                    isAll2 = true;
                    selectNum2 = list2.size();
                    ivAll2.setImageDrawable(getResources().getDrawable(R.mipmap.check_circle_s));
                    for (int i = 0; i < list2.size(); i++) {
                        list2.get(i).setSelect(true);
                    }
                }
                cancle2.setText("取消收藏(" + selectNum2 + ")");
                adapter2.notifyDataSetChanged();
            }
        });

        // Same ID collection as the first tab, over list2.
        cancle2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectNum2 == 0) {
                    showMessage("请选择");
                    return;
                }
                String ids = "";
                List<MyCollectEntity.DataBean> selectList = new ArrayList<>();
                for (int i = 0; i < list2.size(); i++) {
                    if (list2.get(i).isSelect()) {
                        ids = ids + list2.get(i).getID() + ",";
                        selectList.add(list2.get(i));
                    }
                }
                if (ids.length() > 0) {
                    ids = ids.substring(0, ids.length() - 1);
                }
                cancle(ids, selectList);
            }
        });

        // Third page, wired like the other two against the fields with suffix 3.
        View inflate3 = inflater.inflate(R.layout.my_collect_lv, null);
        lv3 = (PullToRefreshListView) inflate3.findViewById(R.id.my_collect_lv_lv);
        adapter3 = new MyCollectAdapter(list3, this, R.layout.item_my_collect);
        lv3.setAdapter(adapter3);

        lv3.setMode(PullToRefreshBase.Mode.BOTH);
        lv3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转详情
                startActivity(new Intent(MyCollectActivity.this, GXDetailsActivity.class)
                        .putExtra("id", list3.get(position - 1).getID())
                        .putExtra("type", list3.get(position - 1).getType())
                );
            }
        });
        lv3.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page3 = 1;
                getData3();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getData3();
            }
        });

        rl3 = (RelativeLayout) inflate3.findViewById(R.id.my_collect_ll);
        ivAll3 = (ImageView) inflate3.findViewById(R.id.my_collect_iv_all);
        cancle3 = (TextView) inflate3.findViewById(R.id.my_collect_tv_cancel);

        adapter3.setSelectListener(new MyCollectAdapter.SelectListener() {
            @Override
            public void onSelect() {
                selectNum3++;
                cancle3.setText("取消收藏(" + selectNum3 + ")");
                if (selectNum3 == list3.size()) {
                    isAll3 = true;
                    ivAll3.setImageDrawable(getResources().getDrawable(R.mipmap.check_circle_s));
                }
            }

            @Override
            public void onUnSelect() {
                selectNum3--;
                cancle3.setText("取消收藏(" + selectNum3 + ")");
                if (selectNum3 == list3.size() - 1) {
                    isAll3 = false;
                    ivAll3.setImageDrawable(getResources().getDrawable(R.mipmap.check_circle_uns));
                }
            }
        });

        ivAll3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(list3.size() == 0){
                    return;
                }
                if (isAll3) {
                    isAll3 = false;
                    selectNum3 = 0;
                    ivAll3.setImageDrawable(getResources().getDrawable(R.mipmap.check_circle_uns));
                    for (int i = 0; i < list3.size(); i++) {
                        list3.get(i).setSelect(false);
                    }
                } else {
                    isAll3 = true;
                    selectNum3 = list3.size();
                    ivAll3.setImageDrawable(getResources().getDrawable(R.mipmap.check_circle_s));
                    for (int i = 0; i < list3.size(); i++) {
                        list3.get(i).setSelect(true);
                    }
                }
                cancle3.setText("取消收藏(" + selectNum3 + ")");
                adapter3.notifyDataSetChanged();
            }
        });

        // Same ID collection as the first tab, over list3.
        cancle3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectNum3 == 0) {
                    showMessage("请选择");
                    return;
                }
                String ids = "";
                List<MyCollectEntity.DataBean> selectList = new ArrayList<>();
                for (int i = 0; i < list3.size(); i++) {
                    if (list3.get(i).isSelect()) {
                        ids = ids + list3.get(i).getID() + ",";
                        selectList.add(list3.get(i));
                    }
                }
                if (ids.length() > 0) {
                    ids = ids.substring(0, ids.length() - 1);
                }
                cancle(ids, selectList);
            }
        });

        // List order fixes the tab positions: page 0 shows type 0, page 1 type 1 and page 2 type
        // 2. This matches index and the tab checked in cancle.
        List<View> viewList = new ArrayList<>();
        viewList.add(inflate1);
        viewList.add(inflate2);
        viewList.add(inflate3);

        MyViewPagerAdapter myViewPagerAdapter = new MyViewPagerAdapter(viewList);
        my_collectVp.setAdapter(myViewPagerAdapter);
        my_collectVp.setOnPageChangeListener(new MyOnPageChangeListener());
        // Paints the headers for the starting index 0; later changes arrive through the page
        // listener.
        setTab();
    }

    /**
     * Posts the comma-joined IDs to cancleAllCollect. On success it refreshes the header counts
     * and drops the cancelled entries from the tab that was current when the call was made.
     * selectList must hold the same objects as that tab's list. Only onSuccess is overridden, so
     * after a failure the lists and selections stay as they were.
     */
    private void cancle(String ids, final List<MyCollectEntity.DataBean> selectList) {
        // Captured in a final local that the callback can read.
        final int tab = index;
        CommonOkhttp httpOK = new CommonOkhttp();
        httpOK.putUrl("https://api.example/gqpt/api/gqpt/product/gqptProduct/authc/cancleAllCollect");
        httpOK.putParams("cancleIds", ids);
        httpOK.putCallback(new MyGenericsCallback<RegisterEntity>(this) {
            @Override
            public void onSuccess(RegisterEntity response, int id) {
                showMessage("取消收藏成功");
                getCount();
                // The list to prune is the tab the cancel was tapped on, even if the user has
                // switched tabs since.
                if (tab == 0) {
                    // The selected entries are the ones being removed, so the counter and
                    // select-all restart from zero.
                    isAll1 = false;
                    selectNum1 = 0;
                    ivAll1.setImageDrawable(getResources().getDrawable(R.mipmap.check_circle_uns));
                    // Iterates over a copy because removing from list1 while indexing it would
                    // skip entries. With [a, b, c], removing b at i=1 moves c to index 1, so i=2
                    // would miss it. contains and remove both match by equals.
                    List<MyCollectEntity.DataBean> tempList = new ArrayList<>();
                    tempList.addAll(list1);
                    for (int i = 0; i < tempList.size(); i++) {
                        if(selectList.contains(tempList.get(i))){
                            list1.remove(tempList.get(i));
                        }
                    }
                    cancle1.setText("取消收藏(" + selectNum1 + ")");
                    adapter1.notifyDataSetChanged();

                } else if (tab == 1) {
                    // Same pruning for the second tab.
                    isAll2 = false;
                    selectNum2 = 0;
                    ivAll2.setImageDrawable(getResources().getDrawable(R.mipmap.check_circle_uns));
                    List<MyCollectEntity.DataBean> tempList = new ArrayList<>();
                    tempList.addAll(list2);
                    for (int i = 0; i < tempList.size(); i++) {
                        if(selectList.contains(tempList.get(i))){
                            list2.remove(tempList.get(i));
                        }
                    }
                    cancle2.setText("取消收藏(" + selectNum2 + ")");
                    adapter2.notifyDataSetChanged();

                } else if (tab == 2) {
                    // Same pruning for the third tab.
                    isAll3 = false;
                    selectNum3 = 0;
                    ivAll3.setImageDrawable(getResources().getDrawable(R.mipmap.check_circle_uns));
                    List<MyCollectEntity.DataBean> tempList = new ArrayList<>();
                    tempList.addAll(list3);
                    for (int i = 0; i < tempList.size(); i++) {
                        if(selectList.contains(tempList.get(i))){
                            list3.remove(tempList.get(i));
                        }
                    }
                    cancle3.setText("取消收藏(" + selectNum3 + ")");
                    adapter3.notifyDataSetChanged();
                }
            }
        });
        httpOK.Execute();
    }

    //tab切换
    private void setTab() {
        // Highlights the header at index with the primary colour and shows its underline, and
        // greys the other two and hides their underlines. An index outside 0 to 2 changes nothing.
        if (index == 0) {
            my_collectTv1.setTextColor(getResources().getColor(R.color.colorPrimary));
            my_collectLine1.setVisibility(View.VISIBLE);

            my_collectTv2.setTextColor(getResources().getColor(R.color.C_333333));
            my_collectLine2.setVisibility(View.GONE);

            my_collectTv3.setTextColor(getResources().getColor(R.color.C_333333));
            my_collectLine3.setVisibility(View.GONE);
        } else if (index == 1) {
            my_collectTv2.setTextColor(getResources().getColor(R.color.colorPrimary));
            my_collectLine2.setVisibility(View.VISIBLE);

            my_collectTv1.setTextColor(getResources().getColor(R.color.C_333333));
            my_collectLine1.setVisibility(View.GONE);

            my_collectTv3.setTextColor(getResources().getColor(R.color.C_333333));
            my_collectLine3.setVisibility(View.GONE);
        } else if (index == 2) {
            my_collectTv3.setTextColor(getResources().getColor(R.color.colorPrimary));
            my_collectLine3.setVisibility(View.VISIBLE);

            my_collectTv1.setTextColor(getResources().getColor(R.color.C_333333));
            my_collectLine1.setVisibility(View.GONE);

            my_collectTv2.setTextColor(getResources().getColor(R.color.C_333333));
            my_collectLine2.setVisibility(View.GONE);
        }
    }

    /**
     * Header taps only move the pager. setCurrentItem fires onPageSelected when the page actually
     * changes, and that updates the highlight.
     */
    @OnClick({R.id.my_collect_ll1, R.id.my_collect_ll2, R.id.my_collect_ll3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_collect_ll1:
                index = 0;
                my_collectVp.setCurrentItem(index);
                break;

            case R.id.my_collect_ll2:
                index = 1;
                my_collectVp.setCurrentItem(index);
                break;

            case R.id.my_collect_ll3:
                index = 2;
                my_collectVp.setCurrentItem(index);
                break;
        }
    }

    /**
     * Keeps index in step with swipes as well as taps, so setTab and cancle act on the page being
     * shown.
     */
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            index = i;
            setTab();
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }
}
