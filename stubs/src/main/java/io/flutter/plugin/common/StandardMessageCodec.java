// Stand-in for Flutter's io.flutter.plugin.common.StandardMessageCodec (see BinaryMessenger here):
// the standard values (null, booleans, numbers, strings, lists, maps) as Java-serialized bytes.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public class StandardMessageCodec implements MessageCodec<Object> {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();

    @Override
    public ByteBuffer encodeMessage(Object message) {
        return message == null ? null : MethodChannel.encode(new Object[]{message});
    }

    @Override
    public Object decodeMessage(ByteBuffer message) {
        return message == null ? null : MethodChannel.decode(message)[0];
    }
}
