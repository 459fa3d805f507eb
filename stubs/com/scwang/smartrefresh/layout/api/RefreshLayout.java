/*
 * Stand-in for SmartRefreshLayout's RefreshLayout (the library is served by no registry), written
 * from the app's callers with only the members the app calls: the interface the refresh and
 * load-more listeners receive.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /** Ends the running refresh now. */
    RefreshLayout finishRefresh();

    /** Ends the running refresh after delayed ms, unless it has been ended before. */
    RefreshLayout finishRefresh(int delayed);

    /** Ends the running load-more now. */
    RefreshLayout finishLoadMore();

    /** Ends the running load-more after delayed ms, unless it has been ended before. */
    RefreshLayout finishLoadMore(int delayed);

    /** Ends the running load-more now; success false means the load failed. */
    RefreshLayout finishLoadMore(boolean success);

    /** Ends the running load-more now and refuses further load-more until a refresh. */
    RefreshLayout finishLoadMoreWithNoMoreData();
}
