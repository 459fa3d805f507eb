/*
 * Drives the app's circle screens under Robolectric against the local shop server that
 * ShopTestBase starts for each test. It covers posting a picture from the main screen's drawer,
 * opening a post's details and commenting, listing only the user's own posts, the checks before
 * writing, and posting a product from the goods share dialog. Helpers sign in, open the circle
 * section and put posts straight on the server through post(), so each test can check both the
 * screen and what the server stored. The field main is set only by openCircle, so main-screen
 * lookups in a test must come after that call.
 */
package cn.com.pelrorex.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.imageselect.LookImageActivity;
import cn.com.pelrorex.mall.bean.CircleBean;
import cn.com.pelrorex.mall.bean.User;
import cn.com.pelrorex.mall.ui.activity.ArticleDetailsActivity;
import cn.com.pelrorex.mall.ui.activity.GoodsActivity;
import cn.com.pelrorex.mall.ui.activity.LoadingActivity;
import cn.com.pelrorex.mall.ui.activity.MyArticleActivity;
import cn.com.pelrorex.mall.ui.activity.NewMainActivity;
import cn.com.pelrorex.mall.ui.activity.PostActivity;
import cn.com.pelrorex.mall.util.Constants;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class CircleTest extends ShopTestBase {

    /**
     * Null in tests that never call openCircle; its views, refresh layout and started intents are
     * read after that call.
     */
    private NewMainActivity main;

    /** Signed in and saved, as the login screens leave it (the main screen restores the saved user). */
    private User signIn(String phone) throws Exception {
        User user = login(phone);
        // login() only assigns Constants.user in memory; setUser also stores it, the copy
        // StartTest shows NewMainActivity reading back when it is created.
        Constants.setUser(RuntimeEnvironment.getApplication(), user);
        return user;
    }

    /** The circle as the app shows it: the drawer's third section of the main screen. */
    private ListView openCircle() throws Exception {
        main = open(NewMainActivity.class, new Intent());
        // Takes the launch intent NewMainActivity starts on creation, so the next
        // nextStartedActivity(main) returns the intent caused by the test's own tap.
        nextStartedActivity(main); // the launch screen
        ListView drawer = main.findViewById(R.id.left_drawer);
        // performItemClick needs a row view; a fresh one from the adapter serves, with position
        // and id both 2 for the third entry.
        drawer.performItemClick(drawer.getAdapter().getView(2, null, drawer), 2, 2);
        // Runs what the drawer tap posted, so the circle section's views are in place before
        // circle_list is looked up.
        idle();
        final ListView list = main.findViewById(R.id.circle_list);
        // The list's reply arrives through the main looper, so waitFor idles until the adapter
        // holds at least one row.
        waitFor("circle", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    private CircleBean row(ListView list, int i) {
        // The circle adapter's items are CircleBean; the cast fails if the adapter hands out
        // anything else.
        return (CircleBean) list.getAdapter().getItem(i);
    }

    private JSONArray storedPosts() throws Exception {
        // Reads page 1, ten per page, of type 7 posts straight from the server; the tests read
        // index 0 as the post just written.
        return post(Constants.CICLELIST, "currentPage", "1", "pageSize", "10", "type", "7")
                .getJSONObject("result").getJSONArray("list");
    }

    private void writePost(User user, String text, String logoUrl) throws Exception {
        // Puts a post on the server without the screens; content is a JSON string holding the text
        // and a goods object, which the rows parse back. logoUrl joins image paths with commas, so
        // "/a.png,/b.png" later shows as two grid cells.
        post(Constants.COMMENT, "title", "1", "userId", user.getId(), "type", "7", "logoUrl", logoUrl,
                "content", "{\"content\":\"" + text + "\",\"goods\":{\"id\":\"p1\",\"imgurl\":\"u\",\"name\":\"好鞋\",\"money\":\"¥ 99\"}}");
    }

    @Test
    public void postWithPictureAppearsAtTopOfCircleAndItsImageOpensViewer() throws Exception {
        signIn("13900000021");
        final ListView list = openCircle();
        // circle_edit starts PostActivity; Robolectric only records the start, so the test takes
        // the intent and opens the activity itself.
        click(main.findViewById(R.id.circle_edit));
        Intent write = nextStartedActivity(main);
        // The same extra writingNeedsLoginAndText passes when opening PostActivity directly.
        assertEquals("frament", write.getStringExtra("type"));
        final PostActivity post = open(PostActivity.class, write);

        // A real 4×4 PNG on disk, so the picked file URI decodes to an image.
        File png = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(post.findViewById(R.id.circle_post_add));
        Intent pick = shadowOf(post).getNextStartedActivityForResult().intent;
        // Answering the recorded pick with RESULT_OK and the file URI plays the user's choice; the
        // grid then holds that one picture.
        shadowOf(post).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertEquals(1, ((GridView) post.findViewById(R.id.circle_post_grid)).getAdapter().getCount());

        ((EditText) post.findViewById(R.id.circle_post_text)).setText("今天买的鞋");
        click(post.findViewById(R.id.circle_post_publish));
        // The publish reply arrives asynchronously; PostActivity finishing itself shows it was
        // handled.
        waitFor("published", post::isFinishing);
        assertEquals("发布成功", latestToast());

        // getContent holds the whole JSON string, so the first row is matched on its parsed
        // content field once the list reloads.
        waitFor("reload", () -> list.getAdapter().getCount() > 0 && "今天买的鞋".equals(JSON.parseObject(row(list, 0).getContent()).getString("content")));
        View top = list.getAdapter().getView(0, null, list);
        assertEquals("今天买的鞋", text(top, R.id.item_circle_content));
        // This post carries no goods, so the goods row stays hidden.
        assertEquals(View.GONE, top.findViewById(R.id.item_circle_goodsLinear).getVisibility());
        assertEquals(1, row(list, 0).getImgUrl().size());
        // One picture gives one image URL, stored by the server as a path starting with "/" rather
        // than the local file URI.
        assertTrue(storedPosts().getJSONObject(0).getString("logoUrl").startsWith("/"));
        View image = top.findViewById(R.id.item_circle_image);
        assertEquals(View.VISIBLE, image.getVisibility());
        // Tapping the single picture starts the image viewer from the main activity.
        click(image);
        assertEquals("cn.com.imageselect.LookImageActivity", nextStartedActivity(main).getComponent().getClassName());
    }

    @Test
    public void rowOpensDetailsWhereSentCommentIsListedAndCounted() throws Exception {
        User user = signIn("13900000022");
        // Two comma-joined paths give the two grid cells checked below.
        writePost(user, "两张图", "/a.png,/b.png");
        final ListView list = openCircle();
        click(list.getAdapter().getView(0, null, list));
        Intent details = nextStartedActivity(main);
        final ArticleDetailsActivity page = open(ArticleDetailsActivity.class, details);
        assertEquals("两张图", text(page.getWindow().getDecorView(), R.id.item_circle_content));
        assertEquals("好鞋", text(page.getWindow().getDecorView(), R.id.item_circle_goodsname));
        GridView grid = page.findViewById(R.id.item_circle_grid);
        assertEquals(2, grid.getAdapter().getCount());
        // Tapping the second cell opens the viewer at index 1 with every URL; endsWith allows for
        // the base the app puts in front of the stored "/b.png".
        click(grid.getAdapter().getView(1, null, grid));
        Intent viewer = nextStartedActivity(page);
        assertEquals(1, viewer.getIntExtra(LookImageActivity.EXTRA_INDEX, -1));
        assertTrue(viewer.getStringArrayListExtra(LookImageActivity.EXTRA_URLS).get(1).endsWith("/b.png"));

        click(page.findViewById(R.id.submit));
        // Submitting with an empty box shows a toast first.
        assertEquals("请输入评论", latestToast());
        ((EditText) page.findViewById(R.id.edittext)).setText("好看");
        click(page.findViewById(R.id.submit));
        final ListView comments = page.findViewById(R.id.listview);
        // The sent comment is listed under the user's name once the reply lands.
        waitFor("comment", () -> comments.getAdapter().getCount() == 1);
        View comment = comments.getAdapter().getView(0, null, comments);
        assertEquals("好看", text(comment, R.id.circle_comment_content));
        assertEquals(user.getUserName(), text(comment, R.id.circle_comment_name));

        ((SmartRefreshLayout) main.findViewById(R.id.refreshLayout)).autoRefresh();
        // a layout before the reply (here the list grows by a pixel) meets the emptied list
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom() + 1);
        // The pull-to-refresh reloads the main list; the first row's evluationSum then counts the
        // one comment as "1".
        waitFor("count", () -> list.getAdapter().getCount() > 0 && "1".equals(row(list, 0).getEvluationSum()));
        assertTrue(text(list.getAdapter().getView(0, null, list), R.id.item_circle_people).endsWith("1条评论"));

        // a comment page that fails on the network is asked for again by the next pull-up
        for (int i = 0; i < 10; i++) {
            // Ten more comments straight on the server make eleven: a full first page of ten and
            // one left for page 2.
            post(Constants.SETCOLLECTION, "informationId", row(list, 0).getId(), "content", "c" + i, "userId", user.getId());
        }
        SmartRefreshLayout more = page.findViewById(R.id.refreshLayout);
        assertTrue(more.autoRefresh());
        waitFor("page 1", () -> comments.getAdapter().getCount() == 10);
        // Pointing BASE_URL at a port where nothing listens makes the page 2 request fail on the
        // network.
        Constants.BASE_URL = NO_SERVER;
        assertTrue(more.autoLoadMore());
        waitFor("the network toast", () -> "网络不给力啊".equals(latestToast()));
        // Advances the main looper's clock two seconds so delayed work after the failure runs
        // before the next pull-up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Constants.BASE_URL = server.baseUrl();
        assertTrue(more.autoLoadMore());
        // With the server back, load-more asks for page 2 again and the count goes from 10 to 11;
        // had the failed page been skipped, page 3 would be asked for and the count would stay at
        // 10.
        waitFor("page 2", () -> comments.getAdapter().getCount() == 11);
    }

    @Test
    public void myPostsListOnlyTheUsersOwnPosts() throws Exception {
        // Another user's post, which the list must leave out.
        writePost(login("13900000023"), "别人的", "/c.png");
        // The screen below opens while this user is the one in Constants.user.
        User me = login("13900000024");
        writePost(me, "我的一", "/d.png");
        writePost(me, "我的二", "/e.png");
        MyArticleActivity mine = open(MyArticleActivity.class, new Intent());
        final ListView list = mine.findViewById(R.id.circle_list);
        // Exactly 2 of the 3 posts; the other user's post would make it 3.
        waitFor("my posts", () -> list.getAdapter().getCount() == 2);
        for (int i = 0; i < 2; i++) {
            String content = text(list.getAdapter().getView(i, null, list), R.id.item_circle_content);
            // The content text is the assertion message, so a failure names the stray row.
            assertTrue(content, content.startsWith("我的"));
        }
    }

    @Test
    public void writingNeedsLoginAndText() throws Exception {
        // ShopTestBase clears Constants.user before each test, so nobody is logged in here.
        PostActivity loggedOut = open(PostActivity.class, new Intent().putExtra("type", "frament"));
        assertTrue(loggedOut.isFinishing());
        // Logged out, PostActivity finishes at once and starts LoadingActivity.
        assertEquals(LoadingActivity.class.getName(), nextStartedActivity(loggedOut).getComponent().getClassName());

        // Only the in-memory user is set, without saving it.
        login("13900000025");
        PostActivity post = open(PostActivity.class, new Intent().putExtra("type", "frament"));
        click(post.findViewById(R.id.circle_post_publish));
        assertEquals("请输入内容", latestToast());
        // Publishing with no text shows a toast and keeps the screen open.
        assertTrue(!post.isFinishing());
    }

    @Test
    public void postFromShareDialogStoresTheProduct() throws Exception {
        login("13900000026");
        // Id of a product on the server; it must come back as goods.id in the stored post.
        String productId = "1";
        final GoodsActivity goods = open(GoodsActivity.class, new Intent().putExtra("id", productId));
        final TextView name = goods.findViewById(R.id.goods_name);
        // Goods details load asynchronously; a non-empty name shows they arrived, so the share
        // carries this product.
        waitFor("details", () -> name.getText().length() > 0);
        click(goods.findViewById(R.id.goods_share));
        // ShadowDialog returns the share dialog just shown; its share_ification button starts
        // PostActivity with the product.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.share_ification));
        final PostActivity post = open(PostActivity.class, nextStartedActivity(goods));
        assertEquals(name.getText().toString(), text(post.getWindow().getDecorView(), R.id.item_circle_goodsname));
        ((EditText) post.findViewById(R.id.circle_post_text)).setText("推荐");
        click(post.findViewById(R.id.circle_post_publish));
        waitFor("published", post::isFinishing);

        // content is stored as a JSON string; parsing it gives the text and the goods object.
        JSONObject content = JSON.parseObject(storedPosts().getJSONObject(0).getString("content"));
        assertEquals("推荐", content.getString("content"));
        assertEquals(productId, content.getJSONObject("goods").getString("id"));
        assertEquals(name.getText().toString(), content.getJSONObject("goods").getString("name"));
    }
}
