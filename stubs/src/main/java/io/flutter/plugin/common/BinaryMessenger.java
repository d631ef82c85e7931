// Stand-in for the Flutter engine's io.flutter.plugin.common.BinaryMessenger (the engine is a host
// program that no registry serves for the JVM): sends byte messages on named channels and takes
// handlers for them. DartMessenger here is the in-process implementation.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface BinaryMessenger {
    void send(String channel, ByteBuffer message);

    void send(String channel, ByteBuffer message, BinaryReply callback);

    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryReply {
        void reply(ByteBuffer reply);
    }

    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }
}
