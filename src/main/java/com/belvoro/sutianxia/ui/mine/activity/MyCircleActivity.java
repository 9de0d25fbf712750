/*
 * Shows two lists of the user's circles: one filled from the response's apply list and one from
 * its join list, each with a header that shows its count. onCreate binds the views, initData
 * builds an adapter over each field list, and getData fetches both lists in one request. The
 * callback refills the shared lists in place and then notifies the adapters, so both adapters must
 * exist before the answer arrives. Tapping a row in either list opens PlasticHomePageActivity with
 * that row's circle id.
 */
package com.belvoro.sutianxia.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.common.MyBaseActivity;
import com.belvoro.sutianxia.httpOK.CommonOkhttp;
import com.belvoro.sutianxia.httpOK.MyGenericsCallback;
import com.belvoro.sutianxia.myviews.ListViewForScrollView;
import com.belvoro.sutianxia.ui.home.activity.PlasticHomePageActivity;
import com.belvoro.sutianxia.ui.mine.adapter.MyCircleAdapter;
import com.belvoro.sutianxia.ui.mine.adapter.MyCircleAdapter1;
import com.belvoro.sutianxia.ui.mine.entity.MyCircleEntity;

import java.util.ArrayList;
import java.util.List;

public class MyCircleActivity extends MyBaseActivity {

    @Bind(R.id.my_circle_lv1)
    ListViewForScrollView myCircleLv1;
    @Bind(R.id.my_circle_lv2)
    ListViewForScrollView myCircleLv2;
    @Bind(R.id.my_circle_tv1)
    TextView tv1;
    @Bind(R.id.my_circle_tv2)
    TextView tv2;
    private MyCircleAdapter adapter1;
    private MyCircleAdapter1 adapter2;
    /**
     * getData refills these two lists in place and never reassigns them, so the adapters built
     * over them in initData keep seeing the current rows.
     */
    private List<MyCircleEntity.ApplyListBean> applyList = new ArrayList<>();
    private List<MyCircleEntity.JoinListBean> joinList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_my_circle);
        // Order matters: initView binds the fields that initData sets adapters on, and getData's
        // callback uses both adapters.
        initView();
        initData();
        getData();
    }

    private void getData() {
        CommonOkhttp getList = new CommonOkhttp();
        getList.putUrl("https://app-api.example/gqpt/api/gqpt/circle/gqptCircle/authc/myCircle");
        getList.putCallback(new MyGenericsCallback<MyCircleEntity>(this) {
            @Override
            public void onSuccess(MyCircleEntity response, int requestCode) {
                // Each header shows its list's size in parentheses; for example, three apply rows
                // end the first header with "(3)".
                tv1.setText("申请中的 ("+response.getApplyList().size()+")");
                tv2.setText("我加入的 ("+response.getJoinList().size()+")");
                applyList.clear();
                applyList.addAll(response.getApplyList());
                adapter1.notifyDataSetChanged();
                joinList.clear();
                joinList.addAll(response.getJoinList());
                adapter2.notifyDataSetChanged();
            }
        });
        getList.Execute();
    }

    private void initData() {
        adapter1 = new MyCircleAdapter(applyList, this, R.layout.item_my_circle,1);
        myCircleLv1.setAdapter(adapter1);
        myCircleLv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes applyList directly, with no header offset. Apply rows send
                // getID as the circle id, while join rows send getCircleId.
                startActivity(new Intent(MyCircleActivity.this, PlasticHomePageActivity.class)
                        .putExtra("circleid",applyList.get(position).getID()));
            }
        });
        adapter2 = new MyCircleAdapter1(joinList, this, R.layout.item_my_circle,2);
        myCircleLv2.setAdapter(adapter2);
        myCircleLv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(MyCircleActivity.this, PlasticHomePageActivity.class)
                        .putExtra("circleid",joinList.get(position).getCircleId()));
            }
        });
    }

    private void initView() {
        // Binding must come first, since every later step reads the bound fields.
        ButterKnife.bind(this);
        setIvBack();
        setTvTitle("我的圈子");
    }
}
