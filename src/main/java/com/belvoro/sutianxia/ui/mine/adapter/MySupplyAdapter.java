/*
 * Fills one row of the user's supply listings: label chips, title, cover image and a status label
 * with an optional edit button. The labels come from one string split on "、", and the cover is the
 * first photo appended to the media host. A delFlag of "2" marks the listing as frozen and takes
 * precedence over the review status. When it is not frozen, status "0" is pending, "1" is rejected
 * with a reason dialog and an edit button that opens PublishSupplyActivity, and anything else is
 * approved.
 */
package com.belvoro.sutianxia.ui.mine.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.belvoro.sutianxia.myviews.CustomDialog;
import com.belvoro.sutianxia.ui.add.activity.PublishSupplyActivity;
import com.belvoro.sutianxia.ui.mine.entity.MySupplyEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * description ：我的供应
 */
public class MySupplyAdapter extends MyCommonAdapter<MySupplyEntity.DataBean> {


    public MySupplyAdapter(List<MySupplyEntity.DataBean> data, Context context, int layoutId) {
        super(data, context, layoutId);
    }

    @Override
    public void setDate(MyCommentViewHolder holder, final int position) {
        LinearLayout llTag = (LinearLayout) holder.FindViewById(R.id.item_my_supply_ll_tag);
        // Recycled rows still hold the chips of their previous item, so they are cleared before
        // new ones are added.
        llTag.removeAllViews();
        List<String> lables = new ArrayList<>();
        // A null or empty label string gives no chips; "A、B" gives the two chips "A" and "B", and
        // because split drops trailing empty strings, "A、" gives only "A".
        if (!TextUtils.isEmpty(list.get(position).getLables()))
            lables.addAll(Arrays.asList(list.get(position).getLables().split("、")));
        for (int i = 0; i < lables.size(); i++) {
            // Inflated with a null parent, so the root layout params of the chip layout are not
            // applied.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_lable, null);
            TextView textView = (TextView) view.findViewById(R.id.item_lable_tv);
            textView.setText(lables.get(i));
            llTag.addView(view);
        }
        ((TextView) holder.FindViewById(R.id.item_my_supply_tv_title)).setText(list.get(position).getName());
        final ImageView ivImage = (ImageView) holder.FindViewById(R.id.item_my_supply_iv_image);

        // A photo is used only when the list is non-empty and its first entry is neither null nor
        // empty.
        if (list.get(position).getPhotoList().size() > 0 && (list.get(position).getPhotoList().get(0) != null && !"".equals(list.get(position).getPhotoList().get(0)))) {
            // Chooses between the two GlideUtils loaders depending on whether
            // PublicStaticData.defaultimg is empty.
            if (TextUtils.isEmpty(PublicStaticData.defaultimg)) {
                GlideUtils.loadImageView(mContext, "https://media.example/" + list.get(position).getPhotoList().get(0), ivImage);
            } else {
                GlideUtils.loadImageViewLodingd(mContext, "https://media.example/" + list.get(position).getPhotoList().get(0), ivImage);
            }

        } else {
            // With no usable photo the loader gets an empty path.
            GlideUtils.loadImageViewLodingd(mContext, "", ivImage);
        }

        TextView tvStatus = (TextView) holder.FindViewById(R.id.item_my_supply_tv_status);
        TextView tvEdit = (TextView) holder.FindViewById(R.id.item_my_supply_tv_edit);
        // a recycled row must not keep the reason listener of the row it showed before
        tvStatus.setOnClickListener(null);
        // setOnClickListener makes the label clickable again, so only the frozen and rejected
        // branches leave it tappable.
        tvStatus.setClickable(false);
        // The frozen check comes first, so a frozen listing shows as frozen with no edit button
        // even when its status is "0" or approved.
        if ("2".equals(list.get(position).getDelFlag())) {//已冻结
            tvStatus.setText("已冻结，查看原因 >");
            tvStatus.setTextColor(mContext.getResources().getColor(R.color.C_FF7F27));
            tvStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showReason(list.get(position).getReason());
                }
            });
            // A frozen listing offers no editing, only its reason.
            tvEdit.setVisibility(View.GONE);
        } else {
            // Each branch sets the edit button's visibility, so a recycled row does not keep the
            // button of an earlier rejected item.
            if ("0".equals(list.get(position).getStatus())) {//待审核
                tvStatus.setText("待审核");
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.C_999999));
                tvEdit.setVisibility(View.GONE);
            } else if ("1".equals(list.get(position).getStatus())) {//未通过
                tvStatus.setText("未通过，查看原因 >");
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.C_E65C5C));
                tvStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The reason is read when the label is tapped, from the item at the
                        // captured position.
                        showReason(list.get(position).getReason());
                    }
                });
                tvEdit.setVisibility(View.VISIBLE);
                tvEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // PublishSupplyActivity gets the listing's id and type, plus its row
                        // position as "position".
                        Intent intent = new Intent(mContext, PublishSupplyActivity.class);
                        intent.putExtra("id", list.get(position).getID());
                        intent.putExtra("type", list.get(position).getType());
                        intent.putExtra("position", position);
                        mContext.startActivity(intent);
                    }
                });
            } else {//通过
                // Approved and any other unknown status share this branch.
                tvStatus.setText("已通过");
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                tvEdit.setVisibility(View.GONE);
            }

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
                // The button only closes the dialog.
                dialog.dismiss();
            }
        });
    }
}
