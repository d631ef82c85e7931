package com.branoro.map.sdk.bean;

/** Called once a refresh of the module list has ended, whether it succeeded or not. */
public interface AfterGetWidgets {
    void doAfter();
}
