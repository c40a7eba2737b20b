package com.norberen.wlgmall;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.norberen.wlgmall.receiver.JPushReceiver;
import com.norberen.wlgmall.ui.activity.MainActivity;
import com.norberen.wlgmall.ui.activity.SplashActivity;
import com.norberen.wlgmall.ui.fragment.CartFragment;
import com.norberen.wlgmall.ui.fragment.CategoryFragment;
import com.norberen.wlgmall.ui.fragment.FindFragment;
import com.norberen.wlgmall.ui.fragment.HomeFragment;
import com.norberen.wlgmall.ui.fragment.UserFragment;
import com.norberen.wlgmall.view.fragment.AddRateRebateFragment;
import com.norberen.wlgmall.view.fragment.RedPacketRebateFragment;
import com.norberen.wlgmall.view.fragment.TaoBaoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private Intent nextStarted() throws Exception {
        final Intent[] next = new Intent[1];
        TestServer.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void splashOpensMainWhoseFiveTabsShowTheirFragmentsWithTheServersData() throws Exception {
        State.User user = TestServer.login("13900120001");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        final Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        TestServer.waitFor(splash::isFinishing);

        final MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        final String goods = TestServer.get().state().goods.get(0).title;
        TestServer.waitFor(() -> shows(current(activity).getView(), goods));
        assertTrue(current(activity) instanceof HomeFragment);
        List<Class<?>> tabs = Arrays.<Class<?>>asList(HomeFragment.class, CategoryFragment.class,
                FindFragment.class, CartFragment.class, UserFragment.class);
        for (int i = 1; i < tabs.size(); i++) {
            activity.selectTab(i);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(tabs.get(i), current(activity).getClass());
        }
        TestServer.waitFor(() -> shows(current(activity).getView(), user.nickName));
    }

    private static Fragment current(AppCompatActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_realContent);
    }

    @Test
    public void tappingAPushNotificationOpensTheOlderMainScreenWithItsTabs() throws Exception {
        String olderMain = com.norberen.wlgmall.view.activity.MainActivity.class.getName();
        // the app runs in the background, with the mall's main screen on top of its task
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
        Intent tap = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        tap.putExtras(new Bundle());
        new JPushReceiver().onReceive(app, tap);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(olderMain, opened.getComponent().getClassName());
        // with the older main screen already on top, a tap opens nothing more
        task.topActivity = opened.getComponent();
        new JPushReceiver().onReceive(app, tap);
        assertNull(shadowOf(app).getNextStartedActivity());

        // a custom message shows as a notification of its own, whose tap opens the older main screen
        Bundle message = new Bundle();
        message.putString("cn.jpush.android.MESSAGE", "今日签到送乐分");
        message.putString("cn.jpush.android.EXTRA", "{\"title\":\"每日签到\"}");
        new JPushReceiver().onReceive(app, new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").putExtras(message));
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("每日签到", shadowOf(shown).getContentTitle());
        assertEquals("今日签到送乐分", shadowOf(shown).getContentText());
        shown.contentIntent.send();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(olderMain, shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        AppCompatActivity older = Robolectric.buildActivity(com.norberen.wlgmall.view.activity.MainActivity.class, opened).setup().get();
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
