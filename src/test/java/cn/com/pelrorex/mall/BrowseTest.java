/*
 * Browsing tests for the home, type, search, product, shop, message and favourite screens, run
 * against the test server that ShopTestBase points Constants.BASE_URL at. Each test opens a
 * screen, waits for its server data to reach the adapters, taps views, and checks either the shown
 * text or the Intent the tap starts. The helpers work as a chain: cell builds an item view, tap
 * clicks it and captures the started screen, and assertOpens checks that screen's class and
 * extras. Tests that point BASE_URL at NO_SERVER put the live URL back before loading again, or
 * leave it to the base class.
 */
package cn.com.pelrorex.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.pelrorex.mall.bean.GoodsBean;
import cn.com.pelrorex.mall.bean.HomeDetailsListBean;
import cn.com.pelrorex.mall.bean.ShearchShopBean;
import cn.com.pelrorex.mall.ui.activity.GoodsActivity;
import cn.com.pelrorex.mall.ui.activity.LoadingActivity;
import cn.com.pelrorex.mall.ui.activity.MessageActivity;
import cn.com.pelrorex.mall.ui.activity.NewMainActivity;
import cn.com.pelrorex.mall.ui.activity.SearchTypeActivity;
import cn.com.pelrorex.mall.ui.activity.ShopActivity;
import cn.com.pelrorex.mall.ui.activity.ShopIntroduceActivity;
import cn.com.pelrorex.mall.ui.adapter.ShopAdapter;
import cn.com.pelrorex.mall.util.Constants;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class BrowseTest extends ShopTestBase {

    /** Clicks the view and returns the screen it starts (null if none). */
    private Intent tap(Activity from, View view) {
        // Empties the queue of started activities first, so the Intent returned below comes from
        // this click and not from an earlier one.
        while (nextStartedActivity(from) != null) {
            // drop earlier starts
        }
        view.performClick();
        idle();
        // Returns null when the click started nothing, which the tests check with assertNull.
        return nextStartedActivity(from);
    }

    /**
     * Extras come as key, value pairs, so {"id", "1"} checks getStringExtra("id") equals "1". A
     * null value passes only when the extra is absent, because getStringExtra returns null for a
     * missing key.
     */
    private void assertOpens(Intent intent, Class<?> screen, String... extras) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        for (int i = 0; i < extras.length; i += 2) {
            assertEquals(extras[i + 1], intent.getStringExtra(extras[i]));
        }
    }

    private View cell(AdapterView<?> grid, int position) {
        // Builds a fresh item view from the adapter with no recycled view, so a test needs no
        // laid-out child. It only works for taps if the adapter puts its listeners on the views it
        // returns.
        return grid.getAdapter().getView(position, null, grid);
    }

    private NewMainActivity home() throws Exception {
        NewMainActivity main = open(NewMainActivity.class, new Intent());
        GridView like = main.findViewById(R.id.home_like);
        // Ten goods is the size of the first page, so once the count reaches ten the home data has
        // loaded.
        waitFor("home data", () -> like.getAdapter().getCount() == 10);
        return main;
    }

    @Test
    public void homeShowsServerGoodsAndOpensTheTappedOne() throws Exception {
        NewMainActivity main = home();
        GridView like = main.findViewById(R.id.home_like);
        View first = cell(like, 0);
        assertEquals("纯棉圆领T恤", ((TextView) first.findViewById(R.id.goodsgrid_name)).getText().toString());
        assertEquals("¥59", ((TextView) first.findViewById(R.id.goodsgrid_price)).getText().toString());
        assertEquals(3, main.<GridView>findViewById(R.id.home_menu).getAdapter().getCount());
        // Tapping the first cell opens the product page for that cell's goods, id "1".
        assertOpens(tap(main, first), GoodsActivity.class, "id", "1");
        // The search box opens the search screen with no "type" extra, which selects search by
        // name and not search by type.
        assertOpens(tap(main, main.findViewById(R.id.home_edittext)), SearchTypeActivity.class, "type", null);
    }

    @Test
    public void typesShowGroupsAndSubTypesOpenSearch() throws Exception {
        NewMainActivity main = open(NewMainActivity.class, new Intent());
        ListView drawer = main.findViewById(R.id.left_drawer);
        // Breaks the base URL before the drawer switches to section 1, so the first load of the
        // types fails and shows the network toast.
        Constants.BASE_URL = NO_SERVER; // the types can't load at first
        drawer.performItemClick(cell(drawer, 1), 1, 1);
        idle();
        waitFor("the network toast", () -> "网络不给力啊".equals(latestToast()));
        // With no types loaded the advertisement has no type to open, so the tap starts nothing.
        assertNull(tap(main, main.findViewById(R.id.lv_advertisement))); // no type yet: opens nothing
        Constants.BASE_URL = server.baseUrl();
        View types = main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
        // With the live URL back, a pull to refresh loads the types again. autoRefresh returns
        // true only when the refresh actually starts.
        assertTrue(types.<SmartRefreshLayout>findViewById(R.id.refreshLayout).autoRefresh());
        ListView menu = main.findViewById(R.id.lv_menu);
        ListView groups = main.findViewById(R.id.lv_home);
        waitFor("types", () -> groups.getAdapter() != null);
        assertEquals(3, menu.getAdapter().getCount());
        // Selects the second top-level type, so the group list shows that type's groups.
        menu.performItemClick(cell(menu, 1), 1, 1);
        assertEquals("手机通讯", ((HomeDetailsListBean) groups.getAdapter().getItem(0)).getProductOneTypeName());
        GridView subTypes = cell(groups, 0).findViewById(R.id.gridView);
        // A sub-type cell opens search with its own id and "bottom", while the advertisement below
        // opens with the top-level id and "top".
        assertOpens(tap(main, cell(subTypes, 1)), SearchTypeActivity.class, "productTypeId", "22", "type", "bottom");
        assertOpens(tap(main, main.findViewById(R.id.lv_advertisement)), SearchTypeActivity.class,
                "productTypeId", "2", "type", "top");
    }

    @Test
    public void searchByNameAndByTypeListsMatchingGoods() throws Exception {
        SearchTypeActivity search = open(SearchTypeActivity.class, new Intent());
        GridView grid = search.findViewById(R.id.search_grid);
        // With an empty search field the button only shows the toast and sends no search.
        search.findViewById(R.id.search_button).performClick();
        assertEquals("请输入要搜索的商品", latestToast());
        search.<EditText>findViewById(R.id.search_text).setText("耳机");
        search.findViewById(R.id.search_button).performClick();
        waitFor("results", () -> grid.getAdapter().getCount() == 2);
        assertOpens(tap(search, cell(grid, 0)), GoodsActivity.class, "id", "8");

        // Each row is {type extra, productTypeId, expected result count}. For example "top" with
        // id 3 waits for 5 goods.
        String[][] byType = {{"top", "3", "5"}, {"bottom", "21", "2"}};
        for (String[] t : byType) {
            SearchTypeActivity list = open(SearchTypeActivity.class, new Intent()
                    .putExtra("type", t[0]).putExtra("productTypeId", t[1]));
            GridView goods = list.findViewById(R.id.search_grid);
            waitFor(t[0], () -> goods.getAdapter().getCount() == Integer.parseInt(t[2]));
            // When the screen is opened by type, the name search bar is hidden.
            assertEquals(View.GONE, list.findViewById(R.id.search_bar).getVisibility());
        }
    }

    @Test
    public void productPageShowsDetailsAndAddsToCartWhenLoggedIn() throws Exception {
        GoodsActivity goods = open(GoodsActivity.class, new Intent().putExtra("id", "1"));
        waitFor("details", () -> text(goods, R.id.goods_name).equals("纯棉圆领T恤"));
        assertEquals("¥ 59", text(goods, R.id.goods_money));
        assertEquals("库存: 200", text(goods, R.id.goods_stock));
        assertEquals("潮流服饰旗舰店", text(goods, R.id.goods_shopname));

        // Logged out, the add-to-cart dialog's OK opens LoadingActivity and not the cart.
        goods.findViewById(R.id.goods_addcar).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertOpens(tap(goods, dialog.findViewById(R.id.goodsadd_ok)), LoadingActivity.class);

        // After login the test taps add-to-cart again and reads views from the dialog it captured
        // earlier, so it relies on the page showing that same dialog instance again.
        String userId = login("13900000011").getId();
        goods.findViewById(R.id.goods_addcar).performClick();
        idle();
        GridView specs = dialog.findViewById(R.id.goodsadd_specs);
        // Picks the third spec, whose "style" is "L". The plus then raises the quantity from 1 to
        // 2.
        specs.performItemClick(cell(specs, 2), 2, 2);
        dialog.findViewById(R.id.goodsadd_plus).performClick();
        dialog.findViewById(R.id.goodsadd_ok).performClick();
        waitFor("added", () -> "添加成功".equals(latestToast()));
        // Reads the user's cart back from the server with status "4". The first row must hold
        // quantity 2 and the spec picked above.
        JSONObject row = post(Constants.SHOPINGCARD, "userId", userId, "currentPage", "1", "pageSize", "10",
                "status", "4").getJSONObject("result").getJSONArray("list").getJSONObject(0);
        assertEquals("2", row.getString("buySum"));
        assertEquals("L", JSONObject.parseObject(row.getString("productSpecification")).getString("style"));
    }

    @Test
    public void productPageWithNoServerDropsItsSpinnerAndIgnoresSpecAndPostTaps() throws Exception {
        Constants.BASE_URL = NO_SERVER;
        GoodsActivity goods = open(GoodsActivity.class, new Intent().putExtra("id", "1"));
        waitFor("the network toast", () -> "网络不给力啊".equals(latestToast()));
        // The loading dialog must be dismissed after the request fails, not left spinning.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // With no details loaded, the spec, add-to-cart and buy buttons are tapped only to show
        // that they don't crash or open anything.
        for (int id : new int[] {R.id.goods_type, R.id.goods_addcar, R.id.goods_purchase}) {
            click(goods.findViewById(id));
        }
        click(goods.findViewById(R.id.goods_share));
        // The share dialog's button starts no screen while the product is missing.
        assertNull(tap(goods, ShadowDialog.getLatestDialog().findViewById(R.id.share_ification)));
    }

    @Test
    public void shopRowsShowAtMostThreeGoodsAndClearEmptySlots() {
        List<ShearchShopBean> shops = new ArrayList<>();
        // Builds two shops: one with 4 goods priced 1 to 4, one with a single good priced 1.
        for (int size : new int[] {4, 1}) {
            ShearchShopBean shop = new ShearchShopBean();
            shop.setGoodsBeans(new ArrayList<GoodsBean>());
            for (int i = 1; i <= size; i++) {
                GoodsBean goods = new GoodsBean();
                goods.setPrice(String.valueOf(i));
                shop.getGoodsBeans().add(goods);
            }
            shops.add(shop);
        }
        ListView parent = new ListView(RuntimeEnvironment.getApplication());
        ShopAdapter adapter = new ShopAdapter(shops, RuntimeEnvironment.getApplication());
        View row = adapter.getView(0, null, parent);
        // The first shop shows only its first three goods, so the third slot shows "¥3" and the
        // fourth good is dropped.
        assertEquals("¥3", text(row, R.id.money3));
        // Passing the row back as convertView must reuse it, so the next checks see whether stale
        // slots are cleared.
        assertSame(row, adapter.getView(1, row, parent));
        assertEquals("¥1", text(row, R.id.money1));
        // The second shop has one good, so slot 3, which still showed "¥3" from the first shop,
        // must be emptied.
        assertEquals("", text(row, R.id.money3));
    }

    @Test
    public void shopShowsMerchantAndGoodsAndOpensItsIntro() throws Exception {
        ShopActivity shop = open(ShopActivity.class, new Intent().putExtra("shopid", "1"));
        waitFor("merchant", () -> text(shop, R.id.merchantName).equals("潮流服饰旗舰店"));
        List<Fragment> pages = shop.getSupportFragmentManager().getFragments();
        // The shop page holds two fragment pages, and each grid fills with the shop's 5 goods.
        assertEquals(2, pages.size());
        for (Fragment page : pages) {
            GridView grid = page.getView().findViewById(R.id.shopgoods_like);
            waitFor("shop goods", () -> grid.getAdapter().getCount() == 5);
        }
        // the second recommendation row (best sellers: 5) stays shown through a pull to refresh
        RecyclerView row = pages.get(0).getView().findViewById(R.id.shopgoods_recommend);
        RadioGroup buttons = pages.get(0).getView().findViewById(R.id.radiogroup);
        waitFor("first row", () -> row.getAdapter() != null && row.getAdapter().getItemCount() == 2);
        // Switching buttons 1 then 2 on each poll retries the load of the second row until it
        // shows its 5 items.
        waitFor("second row", () -> {
            buttons.check(R.id.radiobutton1);
            buttons.check(R.id.radiobutton2);
            return row.getAdapter().getItemCount() == 5;
        });
        SmartRefreshLayout refresh = shop.findViewById(R.id.refreshLayout);
        assertTrue(refresh.autoRefresh());
        waitFor("refreshed", () -> !refresh.isRefreshing());
        Thread.sleep(500); // every row's reply has landed by now
        idle();
        // After the refresh and the late replies, the second row must still hold 5 items and not
        // be reset to the first row's 2.
        assertEquals(5, row.getAdapter().getItemCount());

        Intent intro = tap(shop, shop.findViewById(R.id.shop_shoplinear));
        assertOpens(intro, ShopIntroduceActivity.class, "type", "shop");
        ShopIntroduceActivity web = open(ShopIntroduceActivity.class, intro);
        assertEquals("店铺介绍", text(web, R.id.tv_title_name));
        // The intro screen must load in its WebView exactly the "url" extra it was opened with.
        assertEquals(intro.getStringExtra("url"),
                shadowOf(web.<WebView>findViewById(R.id.shopweb_webview)).getLastLoadedUrl());
    }

    @Test
    public void messagesNeedLoginAndShowAnEmptyList() throws Exception {
        NewMainActivity main = home();
        // Logged out, the message icon opens LoadingActivity. The same tap after login opens the
        // message list.
        assertOpens(tap(main, main.findViewById(R.id.home_message_real)), LoadingActivity.class);
        login("13900000012");
        Intent intent = tap(main, main.findViewById(R.id.home_message_real));
        assertOpens(intent, MessageActivity.class);
        MessageActivity messages = open(MessageActivity.class, intent);
        assertEquals("消息", text(messages, R.id.tv_title_name));
        // The new user has no messages, so the list is empty.
        assertEquals(0, messages.<ListView>findViewById(R.id.message_list).getCount());
    }

    @Test
    public void bannersRouteByType() throws Exception {
        NewMainActivity main = home();
        ViewGroup banner = main.findViewById(R.id.home_banner);
        // Each banner child routes by its own type: to a product (id 1), to a top type (id 2), or
        // to a bottom type (id 31).
        assertOpens(tap(main, banner.getChildAt(0)), GoodsActivity.class, "id", "1");
        assertOpens(tap(main, banner.getChildAt(1)), SearchTypeActivity.class, "productTypeId", "2", "type", "top");
        assertOpens(tap(main, banner.getChildAt(2)), SearchTypeActivity.class, "productTypeId", "31", "type", "bottom");
    }

    @Test
    public void homeLoadMoreAppendsTheNextPageThenStops() throws Exception {
        NewMainActivity main = home();
        ListView drawer = main.findViewById(R.id.left_drawer);
        for (int section : new int[] {1, 0}) { // leave Home and come back: page 1 is loaded again
            drawer.performItemClick(drawer.getAdapter().getView(section, null, drawer), section, section);
            idle();
        }
        GridView like = main.findViewById(R.id.home_like);
        waitFor("page 1 again", () -> like.getAdapter().getCount() == 10);
        SmartRefreshLayout refresh = main.findViewById(R.id.refreshLayout);
        for (int round = 0; round < 2; round++) { // a refresh starts the paging again at page 1
            assertTrue(refresh.autoLoadMore());
            // Load more adds page 2: ten goods plus six gives 16, and the last one has id "16".
            waitFor("page 2", () -> like.getAdapter().getCount() == 16);
            assertEquals("16", ((GoodsBean) like.getAdapter().getItem(15)).getId());
            // No third page exists, so a second load more is refused.
            assertFalse(refresh.autoLoadMore());
            // A refresh drops page 2 and shows the first ten goods again, so the next round can
            // page to 16 once more.
            assertTrue(refresh.autoRefresh());
            waitFor("page 1", () -> like.getAdapter().getCount() == 10);
        }
    }

    @Test
    public void pullingHomeDownWithNoServerToastsTheNetwork() throws Exception {
        NewMainActivity main = home();
        Constants.BASE_URL = NO_SERVER;
        View refresh = main.findViewById(R.id.refreshLayout);
        // A 200 dp drag is converted to pixels with the screen density, so the pull is long enough
        // on any density.
        float pull = 200 * main.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        // Sends down, move and up by hand, so the refresh layout's own drag handling starts the
        // refresh instead of autoRefresh.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 10 + pull, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 10 + pull, 0));
        waitFor("the network toast", () -> "网络不给力啊".equals(latestToast()));
    }

    @Test
    public void collectTogglesOnTheServerAndTheIcon() throws Exception {
        String userId = login("13900000013").getId();
        GoodsActivity goods = open(GoodsActivity.class, new Intent().putExtra("id", "2"));
        waitFor("details", () -> text(goods, R.id.goods_name).equals("条纹短袖T恤"));
        ImageView icon = goods.findViewById(R.id.goods_shoucangimg);
        // The first tap shows the collected icon and the second shows the uncollected icon.
        int[] icons = {R.drawable.good_scyes, R.drawable.good_scno};
        for (int i = 0; i < 2; i++) {
            int expected = icons[i];
            goods.findViewById(R.id.goods_shoucang).performClick();
            waitFor("icon", () -> shadowOf(icon.getDrawable()).getCreatedFromResId() == expected);
            // Server favourites go 1 after the first tap, then 0 after the second, which is 1 - i.
            assertEquals(1 - i, serverList(Constants.GETPRODUCTCOLLECTIONLIST, userId).size());
        }
    }
}
