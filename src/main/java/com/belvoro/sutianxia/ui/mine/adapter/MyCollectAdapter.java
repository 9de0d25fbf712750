/*
 * Fills one row of the user's favourites list from list.get(position): label chips, title, a dial
 * button, top and hot badges, a cover image and a selection checkbox. setEdit sets a flag that
 * shows or hides the checkbox on rows bound afterwards. The selected state is kept on each
 * DataBean rather than in the adapter, so it follows the item when rows are recycled. Each
 * checkbox tap flips that flag and calls selectListener, which is used without a null check, so
 * setSelectListener must run before any checkbox can be tapped.
 */
package com.belvoro.sutianxia.ui.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.common.MyCommentViewHolder;
import com.belvoro.sutianxia.common.MyCommonAdapter;
import com.belvoro.sutianxia.common.PublicStaticData;
import com.belvoro.sutianxia.myutils.GlideUtils;
import com.belvoro.sutianxia.ui.mine.entity.MyCollectEntity;

import java.util.List;

/**
 * description ：我的收藏
 */
public class MyCollectAdapter extends MyCommonAdapter<MyCollectEntity.DataBean> {
    /**
     * Read only while a row is being bound, so a change through setEdit shows only after the rows
     * are bound again.
     */
    private Boolean isEditing = false;
    /**
     * Gets one callback per checkbox tap; the callbacks carry no position or item.
     */
    private SelectListener selectListener;

    public MyCollectAdapter(List<MyCollectEntity.DataBean> data, Context context, int layoutId) {
        super(data, context, layoutId);

    }


    @Override
    public void setDate(MyCommentViewHolder holder, final int position) {
        LinearLayout llTag = (LinearLayout) holder.FindViewById(R.id.item_my_collect_ll_tag);
        // Rows are recycled, so chips from the previous binding are removed first; without this
        // the tags of earlier items would pile up.
        llTag.removeAllViews();
        for (int i = 0; i < list.get(position).getGqptProductLabelList().size(); i++) {
            // Inflated with a null parent, so the root layout params of the chip layout are not
            // applied before it is added.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_lable, null);
            TextView textView = ((TextView) view.findViewById(R.id.item_lable_tv));
            textView.setText(list.get(position).getGqptProductLabelList().get(i).getGqptCategory().getName());
            llTag.addView(view);
        }
        ((TextView) holder.FindViewById(R.id.item_my_collect_tv_title)).setText(list.get(position).getName());
        ((TextView) holder.FindViewById(R.id.item_my_collect_tv_contact)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number put in the dialer is the poster's login name; ACTION_DIAL only opens
                // the dialer with it filled in and places no call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + list.get(position).getGqptUser().getLoginName()));
                // NEW_TASK lets startActivity work even when mContext is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
        ImageView ivTop = (ImageView) holder.FindViewById(R.id.item_my_collect_iv_top);
        ImageView ivHot = (ImageView) holder.FindViewById(R.id.item_my_collect_iv_hot);
        // isHot "3" shows both badges, "2" only the top badge, "1" only the hot badge, and any
        // other value, null included, shows neither; every branch sets both views so a recycled
        // row never keeps old badges.
        if ("3".equals(list.get(position).getIsHot())) {
            ivTop.setVisibility(View.VISIBLE);
            ivHot.setVisibility(View.VISIBLE);
        } else if ("2".equals(list.get(position).getIsHot())) {
            ivTop.setVisibility(View.VISIBLE);
            ivHot.setVisibility(View.GONE);
        } else if ("1".equals(list.get(position).getIsHot())) {
            ivTop.setVisibility(View.GONE);
            ivHot.setVisibility(View.VISIBLE);
        } else {
            ivTop.setVisibility(View.GONE);
            ivHot.setVisibility(View.GONE);
        }
        final ImageView ivImage = (ImageView) holder.FindViewById(R.id.item_my_collect_iv_image);
        // A photo is used only when the list is non-empty and its first entry is neither null nor
        // empty; that relative path is appended to the media host.
        if (list.get(position).getPhotoList().size() > 0 && (list.get(position).getPhotoList().get(0) != null &&
                !"".equals(list.get(position).getPhotoList().get(0)))) {
            // Chooses between the two GlideUtils loaders depending on whether
            // PublicStaticData.defaultimg is empty.
            if (TextUtils.isEmpty(PublicStaticData.defaultimg)){
                GlideUtils.loadImageView(mContext, "https://media.example/" + list.get(position).getPhotoList().get(0), ivImage);
            }else {
                GlideUtils.loadImageViewLodingd(mContext, "https://media.example/" + list.get(position).getPhotoList().get(0), ivImage);
            }

        } else {
            // With no usable photo the loader gets an empty path.
            GlideUtils.loadImageViewLodingd(mContext, "", ivImage);
        }

        final ImageView ivSelect = (ImageView) holder.FindViewById(R.id.item_my_collect_iv_select);
        if (isEditing) {
            ivSelect.setVisibility(View.VISIBLE);
        } else {
            ivSelect.setVisibility(View.GONE);
        }
        // The icon mirrors the item's stored flag, so a recycled row shows this item's state and
        // not the previous one's.
        if (list.get(position).isSelect()) {
            ivSelect.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.check_circle_s));
        } else {
            ivSelect.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.check_circle_uns));
        }
        ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the item's flag and the icon together, then reports the new state to the
                // listener.
                if (list.get(position).isSelect()) {
                    ivSelect.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.check_circle_uns));
                    list.get(position).setSelect(false);
                    selectListener.onUnSelect();

                } else {
                    ivSelect.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.check_circle_s));
                    list.get(position).setSelect(true);
                    selectListener.onSelect();
                }
            }
        });
    }




    /**
     * Takes effect on the next binding of each row; it does not redraw rows itself.
     */
    public void setEdit(Boolean isEditing) {
        this.isEditing = isEditing;
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Implemented by the screen that hosts the list to track checkbox taps.
     */
    public interface SelectListener {
        void onSelect();
        void onUnSelect();
    }
}
