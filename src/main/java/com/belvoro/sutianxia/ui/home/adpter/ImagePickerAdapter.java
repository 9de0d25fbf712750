/*
 * Feeds a grid or list of picked ImageItems, inflating the given layout for each entry. Entries
 * with a path show that image through Glide along with a delete icon. An entry with a null or
 * empty path shows the add_img button and no delete icon. Delete taps are passed by position to
 * the DelListener registered through setOnclickListener, which must be set before any tap.
 */
package com.belvoro.sutianxia.ui.home.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.imagepicker.bean.ImageItem;
import com.belvoro.sutianxia.R;

import java.util.List;

public class ImagePickerAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Layout inflated for every entry; it must contain img_iv_img and img_iv_delete.
     */
    private int resid;
    private List<ImageItem> list;
    private DelListener delListener;

    public ImagePickerAdapter(List<ImageItem> list, Context mContext, int resid) {
        this.list=list;
        this.mContext=mContext;
        this.resid=resid;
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
        // The position doubles as the id, so an entry's id shifts when items before it are
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on each call and convertView is not reused, so no image or
        // visibility state carries over between entries.
        View view= LayoutInflater.from(mContext).inflate(resid,null);
            ImageView imageView=(ImageView)view.findViewById(R.id.img_iv_img);
            ImageView delete=(ImageView)view.findViewById(R.id.img_iv_delete);

            // A loaded image shows img_160_160 while loading and again if the load fails.
            if (list.get(position).path !=null &&
                    !"".equals(list.get(position).path)){
                delete.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(list.get(position).path)
                        .apply(new RequestOptions()
                                .error(R.mipmap.img_160_160)
                                .placeholder(R.mipmap.img_160_160)
                                .diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(imageView);
            }else {
                imageView.setImageResource(R.mipmap.add_img);
                delete.setVisibility(View.GONE);
            }

            // Reports the position captured when this view was built, so it matches the list as it
            // was at that time.
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delListener.onClickListener(position);
                }
            });
        return view;
    }

    public void setOnclickListener(DelListener listener){
        this.delListener=listener;
    }
    public  interface DelListener{
        void onClickListener(int position);
    }
}
