/*
 * Binds each AllListBean into a row built from the supplied layout: a flow of label tags, the
 * title, one thumbnail, two badge icons, a dial button, a view count and a demand/supply tag.
 * BaseQuickAdapter calls convert once for each bound row, so every view's state is set again from
 * the current item there. The shared PublicStaticData.defaultimg string decides which error image
 * Glide falls back to, and CheckLoginUtils gates the dial action.
 */
package com.belvoro.sutianxia.ui.home.adpter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.common.PublicStaticData;
import com.belvoro.sutianxia.myutils.CheckLoginUtils;
import com.belvoro.sutianxia.myutils.CompressImageUtil;
import com.belvoro.sutianxia.ui.home.entity.IndexHotEntity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class AllListAdapter extends BaseQuickAdapter<IndexHotEntity.AllListBean,BaseViewHolder>{
    private Context context;
    /**
     * Drawable decoded once from PublicStaticData.defaultimg at construction; it stays null when
     * that string is empty.
     */
    private Drawable image;

    public AllListAdapter(Context context, int layoutResId, @Nullable List<IndexHotEntity.AllListBean> data){
        super(layoutResId,data);
        this.context = context;
        if (!TextUtils.isEmpty(PublicStaticData.defaultimg)){
            image=(CompressImageUtil.stringToDrawable(PublicStaticData.defaultimg));
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, final IndexHotEntity.AllListBean item) {
        // A new TagAdapter is set on every bind, so a recycled row drops the previous item's tags.
        // Each label becomes one inflated item_tag_tv showing the name of its category.
        TagFlowLayout tagFlowLayout = (TagFlowLayout) helper.getConvertView().findViewById(R.id.item_hot_fl_tags);
        tagFlowLayout.setAdapter(new TagAdapter<IndexHotEntity.AllListBean.GqptProductLabelListBean>(item.getGqptProductLabelList()) {
            @Override
            public View getView(FlowLayout parent, int position, IndexHotEntity.AllListBean.GqptProductLabelListBean bean) {
                View inflate = LayoutInflater.from(context).inflate(R.layout.item_tag_tv,parent,false);
                TextView tagTV = (TextView) inflate.findViewById(R.id.tag_tv);
                tagTV.setText(bean.getGqptCategory().getName());

                return inflate;
            }
        });

        helper.setText(R.id.item_hot_tv_title,item.getName());

        // The photo field holds pipe-separated names, and the first non-empty of the first two
        // parts is used: "a.jpg|b.jpg" gives "a.jpg" and "|b.jpg" gives "b.jpg". With no photo,
        // the empty string is appended, so only the host prefix is requested.
        String photo = "";
        if (!TextUtils.isEmpty(item.getPhoto())){
            if (TextUtils.isEmpty(item.getPhoto().split("\\|")[0])){
                photo = item.getPhoto().split("\\|")[1];
            }else {
                photo = item.getPhoto().split("\\|")[0];
            }
        }
        ImageView iv_img = (ImageView) helper.getView(R.id.item_hot_iv_img);
        // Both branches load a 100x100 thumbnail that may stay in the memory cache, with only the
        // resized resource cached on disk. They differ only in the error image: the bundled
        // img_160_160 when no default image string is set, otherwise a drawable decoded from that
        // string on each bind.
        if (TextUtils.isEmpty(PublicStaticData.defaultimg)){
            Glide.with(context).load("https://images.example/" + photo)
                    .apply(new RequestOptions().override(100,100).skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .error(R.mipmap.img_160_160))
                    .into(iv_img);
        }else {
            Glide.with(context).load("https://images.example/" + photo)
                    .apply(new RequestOptions().override(100,100).skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .error(CompressImageUtil.stringToDrawable(PublicStaticData.defaultimg)))
                    .into(iv_img);
        }
        ImageView item_hot_iv_zd = helper.getConvertView().findViewById(R.id.item_hot_iv_zd);
        ImageView item_hot_iv_hot = helper.getConvertView().findViewById(R.id.item_hot_iv_hot);

        // isHot acts like two bits: "3" shows both badges, "2" only the zd icon, "1" only the hot
        // icon, and "0" neither. Any other value leaves both icons as the recycled row had them;
        // isHot must be non-null.
        if (item.getIsHot().equals("3")){
            item_hot_iv_zd.setVisibility(View.VISIBLE);
            item_hot_iv_hot.setVisibility(View.VISIBLE);
        }else if (item.getIsHot().equals("2")){
            item_hot_iv_zd.setVisibility(View.VISIBLE);
            item_hot_iv_hot.setVisibility(View.GONE);
        }else if (item.getIsHot().equals("1")){
            item_hot_iv_zd.setVisibility(View.GONE);
            item_hot_iv_hot.setVisibility(View.VISIBLE);
        }else if (item.getIsHot().equals("0")){
            item_hot_iv_zd.setVisibility(View.GONE);
            item_hot_iv_hot.setVisibility(View.GONE);
        }

        // The listener captures this row's item. Nothing happens unless isLoginAndJump returns
        // true, and ACTION_DIAL only opens the dialer prefilled with the item user's login name,
        // without placing the call.
        helper.getConvertView().findViewById(R.id.item_hot_tv_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckLoginUtils.isLoginAndJump(context)){
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getGqptUser().getLoginName()));
                    context.startActivity(intent);
                }
            }
        });

        // The prefix means "views", so a count of 12 shows as 浏览12.
        helper.setText(R.id.item_hot_tv_viewcount,"浏览" + item.getViewNum());
        TextView tv_type = (TextView) helper.getView(R.id.item_hot_tv_type);
        // Type "0" marks the row as a demand (需求) and "1" as a supply (供应). Other values keep
        // whatever text the recycled view already showed.
        tv_type.setVisibility(View.VISIBLE);
        if (item.getType().equals("0")){
            tv_type.setText("需求");
        }else if (item.getType().equals("1")){
            tv_type.setText("供应");
        }
    }
}
