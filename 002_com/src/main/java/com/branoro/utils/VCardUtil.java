package com.branoro.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.TypedValue;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * Business cards as QR codes: a person's (or a group's) details go into a contact-insert intent,
 * and from it into a vCard that the QR code carries; the deep link opens the chat in this app.
 */
public final class VCardUtil {
    private VCardUtil() {
    }

    public static Intent createVcardData(String name, String company, String jobTitle, String tel,
                                         String phone, String email, String deepLink) {
        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
        intent.putExtra(ContactsContract.Intents.Insert.COMPANY, company);
        intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, jobTitle);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
        intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, tel);
        intent.putExtra(ContactsContract.Intents.Insert.EMAIL, email);
        intent.putExtra(ContactsContract.Intents.Insert.NOTES, deepLink);
        return intent;
    }

    /** The vCard of the intent's details; empty details are left out. */
    public static String toVcard(Intent data) {
        StringBuilder card = new StringBuilder("BEGIN:VCARD\nVERSION:3.0\n");
        line(card, "FN", data.getStringExtra(ContactsContract.Intents.Insert.NAME));
        line(card, "ORG", data.getStringExtra(ContactsContract.Intents.Insert.COMPANY));
        line(card, "TITLE", data.getStringExtra(ContactsContract.Intents.Insert.JOB_TITLE));
        line(card, "TEL;TYPE=CELL", data.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        line(card, "TEL;TYPE=WORK", data.getStringExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE));
        line(card, "EMAIL", data.getStringExtra(ContactsContract.Intents.Insert.EMAIL));
        line(card, "X-IDENTIFY", data.getStringExtra(ContactsContract.Intents.Insert.NOTES));
        return card.append("END:VCARD").toString();
    }

    private static void line(StringBuilder card, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            card.append(key).append(':').append(value).append('\n');
        }
    }

    /** A square QR code (width px) of the intent's vCard, black on white. */
    public static Bitmap createVcard2DCode(Context context, Intent data, int width) throws WriterException {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 0);
        BitMatrix matrix = new QRCodeWriter().encode(toVcard(data), BarcodeFormat.QR_CODE, width, width, hints);
        int[] pixels = new int[width * width];
        for (int y = 0; y < width; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, width, Bitmap.Config.ARGB_8888);
    }

    /** dp as px, for the code's width. */
    public static int completeWidth(int dp, Resources resources) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }
}
