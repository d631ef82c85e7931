package com.netease.nertcflutter;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds each AudioEffectApi method to its own message channel. The channel name strings are the
 * contract with the Dart side and must match it character for character, or calls from Dart get no
 * handler.
 */
public final class Messages$AudioEffectApi_CC {
    /**
     * With a null API every handler below is removed, so calling setup again with null detaches
     * all of these channels at once. A non-null API replaces whatever handler was registered under
     * each name before.
     */
    static public void setup(BinaryMessenger binaryMessenger, Messages.AudioEffectApi audioEffectApi) {
        // Both ends must use the same codec. StandardMessageCodec carries the request and reply as
        // plain maps of standard values.
        BasicMessageChannel setAudioEffectEventCallbackChannel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.AudioEffectApi.setAudioEffectEventCallback", new StandardMessageCodec());
        if (audioEffectApi != null) {
            setAudioEffectEventCallbackChannel.setMessageHandler((message, reply) -> {
                // The reply holds exactly one key. "result" is set only after both the API call
                // and toMap return; if either throws, only "error" is set.
                HashMap<String,Object> wrapped = new HashMap();
                try {
                    // No argument is read, so the message body, even an empty one, is ignored.
                    wrapped.put("result", audioEffectApi.setAudioEffectEventCallback().toMap());
                }
                catch (Error | RuntimeException exception) {
                    // Only unchecked throwables are caught. A null return from the API also lands
                    // here, as the NullPointerException thrown by toMap, and goes back as an error
                    // instead of escaping the handler.
                    wrapped.put("error", Messages.wrapError(exception));
                }
                // Reply runs once on both the success and the error path. Leaving it out would
                // give the Dart caller no response at all.
                reply.reply(wrapped);
            });
        } else {
            setAudioEffectEventCallbackChannel.setMessageHandler(null);
        }
        BasicMessageChannel clearAudioEffectEventCallbackChannel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.AudioEffectApi.clearAudioEffectEventCallback", new StandardMessageCodec());
        if (audioEffectApi != null) {
            clearAudioEffectEventCallbackChannel.setMessageHandler((message, reply) -> {
                HashMap<String,Object> wrapped = new HashMap();
                try {
                    wrapped.put("result", audioEffectApi.clearAudioEffectEventCallback().toMap());
                }
                catch (Error | RuntimeException exception) {
                    wrapped.put("error", Messages.wrapError(exception));
                }
                reply.reply(wrapped);
            });
        } else {
            clearAudioEffectEventCallbackChannel.setMessageHandler(null);
        }
        BasicMessageChannel playEffectChannel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.AudioEffectApi.playEffect", new StandardMessageCodec());
        if (audioEffectApi != null) {
            playEffectChannel.setMessageHandler((message, reply) -> {
                HashMap<String,Object> wrapped = new HashMap<String,Object>();
                try {
                    // The body is cast to a raw Map before decoding. A body that is not a map
                    // throws ClassCastException inside the try, so it comes back as an error
                    // reply.
                    wrapped.put("result", audioEffectApi.playEffect(Messages.PlayEffectRequest.fromMap((Map)message)).toMap());
                }
                catch (Error | RuntimeException exception) {
                    wrapped.put("error", Messages.wrapError(exception));
                }
                reply.reply(wrapped);
            });
        } else {
            playEffectChannel.setMessageHandler(null);
        }
        BasicMessageChannel stopEffectChannel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.AudioEffectApi.stopEffect", new StandardMessageCodec());
        if (audioEffectApi != null) {
            stopEffectChannel.setMessageHandler((message, reply) -> {
                HashMap<String,Object> wrapped = new HashMap<String,Object>();
                try {
                    // The per-effect calls decode their argument as an IntValue map. Sending a
                    // bare integer from Dart fails the Map cast and comes back as an error.
                    wrapped.put("result", audioEffectApi.stopEffect(Messages.IntValue.fromMap((Map)message)).toMap());
                }
                catch (Error | RuntimeException exception) {
                    wrapped.put("error", Messages.wrapError(exception));
                }
                reply.reply(wrapped);
            });
        } else {
            stopEffectChannel.setMessageHandler(null);
        }
        BasicMessageChannel stopAllEffectsChannel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.AudioEffectApi.stopAllEffects", new StandardMessageCodec());
        if (audioEffectApi != null) {
            stopAllEffectsChannel.setMessageHandler((message, reply) -> {
                HashMap<String,Object> wrapped = new HashMap();
                try {
                    wrapped.put("result", audioEffectApi.stopAllEffects().toMap());
                }
                catch (Error | RuntimeException exception) {
                    wrapped.put("error", Messages.wrapError(exception));
                }
                reply.reply(wrapped);
            });
        } else {
            stopAllEffectsChannel.setMessageHandler(null);
        }
        BasicMessageChannel pauseEffectChannel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.AudioEffectApi.pauseEffect", new StandardMessageCodec());
        if (audioEffectApi != null) {
            pauseEffectChannel.setMessageHandler((message, reply) -> {
                HashMap<String,Object> wrapped = new HashMap<String,Object>();
                try {
                    wrapped.put("result", audioEffectApi.pauseEffect(Messages.IntValue.fromMap((Map)message)).toMap());
                }
                catch (Error | RuntimeException exception) {
                    wrapped.put("error", Messages.wrapError(exception));
                }
                reply.reply(wrapped);
            });
        } else {
            pauseEffectChannel.setMessageHandler(null);
        }
        BasicMessageChannel resumeEffectChannel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.AudioEffectApi.resumeEffect", new StandardMessageCodec());
        if (audioEffectApi != null) {
            resumeEffectChannel.setMessageHandler((message, reply) -> {
                HashMap<String,Object> wrapped = new HashMap<String,Object>();
                try {
                    wrapped.put("result", audioEffectApi.resumeEffect(Messages.IntValue.fromMap((Map)message)).toMap());
                }
                catch (Error | RuntimeException exception) {
                    wrapped.put("error", Messages.wrapError(exception));
                }
                reply.reply(wrapped);
            });
        } else {
            resumeEffectChannel.setMessageHandler(null);
        }
        BasicMessageChannel pauseAllEffectsChannel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.AudioEffectApi.pauseAllEffects", new StandardMessageCodec());
        if (audioEffectApi != null) {
            pauseAllEffectsChannel.setMessageHandler((message, reply) -> {
                HashMap<String,Object> wrapped = new HashMap();
                try {
                    wrapped.put("result", audioEffectApi.pauseAllEffects().toMap());
                }
                catch (Error | RuntimeException exception) {
                    wrapped.put("error", Messages.wrapError(exception));
                }
                reply.reply(wrapped);
            });
        } else {
            pauseAllEffectsChannel.setMessageHandler(null);
        }
        BasicMessageChannel resumeAllEffectsChannel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.AudioEffectApi.resumeAllEffects", new StandardMessageCodec());
        if (audioEffectApi != null) {
            resumeAllEffectsChannel.setMessageHandler((message, reply) -> {
                HashMap<String,Object> wrapped = new HashMap();
                try {
                    wrapped.put("result", audioEffectApi.resumeAllEffects().toMap());
                }
                catch (Error | RuntimeException exception) {
                    wrapped.put("error", Messages.wrapError(exception));
                }
                reply.reply(wrapped);
            });
        } else {
            resumeAllEffectsChannel.setMessageHandler(null);
        }
        BasicMessageChannel setEffectSendVolumeChannel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.AudioEffectApi.setEffectSendVolume", new StandardMessageCodec());
        if (audioEffectApi != null) {
            setEffectSendVolumeChannel.setMessageHandler((message, reply) -> {
                HashMap<String,Object> wrapped = new HashMap<String,Object>();
                try {
                    // The setter has its own request type, so the map layout it expects comes from
                    // SetEffectSendVolumeRequest, not from IntValue.
                    wrapped.put("result", audioEffectApi.setEffectSendVolume(Messages.SetEffectSendVolumeRequest.fromMap((Map)message)).toMap());
                }
                catch (Error | RuntimeException exception) {
                    wrapped.put("error", Messages.wrapError(exception));
                }
                reply.reply(wrapped);
            });
        } else {
            setEffectSendVolumeChannel.setMessageHandler(null);
        }
        BasicMessageChannel getEffectSendVolumeChannel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.AudioEffectApi.getEffectSendVolume", new StandardMessageCodec());
        if (audioEffectApi != null) {
            getEffectSendVolumeChannel.setMessageHandler((message, reply) -> {
                HashMap<String,Object> wrapped = new HashMap<String,Object>();
                try {
                    // Unlike the mixing volume getters, this getter decodes an IntValue argument.
                    // The Dart side must send one even though it only reads a value.
                    wrapped.put("result", audioEffectApi.getEffectSendVolume(Messages.IntValue.fromMap((Map)message)).toMap());
                }
                catch (Error | RuntimeException exception) {
                    wrapped.put("error", Messages.wrapError(exception));
                }
                reply.reply(wrapped);
            });
        } else {
            getEffectSendVolumeChannel.setMessageHandler(null);
        }
        BasicMessageChannel setEffectPlaybackVolumeChannel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.AudioEffectApi.setEffectPlaybackVolume", new StandardMessageCodec());
        if (audioEffectApi != null) {
            setEffectPlaybackVolumeChannel.setMessageHandler((message, reply) -> {
                HashMap<String,Object> wrapped = new HashMap<String,Object>();
                try {
                    // The map layout is defined by SetEffectPlaybackVolumeRequest. Keep it in step
                    // with the Dart class that builds the request.
                    wrapped.put("result", audioEffectApi.setEffectPlaybackVolume(Messages.SetEffectPlaybackVolumeRequest.fromMap((Map)message)).toMap());
                }
                catch (Error | RuntimeException exception) {
                    wrapped.put("error", Messages.wrapError(exception));
                }
                reply.reply(wrapped);
            });
        } else {
            setEffectPlaybackVolumeChannel.setMessageHandler(null);
        }
        BasicMessageChannel getEffectPlaybackVolumeChannel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.AudioEffectApi.getEffectPlaybackVolume", new StandardMessageCodec());
        if (audioEffectApi != null) {
            getEffectPlaybackVolumeChannel.setMessageHandler((message, reply) -> {
                HashMap<String,Object> wrapped = new HashMap<String,Object>();
                try {
                    wrapped.put("result", audioEffectApi.getEffectPlaybackVolume(Messages.IntValue.fromMap((Map)message)).toMap());
                }
                catch (Error | RuntimeException exception) {
                    wrapped.put("error", Messages.wrapError(exception));
                }
                reply.reply(wrapped);
            });
        } else {
            getEffectPlaybackVolumeChannel.setMessageHandler(null);
        }
    }
}
