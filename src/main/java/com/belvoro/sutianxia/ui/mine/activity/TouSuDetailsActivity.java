/*
 * Shows the details of one complaint. onCreate sets the layout, then initData reads the "id"
 * extra, binds the views and attaches a grid adapter over the shared list. After that, getData
 * sends the id to the complaint info endpoint, and on success setData fills every view from the
 * response. setData fills list (relative image paths, shown in the grid) and selectList (full
 * URLs, used for preview) in the same loop, so a tapped grid position indexes the matching preview
 * image.
 */
package com.belvoro.sutianxia.ui.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.common.MyBaseActivity;
import com.belvoro.sutianxia.common.PublicStaticData;
import com.belvoro.sutianxia.httpOK.CommonOkhttp;
import com.belvoro.sutianxia.httpOK.MyGenericsCallback;
import com.belvoro.sutianxia.myutils.GlideUtils;
import com.belvoro.sutianxia.myviews.GridViewForScrollView;
import com.belvoro.sutianxia.ui.mine.adapter.TouSuDetailsAdapter;
import com.belvoro.sutianxia.ui.mine.entity.ComplainDetailsEntity;

import java.util.ArrayList;
import java.util.List;

public class TouSuDetailsActivity extends MyBaseActivity {

    @Bind(R.id.tousu_details_iv)
    ImageView tousuDetailsIv;
    @Bind(R.id.tousu_details_ll_tag)
    LinearLayout tousuDetailsLlTag;
    @Bind(R.id.tousu_details_tv_title)
    TextView tousuDetailsTvTitle;
    @Bind(R.id.tousu_details_tv_type)
    TextView tousuDetailsTvType;
    @Bind(R.id.tousu_details_tv_touSuYuanYin)
    TextView tousuDetailsTvTouSuYuanYin;
    @Bind(R.id.tousu_details_gv)
    GridViewForScrollView tousuDetailsGv;
    @Bind(R.id.tousu_details_tv_status)
    TextView tousuDetailsTvStatus;
    @Bind(R.id.tousu_details_tv_fanKuiNeiRong)
    TextView tousuDetailsTvFanKuiNeiRong;
    /**
     * Created in initData before any request is sent, so setData's notifyDataSetChanged always has
     * an adapter.
     */
    private TouSuDetailsAdapter adapter;
    /**
     * The adapter holds this same list object, so setData clears and refills it in place rather
     * than replacing it.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Kept parallel to list: the same index refers to the same image, with the host prefix added.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Read from the "id" intent extra and sent as the request parameter. It is null when the extra
     * is absent.
     */
    private String id;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setBaseContentView(R.layout.activity_tousu_details);
        // initData must run before getData, because the success callback writes to bound views and
        // to the adapter.
        initData();
        getData();
    }

    private void getData() {
        CommonOkhttp commonOkhttp = new CommonOkhttp();
        commonOkhttp.putUrl("https://app.example/gqpt/api/gqpt/complaint/gqptComplaint/authc/complaintInfo");
        commonOkhttp.putParams("id", id);
        commonOkhttp.putCallback(new MyGenericsCallback<ComplainDetailsEntity>(this) {
            @Override
            public void onSuccess(ComplainDetailsEntity response, int id) {
                setData(response);
            }
        });
        commonOkhttp.Execute();
    }

    private void setData(ComplainDetailsEntity response) {
        // The size check comes first so get(0) is only reached on a non-empty photo list. The
        // first photo must also be non-null and non-empty to be loaded.
        if ((response.getInfo().getGqptProduct().getPhotoList().size() > 0) && (response.getInfo().getGqptProduct().getPhotoList().get(0) != null) && !"".equals(response.getInfo().getGqptProduct().getPhotoList().get(0))) {
            // For product types "0", "1" and "2", the loader depends on whether
            // PublicStaticData.defaultimg is empty. Every other type uses loadImageView.
            if ("0".equals(response.getInfo().getType()) || "1".equals(response.getInfo().getType()) || "2".equals(response.getInfo().getType())) {
                if (TextUtils.isEmpty(PublicStaticData.defaultimg)) {
                    GlideUtils.loadImageView(this, "https://app.example/" + response.getInfo().getGqptProduct().getPhotoList().get(0), tousuDetailsIv);
                } else {
                    GlideUtils.loadImageViewLodingd(this, "https://app.example/" + response.getInfo().getGqptProduct().getPhotoList().get(0), tousuDetailsIv);
                }
            } else {
                GlideUtils.loadImageView(this, "https://app.example/" + response.getInfo().getGqptProduct().getPhotoList().get(0), tousuDetailsIv);
            }
        } else {
            // With no usable photo, an empty string is passed to loadImageViewLodingd.
            GlideUtils.loadImageViewLodingd(this, "", tousuDetailsIv);
        }
        tousuDetailsTvTitle.setText(response.getInfo().getGqptProduct().getName());
        // Old tags are removed first, so a repeated setData does not duplicate them.
        tousuDetailsLlTag.removeAllViews();
        for (int i = 0; i < response.getInfo().getGqptProduct().getGqptProductLabelList().size(); i++) {
            // One item_lable view is inflated per product label, showing that label's category
            // name.
            View tabv = LayoutInflater.from(this).inflate(R.layout.item_lable, null);
            TextView tabtv = (TextView) tabv.findViewById(R.id.item_lable_tv);
            tabtv.setText(response.getInfo().getGqptProduct().getGqptProductLabelList().get(i).getGqptCategory().getName());
            tousuDetailsLlTag.addView(tabv);
        }
        // Product type "0", "1" and "2" each get their own label. Any other value, including null,
        // shows 帖子.
        if ("0".equals(response.getInfo().getGqptProduct().getType())) {
            tousuDetailsTvType.setText("需求");
        } else if ("1".equals(response.getInfo().getGqptProduct().getType())) {
            tousuDetailsTvType.setText("供应");
        } else if ("2".equals(response.getInfo().getGqptProduct().getType())) {
            tousuDetailsTvType.setText("其他供需");
        } else {
            tousuDetailsTvType.setText("帖子");
        }
        tousuDetailsTvTouSuYuanYin.setText(response.getInfo().getContent());
        // imageUrl is pipe-separated. The pipe is escaped because split takes a regex. For
        // example, "a.jpg||b.jpg" gives ["a.jpg","","b.jpg"], and the empty middle entry is
        // skipped below, leaving two images.
        String[] split = response.getInfo().getImageUrl().split("\\|");
        // Both lists are emptied together so they stay index-aligned and do not grow on a repeat
        // call.
        list.clear();
        selectList.clear();
        for (int i = 0; i < split.length; i++) {
            if (!"".equals(split[i])) {
                list.add(split[i]);
                LocalMedia localMedia = new LocalMedia();
                //这里是网络图片的URL  只是给 .setPath设置了值！
                localMedia.setCompressed(false);
                localMedia.setCut(false);
                // Only the path is set, as the host prefix plus the relative path from the
                // response.
                localMedia.setPath("https://app.example/" + split[i]);
                selectList.add(localMedia);
            }

        }
        // Redraws the grid from the refilled list.
        adapter.notifyDataSetChanged();

        // State "0" shows 审核中. Any other value, including null, shows 已审核.
        if ("0".equals(response.getInfo().getState())) {
            tousuDetailsTvStatus.setText("审核中");
        } else {
            tousuDetailsTvStatus.setText("已审核");
        }
        tousuDetailsTvFanKuiNeiRong.setText(response.getInfo().getFeedback());

    }

    private void initData() {
        id = getIntent().getStringExtra("id");
        // Binding happens after setBaseContentView in onCreate, so the layout's views exist to be
        // found.
        ButterKnife.bind(this);

        setTvTitle("投诉详情");
        setIvBack();
        // The adapter receives the list reference that setData later refills.
        adapter = new TouSuDetailsAdapter(list, this, R.layout.item_tousu_details);
        tousuDetailsGv.setAdapter(adapter);
        // The clicked position is passed as the start index into selectList for preview. This
        // works because selectList is filled in step with list.
        tousuDetailsGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //图片预览显示
                PictureSelector.create(TouSuDetailsActivity.this).externalPicturePreview(position, selectList);

            }
        });


    }
}
