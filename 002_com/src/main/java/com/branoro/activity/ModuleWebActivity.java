package com.branoro.activity;

import com.drarezo.web.McCordovaActivity;

/**
 * The module web page, started by the action "&lt;package&gt;.ModuleWebActivity"; it is the
 * cordova web activity, which the app brand pages extend.
 */
public class ModuleWebActivity extends McCordovaActivity {
}
