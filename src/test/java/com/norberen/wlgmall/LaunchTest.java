/*
 * Drives the app's screens under Robolectric against TestServer: the splash-to-main launch and its
 * five tabs, back handling, returning to the single main screen, the cart badge across an expired
 * login, logout and login, and push broadcasts that open an older main screen with its own five
 * tabs. Screens starts activities and adds cart items, TestServer.waitFor waits for asynchronous
 * results, and the main looper is idled after tab switches so fragment transactions run before
 * assertions.
 */
package com.norberen.wlgmall;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.norberen.wlgmall.presenter.Screens;
import com.norberen.wlgmall.ui.activity.LoginActivity;
import com.norberen.wlgmall.ui.activity.MainActivity;
import com.norberen.wlgmall.ui.activity.PaySuccessActivity;
import com.norberen.wlgmall.ui.activity.SettingActivity;
import com.norberen.wlgmall.ui.activity.SplashActivity;
import com.norberen.wlgmall.ui.fragment.CartFragment;
import com.norberen.wlgmall.ui.fragment.CategoryFragment;
import com.norberen.wlgmall.ui.fragment.FindFragment;
import com.norberen.wlgmall.ui.fragment.HomeFragment;
import com.norberen.wlgmall.ui.fragment.UserFragment;
import com.norberen.wlgmall.view.fragment.AddRateRebateFragment;
import com.norberen.wlgmall.view.fragment.RedPacketRebateFragment;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.view.fragment.TaoBaoFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.bingoogolapple.badgeview.BGABadgeLinearLayout;

import java.util.Arrays;
import java.util.List;

import server.State;

import static com.norberen.wlgmall.presenter.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * The application under test, used to read started activities and to send broadcasts.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Screens.cleanUp runs after each test so activities started by one test do not carry into the
     * next.
     */
    @After
    public void closeScreens() {
        Screens.cleanUp();
    }

    /**
     * getNextStartedActivity hands out each started intent once, so the wait keeps polling until
     * one appears; the one-element array lets the lambda store it.
     */
    private Intent nextStarted() throws Exception {
        final Intent[] next = new Intent[1];
        TestServer.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The cart tab's badge text (the TabHost shadow keeps the indicators out of the TabWidget). */
    private static String cartBadge(MainActivity main) {
        TabHost tabHost = (TabHost) main.findViewById(R.id.main_tabHost);
        // The cart tab is found by its tag, the cart string resource, and its indicator view is
        // the badge layout whose text is read.
        TabHost.TabSpec spec = shadowOf(tabHost).getSpecByTag(main.getString(R.string.cart));
        return ((BGABadgeLinearLayout) shadowOf(spec).getIndicatorAsView()).getBadgeViewHelper().getBadgeText();
    }

    @Test
    public void splashOpensMainWhoseFiveTabsShowTheirFragmentsWithTheServersData() throws Exception {
        // Two different goods in the logged-in user's cart should show a badge of 2 once the main
        // screen loads.
        State.User user = TestServer.login("13900120001");
        Screens.addToCart(user, 201, 1);
        Screens.addToCart(user, 202, 1);
        // The launcher intent must name the splash screen, which then starts the main screen and
        // finishes itself.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        final Activity splash = start(SplashActivity.class, launch);
        assertEquals("当前版本：2.3.3", ((TextView) splash.findViewById(R.id.tv_splash_version)).getText().toString());
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        TestServer.waitFor(splash::isFinishing);

        final MainActivity activity = start(MainActivity.class, main);
        // The home tab counts as loaded once its view shows the title of the first goods in the
        // server's state.
        final String goods = TestServer.get().state().goods.get(0).title;
        TestServer.waitFor(() -> Screens.shows(current(activity).getView(), goods));
        assertTrue(current(activity) instanceof HomeFragment);
        TestServer.waitFor(() -> "2".equals(cartBadge(activity)));
        List<Class<?>> tabs = Arrays.<Class<?>>asList(HomeFragment.class, CategoryFragment.class,
                FindFragment.class, CartFragment.class, UserFragment.class);
        // Tab 0 is the home tab already checked, so the loop starts at 1; idling the looper lets
        // each tab's fragment commit before its class is compared.
        for (int i = 1; i < tabs.size(); i++) {
            activity.selectTab(i);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(tabs.get(i), current(activity).getClass());
        }
        // The loop ends on the user tab, which must show the logged-in user's nick name.
        TestServer.waitFor(() -> Screens.shows(current(activity).getView(), user.nickName));
    }

    private static Fragment current(AppCompatActivity activity) {
        // The fragment shown in the main content container, whichever tab is selected.
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_realContent);
    }

    @Test
    public void backGoesToTheHomeTabThenExitsOnlyWhenPressedTwice() throws Exception {
        TestServer.get();
        MainActivity activity = start(MainActivity.class, null);
        // From the third tab, a first back returns to the home tab without finishing, a second
        // shows the exit hint toast, and only a third finishes the screen.
        activity.selectTab(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        activity.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(current(activity) instanceof HomeFragment);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aScreenThatGoesBackToTheMainScreenFindsItOnItsHomeTab() throws Exception {
        TestServer.get();
        // one main screen in its task: Android hands it the new intent instead of starting another
        ActivityInfo info = app.getPackageManager().getActivityInfo(new ComponentName(app, MainActivity.class), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        MainActivity main = start(MainActivity.class, null);
        // The controller of the main screen just started, kept so the returning intent can reach
        // this same instance.
        ActivityController<?> controller = Screens.lastStarted();
        main.selectTab(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // 返回首页 of the pay success screen
        start(PaySuccessActivity.class, null).findViewById(R.id.btn_pay_success).performClick();
        Intent back = nextStarted();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // newIntent hands the returning intent to the main screen already created, and it must
        // switch from tab 2 back to the home tab.
        controller.newIntent(back);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(current(main) instanceof HomeFragment);
    }

    @Test
    public void anExpiredLoginShowsAnEmptyCartBadge() throws Exception {
        State.User user = TestServer.login("13900120002");
        Screens.addToCart(user, 201, 1);
        // The token is overwritten after login and before the main screen starts, so its cart
        // request uses that token and the badge must read 0 although the cart holds one item.
        SettingUtils.setUserToken(app, "expired-13900120002");
        final MainActivity activity = start(MainActivity.class, null);
        TestServer.waitFor(() -> "0".equals(cartBadge(activity)));
    }

    @Test
    public void theCartBadgeFollowsALogoutAndALogin() throws Exception {
        State.User user = TestServer.login("13900120003");
        Screens.addToCart(user, 201, 1);
        final MainActivity main = start(MainActivity.class, null);
        TestServer.waitFor(() -> "1".equals(cartBadge(main)));
        // Logging out from settings must clear the badge of the main screen already running, and
        // logging back in through the login form must bring it back to 1.
        start(SettingActivity.class, null).findViewById(R.id.btn_setting_logout).performClick();
        TestServer.waitFor(() -> "0".equals(cartBadge(main)));

        LoginActivity login = start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(user.phone);
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText(TestServer.PASSWORD);
        login.findViewById(R.id.btn_login_login).performClick();
        TestServer.waitFor(() -> "1".equals(cartBadge(main)));
    }

    @Test
    public void tappingAPushNotificationOpensTheOlderMainScreenWithItsTabs() throws Exception {
        // The older main screen lives in the view.activity package, apart from the ui.activity
        // main screen that the task reports on top.
        String olderMain = com.norberen.wlgmall.view.activity.MainActivity.class.getName();
        // the app runs in the background, with the mall's main screen on top of its task
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
        // JPush broadcasts the tap to the receiver the manifest declares
        Intent tap = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").addCategory(app.getPackageName());
        tap.putExtras(new Bundle());
        app.sendBroadcast(tap);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // With the newer main screen on top, the tap must start the older main screen.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(olderMain, opened.getComponent().getClassName());
        // with the older main screen already on top, a tap opens nothing more
        task.topActivity = opened.getComponent();
        app.sendBroadcast(tap);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        // a custom message shows as a notification of its own, whose tap opens the older main screen
        Bundle message = new Bundle();
        message.putString("cn.jpush.android.MESSAGE", "今日签到送乐分");
        message.putString("cn.jpush.android.EXTRA", "{\"title\":\"每日签到\"}");
        app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").addCategory(app.getPackageName()).putExtras(message));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Custom messages are read back from notification id 1; the later message is read from the
        // same id, so it takes this one's place.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("每日签到", shadowOf(shown).getContentTitle());
        assertEquals("今日签到送乐分", shadowOf(shown).getContentText());
        // Sending the notification's content intent does what a tap would, and must start the
        // older main screen.
        shown.contentIntent.send();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(olderMain, shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // one that comes without the extra takes the app's name as its title
        Bundle bare = new Bundle();
        bare.putString("cn.jpush.android.MESSAGE", "新品上架");
        app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").addCategory(app.getPackageName()).putExtras(bare));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals(app.getString(R.string.app_name), shadowOf(shown).getContentTitle());
        assertEquals("新品上架", shadowOf(shown).getContentText());

        // The older main screen is started with the intent the tap produced, and each of its five
        // tabs, home included, must show its own fragment class in the same content container.
        AppCompatActivity older = start(com.norberen.wlgmall.view.activity.MainActivity.class, opened);
        TabHost tabHost = (TabHost) older.findViewById(R.id.main_tabHost);
        List<Class<?>> tabs = Arrays.<Class<?>>asList(com.norberen.wlgmall.view.fragment.HomeFragment.class,
                RedPacketRebateFragment.class, TaoBaoFragment.class, AddRateRebateFragment.class,
                com.norberen.wlgmall.view.fragment.UserFragment.class);
        for (int i = 0; i < tabs.size(); i++) {
            tabHost.setCurrentTab(i);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(tabs.get(i), current(older).getClass());
        }
    }
}
