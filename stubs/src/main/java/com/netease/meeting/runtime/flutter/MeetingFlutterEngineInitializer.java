// Stand-in for the meeting kit's Flutter runtime (com.netease.meeting.runtime.flutter), the Dart
// meeting UI and its engine, which no registry serves and which can't run on the JVM.
package com.netease.meeting.runtime.flutter;

import com.netease.meetinglib.loader.IFlutterSettings;

import java.util.ArrayList;
import java.util.List;

/** Holds the engine settings that the loader configures; there is no engine to hand them to. */
public class MeetingFlutterEngineInitializer implements IFlutterSettings {
    private static final MeetingFlutterEngineInitializer INSTANCE = new MeetingFlutterEngineInitializer();

    public final List<String> args = new ArrayList<>();
    public String engineId;
    public String aotLibraryName;
    public String engineLibraryName;
    public boolean customLoader;

    public static MeetingFlutterEngineInitializer getInstance() {
        return INSTANCE;
    }

    @Override
    public IFlutterSettings setArgs(List<String> flutterShellArgs) {
        args.clear();
        args.addAll(flutterShellArgs);
        return this;
    }

    @Override
    public IFlutterSettings setAotLibraryName(String aotSharedLibraryName) {
        aotLibraryName = aotSharedLibraryName;
        return this;
    }

    @Override
    public IFlutterSettings setEngineLibraryName(String engineSharedLibraryName) {
        engineLibraryName = engineSharedLibraryName;
        return this;
    }

    @Override
    public IFlutterSettings setEngineId(String engineId) {
        this.engineId = engineId;
        return this;
    }

    @Override
    public IFlutterSettings useCustomLoader(boolean useCustom) {
        customLoader = useCustom;
        return this;
    }
}
