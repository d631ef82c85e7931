package com.branoro;

/**
 * What the app's shared code asks of the application (WrapAppProvider.getWrapApplication()): the
 * signed-in user and the app key.
 */
public interface IWrapContext {

    String getUid();

    /** The signed-in user's display name. */
    String getLastName();

    String getBaseAppKey();
}
