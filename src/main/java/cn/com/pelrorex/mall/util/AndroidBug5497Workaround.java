/*
 * Resizes the first child of an activity's content frame to the window area left visible, so the
 * layout shrinks above the soft keyboard and grows back when it closes. The constructor hooks a
 * global layout listener onto that child and keeps its FrameLayout parameters. Each layout pass
 * recomputes the usable height and, only when it changed, sets a new height and requests layout.
 */
package cn.com.pelrorex.mall.util;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class AndroidBug5497Workaround {


    /**
     * The registered listener keeps the instance alive. Call this after the content view is set,
     * since the constructor reads child 0 of the content frame.
     */
    public static void assistActivity (Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private View mChildOfContent;
    /**
     * Starts at 0, so the first layout pass always counts as a change and sets a height.
     */
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;
    private Activity activity;
    private AndroidBug5497Workaround(Activity activity) {
        this.activity=activity;
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            // 判断手机版本
            int version = android.os.Build.VERSION.SDK_INT;
            if (version < Build.VERSION_CODES.KITKAT) {
                Rect rect = new Rect();
                activity.getWindow().getDecorView()
                        .getWindowVisibleDisplayFrame(rect);
                usableHeightSansKeyboard = usableHeightSansKeyboard - rect.top;
            }

            // 键盘高度
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;

            // A drop of more than a quarter of the full height counts as the keyboard: a root of
            // 1920 with 1100 usable gives 820 > 480, so the height becomes 1100; with 1860 usable,
            // 60 is below the threshold, so the height is reset to 1920.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // keyboard probably just became visible
                frameLayoutParams.height = usableHeightSansKeyboard
                        - heightDifference;
            } else {
                // keyboard probably just became hidden
                frameLayoutParams.height = usableHeightSansKeyboard;
            }
            mChildOfContent.requestLayout();// 请求重新布局
            // 将usableHeightNow又赋值给usableHeightPrevious
            // 再进行对比，这时加上的j键盘的高度，
            // 就可以在再次调用此方法时获得高度差，进行重新布局
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect rect = new Rect();
        activity.getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(rect);
        int top = rect.top;// 状态栏高度
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeight;
        // Adds back the top of the decor's visible frame, e.g. a frame from 60 to 1160 plus a top
        // of 60 gives 1160.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            usableHeight = r.bottom - r.top + top;
        } else {
            usableHeight = r.bottom - r.top;
        }
        return usableHeight;

    }

}
