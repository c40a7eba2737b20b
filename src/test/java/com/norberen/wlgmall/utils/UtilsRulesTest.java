/*
 * Checks four utility classes against the Robolectric application context. SettingUtils keeps the
 * login flag and token until the flag is cleared. EncryptionUtil round-trips Base64 and turns null
 * or empty input into an empty string. StringUtil rejects numbers outside the int range and picks
 * one part of a split string by index. CountDownUtils gives one timer per tag, which ticks and
 * then reports finishing once the main looper's clock is advanced past its time.
 */
package com.norberen.wlgmall.utils;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UtilsRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void loginStateAndTokenAreKeptUntilLogout() {
        // Robolectric gives each test a new application, so nothing is stored yet: no login and a
        // null token.
        assertFalse(SettingUtils.isLogin(context));
        assertNull(SettingUtils.getUserToken(context));
        SettingUtils.setLoginState(context, true);
        SettingUtils.setUserToken(context, "t1");
        assertTrue(SettingUtils.isLogin(context));
        assertEquals("t1", SettingUtils.getUserToken(context));
        SettingUtils.setLoginState(context, false);
        assertFalse(SettingUtils.isLogin(context));
    }

    @Test
    public void base64RoundTripsAndEmptyGivesEmpty() {
        String encoded = EncryptionUtil.toBase64("pass123");
        // trim() lets the check pass whether or not the encoder ends its output with a line break.
        assertEquals("cGFzczEyMw==", encoded.trim());
        assertEquals("pass123", EncryptionUtil.fromBase64(encoded));
        assertEquals("", EncryptionUtil.toBase64(null));
        assertEquals("", EncryptionUtil.fromBase64(""));
    }

    @Test
    public void integerCheckAndChannelSplit() {
        assertTrue(StringUtil.isInteger("-12"));
        // 2147483648 is one past Integer.MAX_VALUE, so a number that overflows int is rejected,
        // while the sign in -12 is accepted.
        assertFalse(StringUtil.isInteger("2147483648"));
        assertFalse(StringUtil.isInteger(null));
        // Splitting "wlgfl_18" at "_" gives two parts, and index 1 is "18".
        assertEquals("18", StringUtil.getChannel("wlgfl_18", "_", 1));
    }

    @Test
    public void countDownTicksThenFinishesAndKeepsOneTimerPerTag() {
        CountDownUtils timer = CountDownUtils.getInstance("test");
        assertSame(timer, CountDownUtils.getInstance("test"));
        final List<String> calls = new ArrayList<>();
        timer.setTime(3000).setOnTickListener(new CountDownUtils.OnTickListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                calls.add("tick");
            }

            @Override
            public void onTickFinished() {
                calls.add("finished");
            }
        }).start();
        assertFalse(timer.isCountDownFinished());
        // Nothing ticks until the main looper's clock moves; four seconds covers the whole 3000
        // ms, so the ticks and the finish have both run by the next line.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(timer.isCountDownFinished());
        assertTrue(calls.contains("tick"));
        assertEquals("finished", calls.get(calls.size() - 1));
    }
}
