package com.netease.nertcflutter;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 *      NERtc audio effect and mixing APIs as pigeon messages: requests and replies go as maps of
 *      standard values; a reply holds "result" (the reply's map) or "error" (see wrapError).
 * </pre>
 */
public class Messages {

    public static class IntValue {
        private Long value;

        public Long getValue() { return value; }
        public void setValue(Long value) { this.value = value; }

        public HashMap<String, Object> toMap() {
            HashMap<String, Object> map = new HashMap<>();
            map.put("value", value);
            return map;
        }

        public static IntValue fromMap(Map<String, Object> map) {
            IntValue result = new IntValue();
            Object valueRaw = map.get("value");
            result.value = valueRaw == null ? null : ((Number) valueRaw).longValue();
            return result;
        }
    }

    public static class PlayEffectRequest {
        private Long effectId;
        private String path;
        private Long loopCount;
        private Boolean sendEnabled;
        private Long sendVolume;
        private Boolean playbackEnabled;
        private Long playbackVolume;
        private Long startTimestamp;

        public Long getEffectId() { return effectId; }
        public void setEffectId(Long value) { this.effectId = value; }
        public String getPath() { return path; }
        public void setPath(String value) { this.path = value; }
        public Long getLoopCount() { return loopCount; }
        public void setLoopCount(Long value) { this.loopCount = value; }
        public Boolean getSendEnabled() { return sendEnabled; }
        public void setSendEnabled(Boolean value) { this.sendEnabled = value; }
        public Long getSendVolume() { return sendVolume; }
        public void setSendVolume(Long value) { this.sendVolume = value; }
        public Boolean getPlaybackEnabled() { return playbackEnabled; }
        public void setPlaybackEnabled(Boolean value) { this.playbackEnabled = value; }
        public Long getPlaybackVolume() { return playbackVolume; }
        public void setPlaybackVolume(Long value) { this.playbackVolume = value; }
        public Long getStartTimestamp() { return startTimestamp; }
        public void setStartTimestamp(Long value) { this.startTimestamp = value; }

        public HashMap<String, Object> toMap() {
            HashMap<String, Object> map = new HashMap<>();
            map.put("effectId", effectId);
            map.put("path", path);
            map.put("loopCount", loopCount);
            map.put("sendEnabled", sendEnabled);
            map.put("sendVolume", sendVolume);
            map.put("playbackEnabled", playbackEnabled);
            map.put("playbackVolume", playbackVolume);
            map.put("startTimestamp", startTimestamp);
            return map;
        }

        public static PlayEffectRequest fromMap(Map<String, Object> map) {
            PlayEffectRequest result = new PlayEffectRequest();
            Object effectIdRaw = map.get("effectId");
            result.effectId = effectIdRaw == null ? null : ((Number) effectIdRaw).longValue();
            result.path = (String) map.get("path");
            Object loopCountRaw = map.get("loopCount");
            result.loopCount = loopCountRaw == null ? null : ((Number) loopCountRaw).longValue();
            result.sendEnabled = (Boolean) map.get("sendEnabled");
            Object sendVolumeRaw = map.get("sendVolume");
            result.sendVolume = sendVolumeRaw == null ? null : ((Number) sendVolumeRaw).longValue();
            result.playbackEnabled = (Boolean) map.get("playbackEnabled");
            Object playbackVolumeRaw = map.get("playbackVolume");
            result.playbackVolume = playbackVolumeRaw == null ? null : ((Number) playbackVolumeRaw).longValue();
            Object startTimestampRaw = map.get("startTimestamp");
            result.startTimestamp = startTimestampRaw == null ? null : ((Number) startTimestampRaw).longValue();
            return result;
        }
    }

    public static class SetEffectPlaybackVolumeRequest {
        private Long effectId;
        private Long volume;

        public Long getEffectId() { return effectId; }
        public void setEffectId(Long value) { this.effectId = value; }
        public Long getVolume() { return volume; }
        public void setVolume(Long value) { this.volume = value; }

        public HashMap<String, Object> toMap() {
            HashMap<String, Object> map = new HashMap<>();
            map.put("effectId", effectId);
            map.put("volume", volume);
            return map;
        }

        public static SetEffectPlaybackVolumeRequest fromMap(Map<String, Object> map) {
            SetEffectPlaybackVolumeRequest result = new SetEffectPlaybackVolumeRequest();
            Object effectIdRaw = map.get("effectId");
            result.effectId = effectIdRaw == null ? null : ((Number) effectIdRaw).longValue();
            Object volumeRaw = map.get("volume");
            result.volume = volumeRaw == null ? null : ((Number) volumeRaw).longValue();
            return result;
        }
    }

    public static class SetEffectSendVolumeRequest {
        private Long effectId;
        private Long volume;

        public Long getEffectId() { return effectId; }
        public void setEffectId(Long value) { this.effectId = value; }
        public Long getVolume() { return volume; }
        public void setVolume(Long value) { this.volume = value; }

        public HashMap<String, Object> toMap() {
            HashMap<String, Object> map = new HashMap<>();
            map.put("effectId", effectId);
            map.put("volume", volume);
            return map;
        }

        public static SetEffectSendVolumeRequest fromMap(Map<String, Object> map) {
            SetEffectSendVolumeRequest result = new SetEffectSendVolumeRequest();
            Object effectIdRaw = map.get("effectId");
            result.effectId = effectIdRaw == null ? null : ((Number) effectIdRaw).longValue();
            Object volumeRaw = map.get("volume");
            result.volume = volumeRaw == null ? null : ((Number) volumeRaw).longValue();
            return result;
        }
    }

    public static class StartAudioMixingRequest {
        private String path;
        private Long loopCount;
        private Boolean sendEnabled;
        private Long sendVolume;
        private Boolean playbackEnabled;
        private Long playbackVolume;
        private Long startTimestamp;

        public String getPath() { return path; }
        public void setPath(String value) { this.path = value; }
        public Long getLoopCount() { return loopCount; }
        public void setLoopCount(Long value) { this.loopCount = value; }
        public Boolean getSendEnabled() { return sendEnabled; }
        public void setSendEnabled(Boolean value) { this.sendEnabled = value; }
        public Long getSendVolume() { return sendVolume; }
        public void setSendVolume(Long value) { this.sendVolume = value; }
        public Boolean getPlaybackEnabled() { return playbackEnabled; }
        public void setPlaybackEnabled(Boolean value) { this.playbackEnabled = value; }
        public Long getPlaybackVolume() { return playbackVolume; }
        public void setPlaybackVolume(Long value) { this.playbackVolume = value; }
        public Long getStartTimestamp() { return startTimestamp; }
        public void setStartTimestamp(Long value) { this.startTimestamp = value; }

        public HashMap<String, Object> toMap() {
            HashMap<String, Object> map = new HashMap<>();
            map.put("path", path);
            map.put("loopCount", loopCount);
            map.put("sendEnabled", sendEnabled);
            map.put("sendVolume", sendVolume);
            map.put("playbackEnabled", playbackEnabled);
            map.put("playbackVolume", playbackVolume);
            map.put("startTimestamp", startTimestamp);
            return map;
        }

        public static StartAudioMixingRequest fromMap(Map<String, Object> map) {
            StartAudioMixingRequest result = new StartAudioMixingRequest();
            result.path = (String) map.get("path");
            Object loopCountRaw = map.get("loopCount");
            result.loopCount = loopCountRaw == null ? null : ((Number) loopCountRaw).longValue();
            result.sendEnabled = (Boolean) map.get("sendEnabled");
            Object sendVolumeRaw = map.get("sendVolume");
            result.sendVolume = sendVolumeRaw == null ? null : ((Number) sendVolumeRaw).longValue();
            result.playbackEnabled = (Boolean) map.get("playbackEnabled");
            Object playbackVolumeRaw = map.get("playbackVolume");
            result.playbackVolume = playbackVolumeRaw == null ? null : ((Number) playbackVolumeRaw).longValue();
            Object startTimestampRaw = map.get("startTimestamp");
            result.startTimestamp = startTimestampRaw == null ? null : ((Number) startTimestampRaw).longValue();
            return result;
        }
    }

    /**
     * AudioEffectApi over its pigeon channels; each call answers with an IntValue (a result code or the value asked for).
     */
    public interface AudioEffectApi {
        IntValue setAudioEffectEventCallback();
        IntValue clearAudioEffectEventCallback();
        IntValue playEffect(PlayEffectRequest arg);
        IntValue stopEffect(IntValue arg);
        IntValue stopAllEffects();
        IntValue pauseEffect(IntValue arg);
        IntValue resumeEffect(IntValue arg);
        IntValue pauseAllEffects();
        IntValue resumeAllEffects();
        IntValue setEffectSendVolume(SetEffectSendVolumeRequest arg);
        IntValue getEffectSendVolume(IntValue arg);
        IntValue setEffectPlaybackVolume(SetEffectPlaybackVolumeRequest arg);
        IntValue getEffectPlaybackVolume(IntValue arg);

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

    /**
     * AudioMixingApi over its pigeon channels; each call answers with an IntValue (a result code or the value asked for).
     */
    public interface AudioMixingApi {
        IntValue setAudioMixingEventCallback();
        IntValue clearAudioMixingEventCallback();
        IntValue startAudioMixing(StartAudioMixingRequest arg);
        IntValue stopAudioMixing();
        IntValue pauseAudioMixing();
        IntValue resumeAudioMixing();
        IntValue setAudioMixingSendVolume(IntValue arg);
        IntValue getAudioMixingSendVolume();
        IntValue setAudioMixingPlaybackVolume(IntValue arg);
        IntValue getAudioMixingPlaybackVolume();
        IntValue getAudioMixingDuration();
        IntValue getAudioMixingCurrentPosition();
        IntValue setAudioMixingPosition(IntValue arg);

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

    /**
     * An error as the Dart side reads it: message, code (the exception's class), details.
     */
    static HashMap<String, Object> wrapError(Throwable exception) {
        HashMap<String, Object> errorMap = new HashMap<>();
        errorMap.put("message", exception.toString());
        errorMap.put("code", exception.getClass().getSimpleName());
        errorMap.put("details", null);
        return errorMap;
    }
}
