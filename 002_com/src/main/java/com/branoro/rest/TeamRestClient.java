package com.branoro.rest;

/**
 * The team (group) server's REST interface that TeamBean builds. No request of it is made by the
 * app's code, so it declares none.
 */
public interface TeamRestClient {
}
