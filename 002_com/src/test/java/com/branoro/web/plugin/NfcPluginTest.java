package com.branoro.web.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;

import com.drarezo.base.BaseApplicationTest;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A page asks whether it can read NFC tags. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplicationTest.App.class)
public class NfcPluginTest {
    private final List<PluginResult> results = new ArrayList<>();
    private final CallbackContext callback = new CallbackContext("1", null) {
        @Override
        public void sendPluginResult(PluginResult pluginResult) {
            results.add(pluginResult);
        }
    };

    @Test
    public void thePageGetsTheNfcStateAndCannotStartWhileItIsOff() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication());
        Shadows.shadowOf(adapter).setEnabled(true);
        assertTrue(new NfcPlugin().execute(NfcPlugin.ACTION_STATUS, new JSONArray(), callback));

        Shadows.shadowOf(adapter).setEnabled(false);
        new NfcPlugin().execute(NfcPlugin.ACTION_STATUS, new JSONArray(), callback);
        new NfcPlugin().execute(NfcPlugin.ACTION_START, new JSONArray(), callback);

        assertEquals("NFC_OK", results.get(0).getStrMessage());
        assertEquals("NFC_DISABLED", results.get(1).getStrMessage());
        assertEquals(PluginResult.Status.ERROR.ordinal(), results.get(2).getStatus());
        assertEquals("NFC_DISABLED", results.get(2).getStrMessage());
    }
}
