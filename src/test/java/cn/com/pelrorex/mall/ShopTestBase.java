package cn.com.pelrorex.mall;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.com.pelrorex.mall.bean.User;
import cn.com.pelrorex.mall.util.Constants;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.PicassoProvider;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/**
 * Each test gets a fresh shop server stand-in on a free port of 127.0.0.1, the app pointed at it
 * and nobody logged in. Activities opened through open() are destroyed after the test, so their
 * EventBus subscriptions end with it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {

    /** A base address where nothing listens, for a request that fails on the network. */
    protected static final String NO_SERVER = "http://127.0.0.1:1/capital";

    protected ShopServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        server = ShopServer.start(0);
        Constants.BASE_URL = server.baseUrl();
        Constants.IMAGEURL = server.imageUrl();
        Constants.user = null;
    }

    @After
    public void stopServer() {
        for (ActivityController<?> controller : controllers) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished or destroyed by the test itself
            }
        }
        idle();
        server.stop();
    }

    /** Creates, starts and resumes the activity as the app would open it with this intent. */
    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    /** Runs what is due on the main looper (replies of finished requests among them). */
    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds; fails after 10 seconds. */
    protected void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    /** Taps the view and runs what the tap posted (ButterKnife re-arms its listener that way). */
    protected void click(View view) {
        view.performClick();
        idle();
    }

    protected String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    protected String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected Intent nextStartedActivity(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Posts a form to the server stand-in directly (to put data in place); returns the reply. */
    protected JSONObject post(String path, String... keysAndValues) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=')
                    .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
        }
        return JSON.parseObject(body.toString("UTF-8"));
    }

    /** Page 1 of a list the server answers with a plain array. */
    protected JSONArray serverList(String path, String userId) throws Exception {
        return post(path, "userId", userId, "currentPage", "1", "pageSize", "10", "status", "4")
                .getObject("result", JSONArray.class);
    }

    /** Signs the phone in with an SMS code on the server and makes it the app's user. */
    protected User login(String phone) throws Exception {
        post(Constants.SMS, "userPhone", phone);
        JSONObject reply = post(Constants.REGISTER, "userPhone", phone, "smsCode", server.smsCode(phone));
        Constants.user = JSON.parseObject(reply.getString("result"), User.class);
        return Constants.user;
    }
}
