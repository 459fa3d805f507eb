/*
 * Robolectric tests that drive the account screens end to end against the test server in `server`.
 * Each test opens a screen with `open`, types into its fields and clicks its buttons, then waits
 * with `waitFor` for the asynchronous reply. It then checks the results: `Constants.user` in
 * memory, the user saved through `Constants.getUser`, the next started intent, the latest toast,
 * and the server itself by logging in again. Only the code-login test subscribes to EventBus, to
 * collect posted strings in `events`, and `@After` unregisters after every test.
 */
package cn.com.pelrorex.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrorex.mall.bean.User;
import cn.com.pelrorex.mall.ui.activity.ForgetPassActivity;
import cn.com.pelrorex.mall.ui.activity.LoadingActivity;
import cn.com.pelrorex.mall.ui.activity.NewMainActivity;
import cn.com.pelrorex.mall.ui.activity.PassloadingActivity;
import cn.com.pelrorex.mall.ui.activity.SigninActivity;
import cn.com.pelrorex.mall.ui.activity.UpdatePassActivity;
import cn.com.pelrorex.mall.ui.activity.WebDetailsActivity;
import cn.com.pelrorex.mall.util.Constants;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AccountTest extends ShopTestBase {
    /**
     * The server's seeded account: the tests show that password "123456" signs it in with id "1".
     */
    private static final String SEEDED = "13800000000";
    /**
     * Filled by `onEvent` only while this test object is registered on EventBus.
     */
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(String event) {
        events.add(event);
    }

    @After
    public void stopListening() {
        // Runs after every test, including the ones that never registered.
        EventBus.getDefault().unregister(this);
    }

    private void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private void click(Activity screen, int id) {
        // Looks up the view on the given screen and clicks it through the base class's
        // `click(View)`.
        click(screen.findViewById(id));
    }

    /** Asks for a code with the screen's count-down button and types the code the server made. */
    private void smsCode(Activity screen, String phone) throws Exception {
        // The tap asks the server to send a code, so the code is read from the server rather than
        // guessed.
        click(screen, R.id.loading_btn);
        // The request is asynchronous; this polls until the server has made a code for that phone.
        waitFor("sms code", () -> server.smsCode(phone) != null);
        type(screen, R.id.loading_code, server.smsCode(phone));
    }

    private String loginStatus(String phone, String password) throws Exception {
        // Signs in directly against `Constants.PASSLOADING`, bypassing the screens; a status of
        // "0" means the password was accepted, so the tests can check what the server now stores.
        return post(Constants.PASSLOADING, "accountName", phone, "passWord", password).getString("status");
    }

    private <T extends Activity> T openNext(Activity from, Class<T> type) {
        // Takes the intent the screen started last and checks that it targets the expected class.
        // It then opens that screen with the same intent, so extras such as "type" reach it.
        Intent next = nextStartedActivity(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return open(type, next);
    }

    @Test
    public void codeLoginSignsInSavesUserPostsLoadingAndCloses() throws Exception {
        EventBus.getDefault().register(this);
        LoadingActivity screen = open(LoadingActivity.class, new Intent());
        type(screen, R.id.loading_phone, "13911112222");
        smsCode(screen, "13911112222");
        // The code button stays disabled while its count-down runs.
        assertFalse(screen.findViewById(R.id.loading_btn).isEnabled());
        click(screen, R.id.loading_load);
        waitFor("login", screen::isFinishing);
        assertEquals("13911112222", Constants.user.getUserPhone());
        // The user saved to preferences must be the same one held in memory.
        assertEquals(Constants.user.getId(), Constants.getUser(screen).getId());
        // The login screen posts "loading" so other views can refresh.
        assertTrue(events.contains("loading"));
    }

    @Test
    public void passwordLoginFromCodeLoginTogglesEyeAndRemembers() throws Exception {
        LoadingActivity codeLogin = open(LoadingActivity.class, new Intent());
        click(codeLogin, R.id.loading_topass);
        // Switching to password login closes the code-login screen.
        assertTrue(codeLogin.isFinishing());
        PassloadingActivity screen = openNext(codeLogin, PassloadingActivity.class);
        TextView pass = screen.findViewById(R.id.loading_pass);
        click(screen, R.id.loading_eyes);
        // The first tap on the eye shows the password in plain text; the second tap hides it
        // again.
        assertFalse(pass.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(screen, R.id.loading_eyes);
        assertTrue(pass.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(screen, R.id.loading_wangji);
        // "Forgot password" opens the reset screen with no "type"; "register" passes "register".
        assertNull(nextStartedActivity(screen).getStringExtra("type"));
        click(screen, R.id.loading_register);
        assertEquals("register", nextStartedActivity(screen).getStringExtra("type"));

        type(screen, R.id.loading_phone, SEEDED);
        type(screen, R.id.loading_pass, "123456");
        // Ticking "remember" makes the next `PassloadingActivity` fill in the phone and password
        // itself.
        click(screen, R.id.loading_rember);
        click(screen, R.id.loading_load);
        waitFor("login", screen::isFinishing);
        assertEquals("1", Constants.user.getId());

        PassloadingActivity again = open(PassloadingActivity.class, new Intent());
        assertEquals(SEEDED, ((TextView) again.findViewById(R.id.loading_phone)).getText().toString());
        assertEquals("123456", ((TextView) again.findViewById(R.id.loading_pass)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.loading_rember)).isChecked());
    }

    @Test
    public void forgotPasswordSetsANewPassword() throws Exception {
        ForgetPassActivity screen = open(ForgetPassActivity.class, new Intent());
        type(screen, R.id.loading_phone, SEEDED);
        smsCode(screen, SEEDED);
        type(screen, R.id.loading_pass, "new-secret");
        click(screen, R.id.loading_load);
        waitFor("reset", screen::isFinishing);
        assertEquals("密码修改成功", latestToast());
        assertEquals("0", loginStatus(SEEDED, "new-secret"));
    }

    @Test
    public void registerModeCreatesTheAccountAndSignsIn() throws Exception {
        PassloadingActivity login = open(PassloadingActivity.class, new Intent());
        click(login, R.id.loading_register);
        // The request is kept so its result can be fed back to the login screen afterwards.
        Intent request = shadowOf(login).peekNextStartedActivity();
        ForgetPassActivity screen = openNext(login, ForgetPassActivity.class);
        // In register mode the reset screen is titled 注册.
        assertEquals("注册", ((TextView) screen.findViewById(R.id.tv_title_name)).getText().toString());
        type(screen, R.id.loading_phone, "13722223333");
        smsCode(screen, "13722223333");
        type(screen, R.id.loading_pass, "pw-3333");
        click(screen, R.id.loading_load);
        waitFor("register", screen::isFinishing);
        assertEquals("13722223333", Constants.user.getUserPhone());
        assertEquals("0", loginStatus("13722223333", "pw-3333"));
        // Handing `RESULT_OK` back to the login screen makes it close as well.
        shadowOf(login).receiveResult(request, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void changePasswordNeedsMatchingPasswordsAndTakesEffect() throws Exception {
        // Signs in through the server first, because the change-password screen works on
        // `Constants.user`.
        String user = post(Constants.PASSLOADING, "accountName", SEEDED, "passWord", "123456").getString("result");
        Constants.user = JSON.parseObject(user, User.class);
        UpdatePassActivity screen = open(UpdatePassActivity.class, new Intent());
        type(screen, R.id.loading_oldpass, "123456");
        type(screen, R.id.loading_pass, "changed-1");
        type(screen, R.id.loading_newpass, "changed-2");
        smsCode(screen, SEEDED);
        click(screen, R.id.loading_load);
        // The mismatch is caught before any request, so the toast is there at once, without
        // `waitFor`.
        assertEquals("两次输入的密码不一致", latestToast());
        assertFalse(screen.isFinishing());

        type(screen, R.id.loading_newpass, "changed-1");
        click(screen, R.id.loading_load);
        waitFor("change", screen::isFinishing);
        assertEquals("0", loginStatus(SEEDED, "changed-1"));
        // After the change, the old password no longer signs in.
        assertFalse("0".equals(loginStatus(SEEDED, "123456")));
    }

    @Test
    public void personalCentreShowsLoginChangesAvatarOpensEntriesAndLogsOut() throws Exception {
        NewMainActivity main = open(NewMainActivity.class, new Intent());
        // Drops the intent the main screen started when it opened, so later checks see only the
        // intents the fragment starts.
        nextStartedActivity(main);
        ListView drawer = main.findViewById(R.id.left_drawer);
        // Drawer item 4 opens the personal centre.
        drawer.performItemClick(drawer.getAdapter().getView(4, null, drawer), 4, 4);
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.other_login).getVisibility());
        // While signed out, every entry leads to the login screen.
        click(main, R.id.other_order);
        assertEquals(LoadingActivity.class.getName(), nextStartedActivity(main).getComponent().getClassName());

        login(SEEDED);
        Constants.setUser(main, Constants.user);
        // EventBus delivers this on the posting thread, so the fragment redraws before the next
        // assert.
        EventBus.getDefault().post("loading");
        assertEquals(SEEDED, ((TextView) main.findViewById(R.id.other_phone)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.other_login).getVisibility());

        click(main, R.id.other_head);
        Intent pick = nextStartedActivity(main);
        File picture = File.createTempFile("head", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // The result goes through the main activity to the fragment, which asked with `PICK_HEAD`;
        // three bytes are enough to serve as the picture file.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Waits for both steps: the upload, then `userInformation`, whose reply becomes the new
        // user.
        waitFor("new avatar", () -> Constants.user.getHeaderUrl().contains("/up/"));
        assertTrue(Constants.getUser(main).getHeaderUrl().contains("/up/"));

        click(main, R.id.other_signin);
        assertEquals(SigninActivity.class.getName(), nextStartedActivity(main).getComponent().getClassName());
        click(main, R.id.other_logout);
        // Confirming log out clears both the user in memory and the saved user.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.logout_ok));
        assertNull(Constants.user);
        assertNull(Constants.getUser(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.other_login).getVisibility());
    }

    @Test
    public void signinOpensItsLayout() {
        SigninActivity screen = open(SigninActivity.class, new Intent());
        assertEquals("签到", ((TextView) screen.findViewById(R.id.tv_title_name)).getText().toString());
    }

    @Test
    public void webPageLoadsTheUrlOfItsIntent() {
        String url = server.imageUrl() + "/head.png";
        Intent intent = new Intent().putExtra("url", url).putExtra("title", "帮助");
        WebDetailsActivity screen = open(WebDetailsActivity.class, intent);
        WebView web = screen.findViewById(R.id.newsweb);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals("帮助", ((TextView) screen.findViewById(R.id.tv_title_name)).getText().toString());
        // Reporting progress 100 hides the page's progress bar.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, screen.findViewById(R.id.progressbar).getVisibility());
    }

    @Test
    public void emptyFieldsAndAWrongCodeOnlyToast() throws Exception {
        LoadingActivity screen = open(LoadingActivity.class, new Intent());
        click(screen, R.id.loading_btn);
        assertEquals("请输入手机号", latestToast());
        assertTrue(screen.findViewById(R.id.loading_btn).isEnabled());
        // With both fields empty, tapping login only toasts.
        click(screen, R.id.loading_load);
        assertEquals("请输入手机号和验证码", latestToast());

        type(screen, R.id.loading_phone, SEEDED);
        smsCode(screen, SEEDED);
        // Picks a six-digit code that differs from the one the server made.
        String wrong = server.smsCode(SEEDED).equals("000000") ? "111111" : "000000";
        type(screen, R.id.loading_code, wrong);
        click(screen, R.id.loading_load);
        // The server rejects the code; its message is toasted and the screen stays open.
        waitFor("reply", () -> "验证码错误".equals(latestToast()));
        assertFalse(screen.isFinishing());
        assertNull(Constants.user);
    }

    @Test
    public void wrongPasswordToastsTheServerMessage() throws Exception {
        PassloadingActivity screen = open(PassloadingActivity.class, new Intent());
        type(screen, R.id.loading_phone, SEEDED);
        type(screen, R.id.loading_pass, "wrong");
        click(screen, R.id.loading_load);
        // The server's "密码错误" reply is toasted, nobody is signed in, and the screen stays open.
        waitFor("reply", () -> "密码错误".equals(latestToast()));
        assertFalse(screen.isFinishing());
        assertNull(Constants.user);
    }
}
