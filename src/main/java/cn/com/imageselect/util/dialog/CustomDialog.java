package cn.com.imageselect.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.widget.TextView;

import cn.com.pelrorex.mall.R;

/**
 * Small progress dialog (spinner and title). show() keeps the dialog it shows, so that
 * dismissDialog() can close it from anywhere.
 */
public class CustomDialog extends Dialog {
    private static CustomDialog current;

    public CustomDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.imageselect_dialog_progress);
    }

    public static CustomDialog show(Context context, CharSequence title, boolean cancelable,
                                    DialogInterface.OnCancelListener cancelListener) {
        dismissDialog();
        CustomDialog dialog = new CustomDialog(context);
        ((TextView) dialog.findViewById(R.id.imageselect_progress_title)).setText(title);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        current = dialog;
        return dialog;
    }

    /** Closes the dialog the last show() opened, if it is still showing. */
    public static void dismissDialog() {
        if (current != null && current.isShowing()) {
            current.dismiss();
        }
        current = null;
    }
}
