/*
 * Stand-in for SmartRefreshLayout (the library is served by no registry), written from the app's
 * callers with only the members the app calls.
 *
 * A layout holding one content child (a ScrollView, NestedScrollView, ListView, RecyclerView...).
 * Pulling down by at least 60dp while the content cannot scroll up starts a refresh
 * (OnRefreshListener.onRefresh); pulling up by at least 60dp while it cannot scroll down starts a
 * load-more (OnLoadMoreListener.onLoadMore), unless finishLoadMoreWithNoMoreData() was called
 * since the last refresh. autoRefresh() and autoLoadMore() start them without a gesture. As in
 * the library, a refresh or load-more that is under way (until a finish* call, or the delay given
 * to it, ends it) blocks a new one, and a refresh clears the no-more-data state.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable endRefresh = new Runnable() {
        @Override
        public void run() {
            refreshing = false;
        }
    };
    private final Runnable endLoadMore = new Runnable() {
        @Override
        public void run() {
            loading = false;
        }
    };

    private final int touchSlop;
    private final float triggerDistance;
    private float downY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int pulling;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 60 * getResources().getDisplayMetrics().density;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    /** Starts a refresh as a pull would; false when there is no listener or one is under way. */
    public boolean autoRefresh() {
        if (refreshListener == null || refreshing || loading) {
            return false;
        }
        refreshing = true;
        noMoreData = false;
        handler.removeCallbacks(endRefresh);
        refreshListener.onRefresh(this);
        return true;
    }

    /** Starts a load-more as a pull would; false when there is no listener, no more data, or one is under way. */
    public boolean autoLoadMore() {
        if (loadMoreListener == null || refreshing || loading || noMoreData) {
            return false;
        }
        loading = true;
        handler.removeCallbacks(endLoadMore);
        loadMoreListener.onLoadMore(this);
        return true;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        handler.removeCallbacks(endRefresh);
        refreshing = false;
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        handler.removeCallbacks(endRefresh);
        handler.postDelayed(endRefresh, delayed);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        handler.removeCallbacks(endLoadMore);
        loading = false;
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore(int delayed) {
        handler.removeCallbacks(endLoadMore);
        handler.postDelayed(endLoadMore, delayed);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore();
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        noMoreData = true;
        return this;
    }

    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    /**
     * Watches every touch (the content may forbid interception once it scrolls). When a pull
     * starts, the content gets a cancel and follows the finger at half speed; on release past
     * the trigger distance the refresh or load-more starts.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = getChildAt(0);
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = 0;
                super.dispatchTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pulling == 0) {
                    pulling = pullDirection(content, dy);
                    if (pulling == 0) {
                        if (Math.abs(dy) > touchSlop) {
                            downY = ev.getY(); // the content scrolls: measure a pull from here
                        }
                        break;
                    }
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                content.setTranslationY(pulling > 0 ? Math.max(dy, 0) / 2 : Math.min(dy, 0) / 2);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling == 0) {
                    break;
                }
                content.setTranslationY(0);
                if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (pulling > 0 && dy >= triggerDistance) {
                        autoRefresh();
                    } else if (pulling < 0 && -dy >= triggerDistance) {
                        autoLoadMore();
                    }
                }
                pulling = 0;
                return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    private int pullDirection(View content, float dy) {
        if (content == null || refreshing || loading) {
            return 0;
        }
        if (dy > touchSlop && refreshListener != null && !content.canScrollVertically(-1)) {
            return 1;
        }
        if (dy < -touchSlop && loadMoreListener != null && !noMoreData && !content.canScrollVertically(1)) {
            return -1;
        }
        return 0;
    }
}
