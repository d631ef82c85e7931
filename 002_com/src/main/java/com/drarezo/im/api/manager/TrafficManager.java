/*
 * Exposes a Netty GlobalTrafficShapingHandler, cumulative counts of bytes read and written, and a
 * shutdown call.
 */
package com.drarezo.im.api.manager;

import io.netty.handler.traffic.GlobalTrafficShapingHandler;

public interface TrafficManager {

    String monitor();

    GlobalTrafficShapingHandler getHandler();


    void shutdown();

    long cumulativeReadBytes();

    long cumulativeWrittenBytes();

}
