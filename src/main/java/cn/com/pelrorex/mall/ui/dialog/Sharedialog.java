/*
 * The product page's share dialog: post the product to the circle (share_ification) or copy its
 * link (share_copy); both buttons go to the listener the page sets.
 */
package cn.com.pelrorex.mall.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import cn.com.pelrorex.mall.R;

public class Sharedialog {
    private Dialog dialog;

    public Sharedialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_share);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        dialog.findViewById(R.id.share_ification).setOnClickListener(listener);
        dialog.findViewById(R.id.share_copy).setOnClickListener(listener);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
