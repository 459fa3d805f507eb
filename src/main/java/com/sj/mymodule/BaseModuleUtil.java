package com.sj.mymodule;

import android.app.Activity;

/**
 * The module's start hook: screens hand themselves in with a lister, whose start() is called.
 */
public class BaseModuleUtil {

    public interface ImpStartLister {
        void start();
    }

    public static void startActivity(Activity activity, ImpStartLister lister) {
        lister.start();
    }
}
