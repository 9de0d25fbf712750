/*
 * Fills one row of the user's posts: title, view and reply counts, creation time and a review
 * status. Status "0" shows pending, "1" shows rejected with a tappable reason and an edit button
 * that opens PostingActivity, and any other value shows approved. showReason builds a new dialog
 * on each tap with the reason text and a button that closes it.
 */
package com.belvoro.sutianxia.ui.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.common.MyCommentViewHolder;
import com.belvoro.sutianxia.common.MyCommonAdapter;
import com.belvoro.sutianxia.myutils.DateUtils;
import com.belvoro.sutianxia.myviews.CustomDialog;
import com.belvoro.sutianxia.ui.home.activity.PostingActivity;
import com.belvoro.sutianxia.ui.mine.entity.MySupplyEntity;

import java.util.List;

/**
 * description ：我的帖子
 */
public class MyPostAdapter extends MyCommonAdapter<MySupplyEntity.DataBean> {


    public MyPostAdapter(List<MySupplyEntity.DataBean> data, Context context, int layoutId) {
        super(data, context, layoutId);
    }

    @Override
    public void setDate(MyCommentViewHolder holder, final int position) {
        ((TextView) holder.FindViewById(R.id.item_my_post_tv_title)).setText(list.get(position).getName());

        TextView tvScan = (TextView) holder.FindViewById(R.id.item_my_post_tv_scan);
        // A null or empty count shows "0" instead of a blank label.
        if (list.get(position).getViewNum() != null && !"".equals(list.get(position).getViewNum())) {
            tvScan.setText(list.get(position).getViewNum());
        } else {
            tvScan.setText("0");
        }
        TextView tvReply = (TextView) holder.FindViewById(R.id.item_my_post_tv_reply);
        if (list.get(position).getIsReplyNum() != null && !"".equals(list.get(position).getIsReplyNum())) {
            tvReply.setText(list.get(position).getIsReplyNum());
        } else {
            tvReply.setText("0");
        }
        ((TextView) holder.FindViewById(R.id.item_my_post_tv_time)).setText(DateUtils.format(DateUtils.
                dateToTimeStamp(list.get(position).getCreateDate(), "yyyy-MM-dd HH:mm")));
        TextView tvStatus = (TextView) holder.FindViewById(R.id.item_my_post_tv_status);
        TextView tvEdit = (TextView) holder.FindViewById(R.id.item_my_post_tv_edit);
        // a recycled row must not keep the reason listener of the row it showed before
        tvStatus.setOnClickListener(null);
        // setOnClickListener makes the view clickable again, so only the rejected branch leaves
        // the status label clickable.
        tvStatus.setClickable(false);
        // Every branch sets the edit button's visibility, so a recycled row never keeps the button
        // of a rejected post.
        if ("0".equals(list.get(position).getStatus())) {//待审核
            tvStatus.setText("待审核");
            tvStatus.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            tvEdit.setVisibility(View.GONE);
        } else if ("1".equals(list.get(position).getStatus())) {//未通过
            tvStatus.setText("未通过，查看原因 >");
            tvStatus.setTextColor(mContext.getResources().getColor(R.color.C_E65C5C));
            tvStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reason is read when the label is tapped, from the item at the position
                    // captured at binding time.
                    showReason(list.get(position).getReason());
                }
            });
            tvEdit.setVisibility(View.VISIBLE);
            tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The post's id and circleId go to PostingActivity as the extras "id" and
                    // "circleId".
                    Intent intent = new Intent(mContext, PostingActivity.class);
                    intent.putExtra("id", list.get(position).getID());
                    intent.putExtra("circleId",list.get(position).getCircleId());
                    mContext.startActivity(intent);
                }
            });
        } else {//通过
            tvStatus.setText("已通过");
            tvStatus.setTextColor(mContext.getResources().getColor(R.color.C_666666));
            tvEdit.setVisibility(View.GONE);
        }
    }
    /**
     * 展示理由
     */
    private void showReason(String reason) {
        final CustomDialog dialog = new CustomDialog(mContext, R.layout.pop_reason);
        // Tapping outside the dialog closes it as well as the button does.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        ((TextView) dialog.findViewById(R.id.pop_reason_tv_reason)).setText(reason);
        ((TextView) dialog.findViewById(R.id.pop_reason_tv_sure)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button only closes the dialog; it changes nothing in the list.
                dialog.dismiss();
            }
        });
    }

}
