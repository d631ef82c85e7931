/*
 * Exposes NFC tag reading to JavaScript: status reports the NfcBean status, start enables
 * foreground dispatch once the NFC permission is granted, and stop disables it. While started,
 * tags reach the activity through onNewIntent, parseMessage sorts each intent by its action, and
 * the fire methods send the tag as JSON on the stored start callback, which is kept open so it can
 * deliver many results. isStart records whether dispatch is active; onResume reads it to enable
 * dispatch again and stopNfc clears it. Actions other than status, start and stop go to
 * PermissionPlugin.
 */
package com.branoro.web.plugin;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.drarezo.log.MLog;
import com.branoro.bean.NfcBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NfcPlugin extends PermissionPlugin {
    public static final String ACTION_START = "start";
    public static final String ACTION_STOP = "stop";
    public static final String ACTION_STATUS = "status";

    public final static String NDEF = "ndef";
    public final static String NDEF_MIME = "ndef-mime";
    public final static String NDEF_FORMATABLE = "ndef-formatable";
    public static final String TAG_DEFAULT = "tag";
    /**
     * Static, so shared by every instance of this plugin; each start call replaces it, and the
     * started message and all tag events go to it.
     */
    public static CallbackContext startContext;
    public static CallbackContext stopContext;

    /**
     * Set after dispatch is enabled and the started message is sent; it keeps that message from
     * repeating and decides whether onResume restarts dispatch.
     */
    public boolean isStart = false;

    @Override
    public boolean execute(String action, final JSONArray data, final CallbackContext callbackContext) throws JSONException {
        if (TextUtils.equals(action, ACTION_STATUS)) {
            callbackContext.success(NfcBean.getStatus().value());
            return true;
        } else if (TextUtils.equals(action, ACTION_START)) {
            // Stored before the status check because the asynchronous permission result and all
            // later tag events answer through this field, not through the parameter.
            startContext = callbackContext;

            // Only NFC_OK starts anything; the other states return their status value as the
            // error.
            switch (NfcBean.getStatus()) {
                case NFC_OK:
                    startNfc();
                    break;
                case NO_NFC:
                    callbackContext.error(NfcBean.Status.NO_NFC.value());
                    break;
                case NFC_DISABLED:
                    callbackContext.error(NfcBean.Status.NFC_DISABLED.value());
                    break;
                default:
                    callbackContext.error("start error");
                    break;
            }

            return true;
        } else if (TextUtils.equals(action, ACTION_STOP)) {
            stopContext = callbackContext;

            switch (NfcBean.getStatus()) {
                case NFC_OK:
                    stopNfc();
                    break;
                case NO_NFC:
                    callbackContext.error(NfcBean.Status.NO_NFC.value());
                    break;
                case NFC_DISABLED:
                    callbackContext.error(NfcBean.Status.NFC_DISABLED.value());
                    break;
                default:
                    callbackContext.error("stop error");
                    break;
            }

            return true;
        }

        return super.execute(action, data, callbackContext);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A stored start callback means dispatch may still be on, so it is turned off; this also
        // sends nfc stop to any stored stop callback.
        if (startContext != null) {
            stopNfc();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Foreground dispatch delivers each scanned tag to the activity as a new intent, which
        // arrives here.
        parseMessage(intent);
    }

    @Override
    public void onResume(boolean multitasking) {
        super.onResume(multitasking);

        // Android drops foreground dispatch when the activity pauses, so it is enabled again on
        // resume; isStart stays true, so the started message is not sent again.
        if (isStart) {
            startNfc();
        }
    }


    private void fireNdefEvent(final String type, final Ndef ndef, final Parcelable[] messages) {
        String json = buildNdefJSON(ndef, messages).toString();

        // Events are dropped when no start callback is stored; keepCallback leaves the JavaScript
        // callback open for later tags, as in the other fire methods.
        if (startContext != null) {
            PluginResult result = new PluginResult(PluginResult.Status.OK, json);
            result.setKeepCallback(true);
            startContext.sendPluginResult(result);
        }
    }

    private void fireNdefFormatableEvent(final Tag tag) {
        String json = NfcBean.tagToJSON(NDEF_FORMATABLE, tag).toString();

        if (startContext != null) {
            PluginResult result = new PluginResult(PluginResult.Status.OK, json);
            result.setKeepCallback(true);
            startContext.sendPluginResult(result);
        }
    }

    private void fireTagEvent(final Tag tag) {
        String json = NfcBean.tagToJSON(TAG_DEFAULT, tag).toString();

        if (startContext != null) {
            PluginResult result = new PluginResult(PluginResult.Status.OK, json);
            result.setKeepCallback(true);
            startContext.sendPluginResult(result);
        }
    }

    private void parseMessage(Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }

        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        Parcelable[] messages = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);

        // NDEF_DISCOVERED is reported as ndef-mime; TECH_DISCOVERED fires one event per matching
        // technology, so a tag listing both Ndef and NdefFormatable yields two events.
        if (action.equals(NfcAdapter.ACTION_NDEF_DISCOVERED)) {
            fireNdefEvent(NDEF_MIME, Ndef.get(tag), messages);

        } else if (action.equals(NfcAdapter.ACTION_TECH_DISCOVERED)) {
            for (String tagTech : tag.getTechList()) {
                if (tagTech.equals(NdefFormatable.class.getName())) {
                    fireNdefFormatableEvent(tag);
                } else if (tagTech.equals(Ndef.class.getName())) {
                    fireNdefEvent(NDEF, Ndef.get(tag), messages);
                }
            }
        }

        // Checked apart from the chain above; with the null filters passed in startNfc, Android
        // delivers every tag with this action, so this is the path normally taken.
        if (action.equals(NfcAdapter.ACTION_TAG_DISCOVERED)) {
            fireTagEvent(tag);
        }
    }

    final PendingIntent createPendingIntent() {
        FragmentActivity activity = cordova.getActivity();
        // Targets this activity's own class with SINGLE_TOP and CLEAR_TOP so the running instance
        // gets the tag in onNewIntent instead of a new instance starting.
        Intent intent = new Intent(activity, activity.getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return PendingIntent.getActivity(activity, 0, intent, 0);
    }

    private void startNfc() {

        // The permission is requested on every call, including each resume while started.
        requestPermissions(Manifest.permission.NFC)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        Observable
                                .just(NfcAdapter.getDefaultAdapter(cordova.getActivity()))
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .doOnNext(new Consumer<NfcAdapter>() {
                                    @Override
                                    public void accept(NfcAdapter adapter) throws Exception {
                                        PendingIntent pendingIntent = createPendingIntent();
                                        // Null filters and tech lists make the activity receive
                                        // all tags, each as ACTION_TAG_DISCOVERED.
                                        adapter.enableForegroundDispatch(cordova.getActivity(), pendingIntent, null, null);

                                    }
                                })
                                .subscribe(new Consumer<NfcAdapter>() {
                                    @Override
                                    public void accept(NfcAdapter adapter) throws Exception {
                                        if (!isStart) {
                                            PluginResult result = new PluginResult(PluginResult.Status.OK, "nfc started!");
                                            result.setKeepCallback(true);
                                            startContext.sendPluginResult(result);
                                            isStart = true;
                                        }
                                    }
                                });
                    } else {
                        // Denial answers the stored start callback with an error, which closes it
                        // on the JavaScript side.
                        startContext.error("没开启NFC权限");
                    }
                });


    }

    private void stopNfc() {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(cordova.getActivity());

        if (adapter != null) {
            try {
                adapter.disableForegroundDispatch(cordova.getActivity());
            } catch (IllegalStateException e) {
                // Activity is not resumed; dispatch was already dropped when it paused.
                MLog.e("disableForegroundDispatch skipped: activity not resumed");
            }
        }

        // Answers the last stored stop callback, also when stop was reached from onDestroy.
        if (stopContext != null) {
            stopContext.success("nfc stop");
        }
        // Cleared so onResume does not turn dispatch back on and the next start sends its started
        // message again.
        isStart = false;
    }

    /**
     * Builds a JSON object to represent an NFC tag.
     */
    public JSONObject buildNdefJSON(Ndef ndef, Parcelable[] messages) {

        JSONObject json = NfcBean.ndefToJSON(ndef);

        // without an Ndef tech, fall back to the messages delivered with the intent
        if (ndef == null && messages != null) {

            try {

                // Only the first message is added, typed as NDEF Push Protocol; an empty array
                // adds nothing, and extra messages are logged but left out.
                if (messages.length > 0) {
                    NdefMessage message = (NdefMessage) messages[0];
                    json.put("ndefMessage", NfcBean.messageToJSON(message));
                    json.put("type", "NDEF Push Protocol");
                }

                if (messages.length > 1) {
                    MLog.e("Expected one ndefMessage but found " + messages.length);
                }

            } catch (JSONException e) {
                MLog.e("Failed to convert ndefMessage into json");
            }
        }

        return json;
    }
}
