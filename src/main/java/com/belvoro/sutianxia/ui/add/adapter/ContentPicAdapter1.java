/*
 * A BaseAdapter that shows the caller's list of picked media, one row per item. getCount and
 * getItem read the list directly, and each position doubles as its id. Each row shows the
 * compressed image, or the add-photo placeholder when the path is null or empty. The row's delete
 * icon reports its position to the DeleteListener set through setDeleteListener.
 */
package com.belvoro.sutianxia.ui.add.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.luck.picture.lib.entity.LocalMedia;
import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.myutils.GlideUtils;

import java.util.List;

public class ContentPicAdapter1 extends BaseAdapter {

    private List<LocalMedia> list;
    private Context context;
    private DeleteListener deleteListener;


    public ContentPicAdapter1(Context context, List<LocalMedia> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {

        return list.size();
    }

    @Override
    public Object getItem(int position) {

        return list.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored, so no image or
        // listener from an earlier row carries over.
        View view = View.inflate(context, R.layout.item_img_select, null);
        ImageView iv_img = (ImageView) view.findViewById(R.id.item_img_iv_img);
        ImageView iv_delete = (ImageView) view.findViewById(R.id.item_img_iv_delete);
        // A null or empty compressed path gets the placeholder drawable, and its delete icon is
        // hidden.
        if (list.get(position).getCompressPath() == null || "".equals(list.get(position).getCompressPath())) {
            iv_delete.setVisibility(View.GONE);
            iv_img.setImageDrawable(context.getResources().getDrawable(R.mipmap.add_photo));
        } else {
            iv_delete.setVisibility(View.VISIBLE);
            // A server upload path is prefixed with the fixed host; any other path is loaded
            // unchanged.
            if (list.get(position).getCompressPath().contains("/gqpt/userfiles/upload/")) {
                GlideUtils.loadImageView(context, "https://app.example/" + list.get(position).getCompressPath(), iv_img);
            } else {
                GlideUtils.loadImageView(context, list.get(position).getCompressPath(), iv_img);
            }
        }
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setDeleteListener has to be called before the user taps a delete icon.
                deleteListener.onDelete(position);
            }
        });
        return view;
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;

    }

    public interface DeleteListener {
        void onDelete(int position);
    }
}
