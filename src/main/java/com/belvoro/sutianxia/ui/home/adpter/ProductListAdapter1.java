/*
 * Binds ProductListEntity.DataBean items into product rows on top of BaseQuickAdapter, which calls
 * convert for each bound row. Each bind clears and rebuilds the label tags from the item's
 * 、-joined labels, sets the title, and loads the first photo as a 100x100 thumbnail. It then sets
 * the two badge icons from isHot, wires the login-gated dial button and shows the view count. The
 * default error image is decoded once from PublicStaticData.defaultimg in the constructor and
 * reused for every row.
 */
package com.belvoro.sutianxia.ui.home.adpter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.belvoro.sutianxia.ui.home.entity.ProductListEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProductListAdapter1 extends BaseQuickAdapter<ProductListEntity.DataBean,BaseViewHolder>{

    private Context context;
    /**
     * Null when PublicStaticData.defaultimg was empty at construction.
     */
    private Drawable image;

    public ProductListAdapter1(Context context, int layoutResId, List<ProductListEntity.DataBean> data) {
        super(layoutResId, data);
        this.context = context;
        if (!TextUtils.isEmpty(PublicStaticData.defaultimg)){
            // Decoding here, rather than in convert, means the string is turned into a drawable
            // once per adapter instead of once per bound row.
            image=(CompressImageUtil.stringToDrawable(PublicStaticData.defaultimg));
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, final ProductListEntity.DataBean item) {
        // For example, "A、B" yields two tags, and a null or empty labels string yields none.
        List<String> labelList = new ArrayList<>();
        if (!TextUtils.isEmpty(item.getLabels())){
            labelList.addAll(Arrays.asList(item.getLabels().split("、")));
        }

        LinearLayout ll_tag = (LinearLayout) helper.getView(R.id.item_hot_ll_tag);
        // Cleared first because BaseQuickAdapter reuses rows, which would otherwise keep the
        // previous item's tags.
        ll_tag.removeAllViews();

        for (int i = 0; i < labelList.size(); i++) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_lable,null);
            TextView textView = inflate.findViewById(R.id.item_lable_tv);
            textView.setText(labelList.get(i));
            ll_tag.addView(inflate);
        }

        helper.setText(R.id.item_hot_tv_title,item.getName());

        // Holds the first photo name, or stays empty when the list is empty, in which case only
        // the host prefix is requested; photoList must be non-null.
        String str = "";
        if (item.getPhotoList().size()>0){
            str = item.getPhotoList().get(0);
        }
        ImageView iv_img = (ImageView) helper.getView(R.id.item_hot_iv_img);
        // Type "3" always uses the bundled img_160_160 on error. Other types use it only when no
        // default image string is set, and otherwise use the drawable decoded in the constructor.
        if (item.getType().equals("3")){
            Glide.with(context).load("https://images.example/" + str)
                    .apply(new RequestOptions().override(100,100).skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .error(R.mipmap.img_160_160))
                    .into(iv_img);
        }else {
            if (TextUtils.isEmpty(PublicStaticData.defaultimg)){
                Glide.with(context).load("https://images.example/" + str)
                        .apply(new RequestOptions().override(100,100).skipMemoryCache(false)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .error(R.mipmap.img_160_160))
                        .into(iv_img);
            }else {
                Glide.with(context).load("https://images.example/" + str)
                        .apply(new RequestOptions().override(100,100).skipMemoryCache(false)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .error(image))
                        .into(iv_img);
            }
        }

        ImageView item_hot_iv_zd = helper.getView(R.id.item_hot_iv_zd);
        ImageView item_hot_iv_hot = helper.getView(R.id.item_hot_iv_hot);

        // "3" shows both badges, "2" only zd, "1" only hot, and "0" neither. Any other value
        // leaves the icons as the recycled row had them; isHot must be non-null.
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

        // The click dials only after isLoginAndJump returns true. ACTION_DIAL then opens the
        // dialer prefilled with the login name of the item's user, for the user to confirm.
        helper.getView(R.id.item_hot_tv_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckLoginUtils.isLoginAndJump(context)){
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getGqptUser().getLoginName()));
                    context.startActivity(intent);
                }
            }
        });

        // Prefixes the count with 浏览 ("views"), so 7 shows as 浏览7.
        helper.setText(R.id.item_hot_tv_viewcount,"浏览" + item.getViewNum());
    }
}
