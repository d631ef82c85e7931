package com.drarezo.plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;

import androidx.fragment.app.FragmentActivity;

import com.branoro.web.WebAidlManger;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.eventbus.callback.JsCallbackAdapter;

/** A page's calendar events: deleting one by its identifier. */
@RunWith(RobolectricTestRunner.class)
public class CalendarPluginImplTest {
    /** The phone's calendar: its events with the link each app stored on them. */
    public static class PhoneCalendar extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, " + CalendarContract.Events.CUSTOM_APP_URI + " TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query("events", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, db.insert("events", null, values));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete("events", selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    private final CallbackContext callback = new CallbackContext("1", null) {
        @Override
        public void sendPluginResult(PluginResult pluginResult) {
        }
    };

    @After
    public void disconnect() {
        WebAidlManger.setConnected(false);
    }

    @Test
    public void deletingAnEventByItsIdentifierKeepsAnEventWhoseLinkOnlyContainsIt() throws Exception {
        WebAidlManger.setConnected(true);
        Robolectric.setupContentProvider(PhoneCalendar.class, CalendarContract.AUTHORITY);
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        CalendarPluginImpl plugin = CalendarPluginImpl.obtainFragment(page.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        ContentResolver calendar = page.getContentResolver();
        for (String link : new String[]{"https://meet.example.com/1", "https://meet.example.com/12"}) {
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CUSTOM_APP_URI, link);
            calendar.insert(CalendarContract.Events.CONTENT_URI, event);
        }

        plugin.deleteCalendarEventByIdentifier("https://meet.example.com/1", new JsCallbackAdapter(callback));
        shadowOf(Looper.getMainLooper()).idle();

        try (Cursor left = calendar.query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events.CUSTOM_APP_URI}, null, null, null)) {
            assertEquals(1, left.getCount());
            left.moveToFirst();
            assertEquals("https://meet.example.com/12", left.getString(0));
        }
    }
}
