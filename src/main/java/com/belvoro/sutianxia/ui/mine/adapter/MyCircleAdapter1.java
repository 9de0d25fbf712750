/*
 * Renders the circles the user has joined. Each row shows the circle's image, its name and its
 * member count followed by 人. MyCommonAdapter calls setDate for each position with that row's
 * holder.
 */
package com.belvoro.sutianxia.ui.mine.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.common.MyCommentViewHolder;
import com.belvoro.sutianxia.common.MyCommonAdapter;
import com.belvoro.sutianxia.ui.mine.entity.MyCircleEntity;

import java.util.List;

public class MyCircleAdapter1 extends MyCommonAdapter<MyCircleEntity.JoinListBean> {
    private int flag;


    public MyCircleAdapter1(List<MyCircleEntity.JoinListBean> list, Context mContext, int mItemRes,
                           int flag) {
        super(list, mContext, mItemRes);
        this.flag = flag;
    }

    @Override
    public void setDate(MyCommentViewHolder helper, final int position) {
        ImageView item_my_circle_iv = (ImageView) helper.FindViewById(R.id.item_my_circle_iv);
        TextView item_my_circle_tv_name = (TextView) helper.FindViewById(R.id.item_my_circle_tv_name);
        TextView item_my_circle_tv_status = (TextView) helper.FindViewById(R.id.item_my_circle_tv_status);
        // The placeholder and error image is img_default, and the image is centre-cropped.
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.img_default)
                .placeholder(R.mipmap.img_default)
                .centerCrop();
        Glide.with(mContext)
                .applyDefaultRequestOptions(options)
                .load("https://app.example/" + list.get(position).getImageUrl())
                .into(item_my_circle_iv);
        item_my_circle_tv_name.setText(list.get(position).getName());

        // The colour is set on every bind, so a reused row always shows grey.
        item_my_circle_tv_status.setTextColor(mContext.getResources().getColor(R.color.C_666666));
        // The member count is concatenated with 人. For example, a count of 12 shows "12人".
        item_my_circle_tv_status.setText(list.get(position).getCurNum()+"人");



    }


}
