package cn.com.imageselect.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.com.pelrorex.mall.R;

/**
 * Confirmation dialog: a question (setTitle) with the buttons 确定 (R.id.logout_ok, runs the
 * listener given to the constructor, which closes the dialog itself) and 取消
 * (R.id.logout_cancel, closes the dialog unless setCancelListener gives another action).
 */
public class LogOutdialog extends Dialog {
    private final TextView title;
    private final View cancel;

    public LogOutdialog(View.OnClickListener okListener, Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.imageselect_dialog_logout);
        title = findViewById(R.id.logout_title);
        findViewById(R.id.logout_ok).setOnClickListener(okListener);
        cancel = findViewById(R.id.logout_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /** The question shown above the buttons. */
    @Override
    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        cancel.setOnClickListener(cancelListener);
    }
}
