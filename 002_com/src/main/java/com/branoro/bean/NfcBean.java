package com.branoro.bean;

import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;

import com.drarezo.base.BaseApplication;
import com.drarezo.log.MLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device's NFC state and the JSON forms of tags and NDEF messages that NfcPlugin hands to pages.
 */
public class NfcBean {

    public enum Status {
        NFC_OK, NO_NFC, NFC_DISABLED;

        public String value() {
            return name();
        }
    }

    public static Status getStatus() {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(BaseApplication.getInstance());
        if (adapter == null) {
            return Status.NO_NFC;
        }
        return adapter.isEnabled() ? Status.NFC_OK : Status.NFC_DISABLED;
    }

    public static JSONObject tagToJSON(String type, Tag tag) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            if (tag != null) {
                json.put("id", byteArrayToJSON(tag.getId()));
                json.put("techTypes", new JSONArray(java.util.Arrays.asList(tag.getTechList())));
            }
        } catch (JSONException e) {
            MLog.e(e);
        }
        return json;
    }

    public static JSONObject ndefToJSON(Ndef ndef) {
        JSONObject json = new JSONObject();
        if (ndef == null) {
            return json;
        }
        try {
            Tag tag = ndef.getTag();
            if (tag != null) {
                json.put("id", byteArrayToJSON(tag.getId()));
                json.put("techTypes", new JSONArray(java.util.Arrays.asList(tag.getTechList())));
            }
            json.put("type", ndef.getType());
            json.put("maxSize", ndef.getMaxSize());
            json.put("isWritable", ndef.isWritable());
            json.put("ndefMessage", messageToJSON(ndef.getCachedNdefMessage()));
            json.put("canMakeReadOnly", ndef.canMakeReadOnly());
        } catch (JSONException e) {
            MLog.e(e);
        }
        return json;
    }

    public static JSONArray messageToJSON(NdefMessage message) throws JSONException {
        JSONArray records = new JSONArray();
        if (message == null) {
            return records;
        }
        for (NdefRecord record : message.getRecords()) {
            JSONObject json = new JSONObject();
            json.put("tnf", record.getTnf());
            json.put("type", byteArrayToJSON(record.getType()));
            json.put("id", byteArrayToJSON(record.getId()));
            json.put("payload", byteArrayToJSON(record.getPayload()));
            records.put(json);
        }
        return records;
    }

    private static JSONArray byteArrayToJSON(byte[] bytes) {
        JSONArray array = new JSONArray();
        if (bytes != null) {
            for (byte b : bytes) {
                array.put(b);
            }
        }
        return array;
    }
}
