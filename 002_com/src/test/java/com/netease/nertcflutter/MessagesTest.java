package com.netease.nertcflutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.StandardMessageCodec;

/**
 * The audio effect API answers Dart over its pigeon channel: a result map, or an error map.
 */
public class MessagesTest {

    @SuppressWarnings("unchecked")
    private static Map<String, Object> call(DartMessenger engine, String channel, Object message) {
        AtomicReference<Object> reply = new AtomicReference<>();
        new BasicMessageChannel<>(engine.getDartSide(), channel, new StandardMessageCodec()).send(message, reply::set);
        return (Map<String, Object>) reply.get();
    }

    @Test
    public void requestReachesTheApiAndResultComesBack() {
        DartMessenger engine = new DartMessenger();
        Messages.AudioEffectApi api = (Messages.AudioEffectApi) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{Messages.AudioEffectApi.class}, (proxy, method, args) -> {
                    Messages.IntValue result = new Messages.IntValue();
                    if (method.getName().equals("stopEffect")) {
                        result.setValue(((Messages.IntValue) args[0]).getValue() * 10);
                        return result;
                    }
                    throw new IllegalStateException("engine not started");
                });
        Messages.AudioEffectApi.setup(engine, api);
        Map<String, Object> request = new HashMap<>();
        request.put("value", 4L);

        Map<String, Object> ok = call(engine, "dev.flutter.pigeon.AudioEffectApi.stopEffect", request);
        assertEquals(40L, ((Map<?, ?>) ok.get("result")).get("value"));
        assertNull(ok.get("error"));

        Map<String, Object> failed = call(engine, "dev.flutter.pigeon.AudioEffectApi.pauseAllEffects", new HashMap<>());
        assertEquals("IllegalStateException", ((Map<?, ?>) failed.get("error")).get("code"));
        assertNull(failed.get("result"));
    }
}
