/*
 * Fills one reply-message row for each ReplyEntity.DataBean. The row shows the sender's avatar and
 * nickname, an unread dot, the formatted time, the reply content, the related item's image and the
 * item's name. MyCommonAdapter supplies the list, context and holder, and calls setDate per
 * position. Every view is looked up by id and fully reset on each call.
 */
package com.belvoro.sutianxia.ui.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.common.MyCommentViewHolder;
import com.belvoro.sutianxia.common.MyCommonAdapter;
import com.belvoro.sutianxia.common.PublicStaticData;
import com.belvoro.sutianxia.myutils.DateUtils;
import com.belvoro.sutianxia.myutils.GlideUtils;
import com.belvoro.sutianxia.ui.mine.entity.ReplyEntity;

import java.util.List;

public class MessageHuiFuAdapter extends MyCommonAdapter<ReplyEntity.DataBean> {


    public MessageHuiFuAdapter(List<ReplyEntity.DataBean> list, Context mContext, int mItemRes) {
        super(list, mContext, mItemRes);
    }

    @Override
    public void setDate(MyCommentViewHolder helper, final int position) {
        ImageView item_message_huifu_civ_head = (ImageView) helper.FindViewById(R.id.item_message_huifu_civ_head);
        // The avatar path from the user object is appended to the fixed host.
        GlideUtils.loadImageViewHead(mContext, "https://app.example/" + list.get(position).getGqptUser().getPhoto(), item_message_huifu_civ_head);
        TextView message_tv1_red = (TextView) helper.FindViewById(R.id.message_tv1_red);
        // Only isRead "0" shows the red dot. Both branches set visibility, so a reused row never
        // keeps the previous row's dot.
        if ("0".equals(list.get(position).getIsRead())) {
            message_tv1_red.setVisibility(View.VISIBLE);
        } else {
            message_tv1_red.setVisibility(View.GONE);
        }

        TextView item_message_huifu_tv_name = (TextView) helper.FindViewById(R.id.item_message_huifu_tv_name);
        item_message_huifu_tv_name.setText(list.get(position).getGqptUser().getNickName());
        TextView item_message_huifu_tv_time = (TextView) helper.FindViewById(R.id.item_message_huifu_tv_time);
        // createDate is parsed with the pattern "yyyy-MM-dd HH:mm" into a timestamp, which
        // DateUtils.format then renders. For example, "2020-01-05 09:30" must match that exact
        // pattern.
        item_message_huifu_tv_time.setText(DateUtils.format(DateUtils.dateToTimeStamp(list.get(position).getCreateDate(), "yyyy-MM-dd HH:mm")));
        TextView item_message_huifu_tv_content = (TextView) helper.FindViewById(R.id.item_message_huifu_tv_content);
        item_message_huifu_tv_content.setText(list.get(position).getContent());
        ImageView item_message_huifu_iv_image = (ImageView) helper.FindViewById(R.id.item_message_huifu_iv_image);
        // Uses the same rule as the complaint details screen. Product types "0" to "2" pick the
        // loader by whether PublicStaticData.defaultimg is empty. Other types always use
        // loadImageView.
        if ("0".equals(list.get(position).getProductType()) || "1".equals(list.get(position).getProductType()) || "2".equals(list.get(position).getProductType())) {
            if (TextUtils.isEmpty(PublicStaticData.defaultimg)) {
                GlideUtils.loadImageView(mContext, "https://app.example/" + list.get(position).getPhoto(), item_message_huifu_iv_image);
            } else {
                GlideUtils.loadImageViewLodingd(mContext, "https://app.example/" + list.get(position).getPhoto(), item_message_huifu_iv_image);
            }
        } else {
            GlideUtils.loadImageView(mContext, "https://app.example/" + list.get(position).getPhoto(), item_message_huifu_iv_image);
        }

        TextView item_message_huifu_tv_content1 = (TextView) helper.FindViewById(R.id.item_message_huifu_tv_content1);
        // The second content line shows the related item's name.
        item_message_huifu_tv_content1.setText(list.get(position).getName());


    }
}
