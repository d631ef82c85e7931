/*
 * Shows a map either for picking a location to send back or for showing a target point;
 * EXTRA_ACTION, set by location or navigate, picks the mode. The McMapView gets the intent extras,
 * the lifecycle and the saved state. Location changes rebuild the menu, and map taps drop a
 * marker. In location mode, the delivery item returns a marker or the last known position as the
 * activity result. In navigate mode, the navigation item opens the lat and lng extras in an
 * external map app and falls back to a web map page.
 */
package com.drarezo.session.activity

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import com.gedc.waychat.R
import com.drarezo.location.ILocation
import com.drarezo.location.McMapView
import com.drarezo.util.AppUtils
import com.drarezo.util.GPSUtils
import com.branoro.activity.McBaseActivity
import com.branoro.utils.ChinaMapShift

class MapActivity : McBaseActivity() {
    override fun getActionBarTitle(): Int {
        return R.string.position
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.p_session_activity_map)
        // The map receives the intent extras and the saved state at creation; onSaveInstanceState
        // later passes state back to it.
        findViewById<McMapView>(com.branoro.connect.R.id.map).onCreate(intent.extras, savedInstanceState)
        findViewById<McMapView>(com.branoro.connect.R.id.map).bindLifecycle(lifecycle)
        // Each location change invalidates the menu, so onCreateOptionsMenu recomputes whether the
        // delivery item is visible.
        findViewById<McMapView>(com.branoro.connect.R.id.map).setOnLocationChangeListener { iLocation -> invalidateOptionsMenu() }
        // Each tap adds a marker titled with the current-location string at the tapped
        // coordinates.
        findViewById<McMapView>(com.branoro.connect.R.id.map).setOnMapClickListener { latitude, longitude ->
            findViewById<McMapView>(com.branoro.connect.R.id.map).addMarker(
                    getString(R.string.mc_title_location_now), latitude, longitude)
        }

        // If GPS is unavailable, a dialog names the app and offers to open the system location
        // settings. Cancel only dismisses the dialog, and the map stays open.
        if (!com.drarezo.util.GPSUtils.isGpsAvailable(this)) {
            val name = AppUtils.getAppName(context)
            AlertDialog.Builder(this)
                    .setTitle(android.R.string.dialog_alert_title)
                    .setMessage(getString(R.string.p_session_gps_unavailable, name))
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(R.string.go_setting) { dialog, which ->
                        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        startActivity(intent)
                    }.show()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // A missing EXTRA_ACTION defaults to ACTION_LOCATION, so only an explicit ACTION_NAVIGATE
        // inflates the navigation menu.
        if (intent.getIntExtra(EXTRA_ACTION, ACTION_LOCATION) == ACTION_LOCATION)
            menuInflater.inflate(R.menu.delivery, menu)
        else
            menuInflater.inflate(R.menu.navigation, menu)
        val deliveryItem = menu.findItem(R.id.action_delivery)
        // The safe call covers a menu without the delivery item. Otherwise the item stays hidden
        // until the map reports a last known location.
        deliveryItem?.isVisible = (findViewById<McMapView>(com.branoro.connect.R.id.map).getLastKnownLocation() != null)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_delivery) {
            clickDelivery()
            return true
        } else if (item.itemId == R.id.action_navigation) {
            clickNavigator()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        findViewById<McMapView>(com.branoro.connect.R.id.map).onSaveInstanceState(outState)
    }

    /**
     * The info-window marker location is preferred, and the last known location is the fallback.
     * If both are null, nothing happens. Otherwise latitude, longitude and address are returned
     * with RESULT_OK and the screen closes.
     */
    private fun clickDelivery() {
        var location: ILocation<*>? = findViewById<McMapView>(com.branoro.connect.R.id.map).getShowInWindowMarkerLocation()
        if (location == null) {
            location = findViewById<McMapView>(com.branoro.connect.R.id.map).getLastKnownLocation()
        }
        if (location != null) {
            val intent = Intent()
            intent.putExtra("latitude", location!!.latitude)
            intent.putExtra("longitude", location!!.longitude)
            intent.putExtra("address", location!!.address)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    private fun clickNavigator() {
        val lat = intent.getDoubleExtra("lat", Double.MIN_VALUE)
        val lng = intent.getDoubleExtra("lng", Double.MIN_VALUE)
        try {
            // Builds a geo URI; for example, lat 31.2 and lng 121.5 give geo:31.2,121.5. If no app
            // handles it, ActivityNotFoundException sends control to the web fallback.
            val uri = Uri.parse("geo:" + lat + "," + lng)
            val it = Intent(Intent.ACTION_VIEW, uri)
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(it)
        } catch (e: ActivityNotFoundException) {
            //百度loc转bd
            val loc = ChinaMapShift.bd_encrypt(ChinaMapShift.Location(lat, lng))
            // The fallback converts the point with ChinaMapShift.bd_encrypt and puts longitude
            // before latitude in the location parameter of a Baidu web marker page.
            val uri = Uri.parse("http://api.map.baidu.com/marker?location=${loc.lng},${loc.lat}&title=position&content=MyPosition&output=html&src=sampleapp")

            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

    }

    /**
     * Defines the extra keys and the two action codes that onCreateOptionsMenu compares.
     */
    companion object {
        const val EXTRA_ACTION = "action"
        const val ACTION_LOCATION = 1
        const val ACTION_NAVIGATE = 2

        @JvmStatic
        fun location(context: Context): Unit {
            val intent = Intent(context, MapActivity::class.java)
            intent.putExtra(EXTRA_ACTION, ACTION_LOCATION)
            // A start from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so the flag is
            // added only in that case.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /**
         * Stores lat and lng under the keys that clickNavigator reads back when the navigation
         * item is chosen.
         */
        @JvmStatic
        fun navigate(context: Context, lat: Double, lng: Double): Unit {
            val intent = Intent(context, MapActivity::class.java)
            intent.putExtra(EXTRA_ACTION, ACTION_NAVIGATE)
            intent.putExtra("lat", lat)
            intent.putExtra("lng", lng)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
