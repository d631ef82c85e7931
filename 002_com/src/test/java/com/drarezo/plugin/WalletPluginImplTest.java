package com.drarezo.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.branoro.web.WebService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The wallet page hands its pay result back to the page that opened it, and closes. */
@RunWith(RobolectricTestRunner.class)
public class WalletPluginImplTest {

    @Test
    public void payResultGoesBackToTheOpenerAndClosesTheWalletPage() {
        // the web service stays unbound here: the wallet's result needs none of it
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), WebService.class));
        FragmentActivity walletPage = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WalletPluginImpl plugin = WalletPluginImpl.obtain(walletPage.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(plugin == WalletPluginImpl.obtain(walletPage.getSupportFragmentManager()));

        plugin.payResult("{\"result\":\"0\"}", true);

        assertEquals(Activity.RESULT_OK, shadowOf(walletPage).getResultCode());
        assertEquals("{\"result\":\"0\"}", shadowOf(walletPage).getResultIntent().getStringExtra(WalletPluginImpl.EXTRA_RESULT));
        assertTrue(walletPage.isFinishing());
    }
}
