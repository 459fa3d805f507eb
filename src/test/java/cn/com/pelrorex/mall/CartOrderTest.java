/*
 * Cart, checkout, order list, address and favourite tests, each run as its own fresh user who is
 * logged in by phone number. The helpers seed that user's data straight through server posts (cart
 * rows, addresses, favourites), and other helpers read the server back so the tests can check that
 * screen actions reached it. The screens are then opened as real activities. Results are forwarded
 * by hand with receiveResult, so each screen sees the result its child would have returned.
 */
package cn.com.pelrorex.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import cn.com.pelrorex.mall.bean.GoodsBean;
import cn.com.pelrorex.mall.ui.activity.AddAddressActivity;
import cn.com.pelrorex.mall.ui.activity.AddressListActivity;
import cn.com.pelrorex.mall.ui.activity.FollowActivity;
import cn.com.pelrorex.mall.ui.activity.GenerateOrderActivity;
import cn.com.pelrorex.mall.ui.activity.GoodsActivity;
import cn.com.pelrorex.mall.ui.activity.NewMainActivity;
import cn.com.pelrorex.mall.ui.activity.OrderActvity;
import cn.com.pelrorex.mall.ui.activity.ShopCartActivity;
import cn.com.pelrorex.mall.util.Constants;

import com.alibaba.fastjson.JSONArray;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** Cart, order, addresses, orders, favourites; a tall screen lays out every row. */
@Config(qualifiers = "w360dp-h1600dp")
public class CartOrderTest extends ShopTestBase {

    private void addCart(String productId, String buySum, String style, String price) throws Exception {
        // The spec is sent as a JSON string with a style and a price. Rows of the same product
        // with different styles stay separate cart rows, as the eleven-row test shows.
        post(Constants.SHOPPINGCAR, "userId", Constants.user.getId(), "productId", productId, "buySum", buySum,
                "productSpecification", "{\"style\":\"" + style + "\",\"price\":\"" + price + "\"}");
    }

    private JSONArray serverCart() throws Exception {
        // Reads only the first page of ten rows, which is enough for every test here except the
        // eleven-row cart.
        return post(Constants.SHOPINGCARD, "userId", Constants.user.getId(), "currentPage", "1", "pageSize", "10")
                .getJSONObject("result").getJSONArray("list");
    }

    private JSONArray serverAddresses() throws Exception {
        // In the returned rows, "isMain" of "0" marks the default address and "1" marks the
        // others, as the default-address test shows.
        return post(Constants.GETADDRESSLIST, "userId", Constants.user.getId()).getJSONArray("result");
    }

    private void addAddress(String name, String isMain) throws Exception {
        post(Constants.ADDUSERADDRESS, "userId", Constants.user.getId(), "isMain", isMain, "address", "{\"name\":\"" + name
                + "\",\"phone\":\"13900000000\",\"province\":\"浙江省\",\"city\":\"杭州市\",\"area\":\"西湖区\",\"address\":\"文三路1号\"}");
    }

    /** Flat row i of the cart list: merchant groups each followed by their items. */
    private View row(Activity cart, int i) {
        ExpandableListView list = cart.findViewById(R.id.ification_list);
        // Turns a flat list position into a child index. It returns null for a row that is not
        // laid out, which is why the tall screen is configured.
        return list.getChildAt(i - list.getFirstVisiblePosition());
    }

    private ShopCartActivity openCart(int groups) throws Exception {
        ShopCartActivity cart = open(ShopCartActivity.class, new Intent());
        ExpandableListView list = cart.findViewById(R.id.ification_list);
        waitFor("cart", () -> list.getExpandableListAdapter() != null
                && list.getExpandableListAdapter().getGroupCount() == groups);
        idle();
        return cart;
    }

    /** Selects the whole cart and checks out, as the cart screen opens the order screen. */
    private GenerateOrderActivity checkout(ShopCartActivity cart) {
        click(cart.findViewById(R.id.ification_allcheck));
        click(cart.findViewById(R.id.ification_submit));
        Intent next = nextStartedActivity(cart);
        // The submit button must open the order screen, which the test then starts with that same
        // Intent.
        assertEquals(GenerateOrderActivity.class.getName(), next.getComponent().getClassName());
        return open(GenerateOrderActivity.class, next);
    }

    private void pickItem(int index) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, index, index);
        idle();
    }

    @Test
    public void cartGroupsByMerchantTotalsTheSelectionUpdatesQuantityAndDeletesInEditMode() throws Exception {
        login("13900000011");
        addCart("1", "2", "M", "59");
        addCart("6", "1", "64G", "1999");
        addCart("2", "1", "S", "69");
        // Products 1 and 2 share a merchant and product 6 has its own, which gives two groups. The
        // rows are: 0 header, 1 and 2 goods, 3 header, 4 goods.
        ShopCartActivity cart = openCart(2);
        assertEquals("潮流服饰旗舰店", text(row(cart, 0), R.id.name));
        assertEquals("纯棉圆领T恤", text(row(cart, 1), R.id.ificationgoods_name));

        click(row(cart, 0).findViewById(R.id.checkbox));
        // Ticking the first merchant selects its two rows: 2 × 59 + 1 × 69 = 187.
        assertEquals("¥187.00", text(cart, R.id.ification_money));
        click(row(cart, 4).findViewById(R.id.checkbox));
        assertEquals("结算(3)", text(cart, R.id.ification_submit));
        // Once all three rows are selected, the select-all box turns itself on.
        assertTrue(((CheckBox) cart.findViewById(R.id.ification_allcheck)).isChecked());

        click(row(cart, 4).findViewById(R.id.ificationgoods_add));
        // Raising product 6 to 2 gives 187 + 2 × 1999 = 4185, and the new quantity is saved on the
        // server too.
        assertEquals("¥4185.00", text(cart, R.id.ification_money));
        waitFor("quantity on the server", () -> serverCart().getJSONObject(1).getString("buySum").equals("2"));

        click(row(cart, 0).findViewById(R.id.checkbox));
        // Unticking the first merchant leaves only product 6 selected.
        assertEquals("结算(1)", text(cart, R.id.ification_submit));
        click(cart.findViewById(R.id.tv_title_edit));
        assertEquals(View.VISIBLE, cart.findViewById(R.id.ification_delete).getVisibility());
        // Edit mode deletes the selected rows after the dialog is confirmed, which leaves the
        // first merchant's two rows.
        click(cart.findViewById(R.id.ification_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.logout_ok));
        waitFor("deleted", () -> serverCart().size() == 2);
        ExpandableListView list = cart.findViewById(R.id.ification_list);
        waitFor("one group left", () -> list.getExpandableListAdapter().getGroupCount() == 1);
        Thread.sleep(500); // a second reload, if one were sent, has landed by now
        idle();
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
        click(cart.findViewById(R.id.ification_allcheck));
        // Select all now covers the two remaining rows, which gives the first group's 187 again.
        assertEquals("¥187.00", text(cart, R.id.ification_money));
    }

    @Test
    public void orderNeedsAPayTypeIsPlacedListedWithItsTotalsAndEmptiesTheCart() throws Exception {
        login("13900000012");
        addAddress("李四", "0");
        addCart("1", "2", "M", "59");
        addCart("6", "1", "64G", "1999");
        GenerateOrderActivity order = checkout(openCart(2));
        waitFor("default address", () -> text(order, R.id.order_peopleName).equals("李四"));
        assertEquals("浙江省杭州市西湖区文三路1号", text(order, R.id.order_address));
        // The order total is 2 × 59 + 1999 = 2117.
        assertEquals("¥2117.00", text(order, R.id.allmoney));

        click(order.findViewById(R.id.order_submit));
        Dialog pay = ShadowDialog.getLatestDialog();
        // OK with no pay type chosen only shows a toast and places nothing.
        click(pay.findViewById(R.id.paytype_ok));
        assertEquals("请选择支付方式", latestToast());
        click(pay.findViewById(R.id.paytype_alipay));
        click(pay.findViewById(R.id.paytype_ok));
        waitFor("order placed", order::isFinishing);
        // Placing the order empties the user's cart on the server.
        assertEquals(0, serverCart().size());

        OrderActvity orders = open(OrderActvity.class, nextStartedActivity(order));
        // The order screen has five tabs. The first lists one entry per merchant, each with its
        // own total.
        assertEquals(5, ((ViewGroup) orders.findViewById(R.id.slidingTabLayout)).getChildCount());
        waitFor("orders", () -> orders.findViewById(R.id.order_list) != null
                && ((ListView) orders.findViewById(R.id.order_list)).getAdapter().getCount() == 2);
        idle();
        ListView list = orders.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.order_list);
        assertEquals("潮流服饰旗舰店", text(list.getChildAt(0), R.id.ordershop_name));
        // The first merchant's entry is 2 × 59 = 118 with quantity 2. The second is 1999.
        assertEquals("¥ 118.00", text(list.getChildAt(0), R.id.ordertop_all));
        assertEquals("X2", text(list.getChildAt(0), R.id.ordergoods_num));
        assertEquals("¥ 1999.00", text(list.getChildAt(1), R.id.ordertop_all));
    }

    @Test
    public void withAddressesButNoDefaultTheOrderAsksForOne() throws Exception {
        login("13900000018");
        // An "isMain" of "1" is not a default, so the order screen has no address to use.
        addAddress("乙", "1");
        addCart("1", "1", "M", "59");
        GenerateOrderActivity order = checkout(openCart(1));
        Thread.sleep(500); // the address list has landed by now
        idle();
        click(order.findViewById(R.id.order_submit));
        Dialog pay = ShadowDialog.getLatestDialog();
        click(pay.findViewById(R.id.paytype_wechat));
        click(pay.findViewById(R.id.paytype_ok));
        assertEquals("请设置收货地址", latestToast());
        // Without an address nothing is ordered, so the cart row stays on the server.
        assertEquals(1, serverCart().size());
    }

    @Test
    public void aCartOfMoreThanTenRowsShowsTheRestOnPullUp() throws Exception {
        login("13900000019");
        for (int i = 0; i < 11; i++) {
            // Eleven rows of the same product, told apart by style, all fall into one group.
            addCart("1", "1", "S" + i, "59");
        }
        ShopCartActivity cart = openCart(1);
        ExpandableListView list = cart.findViewById(R.id.ification_list);
        // The first load shows ten rows, and load more brings in the eleventh.
        assertEquals(10, list.getExpandableListAdapter().getChildrenCount(0));
        assertTrue(cart.<SmartRefreshLayout>findViewById(R.id.refreshLayout).autoLoadMore());
        waitFor("all rows", () -> list.getExpandableListAdapter().getChildrenCount(0) == 11);
    }

    @Test
    public void withoutAnAddressTheOrderAsksForOneAndAnAddedAddressIsListedAndPicked() throws Exception {
        login("13900000013");
        addCart("1", "1", "M", "59");
        GenerateOrderActivity order = checkout(openCart(1));
        click(order.findViewById(R.id.order_submit));
        Dialog pay = ShadowDialog.getLatestDialog();
        click(pay.findViewById(R.id.paytype_wechat));
        click(pay.findViewById(R.id.paytype_ok));
        // A user with no address at all gets the same toast as a user with no default.
        assertEquals("请设置收货地址", latestToast());

        click(order.findViewById(R.id.order_selectAddress));
        IntentForResult pick = shadowOf(order).getNextStartedActivityForResult();
        // The address list is opened for a result with request code 4.
        assertEquals(4, pick.requestCode);
        AddressListActivity addresses = open(AddressListActivity.class, pick.intent);
        ListView list = addresses.findViewById(R.id.address_list);
        waitFor("empty list", () -> list.getAdapter() != null && list.getAdapter().isEmpty());

        click(addresses.findViewById(R.id.address_add));
        IntentForResult adding = shadowOf(addresses).getNextStartedActivityForResult();
        AddAddressActivity add = open(AddAddressActivity.class, adding.intent);
        ((EditText) add.findViewById(R.id.addaddress_name)).setText("王五");
        ((EditText) add.findViewById(R.id.addaddress_phone)).setText("13900000013");
        click(add.findViewById(R.id.addaddress_save));
        // Name and phone alone are refused, because the street and the region are still empty.
        assertEquals("请填写完整的收货地址", latestToast());
        ((EditText) add.findViewById(R.id.addaddress_street)).setText("中山路8号");
        click(add.findViewById(R.id.addaddress_region));
        // The region is picked in three dialogs: province, city, then area. The region field shows
        // the three names joined by spaces.
        pickItem(0);
        pickItem(0);
        pickItem(1);
        assertEquals("广东省 广州市 越秀区", text(add, R.id.addaddress_region));
        click(add.findViewById(R.id.addaddress_default));
        click(add.findViewById(R.id.addaddress_save));
        waitFor("saved", add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // Ticking default saves the address with "isMain" "0".
        assertEquals("0", serverAddresses().getJSONObject(0).getString("isMain"));

        // Returns the add screen's result to the list, which then reloads and shows the new
        // address.
        shadowOf(addresses).receiveResult(adding.intent, Activity.RESULT_OK, null);
        waitFor("listed", () -> list.getAdapter().getCount() == 1);
        idle();
        // The full address is the region names joined with no spaces, followed by the street.
        assertEquals("广东省广州市越秀区中山路8号", text(list.getChildAt(0), R.id.address_address));
        click(list.getChildAt(0));
        assertTrue(addresses.isFinishing());
        // Picking the row finishes the list with a result, and that result is forwarded to the
        // order screen, which shows the picked person and hides the prompt to select an address.
        shadowOf(order).receiveResult(pick.intent, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertEquals("王五", text(order, R.id.order_peopleName));
        assertEquals(View.GONE, order.findViewById(R.id.order_select).getVisibility());
    }

    @Test
    public void favouritesListACollectedProductWhichOpensAndHaveAShopsTab() throws Exception {
        login("13900000014");
        // Collects product 3 through the server before the screen opens, so the goods tab lists
        // exactly that one product.
        post(Constants.COLLECTION, "userId", Constants.user.getId(), "productId", "3");
        FollowActivity follow = open(FollowActivity.class, new Intent());
        waitFor("collected goods", () -> follow.findViewById(R.id.shearch_goods) != null
                && ((ListView) follow.findViewById(R.id.shearch_goods)).getAdapter().getCount() == 1);
        idle();
        ListView goods = follow.findViewById(R.id.shearch_goods);
        assertEquals("商务长袖衬衫", text(goods.getChildAt(0), R.id.foloowgoods_name));
        click(goods.getChildAt(0));
        Intent product = nextStartedActivity(follow);
        assertEquals(GoodsActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("3", product.getStringExtra("id"));

        click(((ViewGroup) follow.findViewById(R.id.slidingTabLayout)).getChildAt(1));
        assertEquals(1, ((ViewPager) follow.findViewById(R.id.viewpager)).getCurrentItem());
        // The second tab switches the pager to page 1. The shops list there must hold six rows.
        assertEquals(6, ((ListView) follow.findViewById(R.id.shearch_shop)).getAdapter().getCount());
    }

    @Test
    public void theCartSectionShowsNoCartLoggedOutAndUntickingOneAfterSelectAllKeepsTheRest() throws Exception {
        NewMainActivity main = open(NewMainActivity.class, new Intent());
        ListView drawer = main.findViewById(R.id.left_drawer);
        // Drawer item 3 opens the cart section inside the main screen.
        drawer.performItemClick(drawer.getAdapter().getView(3, null, drawer), 3, 3);
        idle();
        View cart = main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
        GridView like = cart.findViewById(R.id.ification_like);
        waitFor("suggestions", () -> like.getAdapter().getCount() > 0);
        ExpandableListView list = cart.findViewById(R.id.ification_list);
        assertEquals(0, list.getExpandableListAdapter().getGroupCount());
        // Logged out, the cart has no groups and the select-all bar is hidden.
        assertEquals(View.GONE, cart.findViewById(R.id.allcheck).getVisibility());

        login("13900000017");
        addCart("1", "1", "M", "59");
        addCart("6", "1", "64G", "1999");
        EventBus.getDefault().post("loading");
        // Two reloads are fired before any reply. Once both have landed, the first group must
        // still hold one row and not two.
        EventBus.getDefault().post("loading"); // a second reload before the first reply
        waitFor("cart", () -> list.getExpandableListAdapter().getGroupCount() == 2);
        Thread.sleep(500); // both replies have landed by now
        idle();
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));
        // The suggestions grid shows as many goods as the server's product list holds for this
        // user.
        assertEquals(serverList(Constants.PRODUCT, Constants.user.getId()).size(), like.getAdapter().getCount());
        click(cart.findViewById(R.id.ification_allcheck));
        click(list.getChildAt(1).findViewById(R.id.checkbox));
        // Unticking product 1 after select all leaves only product 6, at 1999.
        assertEquals("¥1999.00", text(cart, R.id.ification_money));
        assertEquals("结算(1)", text(cart, R.id.ification_submit));
    }

    @Test
    public void aQuantityFieldWritesOnlyItsRowAndEmptyingItResetsOrDeletesAfterAsking() throws Exception {
        login("13900000015");
        addCart("1", "3", "M", "59");
        addCart("2", "1", "S", "69");
        ShopCartActivity cart = openCart(1);
        ExpandableListView list = cart.findViewById(R.id.ification_list);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        View recycled = adapter.getChildView(0, 0, false, null, list);
        // Rebinding the first row's view to the second row must not change the first row's
        // quantity of 3.
        adapter.getChildView(0, 1, false, recycled, list); // the row's view now shows the second row
        assertEquals("3", ((GoodsBean) adapter.getChild(0, 0)).getBuySum());

        ((EditText) row(cart, 1).findViewById(R.id.ificationgoods_num)).setText("");
        // Emptying the field asks for confirmation. Cancel sets the quantity to 1 on the server
        // instead of deleting.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.logout_cancel));
        waitFor("quantity 1 on the server", () -> serverCart().getJSONObject(0).getString("buySum").equals("1"));
        ((EditText) row(cart, 1).findViewById(R.id.ificationgoods_num)).setText("");
        // Emptying the field again and confirming deletes the row, which leaves only product 2.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.logout_ok));
        waitFor("deleted", () -> serverCart().size() == 1);
        assertEquals("2", serverCart().getJSONObject(0).getString("productId"));
    }

    @Test
    public void anAddressIsMadeDefaultAndDeletedOnlyAfterConfirming() throws Exception {
        login("13900000016");
        addAddress("甲", "0");
        addAddress("乙", "1");
        AddressListActivity addresses = open(AddressListActivity.class, new Intent());
        ListView list = addresses.findViewById(R.id.address_list);
        waitFor("listed", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        idle();
        click(list.getChildAt(1).findViewById(R.id.address_check));
        // Ticking the second address makes it the default ("0") and clears the first to "1".
        waitFor("default moved", () -> serverAddresses().getJSONObject(1).getString("isMain").equals("0"));
        assertEquals("1", serverAddresses().getJSONObject(0).getString("isMain"));

        click(list.getChildAt(0).findViewById(R.id.address_delete));
        // Cancel leaves both addresses on the server. Only OK deletes the address.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.logout_cancel));
        assertEquals(2, serverAddresses().size());
        click(list.getChildAt(0).findViewById(R.id.address_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.logout_ok));
        waitFor("deleted", () -> list.getAdapter().getCount() == 1);
        assertEquals("乙", serverAddresses().getJSONObject(0).getJSONObject("address").getString("name"));
    }
}
