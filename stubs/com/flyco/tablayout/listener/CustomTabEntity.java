/*
 * Stand-in for FlycoTabLayout's CustomTabEntity (the library is served by no registry), written
 * from the app's callers with only the members the app calls: one tab of a CommonTabLayout.
 */
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
