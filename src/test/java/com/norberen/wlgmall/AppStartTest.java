/*
 * Checks under Robolectric that starting the application yields a ClientApplication that has built
 * the Retrofit client, opened the user manager's phone store and registered a receiver for
 * connectivity changes.
 */
package com.norberen.wlgmall;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.manager.UserManager;
import com.norberen.wlgmall.receiver.NetworkConnectChangedReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startUpInitialisesManagersAndRegistersNetworkReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof ClientApplication);
        assertNotNull(RetrofitManager.getInstance().noCache().getRetrofit());
        assertNotNull(UserManager.getInstance().queryAllPhone());
        // Robolectric returns every receiver registered for the connectivity action; the loop ORs
        // over them, so any one NetworkConnectChangedReceiver passes and an empty list fails.
        List<BroadcastReceiver> receivers = shadowOf(app).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        boolean registered = false;
        for (BroadcastReceiver receiver : receivers) {
            registered |= receiver instanceof NetworkConnectChangedReceiver;
        }
        assertTrue(registered);
    }
}
