/*
 * Cordova system web view subclass whose two constructors only pass their arguments to the parent
 * and write an info log line tagged with the class name.
 */
package com.branoro.cordova.engine;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import org.apache.cordova.engine.SystemWebView;

public class MideaWebView extends SystemWebView {
    public static final String TAG = "MideaWebView";

    public MideaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Log.i(TAG,"init");
    }

    public MideaWebView(Context context) {
        super(context);
        Log.i(TAG,"init");
    }

}
