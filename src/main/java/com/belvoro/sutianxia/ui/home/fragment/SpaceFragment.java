/*
 * Shows one page of a pager as a paged list of products for a given type and user, loaded from the
 * server. onCreate reads typeIndex and userId from the arguments that newInstance sets.
 * onCreateView binds the list, registers the view with the pager at position typeIndex, and picks
 * an adapter: a post layout for "3" and a product layout otherwise. Data is fetched each time the
 * page becomes visible, or when a caller invokes refresh. getDatas fills the shared productList,
 * notifies whichever adapter matches typeIndex and ends the pull-to-refresh indicator on success
 * and on both error paths.
 */
package com.belvoro.sutianxia.ui.home.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.common.CommonAdapter;
import com.belvoro.sutianxia.common.CommonViewHolder;
import com.belvoro.sutianxia.common.LazyBaseFragment;
import com.belvoro.sutianxia.httpOK.CommonOkhttp;
import com.belvoro.sutianxia.httpOK.JsonResult;
import com.belvoro.sutianxia.httpOK.MyGenericsCallback;
import com.belvoro.sutianxia.myutils.CheckLoginUtils;
import com.belvoro.sutianxia.myutils.DateUtils;
import com.belvoro.sutianxia.myviews.CustomViewPager2;
import com.belvoro.sutianxia.myviews.ListViewForScrollView;
import com.belvoro.sutianxia.ui.home.activity.GXDetailsActivity;
import com.belvoro.sutianxia.ui.home.activity.PostDetailActivity;
import com.belvoro.sutianxia.ui.home.adpter.ProductListAdapter;
import com.belvoro.sutianxia.ui.home.entity.ProductListEntity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

@SuppressLint("ValidFragment")
public class SpaceFragment extends LazyBaseFragment {
    @Bind(R.id.space_lv_post)
    ListViewForScrollView spaceLvPost;

    /**
     * One-based page number sent as pageNo; the value 1 also tells the success callback to replace
     * the list instead of appending to it.
     */
    private int page = 1;
    /**
     * Kept as a string: it is parsed to an int for the pager position, compared with "3" to choose
     * the layout and sent as the type parameter, and refresh can replace it.
     */
    private String typeIndex;
    private String userId;
    /**
     * Both adapters and both click listeners use this same list instance, so it is cleared and
     * refilled in place rather than reassigned.
     */
    private List<ProductListEntity.DataBean> productList = new ArrayList<>();
    private ProductListAdapter lvAdapter;

    /**
     * Passed to getDatas when the page becomes visible; getDatas calls onRefreshComplete on it
     * only when it is non-null.
     */
    private PullToRefreshScrollView scrollView;
    /**
     * Keeps the pager so that onCreateView can register this page's root view with it.
     */
    @SuppressLint("ValidFragment")
    public SpaceFragment(CustomViewPager2 mVp) {
        this.mVp = mVp;
    }
    private CustomViewPager2 mVp;
    /**
     * Builds a new fragment that shares this instance's pager and carries typeIndex and userId in
     * its arguments; for example, newInstance("3", id) later produces the post-style list at pager
     * position 3.
     */
    public SpaceFragment newInstance(String s, String userId) {
        Bundle args = new Bundle();
        args.putString("typeIndex", s);
        args.putString("userId", userId);
        SpaceFragment fragment = new SpaceFragment(mVp);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on the arguments set by newInstance; a fragment built only through the
        // constructor has no such arguments.
        typeIndex = getArguments().getString("typeIndex");
        userId = getArguments().getString("userId");

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_space, null);
        ButterKnife.bind(this, view);
        // typeIndex must be a numeric string, because Integer.parseInt throws
        // NumberFormatException on anything else.
        mVp.setObjectForPosition(view, Integer.parseInt(typeIndex));
        spaceLvPost.setFocusable(false);
        // The adapter is chosen once per view; only one of adapter and lvAdapter is created for a
        // given view.
        if (typeIndex.equals("3")) {
            setAdapterPost();
        } else {
            setAdapter();
        }
        return view;
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            // Every time the page becomes visible again it reloads from the first page, so earlier
            // appended pages are discarded.
            page = 1;
            getDatas(scrollView);
        }
    }

    /**
     * action 1 restarts at page 1 and action 2 advances to the next page; for example, from page 2
     * the action 2 fetches page 3, and any other action refetches the current page.
     */
    public void refresh(int action,String typeIndex,PullToRefreshScrollView refreshView) {
        if (action == 1) {
            page = 1;
        } else if (action == 2) {
            page++;
        }
        this.typeIndex=typeIndex;
        getDatas(refreshView);
    }

    private void getDatas(PullToRefreshScrollView refreshView) {
        CommonOkhttp commonOkhttp = new CommonOkhttp();
        commonOkhttp.putUrl("https://api.example/gqpt/api/gqpt/product/gqptProduct/productList");
        commonOkhttp.putParams("type", typeIndex);
        commonOkhttp.putParams("name", "");
        // With pageSize fixed at 10, each page number asks for the next block of ten items.
        commonOkhttp.putParams("pageNo", "" + page);
        commonOkhttp.putParams("pageSize", "10");
        commonOkhttp.putParams("lableId", "");
        commonOkhttp.putParams("areaLabel", "");
        commonOkhttp.putParams("userId", userId);
        commonOkhttp.putCallback(new MyGenericsCallback<ProductListEntity>(getActivity(), false) {
            @Override
            public void onSuccess(ProductListEntity entity, int id) {
                super.onSuccess(entity, id);
                // Only a first-page response clears the list, so later pages are appended after
                // the rows already shown.
                if (page == 1) {
                    productList.clear();
                }
                // An empty response leaves the list unchanged and passes the current page number
                // to showNoData.
                if (entity.getData().size() > 0) {
                    productList.addAll(entity.getData());
                } else {
                    commonOkhttp.showNoData(getActivity(), page);
                }

                // The null checks cover the adapter that was never created for this type, and a
                // response that arrives before onCreateView has set up the adapters.
                if (typeIndex.equals("3")) {
                    if (null!=adapter){
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    if (null!=lvAdapter){
                        lvAdapter.notifyDataSetChanged();
                    }
                }
                if (null!=refreshView){
                    refreshView.onRefreshComplete();
                }


            }

            @Override
            protected void onCodeError(JsonResult<ProductListEntity> jsonResult) {
                // The error paths also end the refresh, so the pull indicator does not stay active
                // after a failed request.
                super.onCodeError(jsonResult);
                if (null!=refreshView){
                    refreshView.onRefreshComplete();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (null!=refreshView){
                    refreshView.onRefreshComplete();
                }
            }
        });
        commonOkhttp.Execute();
    }
    /**
     * Adapter for the post layout used when typeIndex is "3"; lvAdapter serves every other type.
     */
    private CommonAdapter adapter;

    private void setAdapter() {
        lvAdapter = new ProductListAdapter(getActivity(), productList, R.layout.item_home_hot_lv);
        spaceLvPost.setAdapter(lvAdapter);
        spaceLvPost.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Details open only when isLoginAndJump returns true; the clicked row's id and
                // type are read from productList by its position.
                if (CheckLoginUtils.isLoginAndJump(getActivity()))
                    startActivity(new Intent(getActivity(), GXDetailsActivity.class)
                            .putExtra("id", productList.get(position).getID())
                            .putExtra("type", productList.get(position).getType()));
            }
        });
    }

    private void setAdapterPost() {
        // Each row shows the item's name, view count, reply count and creation date.
        adapter = new CommonAdapter<ProductListEntity.DataBean>(getActivity(), productList, R.layout.item_person_post) {
            @Override
            public void convert(CommonViewHolder holder, ProductListEntity.DataBean data, int position) {
                holder.setText(R.id.post_tv_title, data.getName());
                holder.setText(R.id.post_tv_viewcount, data.getViewNum());
                holder.setText(R.id.post_tv_replycount, data.getIsReplyNum());
                // The creation date is parsed with the pattern yyyy-MM-dd HH:mm into a timestamp,
                // which DateUtils.format then turns into display text.
                holder.setText(R.id.post_tv_time, DateUtils.format(DateUtils.dateToTimeStamp(data.getCreateDate(), "yyyy-MM-dd HH:mm")));
            }
        };
        spaceLvPost.setAdapter(adapter);
        spaceLvPost.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unlike the product list, the post list has no login check and passes only the
                // post id.
                startActivity(new Intent(getActivity(), PostDetailActivity.class).putExtra("postId", productList.get(position).getID()));
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the view is destroyed clears the bound list field.
        ButterKnife.unbind(this);
    }
}
