/*
 * Stand-in for FlycoTabLayout's OnTabSelectListener (the library is served by no registry),
 * written from the app's callers with only the members the app calls.
 */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    /** A tap on a tab other than the current one; it is now the current one. */
    void onTabSelect(int position);

    /** A tap on the current tab. */
    void onTabReselect(int position);
}
