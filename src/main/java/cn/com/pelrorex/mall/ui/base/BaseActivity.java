package cn.com.pelrorex.mall.ui.base;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import cn.com.imageselect.ImageSelectUtil;
import cn.com.imageselect.util.dialog.CustomDialog;

/**
 * Base of every screen but the main one: the screen sets its layout, binds it, then calls its own
 * loadView (views and listeners) and loadData (first requests). Also the status bar, toasts, the
 * shared progress dialog and image loading.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected abstract void loadView();

    protected abstract void loadData();

    /**
     * Type 1 lets the layout draw under a translucent status bar; its top bar is then padded with
     * getStatusBarHeight.
     */
    public void hideStatueBar(int type) {
        if (type == 1) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Pads the top bar by the status bar's height, so its content sits below the status bar.
     */
    public void getStatusBarHeight(View view) {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showProgressDialog(String title) {
        CustomDialog.show(this, title, true, null);
    }

    public void dismissProgressDialog() {
        CustomDialog.dismissDialog();
    }

    public void showImage(ImageView imageView, String url) {
        ImageSelectUtil.showImg(imageView, url, this);
    }
}
