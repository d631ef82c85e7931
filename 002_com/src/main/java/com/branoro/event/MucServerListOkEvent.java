package com.branoro.event;

/** The MUC server list has been fetched; the application then sets up what needs those servers. */
public class MucServerListOkEvent {
}
