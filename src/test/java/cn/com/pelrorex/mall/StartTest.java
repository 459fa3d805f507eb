/*
 * Checks the app's start path against the local shop server. On start the saved login is restored,
 * the launch screen opens over home and closes itself, each drawer entry swaps the fragment in
 * content_frame along with the action bar title, and a home banner can switch sections. A second
 * test opens the push screen and reads its first text.
 */
package cn.com.pelrorex.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrorex.mall.bean.User;
import cn.com.pelrorex.mall.ui.activity.LunchActivity;
import cn.com.pelrorex.mall.ui.activity.NewMainActivity;
import cn.com.pelrorex.mall.ui.fragment.ArticleFragment;
import cn.com.pelrorex.mall.ui.fragment.HomeFragment;
import cn.com.pelrorex.mall.ui.fragment.OtherFragment;
import cn.com.pelrorex.mall.ui.fragment.ShopCartFragment;
import cn.com.pelrorex.mall.ui.fragment.TypeFragment;
import cn.com.pelrorex.mall.util.Constants;

import com.sj.mymodule.PushLAvtivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends ShopTestBase {

    /**
     * The fragment now in content_frame, where the drawer and the banner swap sections.
     */
    private Fragment shown(NewMainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void startRestoresLoginOpensHomeUnderLaunchScreenAndSwitchesSections() throws Exception {
        User saved = login("13900000001");
        Constants.setUser(RuntimeEnvironment.getApplication(), saved);
        // Stored but cleared in memory, so the check below shows NewMainActivity restored the user
        // from storage.
        Constants.user = null;

        final NewMainActivity main = open(NewMainActivity.class, new Intent());
        assertEquals(saved.getId(), Constants.user.getId());
        assertEquals(saved.getUserPhone(), Constants.user.getUserPhone());

        // NewMainActivity starts the launch screen on creation; the test opens it by hand.
        Intent lunch = nextStartedActivity(main);
        assertEquals(LunchActivity.class.getName(), lunch.getComponent().getClassName());
        LunchActivity launchScreen = open(LunchActivity.class, lunch);
        // Moves the clock three seconds, within which the launch screen has finished itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(launchScreen.isFinishing());

        assertTrue(shown(main) instanceof HomeFragment);
        assertEquals("商城首页", main.getSupportActionBar().getTitle());
        final ViewGroup like = main.findViewById(R.id.home_like);
        waitFor("home data", () -> like.getChildCount() > 0);

        ListView drawer = main.findViewById(R.id.left_drawer);
        // Five entries, matched to sections and titles below by index.
        assertEquals(5, drawer.getAdapter().getCount());
        Class<?>[] sections = {HomeFragment.class, TypeFragment.class, ArticleFragment.class,
                ShopCartFragment.class, OtherFragment.class};
        String[] titles = {"商城首页", "商品分类", "购物圈子", "购  物  车", "个人中心"};
        // Walks backwards, so the first tap already leaves home and each tap switches to a
        // different fragment.
        for (int i = sections.length - 1; i >= 0; i--) {
            drawer.performItemClick(drawer.getAdapter().getView(i, null, drawer), i, i);
            idle();
            assertTrue(sections[i].isInstance(shown(main)));
            assertEquals(titles[i], main.getSupportActionBar().getTitle());
        }

        // Back to home so its banner is on screen.
        drawer.performItemClick(drawer.getAdapter().getView(0, null, drawer), 0, 0);
        idle();
        // the fourth banner of the stand-in's catalogue is of type "4": "gotype" → types section
        ViewGroup banner = main.findViewById(R.id.home_banner);
        // Four banners come from the server; child 3 is the fourth.
        waitFor("banner", () -> banner.getChildCount() == 4);
        banner.getChildAt(3).performClick();
        idle();
        assertTrue(shown(main) instanceof TypeFragment);
        assertEquals("商品分类", main.getSupportActionBar().getTitle());

        saved.setUserName(""); // a saved phone alone restores the login too
        Constants.setUser(main, saved);
        // With the name emptied, reading back still gives the same user id.
        assertEquals(saved.getId(), Constants.getUser(main).getId());
    }

    @Test
    public void pushScreenOpensItsLayout() {
        PushLAvtivity push = open(PushLAvtivity.class, new Intent());
        ViewGroup content = push.findViewById(android.R.id.content);
        // The first child of the push layout's first view is the text showing app_name.
        TextView name = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(push.getString(R.string.app_name), name.getText().toString());
    }
}
