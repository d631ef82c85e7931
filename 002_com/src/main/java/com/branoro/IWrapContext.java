package com.branoro;

/**
 * What the chat helpers need from the app that hosts them (the Application implements it): the
 * signed-in user and the app key.
 */
public interface IWrapContext {

    String getUid();

    String getLastName();

    String getBaseAppKey();
}
