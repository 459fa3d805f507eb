/*
 * Main screen: a navigation drawer lists five sections, and picking one puts that section's
 * fragment into content_frame. MenuItems and fragments are parallel lists, so drawer position i
 * always shows fragments.get(i). DrawerMenuToggle shows the app name as the action-bar title while
 * the drawer is open and currentContentTitle once it closes. onCreate also asks for a permission,
 * restores the saved login, starts LunchActivity on top of this screen, and calls
 * BaseModuleUtil.startActivity with an empty callback. Home's "gotype" event shows the types section.
 */
package cn.com.pelrorex.mall.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.pelrorex.mall.R;
import cn.com.pelrorex.mall.bean.TuiCoolMenuItem;
import cn.com.pelrorex.mall.ui.adapter.DrawerAdapter;
import cn.com.pelrorex.mall.ui.fragment.ArticleFragment;
import cn.com.pelrorex.mall.ui.fragment.HomeFragment;
import cn.com.pelrorex.mall.ui.fragment.OtherFragment;
import cn.com.pelrorex.mall.ui.fragment.ShopCartFragment;
import cn.com.pelrorex.mall.ui.fragment.TypeFragment;
import cn.com.pelrorex.mall.util.Constants;

import com.sj.mymodule.BaseModuleUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewMainActivity extends AppCompatActivity {
    /**
     * Title of the section on show. It is restored by DrawerMenuToggle when the drawer closes and
     * changed by setTitle on selection.
     */
    String currentContentTitle;
    ActionBarDrawerToggle mDrawerToggle;
    ActionBar actionBar;
    @BindView(R.id.drawerLayout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.left_drawer)
    ListView menuDrawer;
    DrawerAdapter menuDrawerAdapter;
    /**
     * Same order as fragments; the list position is the only link between a menu entry and its
     * fragment.
     */
    List<TuiCoolMenuItem> MenuItems = new ArrayList<TuiCoolMenuItem>();
    /**
     * One instance per section, reused on every selection instead of being recreated.
     */
    List<Fragment> fragments = new ArrayList<>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newmain);
        // Must run before loadView, which uses mDrawerLayout.
        ButterKnife.bind(this);
        Constants.user = Constants.getUser(this);
        Constants.getPermission(Constants.internet,this);
        loadView();
        EventBus.getDefault().register(this);
        // Started after the drawer and first fragment are set up, so LunchActivity opens above a
        // ready main screen.
        startActivity(new Intent(NewMainActivity.this, LunchActivity.class));
        BaseModuleUtil.startActivity(this, new BaseModuleUtil.ImpStartLister() {
            @Override
            public void start() {
            }
        });
    }
    @SuppressLint("ResourceType")
    protected void loadView() {
        MenuItems.add(new TuiCoolMenuItem("商城首页", R.drawable.ic_homes));
        MenuItems.add(new TuiCoolMenuItem("商品分类", R.drawable.ic_news));
        MenuItems.add(new TuiCoolMenuItem("购物圈子", R.drawable.ic_circle));
        MenuItems.add(new TuiCoolMenuItem("购  物  车", R.drawable.ic_ification));
        MenuItems.add(new TuiCoolMenuItem("个人中心", R.drawable.ic_others));
        fragments.add(new HomeFragment());
        fragments.add(new TypeFragment());
        fragments.add(new ArticleFragment());
        fragments.add(new ShopCartFragment());
        fragments.add(new OtherFragment());
        currentContentTitle = "商城首页";
        // Looks up the same view already bound to menuDrawer by id.
        menuDrawer = findViewById(R.id.left_drawer);
        menuDrawerAdapter = new DrawerAdapter(this, MenuItems);
        menuDrawer.setAdapter(menuDrawerAdapter);
        menuDrawer.setOnItemClickListener(new NewMainActivity.DrawerItemClickListener());
        mDrawerToggle = new NewMainActivity.DrawerMenuToggle(this, mDrawerLayout, R.string.drawer_open, R.string.drawer_close);
        // The toggle listens to drawer slides and open/close events to update the indicator and
        // title.
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar, so setup is skipped
        // then.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setTitle(currentContentTitle);
            actionBar.setDisplayShowHomeEnabled(false);
        }
        ((NewMainActivity.DrawerItemClickListener) menuDrawer.getOnItemClickListener()).selectItem(0);

    }

    protected void loadData() {

    }

    private class DrawerMenuToggle extends ActionBarDrawerToggle {
        public DrawerMenuToggle(Activity activity, DrawerLayout drawerLayout, int openDrawerDescRes, int closeDrawerDescRes) {
            super(activity, drawerLayout, openDrawerDescRes, closeDrawerDescRes);
        }
        /**
         * invalidateOptionsMenu makes the system call onPrepareOptionsMenu again after each open
         * or close.
         */
        public void onDrawerClosed(View view) {
            super.onDrawerClosed(view);
            actionBar.setTitle(currentContentTitle);
            invalidateOptionsMenu();
        }

        public void onDrawerOpened(View drawerView) {
            super.onDrawerOpened(drawerView);
            actionBar.setTitle(getResources().getString(R.string.app_name));
            invalidateOptionsMenu();
        }
    }

    @Subscribe
    public void handleEvent(String event) {
        if (event.equals("gotype")) {
            ((NewMainActivity.DrawerItemClickListener) menuDrawer.getOnItemClickListener()).selectItem(1);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // syncState runs after state restore, so the indicator matches whether the drawer is open.
        super.onPostCreate(savedInstanceState);
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and only leaves the screen when the drawer is already
        // closed.
        if (mDrawerLayout.isDrawerOpen(menuDrawer)) {
            mDrawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home button tap to open or close the drawer.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectItem(position);
        }

        public void selectItem(int position) {
            // position must be 0 to 4; any other value throws IndexOutOfBoundsException.
            Fragment fragment = fragments.get(position);
            FragmentManager fragmentManager = getSupportFragmentManager();
            // replace removes whatever fragment content_frame holds and adds this one.
            fragmentManager.beginTransaction()
                    .replace(R.id.content_frame, fragment).commit();
            menuDrawer.setItemChecked(position, true);
            // The title comes from the adapter's item at this position, which stays matched to the
            // fragment because both lists share the same order.
            setTitle(menuDrawerAdapter.getItem(position).getMenuTitle());
            mDrawerLayout.closeDrawer(menuDrawer);
        }

        public void setTitle(String menuTitle) {
            currentContentTitle = menuTitle;
            actionBar.setTitle(currentContentTitle);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 123, the screen closes with a toast when Constants.getExternal reports
        // false.
        if (requestCode == 123) {
            if (!Constants.getExternal(this)) {
                Toast.makeText(this,"缺少必要权限",Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }
}
