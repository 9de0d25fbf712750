/*
 * Same recycling scheme as CommonViewHolder, but without the setters. get inflates a row and tags
 * it with a new holder when ListView has no view to recycle; otherwise it takes the holder back
 * from the recycled row's tag. FindViewById runs findViewById once per id and serves later calls
 * from the SparseArray.
 */
package com.belvoro.sutianxia.common;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Row holder for MyCommonAdapter, kept in the row's tag so recycled rows reuse their views.
 */
public class MyCommentViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private View mConvertView;

    private MyCommentViewHolder(Context context, ViewGroup parent, int itemRes) {
        mConvertView = LayoutInflater.from(context).inflate(itemRes, parent, false);
        mConvertView.setTag(this);
    }

    public static MyCommentViewHolder get(Context context, View convertView, ViewGroup parent, int itemRes) {
        if (convertView == null) {
            return new MyCommentViewHolder(context, parent, itemRes);
        }
        // The cast holds only for rows inflated by this class.
        return (MyCommentViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    public View FindViewById(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }
}
