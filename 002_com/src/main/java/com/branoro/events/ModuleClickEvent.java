package com.branoro.events;

import com.branoro.map.sdk.model.ModuleInfo;

/** Posted when a module is opened and its use count went up, so the lists of recent modules refresh. */
public class ModuleClickEvent {
    public final ModuleInfo module;

    public ModuleClickEvent(ModuleInfo module) {
        this.module = module;
    }
}
