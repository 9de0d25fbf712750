/*
 * Fills one system-message row for each NoticEntity.DataBean: the formatted time, a title chosen
 * by the message type, an unread dot and the content. MyCommonAdapter calls setDate for each
 * position with a holder for that row.
 */
package com.belvoro.sutianxia.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.common.MyCommentViewHolder;
import com.belvoro.sutianxia.common.MyCommonAdapter;
import com.belvoro.sutianxia.myutils.DateUtils;
import com.belvoro.sutianxia.ui.mine.entity.NoticEntity;

import java.util.List;

public class MessageXiTongAdapter extends MyCommonAdapter<NoticEntity.DataBean> {


    public MessageXiTongAdapter(List<NoticEntity.DataBean> list, Context mContext, int mItemRes) {
        super(list, mContext, mItemRes);
    }

    @Override
    public void setDate(MyCommentViewHolder helper, final int position) {
        TextView item_message_xitong_tv_time = (TextView) helper.FindViewById(R.id.item_message_xitong_tv_time);
        // createDate must match "yyyy-MM-dd HH:mm" to be converted to a timestamp and formatted.
        item_message_xitong_tv_time.setText(DateUtils.format(DateUtils.dateToTimeStamp(list.get(position).getCreateDate(), "yyyy-MM-dd HH:mm")));
        TextView item_message_xitong_tv_title = (TextView) helper.FindViewById(R.id.item_message_xitong_tv_title);
        // Type "0" is titled 系统消息. Any other value, including null, is titled 删帖通知.
        if ("0".equals(list.get(position).getType())) {
            item_message_xitong_tv_title.setText("系统消息");
        } else {
            item_message_xitong_tv_title.setText("删帖通知");
        }


        TextView message_tv1_red = (TextView) helper.FindViewById(R.id.message_tv1_red);
        // Only isRead "0" shows the red dot. The else branch hides it, so reused rows are reset.
        if ("0".equals(list.get(position).getIsRead())) {
            message_tv1_red.setVisibility(View.VISIBLE);
        } else {
            message_tv1_red.setVisibility(View.GONE);
        }


        TextView item_message_xitong_tv_content = (TextView) helper.FindViewById(R.id.item_message_xitong_tv_content);
        item_message_xitong_tv_content.setText(list.get(position).getContent());


    }
}
