/*
 * Stand-in for Banner's OnBannerListener (the library is served by no registry), written from
 * the app's callers with only the members the app calls.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    /** A tap on the page at position (from 0, in the order of setImages). */
    void OnBannerClick(int position);
}
