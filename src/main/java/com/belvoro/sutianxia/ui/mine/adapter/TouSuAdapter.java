/*
 * Fills one complaint row with its submission time, its review state and a title that quotes the
 * name of the product complained about.
 */
package com.belvoro.sutianxia.ui.mine.adapter;

import android.content.Context;
import android.widget.TextView;

import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.common.MyCommentViewHolder;
import com.belvoro.sutianxia.common.MyCommonAdapter;
import com.belvoro.sutianxia.myutils.DateUtils;
import com.belvoro.sutianxia.ui.mine.entity.ComplaintEntity;

import java.util.List;

public class TouSuAdapter extends MyCommonAdapter<ComplaintEntity.DataBean> {
    public TouSuAdapter(List<ComplaintEntity.DataBean> data, Context context, int layoutId) {
        super(data, context, layoutId);

    }

    @Override
    public void setDate(MyCommentViewHolder holder, int position) {
        TextView tvTime = (TextView) holder.FindViewById(R.id.item_tousu_tv_time);
        TextView tvStatus = (TextView) holder.FindViewById(R.id.item_tousu_tv_status);
        TextView tvTitle = (TextView) holder.FindViewById(R.id.item_tousu_tv_title);
        // createDate is parsed with the pattern "yyyy-MM-dd HH:mm" into a timestamp, and
        // DateUtils.format then renders that timestamp for display.
        tvTime.setText("提交时间: " +  DateUtils.format(DateUtils.
                dateToTimeStamp(list.get(position).getCreateDate(), "yyyy-MM-dd HH:mm")));
        // Only state "0" shows under review; any other value, null included, shows reviewed.
        if ("0".equals(list.get(position).getState())){
            tvStatus.setText("审核中");
        }else {
            tvStatus.setText("已审核");
        }
        tvTitle.setText("对“"+list.get(position).getGqptProduct().getName()+"”的投诉");
    }
}
