// Stand-in for the meeting kit's Flutter runtime (com.netease.meeting.runtime.flutter), the Dart
// meeting UI and its engine, which no registry serves and which can't run on the JVM.
package com.netease.meeting.runtime.flutter;

import android.content.Context;
import android.content.Intent;

import com.netease.meeting.plugin.foregroundservice.ForegroundServiceConfig;
import com.netease.meeting.plugin.foregroundservice.NEForegroundService;
import com.netease.meetinglib.loader.IFlutterMessenger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

/**
 * The meeting runtime's side of the channels, on this device only: accounts log in with any
 * non-empty account and token, meetings live in memory while they go on, and joining needs the
 * number (and password) of one that is going on. Status changes go back to the "meeting" channel.
 */
public class LocalMeetingRuntime {
    public static class Meeting {
        public String id;
        public String subject;
        public String password;
        public String host;
        public long startTime;
        public boolean audioOn;
        public boolean videoOn;
        /** The "more" menu items that the app gave this meeting (fullMoreMenuItems): item id and text. */
        public final Map<Integer, String> menuItems = new LinkedHashMap<>();
    }

    private static final LocalMeetingRuntime INSTANCE = new LocalMeetingRuntime();

    final Map<String, IFlutterMessenger.IMethodCallHandler> handlers = new HashMap<>();
    private final Map<String, Meeting> meetings = new LinkedHashMap<>();
    private final Map<String, String> personalIds = new HashMap<>();
    private final JSONArray history = new JSONArray();
    private final JSONObject settings = new JSONObject();
    private final Random random = new Random();
    private Context context;
    private boolean initialized;
    private String account;
    private Meeting current;

    public static LocalMeetingRuntime get() {
        return INSTANCE;
    }

    boolean start(Context context) {
        this.context = context.getApplicationContext();
        return true;
    }

    public synchronized Meeting current() {
        return current;
    }

    void handle(String channel, String method, Object arguments, IFlutterMessenger.IResult result) {
        JSONObject args = arguments instanceof JSONObject ? (JSONObject) arguments : new JSONObject();
        try {
            JSONObject reply;
            if (channel == null) {
                reply = sdk(method, args);
            } else if ("settings".equals(channel)) {
                reply = settings(method, arguments);
            } else if ("account".equals(channel) && "getAccountInfo".equals(method)) {
                reply = account == null ? answer(-7, "not logged in", null) : answer(0, "", accountInfo());
            } else if ("meeting".equals(channel)) {
                reply = meeting(method, args);
            } else {
                reply = null;
            }
            if (result == null) {
                return;
            }
            if (reply == null) {
                result.notImplemented();
            } else {
                result.success(reply.put("key", method));
            }
        } catch (JSONException e) {
            if (result != null) {
                result.error("-100000", e.getMessage(), null);
            }
        }
    }

    private synchronized JSONObject sdk(String method, JSONObject args) throws JSONException {
        switch (method) {
            case "initialize":
                initialized = true;
                JSONObject fgs = args.optJSONObject("foregroundConfig");
                if (fgs != null) {
                    ForegroundServiceConfig config = new ForegroundServiceConfig();
                    config.contentTitle = fgs.optString("contentTitle");
                    config.contentText = fgs.optString("contentText");
                    config.smallIcon = fgs.optInt("smallIcon");
                    config.launchActivityName = fgs.optString("launchClassName");
                    config.ticker = fgs.optString("ticker");
                    config.channelId = fgs.optString("channelId");
                    config.channelName = fgs.optString("channelName");
                    config.channelDesc = fgs.optString("channelDesc");
                    NEForegroundService.setForegroundServiceConfig(config);
                }
                return answer(0, "", null);
            case "login":
            case "loginWithNEMeeting":
                String user = args.optString("account");
                String secret = args.has("token") ? args.optString("token") : args.optString("password");
                if (!initialized || user.isEmpty() || secret.isEmpty()) {
                    return answer(-1, "login failed", null);
                }
                account = user;
                return answer(0, "", null);
            case "tryAutoLogin":
                return account != null ? answer(0, "", null) : answer(-1, "no login record", null);
            case "logout":
                if (current != null) {
                    return answer(-6, "in meeting", null);
                }
                account = null;
                return answer(0, "", null);
            default:
                return null;
        }
    }

    private JSONObject settings(String method, Object value) throws JSONException {
        synchronized (this) {
            if ("getHistoryMeetingItem".equals(method)) {
                return answer(0, "", history);
            }
            if (!"loadSettings".equals(method)) {
                settings.put(method, value);
            }
        }
        call("settings", "onSettingsChanged", new JSONObject(settings.toString()));
        return answer(0, "", null);
    }

    private JSONObject meeting(String method, JSONObject args) throws JSONException {
        Meeting meeting;
        synchronized (this) {
            switch (method) {
                case "startMeeting":
                case "joinMeeting":
                    break;
                case "getCurrentMeetingInfo":
                    return current == null ? answer(-1, "not in meeting", null) : answer(0, "", info(current));
                default:
                    return method.startsWith("subscribe") ? answer(0, "", null) : null;
            }
            JSONObject params = args.optJSONObject("params");
            JSONObject opts = args.optJSONObject("opts");
            if (params == null || opts == null) {
                return answer(-5, "params error", null);
            }
            if (current != null) {
                return answer(-6, "already in meeting", null);
            }
            String id = params.optString("meetingId");
            if ("startMeeting".equals(method)) {
                if (account == null) {
                    return answer(-7, "not logged in", null);
                }
                if (id.isEmpty()) {
                    id = newNumber();
                }
                if (meetings.containsKey(id)) {
                    return answer(-4, "meeting already exists", null);
                }
                meeting = new Meeting();
                meeting.id = id;
                meeting.host = account;
                meeting.subject = params.optString("displayName") + "'s meeting";
                meeting.password = "";
                meeting.startTime = System.currentTimeMillis();
                meetings.put(id, meeting);
            } else {
                meeting = meetings.get(id);
                if (meeting == null) {
                    return answer(-1, "meeting does not exist", null);
                }
                if (!meeting.password.equals(params.optString("password"))) {
                    return answer(-8, "wrong password", null);
                }
            }
            meeting.menuItems.clear();
            JSONArray items = opts.optJSONArray("fullMoreMenuItems");
            for (int i = 0; items != null && i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                JSONObject itemInfo = item.optJSONObject("info");
                meeting.menuItems.put(item.getInt("itemId"), itemInfo == null ? "" : itemInfo.optString("text"));
            }
            meeting.audioOn = !opts.optBoolean("noAudio");
            meeting.videoOn = !opts.optBoolean("noVideo");
            current = meeting;
            history.put(new JSONObject().put("meetingUniqueId", meeting.startTime).put("meetingId", meeting.id)
                    .put("subject", meeting.subject).put("password", meeting.password));
        }
        status(2, 0);
        status(3, 0);
        if (NEForegroundService.getForegroundServiceConfig() != null) {
            context.startService(new Intent(context, NEForegroundService.class));
        }
        return answer(0, "", null);
    }

    /** A meeting that another member started on their device; returns its number. */
    public synchronized String openMeetingOf(String host, String password) {
        Meeting meeting = new Meeting();
        meeting.id = newNumber();
        meeting.host = host;
        meeting.subject = host + "'s meeting";
        meeting.password = password;
        meeting.startTime = System.currentTimeMillis();
        meetings.put(meeting.id, meeting);
        return meeting.id;
    }

    /** Whether the meeting of that number goes on. */
    public synchronized boolean isGoingOn(String id) {
        return meetings.containsKey(id);
    }

    /** The user taps one of the app's menu items in the current meeting: the app is told. */
    public void clickMenuItem(int itemId) {
        JSONObject arguments;
        synchronized (this) {
            try {
                arguments = new JSONObject().put("clickInfo", new JSONObject().put("type", 0).put("itemId", itemId))
                        .put("meetingInfo", info(current));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        call("meeting", "notifyMeetOnInjectedMenuItemClicked", arguments);
    }

    public synchronized void toggleAudio() {
        current.audioOn = !current.audioOn;
    }

    public synchronized void toggleVideo() {
        current.videoOn = !current.videoOn;
    }

    public void minimize() {
        call("meeting", "minimize", null);
        status(4, 0);
    }

    /** Leaves the current meeting; the host's leave ends it for everyone. */
    public void leave() {
        int reason;
        synchronized (this) {
            if (current == null) {
                return;
            }
            // 0: left; 2: ended by the host
            reason = current.host != null && current.host.equals(account) ? 2 : 0;
            if (reason == 2) {
                meetings.remove(current.id);
            }
            current = null;
        }
        context.stopService(new Intent(context, NEForegroundService.class));
        status(5, reason);
        status(0, 0);
    }

    private void status(int status, int arg) {
        try {
            call("meeting", "notifyMeetingStatusChanged", new JSONObject().put("status", status).put("arg", arg));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void call(String channel, String method, Object arguments) {
        IFlutterMessenger.IMethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            return;
        }
        handler.handleMethodCall(new IFlutterMessenger.IMethodCall() {
            @SuppressWarnings("unchecked")
            public <T> T argument(String key) {
                return arguments instanceof JSONObject ? (T) ((JSONObject) arguments).opt(key) : null;
            }

            @SuppressWarnings("unchecked")
            public <T> T arguments() {
                return (T) arguments;
            }

            public boolean hasArgument(String key) {
                return arguments instanceof JSONObject && ((JSONObject) arguments).has(key);
            }

            public String method() {
                return method;
            }
        }, new IFlutterMessenger.IResult() {
            public void error(String errorCode, String errorMessage, Object errorDetails) {
            }

            public void notImplemented() {
            }

            public void success(Object result) {
            }
        });
    }

    private JSONObject accountInfo() throws JSONException {
        String id = personalIds.get(account);
        if (id == null) {
            id = newNumber();
            personalIds.put(account, id);
        }
        return new JSONObject().put("meetingId", id).put("shortId", id.substring(id.length() - 6))
                .put("accountName", account);
    }

    private JSONObject info(Meeting meeting) throws JSONException {
        return new JSONObject().put("meetingUniqueId", meeting.startTime).put("meetingId", meeting.id)
                .put("subject", meeting.subject).put("password", meeting.password)
                .put("startTime", meeting.startTime)
                .put("duration", System.currentTimeMillis() - meeting.startTime)
                .put("isHost", meeting.host != null && meeting.host.equals(account));
    }

    private String newNumber() {
        String id;
        do {
            id = String.valueOf(100000000 + random.nextInt(900000000));
        } while (meetings.containsKey(id) || personalIds.containsValue(id));
        return id;
    }

    private static JSONObject answer(int code, String msg, Object data) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg).put("data", data == null ? JSONObject.NULL : data);
    }
}
