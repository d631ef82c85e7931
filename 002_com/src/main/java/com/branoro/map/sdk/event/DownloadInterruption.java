package com.branoro.map.sdk.event;

/** A module package's download broke off: screens that show its progress go back to "update". */
public class DownloadInterruption {
}
