/*
 * Binds ProductListEntity.DataBean items into product rows through the project's CommonAdapter,
 * whose convert receives each item with its holder and position. A row shows the item's labels as
 * inflated item_lable views, the title, the first photo as a thumbnail, two badge icons driven by
 * isHot, a dial button and the view count. The image's error fallback depends on the item type and
 * on the shared PublicStaticData.defaultimg string.
 */
package com.belvoro.sutianxia.ui.home.adpter;

import android.content.Context;
import android.content.Intent;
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
import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.common.CommonAdapter;
import com.belvoro.sutianxia.common.CommonViewHolder;
import com.belvoro.sutianxia.common.PublicStaticData;
import com.belvoro.sutianxia.myutils.CheckLoginUtils;
import com.belvoro.sutianxia.myutils.CompressImageUtil;
import com.belvoro.sutianxia.ui.home.entity.ProductListEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProductListAdapter extends CommonAdapter<ProductListEntity.DataBean>{
    /**
     * The context used below for inflation, Glide and the dial intent comes from CommonAdapter.
     */
    public ProductListAdapter(Context context, List<ProductListEntity.DataBean> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    @Override
    public void convert(CommonViewHolder holder, final ProductListEntity.DataBean item, int position) {
        // Labels arrive as one string joined by the ideographic comma 、: "A、B" becomes two tags,
        // and a null or empty string gives none.
        List<String> labelList = new ArrayList<>();
        if (!TextUtils.isEmpty(item.getLabels())){
            labelList.addAll(Arrays.asList(item.getLabels().split("、")));
        }

        LinearLayout ll_tag = (LinearLayout) holder.getConvertView().findViewById(R.id.item_hot_ll_tag);
        // The row may be recycled, so the old tag views are cleared before the current labels are
        // added.
        ll_tag.removeAllViews();

        for (int i = 0; i < labelList.size(); i++) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_lable,null);
            TextView textView = inflate.findViewById(R.id.item_lable_tv);
            textView.setText(labelList.get(i));
            ll_tag.addView(inflate);
        }

        holder.setText(R.id.item_hot_tv_title,item.getName());

        // Only the first photo is shown, and photoList must be non-null. With an empty list, only
        // the bare host prefix is requested.
        String str = "";
        if (item.getPhotoList().size()>0){
            str = item.getPhotoList().get(0);
        }
        ImageView iv_img = (ImageView) holder.getView(R.id.item_hot_iv_img);
        // Type "3" items always fall back to the bundled img_160_160. Other types use a drawable
        // decoded from PublicStaticData.defaultimg on every bind when that string is set. All
        // three requests resize to 100x100 and cache only the transformed resource on disk.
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
                                .error(CompressImageUtil.stringToDrawable(PublicStaticData.defaultimg)))
                        .into(iv_img);
            }
        }

        ImageView item_hot_iv_zd = holder.getConvertView().findViewById(R.id.item_hot_iv_zd);
        ImageView item_hot_iv_hot = holder.getConvertView().findViewById(R.id.item_hot_iv_hot);

        // isHot "3" shows both badges, "2" only zd, "1" only hot, and "0" neither. Other values
        // keep whatever the recycled view showed.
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

        // Dialing needs a logged-in user: when isLoginAndJump returns false nothing is dialed.
        // Otherwise ACTION_DIAL opens the dialer with the item user's login name, without placing
        // the call.
        holder.getConvertView().findViewById(R.id.item_hot_tv_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckLoginUtils.isLoginAndJump(context)){
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getGqptUser().getLoginName()));
                    context.startActivity(intent);
                }
            }
        });

        // Shows 浏览 ("views") followed by the count, e.g. 浏览7.
        holder.setText(R.id.item_hot_tv_viewcount,"浏览" + item.getViewNum());
    }
}
