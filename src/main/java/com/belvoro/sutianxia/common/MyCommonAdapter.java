/*
 * Works like CommonAdapter, except that the subclass gets only the holder and position and reads
 * the protected list itself; getItem returns Object, so typed access goes through list. The list
 * is held by reference, so changes show after notifyDataSetChanged.
 */
package com.belvoro.sutianxia.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView / GridView adapter of the mine screens; subclasses bind row position in setDate.
 */
public abstract class MyCommonAdapter<T> extends BaseAdapter {

    protected List<T> list;
    protected Context mContext;
    private int itemRes;

    public MyCommonAdapter(List<T> list, Context mContext, int itemRes) {
        this.list = list;
        this.mContext = mContext;
        this.itemRes = itemRes;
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
        // Ids follow positions, so they change when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyCommentViewHolder holder = MyCommentViewHolder.get(mContext, convertView, parent, itemRes);
        setDate(holder, position);
        return holder.getConvertView();
    }

    public abstract void setDate(MyCommentViewHolder holder, int position);
}
