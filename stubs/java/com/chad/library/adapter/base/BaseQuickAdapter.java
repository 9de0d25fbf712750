// Replacement for BRVAH 2.x's BaseQuickAdapter on RecyclerView: rows from one layout bound by
// convert(); an optional header row (addHeaderView) before the data, so clicks report the data
// index; a load-more footer row after the data while a RequestLoadMoreListener is set. When a row
// within preLoadNumber of the end (or the footer) is bound, onLoadMoreRequested() is called once
// until loadMoreComplete(); after loadMoreEnd() the footer says "没有更多数据了" and no more is
// asked until setNewData(). openLoadAnimation animates each row the first time it appears.
package com.chad.library.adapter.base;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Offers one row layout, one header slot and a load-more footer. It has no empty view, no added
 * footer views and no loadMoreFail state, all of which BRVAH 2.x provides.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public static final int ALPHAIN = 0x00000001;
    public static final int SCALEIN = 0x00000002;
    public static final int SLIDEIN_BOTTOM = 0x00000003;
    public static final int SLIDEIN_LEFT = 0x00000004;
    public static final int SLIDEIN_RIGHT = 0x00000005;

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    private static final int HEADER_VIEW = 0x00000111;
    private static final int LOADING_VIEW = 0x00000222;

    private final int layoutResId;
    private List<T> data;
    private LinearLayout headerLayout;
    private RequestLoadMoreListener loadMoreListener;
    private OnItemClickListener onItemClickListener;
    private int preLoadNumber = 1;
    private boolean loading;
    private boolean loadEnd;
    private int animationType;
    private int lastAnimatedPosition = -1;
    private RecyclerView recyclerView;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        loading = false;
        loadEnd = false;
        lastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        data.addAll(newData);
        notifyItemRangeInserted(headerCount() + data.size() - newData.size(), newData.size());
    }

    public int addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        int index = headerLayout.getChildCount();
        headerLayout.addView(header, index);
        if (headerLayout.getChildCount() == 1) {
            notifyItemInserted(0);
        }
        return index;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        loadMoreListener = listener;
        loading = false;
        loadEnd = false;
    }

    public void setPreLoadNumber(int preLoadNumber) {
        this.preLoadNumber = Math.max(1, preLoadNumber);
    }

    public void loadMoreComplete() {
        loading = false;
        loadEnd = false;
        if (loadMoreCount() > 0) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public void loadMoreEnd() {
        loading = false;
        loadEnd = true;
        if (loadMoreCount() > 0) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public void openLoadAnimation(int animationType) {
        this.animationType = animationType;
    }

    private int headerCount() {
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    private int loadMoreCount() {
        return loadMoreListener == null || data.isEmpty() ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return headerCount() + data.size() + loadMoreCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return HEADER_VIEW;
        }
        return position - headerCount() < data.size() ? 0 : LOADING_VIEW;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEADER_VIEW) {
            ViewParent old = headerLayout.getParent();
            if (old instanceof ViewGroup) {
                ((ViewGroup) old).removeView(headerLayout);
            }
            return createHolder(headerLayout);
        }
        if (viewType == LOADING_VIEW) {
            // The footer is a plain TextView with fixed texts. In BRVAH the footer comes from a
            // LoadMoreView layout that setLoadMoreView can replace.
            TextView footer = new TextView(parent.getContext());
            footer.setGravity(Gravity.CENTER);
            footer.setTextColor(Color.GRAY);
            footer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            footer.setMinHeight((int) (40 * parent.getResources().getDisplayMetrics().density));
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // A footer click asks for more whenever no load is running and the end has not been
            // reached. In BRVAH a footer click only retries after loadMoreFail.
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!loading && !loadEnd && loadMoreCount() > 0) {
                        requestLoadMore();
                        notifyItemChanged(getItemCount() - 1);
                    }
                }
            });
            return createHolder(footer);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        final K holder = createHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getLayoutPosition() - headerCount();
                if (onItemClickListener != null && position >= 0 && position < data.size()) {
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (!loading && !loadEnd && loadMoreCount() > 0 && position >= getItemCount() - preLoadNumber) {
            requestLoadMore();
        }
        int type = holder.getItemViewType();
        if (type == LOADING_VIEW) {
            ((TextView) holder.itemView).setText(loadEnd ? "没有更多数据了" : loading ? "正在加载中..." : "加载更多");
        } else if (type != HEADER_VIEW) {
            convert(holder, data.get(position - headerCount()));
        }
    }

    private void requestLoadMore() {
        loading = true;
        Runnable call = new Runnable() {
            @Override
            public void run() {
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMoreRequested();
                }
            }
        };
        // posted: the listener may change the adapter, which is not allowed during a layout pass
        if (recyclerView != null) {
            recyclerView.post(call);
        } else {
            new Handler(Looper.getMainLooper()).post(call);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        View v = holder.itemView;
        v.animate().cancel();
        v.setAlpha(1f);
        v.setScaleX(1f);
        v.setScaleY(1f);
        v.setTranslationX(0f);
        v.setTranslationY(0f);
        int type = holder.getItemViewType();
        int position = holder.getLayoutPosition();
        if (animationType == 0 || type == HEADER_VIEW || type == LOADING_VIEW || position <= lastAnimatedPosition) {
            return;
        }
        lastAnimatedPosition = position;
        int width = v.getWidth() > 0 ? v.getWidth() : v.getResources().getDisplayMetrics().widthPixels;
        int height = recyclerView != null && recyclerView.getHeight() > 0 ? recyclerView.getHeight() : v.getHeight();
        switch (animationType) {
            case ALPHAIN:
                v.setAlpha(0f);
                break;
            case SCALEIN:
                v.setScaleX(0.5f);
                v.setScaleY(0.5f);
                break;
            case SLIDEIN_BOTTOM:
                v.setTranslationY(height);
                break;
            case SLIDEIN_LEFT:
                v.setTranslationX(-width);
                break;
            case SLIDEIN_RIGHT:
                v.setTranslationX(width);
                break;
            default:
                return;
        }
        v.animate().alpha(1f).scaleX(1f).scaleY(1f).translationX(0f).translationY(0f).setDuration(300).start();
    }

    /** Makes the holder as the adapter's K: BaseViewHolder, or a subclass with a (View) constructor. */
    @SuppressWarnings("unchecked")
    private K createHolder(View view) {
        // Only a (View) constructor is tried, so a non-static inner subclass of BaseViewHolder
        // throws here. BRVAH also passes the enclosing adapter to such a class.
        for (Class<?> z = getClass(); z != null && z != BaseQuickAdapter.class; z = z.getSuperclass()) {
            Type type = z.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) {
                continue;
            }
            for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                if (arg instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) arg)
                        && arg != BaseViewHolder.class) {
                    try {
                        java.lang.reflect.Constructor<?> constructor = ((Class<?>) arg).getDeclaredConstructor(View.class);
                        constructor.setAccessible(true);
                        return (K) constructor.newInstance(view);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("cannot make " + arg + " from a View", e);
                    }
                }
            }
        }
        return (K) new BaseViewHolder(view);
    }
}
