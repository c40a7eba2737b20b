/*
 * Checks the local user store through the UserManager singleton. Adding a phone a second time
 * keeps the first record, and an update by phone replaces the stored fields. The current user is
 * the one whose phone SettingUtils holds, and deleting by phone removes it.
 */
package com.norberen.wlgmall.manager;

import com.norberen.wlgmall.bean.UserInfo;
import com.norberen.wlgmall.utils.SettingUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    /**
     * Sets both ophone and phone to the same number, with a fixed token and vip, so the test can
     * see which fields an update carries over.
     */
    private UserInfo user(String phone, String nickname) {
        UserInfo info = new UserInfo();
        info.ophone = phone;
        info.phone = phone;
        info.nickname = nickname;
        info.token = "tk";
        info.vip = 2;
        return info;
    }

    @Test
    public void addsOnceUpdatesAndQueriesByPhone() {
        UserManager manager = UserManager.getInstance();
        assertTrue(manager.addUser(user("13800000001", "a")));
        assertFalse(manager.addUser(user("13800000001", "b")));
        assertEquals("a", manager.queryUser("13800000001").get(0).nickname);

        // The update repeats token tk and vip 2 with a new nickname, so the stored record must
        // show c while still holding the same token and vip.
        assertTrue(manager.updateUser(user("13800000001", "c")));
        UserInfo stored = manager.queryUser("13800000001").get(0);
        assertEquals("c", stored.nickname);
        assertEquals(2, stored.vip);
        assertEquals("tk", stored.token);
        assertTrue(manager.queryAllPhone().contains("13800000001"));

        SettingUtils.setPhoneNum(RuntimeEnvironment.getApplication(), "13800000001");
        assertEquals("c", manager.getCurrentUser().nickname);
        assertTrue(manager.deleteUser("13800000001"));
        assertFalse(manager.hasUser("13800000001"));
    }
}
