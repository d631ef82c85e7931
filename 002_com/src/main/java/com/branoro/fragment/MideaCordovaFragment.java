package com.branoro.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.drarezo.log.MLog;
import com.drarezo.webcore.McWebViewEngine;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.PluginEntry;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * A fragment that hosts a Cordova web view on a McWebView, as Cordova's activity does: it reads the
 * plugins of res/xml/config.xml, makes the web view with init() (the subclass adds
 * appView.getView() to its own layout), loads pages with loadUrl() and passes the host's lifecycle
 * and activity results on to the plugins. Subclasses receive their events while created.
 */
public abstract class MideaCordovaFragment extends McBaseFragment {

    protected Context mContext;
    protected CordovaWebView appView;
    protected CordovaPreferences preferences;
    protected String launchUrl;
    protected ArrayList<PluginEntry> pluginEntries;
    protected CordovaInterfaceImpl cordovaInterface;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadConfig();
        cordovaInterface = makeCordovaInterface();
        if (savedInstanceState != null) {
            cordovaInterface.restoreInstanceState(savedInstanceState);
        }
        EventBus.getDefault().register(this);
    }

    protected void loadConfig() {
        ConfigXmlParser parser = new ConfigXmlParser();
        parser.parse(requireActivity());
        preferences = parser.getPreferences();
        preferences.setPreferencesBundle(requireActivity().getIntent().getExtras());
        launchUrl = parser.getLaunchUrl();
        pluginEntries = parser.getPluginEntries();
    }

    /** Plugins' activity requests go through this fragment, so their results come back to it. */
    protected CordovaInterfaceImpl makeCordovaInterface() {
        return new CordovaInterfaceImpl((AppCompatActivity) requireActivity()) {
            @Override
            public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
                setActivityResultCallback(command);
                try {
                    MideaCordovaFragment.this.startActivityForResult(intent, requestCode);
                } catch (RuntimeException e) {
                    activityResultCallback = null;
                    MLog.e(e);
                }
            }
        };
    }

    /** Makes the web view and starts its plugins. */
    public void init() {
        appView = makeWebView();
        createViews();
        if (!appView.isInitialized()) {
            appView.init(cordovaInterface, pluginEntries, preferences);
        }
        cordovaInterface.onCordovaInit(appView.getPluginManager());
    }

    protected CordovaWebView makeWebView() {
        return new CordovaWebViewImpl(new McWebViewEngine(requireContext(), preferences));
    }

    /** Sizes the web view to fill the view the subclass puts it in. */
    protected void createViews() {
        appView.getView().setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (preferences.contains("BackgroundColor")) {
            appView.getView().setBackgroundColor(preferences.getInteger("BackgroundColor", 0xffffffff));
        }
        appView.getView().requestFocusFromTouch();
    }

    public void loadUrl(String url) {
        if (appView == null) {
            init();
        }
        appView.loadUrlIntoView(url, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        cordovaInterface.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        cordovaInterface.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (appView != null) {
            appView.handleResume(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (appView != null) {
            appView.handlePause(true);
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (appView != null) {
            appView.handleDestroy();
            appView = null;
        }
        super.onDestroy();
    }
}
