/*
 * Shows a label's products in a grid as one page of a CustomViewPager2. Arguments from newInstance
 * give the label id and page position. onCreateView hands the page view to the pager under that
 * position and wires the grid adapter to productList. Loads start when the page becomes visible,
 * always from page 1, or through refresh, which callers use to reload or to fetch the next page.
 * Each request keeps the page number it asked for, so its callbacks can roll page back without
 * reading a value that has since changed.
 */
package com.belvoro.sutianxia.ui.home.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.belvoro.sutianxia.myviews.CustomViewPager2;
import com.belvoro.sutianxia.myviews.GridViewForScrollView;
import com.belvoro.sutianxia.ui.home.activity.GXDetailsActivity;
import com.belvoro.sutianxia.ui.home.entity.ProductListEntity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The pager is passed through the constructor rather than through arguments, so the lint check on
 * non-default fragment constructors is suppressed. A fragment the framework re-creates uses the
 * no-argument constructor and takes the pager from its container.
 */
@SuppressLint("ValidFragment")
public class ShopMallFragment extends LazyBaseFragment {
    @Bind(R.id.shopmall_gv)
    GridViewForScrollView shopmallGv;

    /**
     * 1-based page number shared by visible-page loads, refresh and the request callbacks.
     */
    private int page = 1;
    /**
     * Label filter sent with each request; set from arguments in onCreate and replaced by refresh.
     */
    private String lableId = "";
    private CommonAdapter gvAdapter;
    private List<ProductListEntity.DataBean> productList = new ArrayList<>();
    private int position = 0;
    private PullToRefreshScrollView supplySl;
    /**
     * The pager this page belongs to. It is null after a no-argument construction until
     * onCreateView takes it from container.
     */
    private CustomViewPager2 mVp;

    @SuppressLint("ValidFragment")
    public ShopMallFragment(CustomViewPager2 vp) {
        mVp = vp;
    }

    public ShopMallFragment() {
    }


    /**
     * An instance method, not static: the new fragment gets this instance's mVp, so it must be
     * called on a fragment that already holds the pager.
     */
    public ShopMallFragment newInstance(String lableId, int position) {
        Bundle args = new Bundle();
        args.putString("lableId", lableId);
        args.putInt("position", position);
        ShopMallFragment fragment = new ShopMallFragment(mVp);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is read without a null check, so every instance must be given arguments, as
        // newInstance does.
        lableId = getArguments().getString("lableId");
        position = getArguments().getInt("position");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shopmall, null);
        ButterKnife.bind(this, view);
        // The pager adapter adds its pages to the pager itself.
        if (mVp == null) mVp = (CustomViewPager2) container;

        mVp.setObjectForPosition(view, position);

        shopmallGv.setFocusable(false);
        setadapter();
        return view;
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);

        if (isVisible) {
            // Each time the page is shown it reloads from page 1, replacing what it showed before.
            page = 1;
            getDatas(supplySl);
        }
    }

    /**
     * type 1 restarts at page 1, type 2 asks for the next page, and any other value re-requests
     * the current page. The label and position are stored before the request so it uses them, and
     * the passed scroll view is only used to end its refresh.
     */
    public void refresh(int type, String lableId, PullToRefreshScrollView supplySl, int position) {
        if (type == 1) {
            page = 1;
        } else if (type == 2) {
            page++;
        }
        this.lableId = lableId;
        this.position = position;
        getDatas(supplySl);
    }

    /**
     * Requests one page of 10 products of type 4 for lableId; the other filters are sent empty.
     */
    private void getDatas(final PullToRefreshScrollView supplySl) {
        final CommonOkhttp commonOkhttp = new CommonOkhttp();
        // The page this request asks for; page itself may change before the answer arrives.
        final int pageNo = page;
        commonOkhttp.putUrl("https://shop.example/gqpt/api/gqpt/product/gqptProduct/productList");
        commonOkhttp.putParams("type", "4");
        commonOkhttp.putParams("name", "");
        commonOkhttp.putParams("pageNo", page + "");
        commonOkhttp.putParams("pageSize", "10");
        commonOkhttp.putParams("lableId", lableId);
        commonOkhttp.putParams("areaLabel", "");
        commonOkhttp.putParams("userId", "");
        commonOkhttp.putCallback(new MyGenericsCallback<ProductListEntity>(getActivity(), false) {
            @Override
            public void onSuccess(ProductListEntity entity, int id) {
                super.onSuccess(entity, id);

                // Example: a reload of page 1 that returns 0 rows clears the list and leaves it
                // empty, while page 3 returning 0 rows keeps the list and sets page back to 2.
                if (pageNo == 1) {
                    productList.clear();
                }

                // An empty page leaves the list unchanged and only reports no data for that page
                // number; a later page is asked again on the next pull-up.
                if (entity.getData().size() > 0) {
                    productList.addAll(entity.getData());
                } else {
                    // The screen may have been left meanwhile, which detaches this page.
                    if (getActivity() != null) commonOkhttp.showNoData(getActivity(), pageNo);
                    if (pageNo > 1) page--;
                }

                if (gvAdapter != null)
                    gvAdapter.notifyDataSetChanged();

                // Ends the pull-to-refresh state of the scroll view the request was started with,
                // if any.
                if (supplySl != null)
                    supplySl.onRefreshComplete();
            }

            @Override
            protected void onCodeError(JsonResult<ProductListEntity> result) {
                // An error code is treated like a network failure in onError: a later page is
                // rolled back and the scroll view's refresh is ended.
                super.onCodeError(result);
                // The failed page is asked again on the next pull-up.
                if (pageNo > 1) page--;
                if (supplySl != null)
                    supplySl.onRefreshComplete();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (pageNo > 1) page--;
                if (supplySl != null)
                    supplySl.onRefreshComplete();
            }
        });
        commonOkhttp.Execute();
    }

    private void setadapter() {

        gvAdapter = new CommonAdapter<ProductListEntity.DataBean>(getActivity(), productList, R.layout.item_shopmall_gv) {
            @Override
            public void convert(CommonViewHolder holder, final ProductListEntity.DataBean bean, final int position) {
                // The image URL is the host plus the first photo path, or the host alone when the
                // product has no photos.
                holder.setImageURL(R.id.shopamll_iv_img, "https://shop.example/" + (bean.getPhotoList().size() > 0 ? bean.getPhotoList().get(0) : ""), R.mipmap.img_160_160, R.mipmap.img_160_160);
                holder.setText(R.id.shopmall_tv_title, bean.getName());
                holder.setText(R.id.shopmall_tv_lable, bean.getLabels());
                holder.setText(R.id.shopmall_tv_price, bean.getPrice());
                // The view count is shown after a fixed text prefix, and the click handler below
                // bumps it locally.
                holder.setText(R.id.shopmall_tv_viewcount, "浏览" + bean.getViewNum());
            }
        };
        shopmallGv.setAdapter(gvAdapter);

        shopmallGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                if (CheckLoginUtils.isLoginAndJump(getActivity())) {
                    // The type extra is always 4, the same product type that getDatas requests.
                    startActivity(new Intent(getActivity(), GXDetailsActivity.class)
                            .putExtra("id", productList.get(position).getID())
                            .putExtra("type", "4"));

                    // Bumps the shown view count by one after 2 s, as on the home list, on the
                    // tapped item even if the list was reloaded meanwhile.
                    final ProductListEntity.DataBean bean = productList.get(position);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bean.setViewNum((Integer.parseInt(bean.getViewNum()) + 1) + "");
                            gvAdapter.notifyDataSetChanged();
                        }
                    }, 2000);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
