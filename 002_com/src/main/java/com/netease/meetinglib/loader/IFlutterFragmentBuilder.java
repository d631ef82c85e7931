/*
 * Base class for a fluent fragment builder. Each setter stores its value in a public field and
 * returns the same builder, so calls can be chained. A concrete subclass reads those fields in
 * build() to produce the Fragment. By default the engine is kept alive after the fragment is gone
 * and is attached to the activity; extraArgs, engineId and both modes stay null until they are
 * set.
 */
package com.netease.meetinglib.loader;

import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

@Keep
public abstract class IFlutterFragmentBuilder {

    /**
     * False by default, so the engine outlives the fragment unless a caller opts in.
     */
    public boolean destroyEngineWithFragment = false;
    public boolean shouldAttachEngineToActivity = true;
    public Bundle extraArgs;
    public String engineId;
    public RenderMode renderMode;
    public TransparencyMode transparencyMode;

    /**
     * This class applies no default for a null renderMode or transparencyMode; what null means is
     * left to the subclass.
     */
    public abstract Fragment build();

    public IFlutterFragmentBuilder destroyEngineWithFragment(boolean destroyEngineWithFragment) {
        this.destroyEngineWithFragment = destroyEngineWithFragment;
        return this;
    }

    public IFlutterFragmentBuilder extraArgs(Bundle extraArgs) {
        this.extraArgs = extraArgs;
        return this;
    }

    public IFlutterFragmentBuilder renderMode(RenderMode renderMode) {
        this.renderMode = renderMode;
        return this;
    }

    public IFlutterFragmentBuilder shouldAttachEngineToActivity(boolean shouldAttachEngineToActivity) {
        this.shouldAttachEngineToActivity = shouldAttachEngineToActivity;
        return this;
    }

    public IFlutterFragmentBuilder transparencyMode(TransparencyMode transparencyMode) {
        this.transparencyMode = transparencyMode;
        return this;
    }

    public IFlutterFragmentBuilder withEngineId(String engineId) {
        this.engineId = engineId;
        return this;
    }

    @Keep
    public enum RenderMode {
        surface,
        texture,
        image;

        RenderMode() {
        }
    }

    @Keep
    public enum TransparencyMode {
        opaque,
        transparent;

        TransparencyMode() {
        }
    }

}
