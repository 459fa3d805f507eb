package cn.com.pelrorex.mall.ui.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.com.imageselect.ImageSelectUtil;
import cn.com.imageselect.util.dialog.CustomDialog;

/**
 * Base of the sections and pages: the fragment inflates and binds its layout, then calls its own
 * loadView and loadData. Helpers as in BaseActivity, taking the fragment's context.
 */
public abstract class BaseFragment extends Fragment {

    protected abstract void loadView();

    protected abstract void loadData();

    /**
     * Pads the top bar by the status bar's height.
     */
    public void getStatusBarHeight(View view, Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /** A reply that comes after the fragment has left its screen shows nothing. */
    public void showToast(String text) {
        if (getContext() != null) {
            Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public void showProgressDialog(String title) {
        CustomDialog.show(getContext(), title, true, null);
    }

    public void dismissProgressDialog() {
        CustomDialog.dismissDialog();
    }

    public void showImage(ImageView imageView, String url) {
        ImageSelectUtil.showImg(imageView, url, getContext());
    }
}
