/*
 * Inflates one list row and caches its child views. get either builds a new holder, which tags its
 * row with itself, or takes the holder back out of a recycled row's tag. getView looks up each id
 * once and keeps the result in a SparseArray. The setters cast that view to TextView or ImageView
 * and fill it, with images loaded through Glide.
 */
package com.belvoro.sutianxia.common;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvoro.sutianxia.myutils.GlideUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Row holder for CommonAdapter. It is kept in the row's tag, so a recycled row reuses it and the
 * views it has already looked up.
 */
public class CommonViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private View mConvertView;
    private Context mContext;

    private CommonViewHolder(Context context, ViewGroup parent, int layoutId) {
        mContext = context;
        // attachToRoot false takes the layout params from the parent but leaves adding the row to
        // the ListView.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    public static CommonViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new CommonViewHolder(context, parent, layoutId);
        }
        // The tag is a CommonViewHolder only when this class inflated the row, so convertView must
        // come from an adapter that uses this holder.
        return (CommonViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    public View getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }

    public void setText(int viewId, String text) {
        ((TextView) getView(viewId)).setText(text);
    }

    public void setImage(int viewId, int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
    }

    /**
     * 网络图片，指定占位图和错误图
     */
    public void setImageURL(int viewId, String url, int placeholderRes, int errorRes) {
        Glide.with(mContext).load(url)
                .apply(new RequestOptions().placeholder(placeholderRes).error(errorRes))
                .into((ImageView) getView(viewId));
    }

    /**
     * 网络图片，占位图和错误图用 PublicStaticData.defaultimg
     */
    public void setImageURL1(int viewId, String url) {
        GlideUtils.loadImageViewLodingd(mContext, url, (ImageView) getView(viewId));
    }
}
