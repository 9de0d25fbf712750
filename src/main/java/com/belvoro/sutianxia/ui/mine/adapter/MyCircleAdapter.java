/*
 * Renders the user's circle applications: an image, a name and a status text per row. A rejected
 * application ("1") makes the status tappable, and the tap opens a dialog with the approval
 * reason. Each setDate call resets the listener, clickability and text colour, so reused rows
 * start clean.
 */
package com.belvoro.sutianxia.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.common.MyCommentViewHolder;
import com.belvoro.sutianxia.common.MyCommonAdapter;
import com.belvoro.sutianxia.myviews.CustomDialog;
import com.belvoro.sutianxia.ui.mine.entity.MyCircleEntity;

import java.util.List;

public class MyCircleAdapter extends MyCommonAdapter<MyCircleEntity.ApplyListBean> {
    private int flag;


    public MyCircleAdapter(List<MyCircleEntity.ApplyListBean> list, Context mContext, int mItemRes,
                           int flag) {
        super(list, mContext, mItemRes);
        this.flag = flag;
    }

    @Override
    public void setDate(MyCommentViewHolder helper, final int position) {
        ImageView item_my_circle_iv = (ImageView) helper.FindViewById(R.id.item_my_circle_iv);
        TextView item_my_circle_tv_name = (TextView) helper.FindViewById(R.id.item_my_circle_tv_name);
        TextView item_my_circle_tv_status = (TextView) helper.FindViewById(R.id.item_my_circle_tv_status);
        // img_default is shown while loading and on failure, and the image is centre-cropped.
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.img_default)
                .placeholder(R.mipmap.img_default)
                .centerCrop();
        // The options are applied as defaults on the request manager before the host-prefixed
        // image path is loaded.
        Glide.with(mContext)
                .applyDefaultRequestOptions(options)
                .load("https://app.example/" + list.get(position).getImageUrl())
                .into(item_my_circle_iv);
        item_my_circle_tv_name.setText(list.get(position).getName());
        // a recycled row must not keep the reason listener of the row it showed before
        item_my_circle_tv_status.setOnClickListener(null);
        // Rows stay non-clickable unless the rejected branch adds a listener. Setting a click
        // listener makes the view clickable again.
        item_my_circle_tv_status.setClickable(false);

        // Every branch sets both text and colour. "0" is under review, in the primary colour. "1"
        // is rejected, in red, with a tappable reason. Any other value is treated as approved, in
        // grey.
        if ("0".equals(list.get(position).getStatus())) {
            item_my_circle_tv_status.setText("审核中");
            item_my_circle_tv_status.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        } else if ("1".equals(list.get(position).getStatus())) {
            item_my_circle_tv_status.setText("已拒绝,原因 >");
            item_my_circle_tv_status.setTextColor(mContext.getResources().getColor(R.color.C_E76464));
            item_my_circle_tv_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reason is read from the list when the tap happens, at the position
                    // captured for this row.
                    showReason(list.get(position).getApprovalReason());
                }
            });
        } else {
            item_my_circle_tv_status.setText("已同意");
            item_my_circle_tv_status.setTextColor(mContext.getResources().getColor(R.color.C_666666));
        }


    }

    /**
     * Builds a pop_reason dialog showing the given text. Touching outside the dialog or tapping
     * its confirm text closes it. The views are looked up after show().
     */
    private void showReason(String reason) {
        final CustomDialog customDialog = new CustomDialog(mContext, R.layout.pop_reason);
        customDialog.setCanceledOnTouchOutside(true);
        customDialog.show();
        TextView tvReason = (TextView) customDialog.findViewById(R.id.pop_reason_tv_reason);
        tvReason.setText(reason);
        TextView tvSure = (TextView) customDialog.findViewById(R.id.pop_reason_tv_sure);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                customDialog.dismiss();
            }
        });

    }
}
