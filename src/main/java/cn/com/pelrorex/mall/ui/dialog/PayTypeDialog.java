package cn.com.pelrorex.mall.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;

import cn.com.pelrorex.mall.R;

/**
 * 支付方式选择框: a few pay types as radio buttons and a confirm button. Nothing is charged; the
 * caller only asks whether one is picked (getIsCheck) before placing the order.
 */
public class PayTypeDialog {
    private Dialog dialog;
    private RadioGroup group;

    public PayTypeDialog(Context context) {
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_paytype);
        group = dialog.findViewById(R.id.paytype_group);
    }

    /** The listener runs when the confirm button is tapped. */
    public void setOnClick(View.OnClickListener listener) {
        dialog.findViewById(R.id.paytype_ok).setOnClickListener(listener);
    }

    public void showDialog() {
        dialog.show();
    }

    /** True when a pay type is picked. */
    public boolean getIsCheck() {
        return group.getCheckedRadioButtonId() != -1;
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
