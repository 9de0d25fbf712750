/*
 * Shows one image per row, each list entry being a relative path that is appended to the media
 * host.
 */
package com.belvoro.sutianxia.ui.mine.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.common.MyCommentViewHolder;
import com.belvoro.sutianxia.common.MyCommonAdapter;
import com.belvoro.sutianxia.myutils.GlideUtils;

import java.util.List;

public class TouSuDetailsAdapter extends MyCommonAdapter<String> {

    public TouSuDetailsAdapter(List<String> data, Context context, int layoutId) {
        super(data, context, layoutId);
    }

    @Override
    public void setDate(MyCommentViewHolder holder, int position) {
        ImageView ivImage = (ImageView) holder.FindViewById(R.id.item_tousu_details_iv);
        // Unlike the other adapters, it always uses loadImageView, whatever the value of
        // PublicStaticData.defaultimg.
        GlideUtils.loadImageView(mContext,"https://media.example/" + list.get(position),ivImage);
    }
}
