/*
 * Turns a text view into a timed lock. start saves the text, disables the view and posts the tick
 * runnable once a second on the view's own queue; tick counts down and calls stop at zero, which
 * restores text and enabled state. counting makes a second start a no-op, and detaching stops the
 * count.
 */
package cn.com.imageselect.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The "get code" button: start() disables it and shows the seconds left ("60s", "59s", ...); after
 * 60 s it is enabled again with its original text.
 */
public class CountDownTextView extends AppCompatTextView {
    private static final int SECONDS = 60;
    private CharSequence originalText;
    private int left;
    private boolean counting;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Decrementing first means the label goes 60s, 59s, ... 1s, and the sixtieth tick,
            // reaching 0, calls stop.
            left--;
            if (left > 0) {
                setText(left + "s");
                postDelayed(this, 1000);
            } else {
                stop();
            }
        }
    };

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void start() {
        if (counting) {
            return;
        }
        counting = true;
        originalText = getText();
        left = SECONDS;
        setEnabled(false);
        setText(left + "s");
        postDelayed(tick, 1000);
    }

    /**
     * Callbacks are removed first so no tick fires after stop; the counting check keeps a detach
     * with no count running from overwriting the text.
     */
    private void stop() {
        removeCallbacks(tick);
        if (counting) {
            counting = false;
            setText(originalText);
            setEnabled(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
