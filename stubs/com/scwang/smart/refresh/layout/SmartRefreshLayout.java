// Stand-in for com.scwang.smart.refresh.layout.SmartRefreshLayout (library SmartRefreshLayout by scwang90): the
// artifacts Maven Central serves (refresh-layout-kernel 2.0.5 to 2.1.0) are built against the pre-AndroidX support
// library and fail at run time without Gradle's Jetifier.
package com.scwang.smart.refresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A container around one list: when the list is scrolled up to its last item, it asks its
 * OnLoadMoreListener for more (once, until finishLoadMore). Pull-to-refresh is not drawn.
 */
public class SmartRefreshLayout extends FrameLayout {
    public interface OnLoadMoreListener {
        void onLoadMore(@NonNull SmartRefreshLayout refreshLayout);
    }

    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true;
    private boolean loading;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                    if (dy > 0 && !rv.canScrollVertically(1) && enableLoadMore && !loading && loadMoreListener != null) {
                        loading = true;
                        loadMoreListener.onLoadMore(SmartRefreshLayout.this);
                    }
                }
            });
        }
    }

    /**
     * The argument is ignored here, while SmartRefreshLayout itself turns pull-to-refresh on or
     * off with it.
     */
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    public SmartRefreshLayout finishLoadMore(boolean success) {
        loading = false;
        return this;
    }
}
