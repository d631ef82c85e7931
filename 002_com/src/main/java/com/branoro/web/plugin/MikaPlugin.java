/*
 * Forwards the invokeTemplate action's first argument, as JSON text, to the IMikaBiz interface
 * obtained from WebAidlManger, answering success or the exception message; any other action
 * returns false.
 */
package com.branoro.web.plugin;

import com.branoro.web.WebAidlManger;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class MikaPlugin extends CordovaPlugin {
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        if ("invokeTemplate".equals(action)) {
            try {
                // A missing or non-object first argument throws inside the try and is sent back as
                // the error.
                WebAidlManger.getInterface().getIMikaBiz().sendMessage(args.getJSONObject(0).toString());
                callbackContext.success();
            } catch (Exception e) {
                callbackContext.error(e.getMessage());

            }
            return true;
        }
        return false;
    }
}
