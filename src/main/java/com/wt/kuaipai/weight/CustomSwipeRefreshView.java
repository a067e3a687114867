package com.wt.kuaipai.weight;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Pull-to-refresh that also reports "load more": when the RecyclerView given to onLoadMore is
 * scrolled to its bottom, the load listener is called. The view keeps one load listener; the
 * latest one set (through onLoadMore or setOnLoadListener) is used.
 */
public class CustomSwipeRefreshView extends SwipeRefreshLayout {

    public interface OnLoadListener {
        void onLoad();
    }

    private OnLoadListener onLoadListener;

    public CustomSwipeRefreshView(Context context) {
        super(context);
    }

    public CustomSwipeRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        onLoadListener = listener;
    }

    public void onLoadMore(RecyclerView recyclerView, OnLoadListener listener) {
        onLoadListener = listener;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (dy > 0 && !rv.canScrollVertically(1) && !isRefreshing() && onLoadListener != null) {
                    onLoadListener.onLoad();
                }
            }
        });
    }
}
