/*
 * Runs the app's main screen once to look at it rather than to assert anything. It starts the
 * server, sets the system properties that give the app its addresses, builds NewMainActivity,
 * waits for the home list to fill, then draws the window to a PNG and prints the visible texts.
 * The properties are set before the activity is built, so they are in place when the app starts.
 */
package cn.com.pelrorex.mall;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.pelrorex.mall.ui.activity.NewMainActivity;

import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import shopserver.ShopServer;

/**
 * The README's start command (not part of the test run): starts the shop server stand-in, points
 * the app at it through its settings, opens the launcher screen NewMainActivity under Robolectric,
 * then saves a picture of the first screen to target/start/main.png and prints its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ShopServer server = ShopServer.start(0);
        System.setProperty("mall.base.url", server.baseUrl());
        System.setProperty("mall.image.url", server.imageUrl());
        // Registers Picasso's provider, which gives Picasso its context under Robolectric.
        Robolectric.setupContentProvider(PicassoProvider.class);
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class, new Intent()).setup().get();
        ViewGroup like = main.findViewById(R.id.home_like);
        // Polls for up to 15 seconds, idling the looper every 50 ms, until home_like gets its
        // first child.
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (like.getChildCount() > 0) {
                Thread.sleep(1500); // the images of the first rows
                // Delivers what the image loads posted during the pause.
                shadowOf(Looper.getMainLooper()).idle();
                break;
            }
        }
        View decor = main.getWindow().getDecorView();
        // The decor view has its size from the layout done in setup(); a zero width or height
        // would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start/main.png");
        // Creates target/start when missing; FileOutputStream overwrites the PNG on each run.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Shop server stand-in: " + server.baseUrl());
        System.out.println("Main screen (" + main.getSupportActionBar().getTitle() + ") saved to " + png.getAbsolutePath());
        printTexts(decor);
        server.stop();
    }

    /**
     * Walks the tree depth first, skips any view that is not VISIBLE along with its children, and
     * prints each non-empty TextView text indented by two spaces.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
