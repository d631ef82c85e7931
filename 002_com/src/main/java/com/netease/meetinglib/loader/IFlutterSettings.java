/*
 * Fluent Flutter engine configuration in which every setter returns the settings, so calls chain:
 * shell args, engine and AOT library names, engine id and the custom-loader flag.
 */
package com.netease.meetinglib.loader;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public interface IFlutterSettings {

    IFlutterSettings setArgs(List<String> flutterShellArgs);

    IFlutterSettings setAotLibraryName(String aotSharedLibraryName);

    IFlutterSettings setEngineLibraryName(String engineSharedLibraryName);

    IFlutterSettings setEngineId(String engineId);

    IFlutterSettings useCustomLoader(boolean useCustom);
}
