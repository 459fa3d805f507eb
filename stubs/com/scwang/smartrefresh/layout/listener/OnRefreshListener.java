/*
 * Stand-in for SmartRefreshLayout's OnRefreshListener (the library is served by no registry),
 * written from the app's callers with only the members the app calls.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
