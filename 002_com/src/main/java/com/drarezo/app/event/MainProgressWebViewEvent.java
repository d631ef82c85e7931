package com.drarezo.app.event;

/**
 * Marker event; carries no data.
 **/
public class MainProgressWebViewEvent {

}
