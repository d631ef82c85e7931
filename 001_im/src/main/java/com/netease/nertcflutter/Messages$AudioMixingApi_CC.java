package com.netease.nertcflutter;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds each AudioMixingApi method to a message channel named after it. Renaming a method or a
 * channel string on one side only breaks that call without any error at setup time.
 */
public final class Messages$AudioMixingApi_CC {
    /**
     * Calling setup with a null API clears every handler named here. A later call with an API
     * installs fresh handlers that replace the previous ones.
     */
    static public void setup(BinaryMessenger binaryMessenger, Messages.AudioMixingApi audioMixingApi) {
        // Every channel creates its own StandardMessageCodec. This must match the codec the Dart
        // side encodes with, or messages cannot be decoded.
        BasicMessageChannel setAudioMixingEventCallbackChannel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.AudioMixingApi.setAudioMixingEventCallback", new StandardMessageCodec());
        if (audioMixingApi != null) {
            setAudioMixingEventCallbackChannel.setMessageHandler((message, reply) -> {
                // Exactly one of "result" or "error" is put into this map. The Dart side tells
                // success from failure by which key is present.
                HashMap<String,Object> wrapped = new HashMap();
                try {
                    // No argument is decoded, so whatever the Dart side sends on this channel is
                    // ignored.
                    wrapped.put("result", audioMixingApi.setAudioMixingEventCallback().toMap());
                }
                catch (Error | RuntimeException exception) {
                    // Error and RuntimeException are both turned into an error reply. This also
                    // covers a null return value, whose toMap call throws NullPointerException.
                    wrapped.put("error", Messages.wrapError(exception));
                }
                // Reply is sent after the try on every path. The caller always gets a response
                // unless wrapError or the codec itself throws.
                reply.reply(wrapped);
            });
        } else {
            setAudioMixingEventCallbackChannel.setMessageHandler(null);
        }
        BasicMessageChannel clearAudioMixingEventCallbackChannel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.AudioMixingApi.clearAudioMixingEventCallback", new StandardMessageCodec());
        if (audioMixingApi != null) {
            clearAudioMixingEventCallbackChannel.setMessageHandler((message, reply) -> {
                HashMap<String,Object> wrapped = new HashMap();
                try {
                    wrapped.put("result", audioMixingApi.clearAudioMixingEventCallback().toMap());
                }
                catch (Error | RuntimeException exception) {
                    wrapped.put("error", Messages.wrapError(exception));
                }
                reply.reply(wrapped);
            });
        } else {
            clearAudioMixingEventCallbackChannel.setMessageHandler(null);
        }
        BasicMessageChannel startAudioMixingChannel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.AudioMixingApi.startAudioMixing", new StandardMessageCodec());
        if (audioMixingApi != null) {
            startAudioMixingChannel.setMessageHandler((message, reply) -> {
                HashMap<String,Object> wrapped = new HashMap<String,Object>();
                try {
                    // A non-map body fails the cast with ClassCastException, which is reported
                    // through the catch below. The fields read are those StartAudioMixingRequest
                    // decodes.
                    wrapped.put("result", audioMixingApi.startAudioMixing(Messages.StartAudioMixingRequest.fromMap((Map)message)).toMap());
                }
                catch (Error | RuntimeException exception) {
                    wrapped.put("error", Messages.wrapError(exception));
                }
                reply.reply(wrapped);
            });
        } else {
            startAudioMixingChannel.setMessageHandler(null);
        }
        BasicMessageChannel stopAudioMixingChannel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.AudioMixingApi.stopAudioMixing", new StandardMessageCodec());
        if (audioMixingApi != null) {
            stopAudioMixingChannel.setMessageHandler((message, reply) -> {
                HashMap<String,Object> wrapped = new HashMap();
                try {
                    // The stop, pause and resume calls take no argument and act on the single
                    // current mixing session the API keeps.
                    wrapped.put("result", audioMixingApi.stopAudioMixing().toMap());
                }
                catch (Error | RuntimeException exception) {
                    wrapped.put("error", Messages.wrapError(exception));
                }
                reply.reply(wrapped);
            });
        } else {
            stopAudioMixingChannel.setMessageHandler(null);
        }
        BasicMessageChannel pauseAudioMixingChannel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.AudioMixingApi.pauseAudioMixing", new StandardMessageCodec());
        if (audioMixingApi != null) {
            pauseAudioMixingChannel.setMessageHandler((message, reply) -> {
                HashMap<String,Object> wrapped = new HashMap();
                try {
                    wrapped.put("result", audioMixingApi.pauseAudioMixing().toMap());
                }
                catch (Error | RuntimeException exception) {
                    wrapped.put("error", Messages.wrapError(exception));
                }
                reply.reply(wrapped);
            });
        } else {
            pauseAudioMixingChannel.setMessageHandler(null);
        }
        BasicMessageChannel resumeAudioMixingChannel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.AudioMixingApi.resumeAudioMixing", new StandardMessageCodec());
        if (audioMixingApi != null) {
            resumeAudioMixingChannel.setMessageHandler((message, reply) -> {
                HashMap<String,Object> wrapped = new HashMap();
                try {
                    wrapped.put("result", audioMixingApi.resumeAudioMixing().toMap());
                }
                catch (Error | RuntimeException exception) {
                    wrapped.put("error", Messages.wrapError(exception));
                }
                reply.reply(wrapped);
            });
        } else {
            resumeAudioMixingChannel.setMessageHandler(null);
        }
        BasicMessageChannel setAudioMixingSendVolumeChannel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.AudioMixingApi.setAudioMixingSendVolume", new StandardMessageCodec());
        if (audioMixingApi != null) {
            setAudioMixingSendVolumeChannel.setMessageHandler((message, reply) -> {
                HashMap<String,Object> wrapped = new HashMap<String,Object>();
                try {
                    // The volume setters take a single IntValue map, not a bare number. A plain
                    // integer body fails the Map cast and returns an error.
                    wrapped.put("result", audioMixingApi.setAudioMixingSendVolume(Messages.IntValue.fromMap((Map)message)).toMap());
                }
                catch (Error | RuntimeException exception) {
                    wrapped.put("error", Messages.wrapError(exception));
                }
                reply.reply(wrapped);
            });
        } else {
            setAudioMixingSendVolumeChannel.setMessageHandler(null);
        }
        BasicMessageChannel getAudioMixingSendVolumeChannel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.AudioMixingApi.getAudioMixingSendVolume", new StandardMessageCodec());
        if (audioMixingApi != null) {
            getAudioMixingSendVolumeChannel.setMessageHandler((message, reply) -> {
                HashMap<String,Object> wrapped = new HashMap();
                try {
                    // Unlike the effect getters, the mixing getters read no argument, because
                    // there is only one mixing volume of each kind.
                    wrapped.put("result", audioMixingApi.getAudioMixingSendVolume().toMap());
                }
                catch (Error | RuntimeException exception) {
                    wrapped.put("error", Messages.wrapError(exception));
                }
                reply.reply(wrapped);
            });
        } else {
            getAudioMixingSendVolumeChannel.setMessageHandler(null);
        }
        BasicMessageChannel setAudioMixingPlaybackVolumeChannel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.AudioMixingApi.setAudioMixingPlaybackVolume", new StandardMessageCodec());
        if (audioMixingApi != null) {
            setAudioMixingPlaybackVolumeChannel.setMessageHandler((message, reply) -> {
                HashMap<String,Object> wrapped = new HashMap<String,Object>();
                try {
                    // The playback volume uses the same IntValue shape as the send volume setter
                    // above.
                    wrapped.put("result", audioMixingApi.setAudioMixingPlaybackVolume(Messages.IntValue.fromMap((Map)message)).toMap());
                }
                catch (Error | RuntimeException exception) {
                    wrapped.put("error", Messages.wrapError(exception));
                }
                reply.reply(wrapped);
            });
        } else {
            setAudioMixingPlaybackVolumeChannel.setMessageHandler(null);
        }
        BasicMessageChannel getAudioMixingPlaybackVolumeChannel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.AudioMixingApi.getAudioMixingPlaybackVolume", new StandardMessageCodec());
        if (audioMixingApi != null) {
            getAudioMixingPlaybackVolumeChannel.setMessageHandler((message, reply) -> {
                HashMap<String,Object> wrapped = new HashMap();
                try {
                    wrapped.put("result", audioMixingApi.getAudioMixingPlaybackVolume().toMap());
                }
                catch (Error | RuntimeException exception) {
                    wrapped.put("error", Messages.wrapError(exception));
                }
                reply.reply(wrapped);
            });
        } else {
            getAudioMixingPlaybackVolumeChannel.setMessageHandler(null);
        }
        BasicMessageChannel getAudioMixingDurationChannel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.AudioMixingApi.getAudioMixingDuration", new StandardMessageCodec());
        if (audioMixingApi != null) {
            getAudioMixingDurationChannel.setMessageHandler((message, reply) -> {
                HashMap<String,Object> wrapped = new HashMap();
                try {
                    // The duration and position getters only read state. Their results still go
                    // through toMap, so a null from the API is reported as an error.
                    wrapped.put("result", audioMixingApi.getAudioMixingDuration().toMap());
                }
                catch (Error | RuntimeException exception) {
                    wrapped.put("error", Messages.wrapError(exception));
                }
                reply.reply(wrapped);
            });
        } else {
            getAudioMixingDurationChannel.setMessageHandler(null);
        }
        BasicMessageChannel getAudioMixingCurrentPositionChannel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.AudioMixingApi.getAudioMixingCurrentPosition", new StandardMessageCodec());
        if (audioMixingApi != null) {
            getAudioMixingCurrentPositionChannel.setMessageHandler((message, reply) -> {
                HashMap<String,Object> wrapped = new HashMap();
                try {
                    wrapped.put("result", audioMixingApi.getAudioMixingCurrentPosition().toMap());
                }
                catch (Error | RuntimeException exception) {
                    wrapped.put("error", Messages.wrapError(exception));
                }
                reply.reply(wrapped);
            });
        } else {
            getAudioMixingCurrentPositionChannel.setMessageHandler(null);
        }
        BasicMessageChannel setAudioMixingPositionChannel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.AudioMixingApi.setAudioMixingPosition", new StandardMessageCodec());
        if (audioMixingApi != null) {
            setAudioMixingPositionChannel.setMessageHandler((message, reply) -> {
                HashMap<String,Object> wrapped = new HashMap<String,Object>();
                try {
                    // The position is sent as an IntValue, so it must fit in the type IntValue
                    // decodes. Values outside that range are handled by the decoding, not here.
                    wrapped.put("result", audioMixingApi.setAudioMixingPosition(Messages.IntValue.fromMap((Map)message)).toMap());
                }
                catch (Error | RuntimeException exception) {
                    wrapped.put("error", Messages.wrapError(exception));
                }
                reply.reply(wrapped);
            });
        } else {
            setAudioMixingPositionChannel.setMessageHandler(null);
        }
    }
}
