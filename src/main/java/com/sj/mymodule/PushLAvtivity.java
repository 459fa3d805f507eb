/*
 * Activity that shows the activity_l_push layout when created and then calls
 * BaseModuleUtil.startActivity with itself.
 */
package com.sj.mymodule;

import android.app.Activity;
import android.os.Bundle;

public class PushLAvtivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_l_push);
        // The listener's start callback is empty, so nothing runs here if it is called.
        BaseModuleUtil.startActivity(PushLAvtivity.this, new BaseModuleUtil.ImpStartLister() {
            @Override
            public void start() {
            }
        });

    }
}
