/*
 * Runs the client side of an SSL VPN session: account, certificate and SMS-code login, phone and
 * password updates, SSL-type detection and logout, mostly as raw HTTP/1.1 over a GmSSL handle.
 * Entry methods validate arguments, reset pendingMessage and usually the static result fields,
 * then start a worker thread that sends one request and maps the single buffer it reads to an
 * integer result. Most workers finish by putting a JSON string into pendingMessage.obj and calling
 * notifyResult, which fans it out to registered Handlers and broadcast actions. Login stores
 * serverIp, port, session id and cookies in static fields that later requests reuse, so a login
 * has to come first.
 */
package app.vpn.core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.webkit.CookieManager;

import app.core.AppLog;
import app.core.TrustAllManager;
import app.core.CertHttpClientFactory;
import app.core.IpResource;
import app.core.KeyCode;
import app.core.ShortcutResource;
import app.core.UserInfo2;
import app.core.WebResource;

import com.example.sslvpn_android_sdk.GmSSL;
import com.example.sslvpn_android_sdk.SSLVPNService;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used as a process-wide singleton through INSTANCE; much of the session state is static, so every
 * instance and every worker thread reads and writes the same serverIp, cookie, timeout and result
 * fields.
 */
public class ChatManagerProvider {

    // ---------- 状态码、错误码与消息类型 ----------
    public static final int GET_RESOURCE_FAILED = 0x7dd; // 2013
    /**
     * The 0x7dX and 0x7eX codes are what password and phone updates pass to
     * Handler.sendEmptyMessage, and they also appear as result values in notifyResult when the
     * kicked flag substitutes the stored status.
     */
    public static final int GET_SA_FAILED = 0x7de; // 2014

    /**
     * Codes from here to TEL_UPDATE_ADMIN_WRONG are delivered straight to the Handler given to
     * changePassword or updateTelephoneNumber rather than through notifyResult; the two alias
     * constants repeat the values 2031 and 2032.
     */
    public static final int ADAPTER_INIT_FAILED = 0x7e1; // 2017
    public static final int VCODE_VERIFIED = 0x7e4; // 2020
    public static final int CHANGE_PASSWORD_FAILED = 0x7e5; // 2021
    public static final int PARAMETER_MISSING = 0x7e6; // 2022
    public static final int PASSWORD_SAME_AS_OLD = 0x7e7; // 2023
    public static final int PASSWORD_ILLEGAL_CHARS = 0x7e8; // 2024
    public static final int PASSWORD_TOO_LONG = 0x7e9; // 2025
    public static final int RESERVED_2026 = 0x7ea; // 2026
    public static final int PASSWORD_RULE_TYPE2 = 0x7eb; // 2027
    public static final int PASSWORD_RULE_TYPE1 = 0x7ec; // 2028
    public static final int PASSWORD_ADMIN_ONLY = 0x7ed; // 2029
    public static final int TEL_UPDATE_OK = 0x7ef; // 2031
    public static final int FLOGIN_PASSWORD_CHANGE = 0x7f0; // 2032
    public static final int TEL_UPDATE_OK_ALT = 0x7ef; // 2031 alias
    public static final int FLOGIN_PASSWORD_ALIAS = 0x7f0; // 2032 alias
    public static final int TEL_UPDATE_OTHER_ERROR = 0x7f1; // 2033
    public static final int TEL_UPDATE_INVALID = 0x7f2; // 2034
    public static final int TEL_UPDATE_CODE_WRONG = 0x7f3; // 2035
    public static final int TEL_UPDATE_ADMIN_WRONG = 0x7f4; // 2036

    /**
     * TYPE_* values go into the "type" field of the result JSON and name the operation, while the
     * other small numbers go into "result" or "nextAuthentication"; many share a value (2 is both
     * TYPE_AUTH_CERT and NEXT_AUTH_USBKEY), so a number means something only together with the
     * field it sits in.
     */
    public static final int TYPE_AUTH_ACCOUNT = 1;
    public static final int NEXT_AUTH_USBKEY = 2;
    public static final int TYPE_AUTH_CERT = 2;
    public static final int AUTH_FAILED_USER_PASS = 3;
    public static final int TYPE_TELEPHONE_NUMBER = 3;
    public static final int FILE_REQUEST_ERROR = 4;
    public static final int TYPE_REQUEST_SMS_CODE = 4;
    public static final int MAX_ONLINE_USERS = 5;
    public static final int TYPE_AUTH_SMS_CODE = 5;
    public static final int HARDWARE_MISMATCH = 6;
    public static final int TYPE_RESERVED_6 = 6;
    public static final int CAPTCHA_ERROR = 7;
    public static final int TYPE_RESERVED_7 = 7;
    public static final int ACCOUNT_LOCKED = 8;
    public static final int TYPE_START_VPN = 8;
    public static final int PUBLIC_ACCOUNT_EXCESS = 9;
    public static final int TYPE_RESERVED_9 = 9;
    public static final int ACCOUNT_DISABLED = 10;
    public static final int TYPE_SEND_SMS_PHONE = 10;
    public static final int ACCOUNT_EXPIRED = 11;
    public static final int TYPE_SSL_TYPE = 11;
    /**
     * Every login-style operation resets lastResult to this value before starting, so a worker
     * that fails without setting a more specific code reports 40.
     */
    public static final int AUTH_FAILED_DEFAULT = 40;
    public static final int LOGIN_WRONG_PERIOD = 12;
    public static final int INVALID_PARAMETER = 50;
    public static final int IP_LOCKED = 13;
    public static final int VPN_ALREADY_ONLINE = 51;
    public static final int IP_LOCKED_RETRY = 14;
    public static final int AUTH_NOT_ENABLED = 15;
    public static final int HELPER_ACCESS_DENIED = 16;
    public static final int ACCOUNT_INVALID = 17;
    public static final int IDLE_TIMEOUT = 18;
    public static final int ONLINE_TIME_OVER = 19;
    /**
     * Doubles as the "not found" sentinel: parsePort returns it for a non-numeric port,
     * parseLocationStatus for an unknown redirect, and changePassword compares String.indexOf
     * results against it.
     */
    public static final int NO_RESULT = -1;
    public static final int NEXT_AUTH_NONE = -1;
    /**
     * Extra key under which notifyResult puts either the bare result code or the whole result JSON
     * on each broadcast Intent.
     */
    public static final String MESSAGE_CODE_KEY = "MESSAGE_CODE";
    public static final int USER_ALREADY_LOGGED_IN = 22;
    public static final int NO_RESOURCE_CONFIGURED = 23;
    public static final int AUTH_SERVER_CONNECT_FAILED = 24;
    public static final int ACCOUNT_AUTH_FAILED = 25;

    /**
     * Values 0, 1 and 2 are also what parseLocationStatus returns for the resource page, the
     * message page and the USB-key page, and resolveNextState turns each of them into
     * RESULT_SUCCESS.
     */
    public static final int LOGIN_CANCELED = 0;

    public static final int POST_DATA_ERROR = 1;



    public static final int WRONG_CREDENTIALS = 2;
    /**
     * The two negative codes match parseLocationStatus: -3 for the system-warning redirect and -2
     * for the change-password pages; resolveNextState passes both through unchanged.
     */
    public static final int PHONE_NOT_CONFIGURED = -3;

    public static final int FORCE_PASSWORD_CHANGE = -2;
    /**
     * The only value treated as success by the finally blocks, by notifyResult's auto-start of the
     * VPN service and by stopVpnService triggers in the SMS paths.
     */
    public static final int RESULT_SUCCESS = 10000;

    public static final int VALID_CODE_REQUEST_FAILED = 81;
    public static final int PHONE_NOT_CONFIGURED_80 = 80;
    public static final int UNKNOWN_RESULT = 82;
    public static final int NETWORK_ERROR = 91;

    /**
     * Log tag passed to AppLog for every message from this class.
     */
    public static final String TAG = "VPNServiceManager";
    public static final int STATUS_OK = 0;
    public static final int NEXT_AUTH_MESSAGE = 1;

    public static final int RESERVED_2015 = 0x7df;

    public static final int RESERVED_2016 = 0x7e0;

    /**
     * VPN lifecycle codes (2001 to 2005) that getResultMessage has texts for; VPN_STOP_REQUESTED
     * is the message stopVpnService sends to the service handler.
     */
    public static final int VPN_CONNECTED = 0x7d1;

    public static final int VPN_STOP_REQUESTED = 0x7d2;

    public static final int VPN_DISCONNECTED = 0x7d3;

    public static final int CONNECTION_UNUSUAL = 0x7d4;

    public static final int VPN_RECONNECTING = 0x7d5;

    public static final int GET_TAP_INFO_FAILED = 0x7dc;

    /**
     * Created eagerly at class load; getInstance and instance both return this object.
     */
    public static ChatManagerProvider INSTANCE = new ChatManagerProvider();
    /**
     * Holds the numeric address from the DNS lookup done by the login workers, not the host name
     * the caller passed; the instance constructor also sets it back to null.
     */
    public static String serverIp = null;
    public static String serverUrl = null;
    /**
     * The 32-character session id cut out of the login cookies; SMS, phone-number and
     * connection-info requests send it as their only cookie.
     */
    public static String sslId = null;
    /**
     * Full joined cookie string from the last login; password and phone updates and the logout
     * request send it whole, and stopVpnService skips the logout request while it is null.
     */
    public static String cookieString = null;
    /**
     * Kept in milliseconds but handed to the GmSSL calls divided by 1000, so the default 30000
     * becomes 30 seconds.
     */
    public static int timeoutMillis = 30000;
    /**
     * Set by getSSLType from the server's reply and passed to every createSSL call; sendSMSPhone
     * also reads it to decide whether to call TrustAllManager.
     */
    public static boolean verifyServerCert = false;
    public static int udpPortDefault = 0;
    public static int udpPortSpare = 0;
    /**
     * Set to true by stopVpnService and not cleared anywhere in this class.
     */
    public static boolean serviceStopping = false;
    /**
     * Last "value" read by parseTypeResponse or the raw reply of sendSMSPhone; authWithSMSCode
     * reuses it as a redirect location.
     */
    public static String lastValue = null;

    /**
     * Replaced with a fresh Message at the start of each operation; workers read this static field
     * when they finish, so the result lands in whichever Message the most recent call obtained.
     */
    public static Message pendingMessage = null;
    /**
     * lastResult and nextAuthentication are static and shared by all workers; each operation's
     * finally block reads them to build its result JSON.
     */
    public static int lastResult = AUTH_FAILED_DEFAULT;
    public static int nextAuthentication = -1;

    public UserInfo2 userInfo;
    public String sslServerHost;
    /**
     * Set to true by kickUser and startServiceByLocal and only ever set to true in this class;
     * while set, setStatus remaps failure codes and notifyResult sends bare codes instead of the
     * JSON message.
     */
    public boolean kicked = false;
    public int port;
    public String username;
    public String password;
    public String extraField;
    public String extraValue;
    /**
     * Both sets are HashSets, so a Handler or action registered twice is kept once and
     * notification order follows hash order.
     */
    public Set<Handler> handlers;
    public Set<String> actionNames;
    public List<IpResource> resourceList;
    public List<ShortcutResource> routeList;
    public List<WebResource> tapList;
    /**
     * Written only through setStatus, starting at -1 (NO_RESULT); notifyResult prefers it over the
     * JSON result for kicked failures when it is not -1.
     */
    public int statusCode;

    /**
     * Besides the instance fields, this resets the static serverIp and cookieString, so creating
     * any new instance clears the session address and cookies that the singleton uses.
     */
    public ChatManagerProvider() {
        serverIp = null;
        port = 0;
        username = null;
        password = null;
        extraField = null;
        extraValue = null;
        handlers = new HashSet<Handler>();
        actionNames = new HashSet<String>();
        resourceList = null;
        routeList = null;
        tapList = null;
        statusCode = -1;
        cookieString = null;
    }

    /**
     * getInstance and instance are interchangeable; neither creates an object.
     */
    public static ChatManagerProvider getInstance() {
        return INSTANCE;
    }

    public static ChatManagerProvider instance() {
        return INSTANCE;
    }

    /**
     * The static setters return the value they stored so a caller can assign and test in one
     * expression.
     */
    public static int setLastResult(int result) {
        lastResult = result;
        return result;
    }

    public static int setNextAuthentication(int auth) {
        nextAuthentication = auth;
        return auth;
    }

    public static int getLastResult() {
        return lastResult;
    }

    public static int getNextAuthentication() {
        return nextAuthentication;
    }

    public static Message getPendingMessage() {
        return pendingMessage;
    }

    public static int getTimeoutMillis() {
        return timeoutMillis;
    }

    public static String getLastValue() {
        return lastValue;
    }

    /**
     * Converts the certificate-login port string; "443" gives 443 while "abc" or null gives -1,
     * which the callers treat as invalid. No range check is done here, so "70000" passes through.
     */
    private static int parsePort(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return NO_RESULT;
        }
    }

    /**
     * Reads a reply of the form {"type":n,"value":...}, stores "value" in the static lastValue
     * (empty when absent, via optString) and returns n; any parse failure is logged and turned
     * into -10, which callers map to NETWORK_ERROR.
     */
    private int parseTypeResponse(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            int type = obj.getInt("type");
            lastValue = obj.optString("value");
            return type;
        } catch (Exception e) {
            AppLog.logException(e);
        }

        return -10;
    }

    /**
     * Reads the whole stream into one string and builds a KeyCode from its "type" and "value";
     * retryTime goes into the flags only when type is 0. Returns null on any read or JSON error.
     */
    private KeyCode readKeyCode(InputStream in) {
        StringBuffer sb = new StringBuffer();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(in));
            String line;
            // Each line is prefixed with a newline; the leading newline is harmless because
            // JSONObject skips whitespace before the object.
            while ((line = reader.readLine()) != null) {
                sb.append("\n");
                sb.append(line);
            }
            JSONObject obj = new JSONObject(sb.toString());
            KeyCode keyCode = new KeyCode();
            keyCode.setCode(obj.getInt("type"));
            keyCode.setKey(obj.getString("value"));
            if (keyCode.getCode() == 0) {
                keyCode.setFlags(obj.getInt("retryTime"));
                keyCode.setKey(obj.getString("value"));
            }
            return keyCode;
        } catch (Exception e) {
            AppLog.logException(e);
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                AppLog.logException(e);
            }
        }
    }

    /**
     * Maps a redirect Location to the next authentication step by substring match, checked in this
     * order: resource or reset-password pages give 0, change-password pages -2, the message page
     * 1, the USB-key page 2, the system-warning page -3, anything else -1. For example a Location
     * ending in /sslvpn/html/flogin_chpwd.html gives -2. A null location throws
     * NullPointerException.
     */
    private int parseLocationStatus(String location) {
        if (location.contains("sslvpn_simple_res.xml")
                || location.contains("sslvpn_simple_res_en.xml")
                || location.contains("/sslvpn/html/reset_password.htm")
                || location.contains("/sslvpn/html/reset_password_en.htm")){
            return 0;
        } else if (location.contains("/sslvpn/html/change_password.htm")
                || location.contains("/sslvpn/html/change_password_en.htm")
                || location.contains("/sslvpn/html/flogin_chpwd.html")
                || location.contains("/sslvpn/html/flogin_chpwd_en.html")){
            return -2;
        }else if(location.contains("/sslvpn/html/sslvpn_message")){
            return 1;
        }else if(location.contains("/sslvpn/html/sslvpn_usbkey")){
            return 2;
        }else if(location.contains("/sslvpn/html/sslvpn_system_warning")){
            return -3;
        }
        return NO_RESULT;
    }

    /**
     * Turns a next-step code from parseLocationStatus into the login result: -3 and -2 are
     * reported as themselves, 0, 1 and 2 become RESULT_SUCCESS (10000), and anything else,
     * including -1, becomes 40. So a redirect to the USB-key page yields result 10000 with
     * nextAuthentication 2.
     */
    private int resolveNextState(int nextAuth) {
        switch (nextAuth) {
            case PHONE_NOT_CONFIGURED:
                return PHONE_NOT_CONFIGURED;
            case FORCE_PASSWORD_CHANGE:
                // Only reads the userInfo field before the -2 result is returned.
                getUserInfo();
                return FORCE_PASSWORD_CHANGE;
            case LOGIN_CANCELED:
            case POST_DATA_ERROR:
            case WRONG_CREDENTIALS:
                return RESULT_SUCCESS;
            default:
                return AUTH_FAILED_DEFAULT;
        }
    }

    // Static accessors used by the worker threads
    public static String setLastValue(String v) { lastValue = v; return v; }
    /**
     * Static bridges that let the worker lambdas and anonymous Runnables reach the private helpers
     * through an explicit instance.
     */
    public static int mapErrorCode(ChatManagerProvider self, int v) { return self.resolveNextState(v); }
    public static int parseCertErrorCode(ChatManagerProvider self, String location) { return self.parseLocationStatus(location); }
    public static int parseTypeFromResponse(ChatManagerProvider self, String resp) { return self.parseTypeResponse(resp); }
    public static InputStream openInputStream(ChatManagerProvider self, String action) { return self.getConnInfo(action); }
    public static void runAuthentication(ChatManagerProvider self, Context ctx, boolean forceKick, Message msg) {
        self.authWithAccountPrepare(ctx, forceKick, msg);
    }

    /**
     * Account login body: builds the form, opens a GmSSL handle, sends one POST and reads at most
     * 5120 bytes. A non-200 status means a redirect, from which the cookies and next step are
     * taken; a 200 status carries the result as a number in the string returned by d. Runs on the
     * worker started by authWithAccount or kickOutCurrentUser and always finishes by notifying.
     */
    private void authWithAccountPrepare(Context context, boolean forceKick, Message msg) {
        AppLog.log(Log.INFO, TAG, "authWithAccountPrepare()");
        GmSSL jgmssl = new GmSSL();
        byte[] recv_char = new byte[5120];
        long ret = 0L;
        try {
            // serverUrl is rebuilt here from the resolved address, and changePassword and
            // updateTelephoneNumber later use it to form their URLs.
            serverUrl = "https://" + serverIp + ":" + port;
            String destIp = serverIp + ":" + port;
            String action = "/";
            // With forceKick the same credentials are posted to the kick path, which
            // authWithAccountPrepare reaches only through kickOutCurrentUser.
            if (forceKick) {
                destIp = serverIp + ":" + port + "/kick_other_user/";
                action = "/kick_other_user/";
            }
            String encodedName = URLEncoder.encode(username);
            byte[] passwordBytes = password.getBytes("UTF-8");
            // The password is Base64-encoded with Android's DEFAULT flags, which append a newline,
            // and then URL-encoded; for "abc" this gives YWJj%0A. The body ends with a trailing
            // "&" after language=1.
            String postContent = "u_name=" + encodedName + "&pawd="
                    + URLEncoder.encode(new String(Base64.encode(passwordBytes, 0, passwordBytes.length, Base64.DEFAULT), "UTF-8"))
                    + "&language=1" + "&";
            byte[] postbuf = postContent.getBytes();
            AppLog.log(Log.INFO, TAG, destIp);
            // Timeout is passed in seconds; a return of 0 means no handle was opened.
            ret = jgmssl.createSSL(serverIp, port, timeoutMillis / 1000, verifyServerCert);
            if (ret == 0L) {
                lastResult = NETWORK_ERROR;
                throw new Exception("createSSL failed,ret = " + ret);
            }
            // Content-Length uses the body's byte count; the body is URL-encoded ASCII, so bytes
            // and characters match.
            String send_str = "POST " + action + " HTTP/1.1\r\n" +
                    "Host: " + serverIp + ":" + port + "\r\n" +
                    "Content-Type: application/x-www-form-urlencoded\r\n" +
                    "user-agent: Android\r\n" +
                    "Content-Length: " + postbuf.length + "\r\n" +
                    "\r\n" + postContent;
            // The send length is the whole request's byte count, headers included.
            int send_len = send_str.getBytes().length;
            int sent = jgmssl.sendSSL(ret, send_str, send_len);
            if (sent <= 0) {
                lastResult = NETWORK_ERROR;
                throw new Exception("sendSSL failed,ret = " + sent);
            }
            // Only one read is made, so a reply longer than 5120 bytes is cut off at that length.
            int recv_len = jgmssl.recvSSL(ret, recv_char, 5120);
            if (recv_len <= 0) {
                lastResult = NETWORK_ERROR;
                throw new Exception("recvSSL failed,ret = " + recv_len);
            }
            String recv_str = new String(recv_char, 0, recv_len, "UTF-8");
            int statuscode = Integer.parseInt(jgmssl.c(recv_str));
            String statusmsg = jgmssl.d(recv_str);
            // Non-200 replies are treated as redirects and must carry Set-Cookie and Location
            // entries; a missing Location or session cookie throws and ends as
            // AUTH_FAILED_DEFAULT.
            if (statuscode != 200) {
                List<String> cookies = jgmssl.b(recv_str).get("Set-Cookie");
                CookieManager cookieman = CookieManager.getInstance();
                if (cookies != null) {
                    for (String aCookie : cookies) {
                        cookieman.setCookie("cookie", aCookie);
                    }
                }
                cookieString = cookieman.getCookie("cookie");
                cookieman.removeAllCookie();
                // Cookies are staged in the WebView CookieManager under the key "cookie", read
                // back as one joined string and the store is cleared. The 13 skipped characters
                // are the length of the cookie-name prefix with its "=", and the next 32
                // characters are taken as the session id; fewer than 32 characters left makes
                // substring throw.
                int start = cookieString.indexOf("Dptech_SSLID=") + 13;
                int end = start + 32;
                sslId = cookieString.substring(start, end);
                // Only the first Location value is used.
                String redir = (String) ((ArrayList) jgmssl.b(recv_str).get("Location")).get(0);
                // Redirect location decides the next step, and resolveNextState turns that into
                // lastResult; see parseLocationStatus for the mapping.
                nextAuthentication = parseCertErrorCode(this, redir);
                lastResult = mapErrorCode(this, nextAuthentication);
            } else {
                // A 200 reply means no further step; the string from d must parse as an integer,
                // otherwise NumberFormatException sends the flow to the generic catch with result
                // 40.
                nextAuthentication = -1;
                lastResult = Integer.parseInt(statusmsg);
            }
        } catch (IOException e) {
            lastResult = NETWORK_ERROR;
            AppLog.log(Log.ERROR, TAG, "authUser IOException " + e.toString());
        } catch (Exception e) {
            lastResult = AUTH_FAILED_DEFAULT;
            AppLog.logException(e);
        } finally {
            // setStatus is skipped on success so statusCode keeps the -1 set by authWithAccount,
            // which notifyResult reads as "no override".
            if (lastResult != RESULT_SUCCESS) {
                setStatus(lastResult);
            }
            if (ret != 0L) {
                jgmssl.closeSSL(ret);
            }
            // The finally block guarantees exactly one notification per attempt, success or
            // failure, using the shared lastResult and nextAuthentication.
            msg.obj = buildAuthResult(TYPE_AUTH_ACCOUNT, lastResult, nextAuthentication, getResultMessage(context, lastResult));
            notifyResult(context, msg);
        }
    }

    /**
     * Fetches a path with the session-id cookie and returns the body from a as an in-memory
     * stream, or null when the status is not 200, the string from d is "login_again", or any step
     * fails. changePassword uses a null return to pick its fallback path.
     */
    private InputStream getConnInfo(String action) {
        GmSSL jgmssl = new GmSSL();
        byte[] recv_char = new byte[5120];
        long ret = 0L;
        try {
            AppLog.log(Log.INFO, TAG, serverUrl + action);
            ret = jgmssl.createSSL(serverIp, port, timeoutMillis / 1000, verifyServerCert);
            if (ret <= 0L) {
                throw new Exception("createSSL failed,ret = " + ret);
            }
            String send_str = "GET " + action + " HTTP/1.1\r\n" +
                    "Host: " + serverIp + ":" + port + "\r\n" +
                    "Cookie: Dptech_SSLID=" + sslId + "\r\n" +
                    "\r\n";
            int send_len = send_str.getBytes().length;
            int sent = jgmssl.sendSSL(ret, send_str, send_len);
            if (sent <= 0) {
                throw new Exception("sendSSL failed,ret = " + sent);
            }
            int recv_len = jgmssl.recvSSL(ret, recv_char, 5120);
            if (recv_len <= 0) {
                throw new Exception("recvSSL failed,ret = " + recv_len);
            }
            String recv_str = new String(recv_char, 0, recv_len, "UTF-8");
            int statuscode = Integer.parseInt(jgmssl.c(recv_str));
            String statusmsg = jgmssl.d(recv_str);
            AppLog.log(Log.INFO, TAG, statuscode + " " + statusmsg);
            // The status check happens before the body is taken, so a redirect or error page
            // yields null rather than its body.
            if (statuscode != 200 || statusmsg.equals("login_again")) {
                return null;
            }
            // The body is copied into memory before the finally block closes the handle, which it
            // does even on this successful return.
            String configStr = jgmssl.a(recv_str);
            return new ByteArrayInputStream(configStr.getBytes());
        } catch (MalformedURLException e) {
            AppLog.log(Log.ERROR, TAG, "getConnInfo MalformedURLException " + e.toString());
        } catch (IOException e) {
            AppLog.log(Log.ERROR, TAG, "getConnInfo IOException " + e.toString());
        } catch (Exception e) {
            AppLog.logException(e);
        } finally {
            if (ret > 0L) {
                jgmssl.closeSSL(ret);
            }
        }
        return null;
    }

    public List<IpResource> getResourceList() {
        return resourceList;
    }

    public List<ShortcutResource> getRouteList() {
        return routeList;
    }

    public List<WebResource> getTapList() {
        return tapList;
    }

    public String getSslServerHost() {
        return sslServerHost;
    }

    /**
     * Detects the SSL type of the server.
     * @param context context
     * @param serverHost server address
     * @param serverPort server port
     */
    public void getSSLType(final Context context, final String serverHost, final int serverPort) {
        AppLog.log(Log.INFO, TAG, "getSSLType()");
        setStatus(NO_RESULT);
        pendingMessage = Message.obtain();
        lastResult = AUTH_FAILED_DEFAULT;
        nextAuthentication = NO_RESULT;
        // Port must be 1..65535 and the host non-null; on failure the result is sent synchronously
        // with no thread started.
        if (serverHost == null || serverPort > 65535 || serverPort < 1) {
            setStatus(INVALID_PARAMETER);
            pendingMessage.obj = buildAuthResult(TYPE_SSL_TYPE, INVALID_PARAMETER, NO_RESULT, getResultMessage(context, INVALID_PARAMETER));
            notifyResult(context, pendingMessage);
            return;
        }
        // The worker uses createCheckSSL rather than createSSL and a 6144-byte buffer; its outcome
        // sets the static verifyServerCert that later createSSL calls read.
        new Thread(()-> {
            GmSSL jgmssl = new GmSSL();
            byte[] recv_char = new byte[6144];
            long ret = 0L;
            try {
                ret = jgmssl.createCheckSSL(serverHost,
                        serverPort,
                        getTimeout() / 1000);
                if (ret <= 0L) {
                    throw new Exception("createSSL failed,ret = " + ret);
                }
                String send_str = "GET /virtualRequest/sslvpn_ssl_type HTTP/1.1\r\n" + "Host: "
                        + serverHost + ":" + serverPort + "\r\n" + "Content-Type: 0\r\n"
                        + "\r\n";
                int send_len = send_str.getBytes().length;
                int sent = jgmssl.sendSSL(ret, send_str, send_len);
                if (sent <= 0) {
                    throw new Exception("sendSSL failed,ret = " + sent);
                }
                // An empty read or non-200 status turns verification off before the exception
                // sends the flow to the NETWORK_ERROR catch.
                int recv_len = jgmssl.recvSSL(ret, recv_char, 6144);
                if (recv_len <= 0) {
                    ChatManagerProvider.getInstance().setVerifyServerCert(false);
                    throw new Exception("recvSSL failed,ret = " + sent);
                }
                String recv_str0 = new String(recv_char, 0, recv_len, "UTF-8");
                System.out.println("recv_str0 is " + recv_str0);
                int str = Integer.parseInt(jgmssl.c(recv_str0));
                if (str != 200) {
                    ChatManagerProvider.getInstance().setVerifyServerCert(false);
                    throw new Exception("getStatusCode ! = 200 ");
                }
                String recv_str = jgmssl.a(recv_str0);
                JSONObject jsonObject = new JSONObject(recv_str);
                int type = jsonObject.getInt("type");
                // Verification is turned on only for a reply with type 0 and a non-zero value:
                // {"type":0,"value":1} gives true, {"type":0,"value":0} or any other type gives
                // false.
                if (type == 0) {
                    int sslType = jsonObject.getInt("value");
                    if (sslType != 0) {
                        ChatManagerProvider.getInstance().setVerifyServerCert(true);
                    } else {
                        ChatManagerProvider.getInstance().setVerifyServerCert(false);
                    }
                } else {
                    ChatManagerProvider.getInstance().setVerifyServerCert(false);
                }
                // Success is reported with nextAuthentication 0, unlike the login paths which use
                // -1 when no step follows.
                setLastResult(RESULT_SUCCESS);
                setNextAuthentication(0);
            } catch (Exception e) {
                AppLog.logException(e);
                // Any failure, including a JSON parse error, is reported as NETWORK_ERROR (91)
                // with the nextAuthentication of -1 set at the start.
                setStatus(NETWORK_ERROR);
                setLastResult(NETWORK_ERROR);
            } finally {
                if (ret != 0L) {
                    jgmssl.closeSSL(ret);
                }
                pendingMessage.obj = buildAuthResult(TYPE_SSL_TYPE, getLastResult(),
                        getNextAuthentication(), getResultMessage(context, getLastResult()));
                notifyResult(context,
                        pendingMessage);
            }
        }).start();
    }

    public int getTimeout() {
        return ChatManagerProvider.timeoutMillis;
    }

    public int getUdpPortDefault() {
        return ChatManagerProvider.udpPortDefault;
    }

    public int getUdpPortSpare() {
        return ChatManagerProvider.udpPortSpare;
    }

    public UserInfo2 getUserInfo() {
        return userInfo;
    }


    /**
     * Reads the static online flag of SSLVPNService; the login and start methods refuse to run
     * while it is true.
     */
    public boolean isOnline() {
        return SSLVPNService.isOnline;
    }

    public boolean isVerifyServerCert() {
        return verifyServerCert;
    }

    /**
     * Same preconditions as authWithAccount but reuses the stored serverIp, port and credentials
     * instead of taking new ones, so an earlier authWithAccount must have set them. Returns false
     * and notifies VPN_ALREADY_ONLINE when already online.
     */
    public boolean kickOutCurrentUser(final Context context) {
        AppLog.log(Log.INFO, "VPNServiceManager", "kickOutCurrentUser()");
        this.setStatus(NO_RESULT);
        pendingMessage = Message.obtain();
        lastResult = AUTH_FAILED_DEFAULT;
        nextAuthentication = NO_RESULT;
        if (this.isOnline()) {
            this.setStatus(VPN_ALREADY_ONLINE);
            pendingMessage.obj = buildAuthResult(TYPE_AUTH_ACCOUNT, VPN_ALREADY_ONLINE, NO_RESULT, this.getResultMessage(context, VPN_ALREADY_ONLINE));
            this.notifyResult(context, pendingMessage);
            return false;
        }
        // No DNS lookup is done here; the forceKick flag makes authWithAccountPrepare post to the
        // kick path.
        new Thread(() -> runAuthentication(this, context, true, getPendingMessage())).start();
        return true;
    }

    /**
     * Setting kicked before the call makes setStatus and notifyResult use the kicked reporting
     * rules for this attempt and every later one.
     */
    public void kickUser(final Context context) {
        AppLog.log(Log.INFO, TAG, "kickUser");
        //when kicking user, set kicked by helper = true
        kicked = true;
        kickOutCurrentUser(context);
    }

    /**
     * Returns a text already wrapped in JSON quotes, or a JSON array for success, because the
     * build*Result helpers insert it unquoted as the "reason" value. Index 1 holds the Chinese
     * text and index 0 the English one; isChinese picks between them.
     */
    public String getResultMessage(final Context context, int result) {
        String[] errorMessages = new String[] { "", "" };
        switch (result) {
            case FILE_REQUEST_ERROR:
                errorMessages[1] = "\"请求文件失败!\"";
                errorMessages[0] = "\"File request error!\"";
                break;

            case CAPTCHA_ERROR:
                errorMessages[1] = "\"验证码错误!\"";
                errorMessages[0] = "\"Valid code error!\"";
                break;

            case HELPER_ACCESS_DENIED:
                errorMessages[1] = "\"不允许使用小助手登录，请联系管理员!\"";
                errorMessages[0] = "\"Helper accesses denied!\"";
                break;

            case USER_ALREADY_LOGGED_IN:
                errorMessages[1] = "\"用户已登录!\"";
                errorMessages[0] = "\"The user has been logged in!\"";
                break;

            case NO_RESOURCE_CONFIGURED:
                errorMessages[1] = "\"资源为空，请配置资源!\"";
                errorMessages[0] = "\"No resource, configure the resource!\"";
                break;

            case AUTH_SERVER_CONNECT_FAILED:
                errorMessages[1] = "\"连接认证服务器失败!\"";
                errorMessages[0] = "\"Connect authentication server failed!\"";
                break;

            case ACCOUNT_AUTH_FAILED:
                errorMessages[1] = "\"账号认证失败!\"";
                errorMessages[0] = "\"Authentication failed!\"";
                break;

            case AUTH_FAILED_USER_PASS:
                errorMessages[1] = "\"用户名密码认证失败!\"";
                errorMessages[0] = "\"Username ,password or database wrong!\"";
                break;

            case MAX_ONLINE_USERS:
                errorMessages[1] = "\"超过最大在线用户数限制!\"";
                errorMessages[0] = "\"Beyond count of max online user!\"";
                break;

            case HARDWARE_MISMATCH:
                errorMessages[1] = "\"硬件信息不匹配，请联系管理员!\"";
                errorMessages[0] = "\"The hardware information do not match!\"";
                break;

            case PUBLIC_ACCOUNT_EXCESS:
                errorMessages[1] = "\"账户公用个数达到上限!\"";
                errorMessages[0] = "\"The number of public account is excess!\"";
                break;

            case ACCOUNT_INVALID:
                errorMessages[1] = "\"用户名无效，请重新登录!\"";
                errorMessages[0] = "\"The account is invalid!\"";
                break;

            case IDLE_TIMEOUT:
                errorMessages[1] = "\"由于长时间未操作，此次登录会话已被注销!\"";
                errorMessages[0] = "\"Due to the long time no operation,the login session has been canceled!\"";
                break;

            case AUTH_FAILED_DEFAULT:
                errorMessages[1] = "\"认证失败!\"";
                errorMessages[0] = "\"Failed to auth!\"";
                break;

            case UNKNOWN_RESULT:
                errorMessages[1] = "\"认证失败!\"";
                errorMessages[0] = "\"Failed to auth!\"";
                break;

            // The success reason is a JSON array holding both languages, so it is the same
            // whichever locale is active.
            case RESULT_SUCCESS:
                errorMessages[1] = "[\"Successed\", \"成功\"]";
                errorMessages[0] = "[\"Successed\", \"成功\"]";
                break;

            case CONNECTION_UNUSUAL:
                errorMessages[1] = "\"连接异常，请检查网络设置或地址是否正确！\"";
                errorMessages[0] = "\"Connection is unusual, please check the network Settings or the address is correct!\"";
                break;

            case VPN_CONNECTED:
                errorMessages[1] = "\"VPN服务连接成功！\"";
                errorMessages[0] = "\"VPN service connected!\"";
                break;

            case VPN_RECONNECTING:
                errorMessages[1] = "\"VPN服务正在重连！\"";
                errorMessages[0] = "\"VPN service reconnect!\"";
                break;

            case VPN_DISCONNECTED:
                errorMessages[1] = "\"VPN服务已断开，请重新登录！\"";
                errorMessages[0] = "\"VPN service disconnected, login again!\"";
                break;

            case ADAPTER_INIT_FAILED:
                errorMessages[1] = "\"虚拟网络适配器初始化失败,请重启系统!\"";
                errorMessages[0] = "\"The virtual network adapter init failed, please restart system!\"";
                break;

            case POST_DATA_ERROR:
                errorMessages[1] = "\"您发送的数据有误!\"";
                errorMessages[0] = "\"Your post data is error!\"";
                break;

            case WRONG_CREDENTIALS:
                errorMessages[1] = "\"用户名密码不匹配!\"";
                errorMessages[0] = "\"Wrong Username or Password!\"";
                break;

            case PHONE_NOT_CONFIGURED:
                errorMessages[1] = "\"未配置手机号!\"";
                errorMessages[0] = "\"Not configured phone number!\"";
                break;

            case ACCOUNT_LOCKED:
                errorMessages[1] = "\"该账户已被锁定，请联系管理员!\"";
                errorMessages[0] = "\"Your account has been locked!\"";
                break;

            case ACCOUNT_DISABLED:
                errorMessages[1] = "\"账户未启用，请联系管理员!\"";
                errorMessages[0] = "\"The state of the user is disable!\"";
                break;

            case ACCOUNT_EXPIRED:
                errorMessages[1] = "\"账户已过期，请联系管理员!\"";
                errorMessages[0] = "\"The account has been out of time limit!\"";
                break;

            case LOGIN_WRONG_PERIOD:
                errorMessages[1] = "\"此时段不允许该用户登录!\"";
                errorMessages[0] = "\"Login at wrong period!\"";
                break;

            case IP_LOCKED:
                errorMessages[1] = "\"您的IP已经被锁定，请稍后再试!\"";
                errorMessages[0] = "\"Your IP has been locked!\"";
                break;

            case IP_LOCKED_RETRY:
                errorMessages[1] = "\"您的IP已经被锁定，请稍后再试!\"";
                errorMessages[0] = "\"Your IP has been locked!\"";
                break;

            case AUTH_NOT_ENABLED:
                errorMessages[1] = "\"认证失败，未启用该认证!\"";
                errorMessages[0] = "\"Authentication failed, the authentication is not enabled!\"";
                break;

            case ONLINE_TIME_OVER:
                errorMessages[1] = "\"在线时间过长，请重新登录!\"";
                errorMessages[0] = "\"Online time over, please login again!\"";
                break;

            case LOGIN_CANCELED:
                errorMessages[1] = "\"此次登录会话已被管理员注销或此账号已在其它地方登录!\"";
                errorMessages[0] = "\"The login session hsa been canceled by administrator or the account has been logged elsewhere!\"";
                break;

            case FORCE_PASSWORD_CHANGE:
                errorMessages[1] = "\"下一步为强制修改密码!\"";
                errorMessages[0] = "\"The next step is to force the password change!\"";
                break;

            case PHONE_NOT_CONFIGURED_80:
                errorMessages[1] = "\"未配置手机号!\"";
                errorMessages[0] = "\"Not configured phone number!\"";
                break;

            case VALID_CODE_REQUEST_FAILED:
                errorMessages[1] = "\"验证码请求失败!\"";
                errorMessages[0] = "\"Failed to request valid code!\"";
                break;

            case INVALID_PARAMETER:
                errorMessages[1] = "\"参数无效!\"";
                errorMessages[0] = "\"Invalid parameter!\"";
                break;

            case VPN_ALREADY_ONLINE:
                errorMessages[1] = "\"VPN服务已连接！\"";
                errorMessages[0] = "\"VPN service is online!\"";
                break;

            case NETWORK_ERROR:
                errorMessages[1] = "\"网络连接异常!\"";
                errorMessages[0] = "\"Network connection error!\"";
                break;

            case GET_TAP_INFO_FAILED:
                errorMessages[1] = "\"获取虚拟网卡信息失败，请重新登录！\"";
                errorMessages[0] = "\"Get tap info failed, login again!\"";
                break;

            case GET_RESOURCE_FAILED:
                errorMessages[1] = "\"获取资源失败，请重新登录！\"";
                errorMessages[0] = "\"Get resource failed, login again!\"";
                break;

            case GET_SA_FAILED:
                errorMessages[1] = "\"获取SA失败，请重新登录！\"";
                errorMessages[0] = "\"get SA failed,login again！\"";
                break;

            // Any code without its own case, for example 2032, falls back to the
            // connection-unusual text.
            default:
                errorMessages[1] = "\"连接异常，请检查网络设置或地址是否正确！\"";
                errorMessages[0] = "\"Connection is unusual, please check the network Settings or the address is correct!\"";
                break;
        }
        // isChinese looks only at the language part of the locale.
        if (isChinese(context)) {
            return errorMessages[1];
        }
        return errorMessages[0];
    }

    /**
     * 移除Action
     * @param actionName action名称
     * @return true:移除成功
     */
    public boolean removeAction(String actionName) {
        if (actionName == null) {
            return false;
        }
        return actionNames.remove(actionName);
    }

    /**
     * 移除 Handler
     * @param handler Handler
     * @return true:移除成功
     */
    public boolean removeHandler(Handler handler) {
        if (handler == null) {
            return false;
        }
        return handlers.remove(handler);
    }

    /**
     * Asks the server to send an SMS code using the session id from login. A "success" string from
     * d leads to parsing the body type (0 means success, -10 network error, other values 81),
     * "failure" gives 81, and any other string is taken as a numeric result code; any non-success
     * stops the VPN service.
     */
    public void requestSMSCode(final Context context) {
        AppLog.log(Log.INFO, TAG, "requestSMSCode()");
        lastResult = AUTH_FAILED_DEFAULT;
        pendingMessage = Message.obtain();
        new Thread(() -> {
            GmSSL jgmssl = new GmSSL();
            byte[] recv_char = new byte[5120];
            long ret = 0L;
            try {
                ret = jgmssl.createSSL(serverIp, port, getTimeoutMillis() / 1000,
                        verifyServerCert);
                if (ret <= 0) {
                    throw new Exception("createSSL failed.");
                }
                // The session-id cookie comes from the last login; if no login ran, sslId is null
                // and the header carries the text "null".
                String postData = "GET /virtualRequest/AUTH_CODE HTTP/1.1\r\n"
                        + "Host: " + serverIp + ":" + port + "\r\n"
                        + "Cookie: Dptech_SSLID=" + sslId + "\r\n"
                        + "user-agent: Android\r\n"
                        + "\r\n";
                int send_len = postData.getBytes().length;
                int sent = jgmssl.sendSSL(ret, postData, send_len);
                if (sent <= 0) {
                    throw new Exception("sendSSL failed,ret = " + sent);
                }
                int recv_len = jgmssl.recvSSL(ret, recv_char, 5120);
                if (recv_len <= 0) {
                    throw new Exception("recvSSL failed,ret = " + recv_len);
                }
                String recv_str = new String(recv_char, 0, recv_len, "UTF-8");
                String status = jgmssl.d(recv_str);
                AppLog.log(Log.INFO, TAG, "recv_str is " + recv_str);
                // The string from d decides which branch reads the reply; only the "success"
                // branch looks at the body.
                if (status.equals("success")) {
                    int type = parseTypeResponse(jgmssl.a(recv_str));
                    if (type == -10) {
                        lastResult = NETWORK_ERROR;
                    } else if (type == 0) {
                        setLastResult(RESULT_SUCCESS);
                    } else {
                        lastResult = VALID_CODE_REQUEST_FAILED;
                    }
                } else if (status.equals("failure")) {
                    lastResult = VALID_CODE_REQUEST_FAILED;
                } else {
                    // A non-numeric string here throws NumberFormatException, which the generic
                    // catch turns into NETWORK_ERROR.
                    int statuscode = Integer.parseInt(status);
                    lastResult = statuscode;
                }
            } catch (MalformedURLException e) {
                AppLog.log(Log.INFO, TAG, "e1 is " + e);
                e.printStackTrace();
            } catch (Exception e) {
                lastResult = NETWORK_ERROR;
                AppLog.log(Log.INFO, TAG, "e2 is " + e);
                e.printStackTrace();
            } finally {
                if (ret > 0L) {
                    jgmssl.closeSSL(ret);
                }
                // Every outcome other than RESULT_SUCCESS, including a network error, calls
                // stopVpnService before the result is sent.
                if (getLastResult() != RESULT_SUCCESS) {
                    stopVpnService(context);
                }
                pendingMessage.obj = buildSimpleResult(TYPE_REQUEST_SMS_CODE, getLastResult(),
                        getResultMessage(context, getLastResult()));
                notifyResult(context, pendingMessage);
            }
        }).start();
    }

    /**
     * Fetches the user's attributes with the session id. If the string from d parses as an integer
     * it becomes the result code; otherwise the body is read as
     * {"type":...,"value":...,"retryTime":...}, where type 0 yields the phone number and retry
     * time and any other type yields 80.
     */
    public void requestTelephoneNumber(final Context context) {
        AppLog.log(Log.INFO, TAG, "requestTelephoneNumber()");
        pendingMessage = Message.obtain();
        new Thread(()-> {
            GmSSL jgmssl = new GmSSL();
            byte[] recv_char = new byte[5120];
            String recv_str = "";
            KeyCode keyCode = new KeyCode();
            try {
                try {
                    long ret = jgmssl.createSSL(serverIp, port,
                            getTimeoutMillis() / 1000, verifyServerCert);

                    if (ret <= 0L)
                        throw new Exception("createSSL failed.");
                    String send_str = new StringBuilder()
                            .append("GET /virtualRequest/user_attr")
                            .append(" HTTP/1.1\r\nHost: ")
                            .append(serverIp).append(":")
                            .append(port).append("\r\nuser-agent: Android\r\n")
                            .append("Cookie: Dptech_SSLID=")
                            .append(sslId)
                            .append("\r\n\r\n").toString();
                    int send_len = send_str.getBytes().length;
                    int ret1 = jgmssl.sendSSL(ret, send_str, send_len);

                    // The handle is closed on the send and receive failure paths before the
                    // exception is thrown.
                    if (ret1 <= 0) {
                        jgmssl.closeSSL(ret);// close
                        throw new Exception("sendSSL failed.");
                    }

                    int recv_len = jgmssl.recvSSL(ret, recv_char, 5120);

                    if (recv_len <= 0) {
                        jgmssl.closeSSL(ret);// close
                        throw new Exception("recvSSL failed.");
                    }
                    recv_str = new String(recv_char, 0, recv_len, "UTF-8");
                    String ret_str = jgmssl.d(recv_str);
                    // Reaching here means d returned a number; the return still runs the outer
                    // finally, so this result is notified.
                    pendingMessage.obj = buildSimpleResult(TYPE_TELEPHONE_NUMBER, Integer.parseInt(ret_str),
                            getResultMessage(context, Integer.parseInt(ret_str)));
                    return;
                } catch (NumberFormatException e) {
                    // a non-numeric status means the body carries the phone number as JSON
                } catch (Exception e) {
                    pendingMessage.obj = buildSimpleResult(TYPE_TELEPHONE_NUMBER, NETWORK_ERROR,
                            getResultMessage(context, NETWORK_ERROR));
                    e.printStackTrace();
                    return;
                }
                // Reached only after a NumberFormatException, with recv_str holding the full
                // reply.
                try {
                    JSONObject strToJson = null;
                    // A JSON error here leaves strToJson null, so the next line throws
                    // NullPointerException, the outer catch sets keyCode to null, and the result
                    // becomes NETWORK_ERROR.
                    try {
                        strToJson = new JSONObject(jgmssl.a(recv_str));
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    // retryTime is required only when type is 0; a missing retryTime then fails
                    // the parse and also leads to NETWORK_ERROR.
                    keyCode.setCode(strToJson.getInt("type"));
                    keyCode.setKey(strToJson.getString("value"));
                    if (keyCode.getCode() == 0) {
                        keyCode.setFlags(strToJson.getInt("retryTime"));
                        keyCode.setKey(strToJson.getString("value"));
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    keyCode = null;
                }
                // Three outcomes: type 0 gives RESULT_SUCCESS with phone number and retry time,
                // any other type gives 80, and a parse failure gives 91.
                if (keyCode != null) {
                    if (keyCode.getCode() == 0) {
                        pendingMessage.obj = buildSmsResult(TYPE_TELEPHONE_NUMBER, RESULT_SUCCESS, keyCode,
                                getResultMessage(context, RESULT_SUCCESS));
                    } else {
                        pendingMessage.obj = buildSimpleResult(TYPE_TELEPHONE_NUMBER, PHONE_NOT_CONFIGURED_80,
                                getResultMessage(context, PHONE_NOT_CONFIGURED_80));
                    }
                } else {
                    pendingMessage.obj = buildSimpleResult(TYPE_TELEPHONE_NUMBER, NETWORK_ERROR,
                            getResultMessage(context, NETWORK_ERROR));
                }
            } finally {
                // The outer finally notifies on every path, including the early returns above.
                notifyResult(context, pendingMessage);
            }
        }).start();
    }

    /**
     * Reads "type" and "result" back from the JSON in msg.obj and delivers them. When kicked, a
     * successful account login starts the VPN service, and only failures are delivered, as bare
     * codes, with a stored status replacing the JSON result; otherwise the whole Message goes to
     * every Handler and the JSON string goes to every broadcast action. Any exception is printed
     * and stops further delivery.
     */
    public void notifyResult(final Context context, Message msg) {
        try {
            String jsonResult = (String) msg.obj;
            JSONObject jsonObject = new JSONObject(jsonResult);
            int result = jsonObject.getInt("result");
            int startType = jsonObject.getInt("type");
            //if kicked by helper, when login success ,start service immediately
            if (kicked && startType == TYPE_AUTH_ACCOUNT && result == RESULT_SUCCESS) {
                // Only account logins (type 1) trigger the auto-start, so certificate or SMS
                // results do not start the service here.
                startVpnService(context);
            }
            // Handlers are reached before broadcast actions, and a failure partway through skips
            // the rest.
            for (Handler handler : handlers) {
                if (kicked) {
                    if (result != RESULT_SUCCESS) {
                        // For a kicked failure a stored status wins; with kicked set, a network
                        // error stored through setStatus as 91 becomes CONNECTION_UNUSUAL, so
                        // handlers get 2004 rather than 91.
                        if (this.getStatus() != NO_RESULT) {
                            result = this.getStatus();
                        }
                        handler.sendEmptyMessage(result);
                    }
                } else {
                    handler.sendMessage(msg);
                }
            }
            // The same result-or-status choice is made for broadcasts; the extra is always a
            // string, the bare code for kicked failures and re-serialized JSON otherwise.
            for (String action : actionNames) {
                Intent intent = new Intent(action);
                if (kicked) {
                    if (result != RESULT_SUCCESS) {
                        if (this.getStatus() != NO_RESULT) {
                            result = this.getStatus();
                        }
                        intent.putExtra(MESSAGE_CODE_KEY, result + "");
                        context.sendBroadcast(intent);
                    }
                } else {
                    // Re-parsing and printing the JSON makes the broadcast carry a normalized form
                    // of the string in msg.obj.
                    intent.putExtra(MESSAGE_CODE_KEY,
                            new JSONObject((String) msg.obj).toString());
                    context.sendBroadcast(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a phone number to the SMS-authentication endpoint through HttpURLConnection instead of
     * GmSSL. It takes its own serverIp and port arguments, which hide the static fields and are
     * not stored, and it sends an empty session-id cookie.
     */
    public void sendSMSPhone(final Context context, String serverIp, int port, final String phone) {
        AppLog.log(Log.INFO, TAG, "sendSMSPhone()");
        // Starts from success, so the result stays RESULT_SUCCESS unless an exception changes it;
        // the server's reply itself is not checked for an error.
        lastResult = RESULT_SUCCESS;
        pendingMessage = Message.obtain();
        // Host and phone must be non-empty and the port in 1..65535; otherwise INVALID_PARAMETER
        // is sent at once and no thread starts.
        if (serverIp == null || serverIp.equals("") || phone == null || phone.equals("")
                || port > 65535 || port <= 0) {
            setStatus(INVALID_PARAMETER);
            pendingMessage.obj = buildAuthResult(TYPE_SEND_SMS_PHONE, INVALID_PARAMETER,
                    NO_RESULT, getResultMessage(context,
                            INVALID_PARAMETER));
            notifyResult(context, pendingMessage);
            return;
        }
        final String baseUrl = "https://" + serverIp + ":" + port;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String resultMsg = "";
                try {
                    // TrustAllManager is called only when certificate verification is off for this
                    // server.
                    if (!verifyServerCert) {
                        TrustAllManager.createTrustAllSocketFactory();
                    }
                    // connect
                    URL url = new URL(baseUrl + "/virtualRequest/SSLVPN_SMS_AUTH");
                    HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
                    // set properties
                    httpConn.setConnectTimeout(getTimeoutMillis());
                    httpConn.setReadTimeout(getTimeoutMillis());
                    httpConn.setRequestProperty("user-agent", "Android");
                    // The cookie header carries the name with an empty value because no session id
                    // is added to it.
                    String cookie = "Dptech_SSLID=";
                    httpConn.setRequestProperty("Cookie", cookie);
                    StringBuffer buf = new StringBuffer();
                    buf.append("telephone=" + phone);
                    byte[] postbuf = buf.toString().getBytes();
                    httpConn.setRequestProperty("Content-Length", "" + postbuf.length);
                    // send data
                    httpConn.setDoOutput(true);
                    // Writing to the output stream after setDoOutput(true) makes HttpURLConnection
                    // send the request as a POST.
                    OutputStream out = httpConn.getOutputStream();
                    out.write(postbuf);
                    // recv data
                    InputStream in = new BufferedInputStream(httpConn.getInputStream());
                    byte buff[] = new byte[1024];
                    int length = 0;
                    // The reply is read to end of stream in 1024-byte chunks and concatenated.
                    while ((length = in.read(buff)) != -1) {
                        String tmpResult = new String(buff, 0, length);
                        resultMsg += tmpResult;
                    }
                    // A reply starting with "{" is kept as raw JSON, anything else is wrapped in
                    // quotes, so either form can be inserted as the JSON "reason" below.
                    if (resultMsg.startsWith("{")) {
                        setLastValue(resultMsg);
                    } else {
                        setLastValue("\"" + resultMsg + "\"");
                    }

                } catch (IOException e) {
                    setLastResult(NETWORK_ERROR);
                    e.printStackTrace();
                } catch (Exception e) {
                    setLastResult(AUTH_FAILED_DEFAULT);
                    e.printStackTrace();
                } finally {
                    // On success the reason is the server's reply stored in lastValue rather than
                    // a text from getResultMessage.
                    if (RESULT_SUCCESS == getLastResult()) {
                        pendingMessage.obj = buildSimpleResult(TYPE_SEND_SMS_PHONE, getLastResult(),
                                getLastValue());
                    } else {
                        pendingMessage.obj = buildSimpleResult(TYPE_SEND_SMS_PHONE,
                                getLastResult(), getResultMessage(context, getLastResult()));
                    }
                    notifyResult(context, pendingMessage);
                }
            }
        }).start();
    }

    public void setCookieString(String cookieString) {
        ChatManagerProvider.cookieString = cookieString;
    }

    /**
     * Stores the status read by notifyResult and getStatus. When kicked, 91 becomes
     * CONNECTION_UNUSUAL (2004) and 40 or 50 become VPN_DISCONNECTED (2003); other codes are
     * stored as given.
     */
    public void setStatus(int statuscode) {
        if (kicked) {
            switch(statuscode) {
                case NETWORK_ERROR:
                    statuscode = CONNECTION_UNUSUAL;
                    break;
                case AUTH_FAILED_DEFAULT:
                case INVALID_PARAMETER:
                    statuscode = VPN_DISCONNECTED;
                    break;
                default:
            }
        }
        statusCode = statuscode;
    }

    public void setResourceList(List<IpResource> resourcelist) {
        resourceList = resourcelist;
    }

    public void setRouteList(List<ShortcutResource> resourcelist) {
        routeList = resourcelist;
    }

    public void setTapList(List<WebResource> resourcelist) {
        tapList = resourcelist;
    }

    public void setSslServerHost(String sslServerHost) {
        this.sslServerHost = sslServerHost;
    }

    /**
     * Rejects zero and negative values. Because the GmSSL calls divide by 1000, values below 1000
     * give a timeout of 0 seconds there and 1500 gives 1 second, while HttpURLConnection in
     * sendSMSPhone uses the full milliseconds.
     */
    public Boolean setTimeOut(int millis) {
        if (millis <= 0) {
            AppLog.log(Log.INFO, TAG, "setTimeOut(),Time must be positive number!");
            return false;
        }
        timeoutMillis = millis;
        AppLog.log(Log.INFO, TAG, "setTimeOut(),Time = " + timeoutMillis + "ms");
        return true;
    }

    /**
     * Both UDP port setters accept 0..65535 inclusive, so 0 is a valid stored value.
     */
    public Boolean setUdpPortDefault(int port) {
        if (port < 0 || port > 65535) {
            AppLog.log(Log.INFO, TAG, "setUdpPortDefault(),port number is illegal!");
            return false;
        }
        udpPortDefault = port;
        return true;
    }

    public Boolean setUdpPortSpare(int port) {
        if (port < 0 || port > 65535) {
            AppLog.log(Log.INFO, TAG, "setUdpPortSpare(),port number is illegal!");
            return false;
        }
        udpPortSpare = port;
        return true;
    }
    public void setVerifyServerCert(boolean verifyServerCert) {
        ChatManagerProvider.verifyServerCert = verifyServerCert;
    }

    /**
     * Null is rejected; a duplicate action name returns false because the set already holds it.
     */
    public boolean addAction(String action) {
        if (action == null) {
            return false;
        }
        return actionNames.add(action);
    }

    public void setUserInfo(UserInfo2 userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Null is rejected; adding the same Handler again returns false and it still receives each
     * result once.
     */
    public boolean addHandler(Handler handler) {
        if (handler == null) {
            return false;
        }
        return handlers.add(handler);
    }

    /**
     * kicked is set before the login so that on success notifyResult starts the VPN service
     * without a separate call.
     */
    public void startServiceByLocal(Context context, String ip, int port, String username, String password) {
        AppLog.log(Log.INFO, TAG, "startServiceByLocal");
        kicked = true;
        authWithAccount(context, ip, port, username, password);
    }

    /**
     * Checks that the VPN is offline and that host, username and password are non-empty, then
     * stores port and credentials and runs the login on a new thread; returns true only when the
     * thread was started. The port is stored without a range check.
     */
    public boolean authWithAccount(final Context context, final String sslIp, int port, String username, String password) {
        AppLog.log(Log.INFO, TAG, "authWithAccount()");
        this.setStatus(NO_RESULT);
        pendingMessage = Message.obtain();
        lastResult = AUTH_FAILED_DEFAULT;
        nextAuthentication = NO_RESULT;
        if (this.isOnline()) {
            this.setStatus(VPN_ALREADY_ONLINE);
            pendingMessage.obj = buildAuthResult(TYPE_AUTH_ACCOUNT, VPN_ALREADY_ONLINE, NO_RESULT, this.getResultMessage(context, VPN_ALREADY_ONLINE));
            notifyResult(context, pendingMessage);
            return false;
        } else if (sslIp == null || sslIp.equals("") || username == null || username.equals("") || password == null || password.equals("")) {
            this.setStatus(INVALID_PARAMETER);
            pendingMessage.obj = buildAuthResult(TYPE_AUTH_ACCOUNT, INVALID_PARAMETER, NO_RESULT, this.getResultMessage(context, INVALID_PARAMETER));
            notifyResult(context, pendingMessage);
            return false;
        } else {
            // These instance fields are what kickOutCurrentUser reuses later.
            this.port = port;
            this.username = username;
            this.password = password;
            Thread thread = new Thread(()-> {
                try {
                    // The host is read through a URL so a value such as "host:443" still yields
                    // only "host", which is then resolved to a numeric address.
                    URL url = new URL("https://" + sslIp);
                    InetAddress ip = InetAddress.getByName(url.getHost());
                    serverIp = ip.getHostAddress();
                    // The login itself runs on this same worker thread after the lookup.
                    runAuthentication(this, context, false, getPendingMessage());
                } catch (Exception e) {
                    setStatus(NETWORK_ERROR);
                    pendingMessage.obj = buildAuthResult(TYPE_AUTH_ACCOUNT, NETWORK_ERROR, -1, getResultMessage(context, NETWORK_ERROR));
                    notifyResult(context, pendingMessage);
                    e.printStackTrace();
                }
            });
            thread.start();
            return true;
        }
    }

    /**
     * When already online this only notifies VPN_ALREADY_ONLINE with type TYPE_START_VPN;
     * otherwise it starts SSLVPNService and sends no result itself.
     */
    public void startVpnService(Context context) {
        if (this.isOnline()) {
            this.setStatus(VPN_ALREADY_ONLINE);
            pendingMessage = Message.obtain();
            pendingMessage.obj = buildSimpleResult(TYPE_START_VPN, VPN_ALREADY_ONLINE,
                    getResultMessage(context, VPN_ALREADY_ONLINE));
            notifyResult(context, pendingMessage);
        } else {
            context.startService(new Intent(context,
                    SSLVPNService.class));
        }
    }

    /**
     * Certificate login through an HttpClient from CertHttpClientFactory. A non-200 reply is read
     * as a redirect for the next step; a 200 reply takes its result from the x-errcode header.
     * With isOnlySSLVPN the cookies of this reply are stored, otherwise cookies from an earlier
     * login are sent along.
     */
    public void authWithCertificationPath(final Context context, final String sslServerIp, final String sslServerPort, final String certPath, final String keyPath, final boolean isOnlySSLVPN) {
        this.setStatus(NO_RESULT);
        AppLog.log(Log.INFO, TAG, "authWithCertificationPath()");
        lastResult = AUTH_FAILED_DEFAULT;
        nextAuthentication = NO_RESULT;
        pendingMessage = Message.obtain();
        // Port is parsed before the checks so that a non-numeric port shows up as -1 and is
        // rejected as INVALID_PARAMETER.
        port = parsePort(sslServerPort);
        if (this.isOnline()) {
            this.setStatus(VPN_ALREADY_ONLINE);
            pendingMessage.obj = buildAuthResult(TYPE_AUTH_CERT, VPN_ALREADY_ONLINE, NO_RESULT, this.getResultMessage(context, VPN_ALREADY_ONLINE));
            notifyResult(context, pendingMessage);
        } else if (sslServerIp == null || sslServerPort == null || port == NO_RESULT || certPath == null || keyPath == null) {
            // All of host, port, certificate path and key path must be present; no thread starts
            // otherwise.
            this.setStatus(INVALID_PARAMETER);
            pendingMessage.obj = buildAuthResult(TYPE_AUTH_CERT, INVALID_PARAMETER, NO_RESULT, this.getResultMessage(context, INVALID_PARAMETER));
            notifyResult(context, pendingMessage);
        } else {
            // A failed lookup is only printed; serverUrl then keeps whatever value an earlier
            // login left in it.
            Thread thread = new Thread(() -> {
                try {
                    URL url = new URL("https://" + sslServerIp);
                    InetAddress ip = InetAddress.getByName(url.getHost());
                    serverIp = ip.getHostAddress();
                    serverUrl = "https://" + serverIp + ":" + sslServerPort;
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                // The request path is fixed to /certLogin on the resolved server address.
                String url = serverUrl + "/certLogin";
                // A null client means the certificate or key could not be loaded, and the attempt
                // is reported as 40.
                HttpClient httpClient = new CertHttpClientFactory().createHttpClient(certPath, keyPath);
                if (httpClient != null) {
                    try {
                        HttpGet request = new HttpGet(url);
                        request.setHeader("User-Agent", "Android");
                        // Cookies are attached only when this login follows an earlier session and
                        // isOnlySSLVPN is false.
                        if (!isOnlySSLVPN && cookieString != null) {
                            Header cookieHeader = new BasicHeader("Cookie", cookieString);
                            request.addHeader(cookieHeader);
                        }
                        HttpResponse response = httpClient.execute(request);
                        Header errcodeheader = response.getFirstHeader("x-errcode");
                        // Missing header falls back to "-1", so a 200 reply without x-errcode
                        // reports a result of -1.
                        String errcodestr = "-1";
                        if (errcodeheader != null) {
                            errcodestr = errcodeheader.getValue();
                        }
                        Header[] resheaders = response.getAllHeaders();
                        for (Header resh : resheaders) {
                            System.out.println(resh);
                        }

                        AppLog.log(Log.INFO, TAG, "authWithCertificationPath()" + response.getStatusLine());
                        // A non-200 reply must carry a Location header; getFirstHeader returns
                        // null otherwise and getValue throws.
                        if (200 != response.getStatusLine().getStatusCode()) {
                            String location = response.getFirstHeader("Location").getValue();
                            // Session cookies are taken from this reply only for a standalone SSL
                            // VPN login; the session id is cut out as in authWithAccountPrepare,
                            // 32 characters after the cookie-name prefix.
                            if (isOnlySSLVPN) {
                                Header[] cookies = response.getHeaders("Set-Cookie");
                                CookieManager cookieman = CookieManager.getInstance();
                                if (cookies != null) {
                                    for (Header aCookie : cookies) {
                                        cookieman.setCookie("cookie", aCookie.toString());
                                    }
                                }
                                cookieString = cookieman.getCookie("cookie");
                                cookieman.removeAllCookie();
                                int start = cookieString.indexOf("Dptech_SSLID=") + 13;
                                int end = start + 32;
                                sslId = cookieString.substring(start, end);
                            }
                            nextAuthentication = ChatManagerProvider.parseCertErrorCode(ChatManagerProvider.this, location);
                            lastResult = mapErrorCode(ChatManagerProvider.this, nextAuthentication);
                        } else {
                            // A non-numeric x-errcode throws NumberFormatException, which neither
                            // catch below handles.
                            lastResult = Integer.parseInt(errcodestr);
                        }
                    } catch (ClientProtocolException e) {
                        lastResult = AUTH_FAILED_DEFAULT;
                        AppLog.logException(e);
                    } catch (IOException e) {
                        lastResult = AUTH_FAILED_DEFAULT;
                        AppLog.log(Log.ERROR, TAG, "authCertificate IOException " + e.toString());
                    } finally {
                        // The finally block notifies once for each request that was executed,
                        // using the shared result fields.
                        pendingMessage.obj = buildAuthResult(TYPE_AUTH_CERT,
                                getLastResult(),
                                getNextAuthentication(),
                                getResultMessage(context, getLastResult()));
                        notifyResult(context, pendingMessage);
                    }
                } else {
                    // This branch notifies directly because the try/finally above is not entered
                    // without a client.
                    pendingMessage.obj = buildAuthResult(TYPE_AUTH_CERT, AUTH_FAILED_DEFAULT,
                            NO_RESULT, getResultMessage(context, AUTH_FAILED_DEFAULT));
                    notifyResult(context, pendingMessage);
                }
            });
            thread.start();
        }
    }
    /**
     * Asks the running service to stop, stops it, then tells the server to end the session. The
     * handler message and stopService run on the caller's thread; the logout request runs on its
     * own thread and its reply is only logged.
     */
    public void stopVpnService(Context context) {
        serviceStopping = true;

        // The message is sent only if the service has published its handler.
        if (SSLVPNService.mHandler != null) {
            SSLVPNService.mHandler.sendEmptyMessage(VPN_STOP_REQUESTED);
        }

        Intent intent = new Intent(context, SSLVPNService.class);
        intent.setAction("com.example.sslvpn_android_client.SSLVPNService");
        context.stopService(intent);

        // The logout request uses a fixed 5-second timeout and the full cookie string, not just
        // the session id.
        new Thread(() -> {
            GmSSL jgmssl = new GmSSL();
            byte[] recv_char = new byte[5120];
            long ret = 0L;
            try {
                // Without cookies there is no session to end, so the thread returns before any
                // connection is made.
                if (ChatManagerProvider.cookieString == null) {
                    return;
                }
                ret = jgmssl.createSSL(ChatManagerProvider.serverIp, ChatManagerProvider.this.port, 5, ChatManagerProvider.verifyServerCert);
                if (ret <= 0L) {
                    throw new Exception("createSSL failed,ret = " + ret);
                }
                String send_str = "GET /sslvpn/SSLVPN_IP_EXIT HTTP/1.1\r\n" +
                        "Host: " + ChatManagerProvider.serverIp + ":" + ChatManagerProvider.this.port + "\r\n" +
                        "Cookie: " + ChatManagerProvider.cookieString + "\r\n" +
                        "\r\n";
                int send_len = send_str.getBytes().length;
                int sent = jgmssl.sendSSL(ret, send_str, send_len);
                if (sent <= 0) {
                    throw new Exception("sendSSL failed,ret = " + sent);
                }
                int recv_len = jgmssl.recvSSL(ret, recv_char, 5120);
                if (recv_len <= 0) {
                    throw new Exception("recvSSL failed,ret = " + recv_len);
                }
                String recv_str = new String(recv_char, 0, recv_len);
                String statusmsg = jgmssl.d(recv_str);
                AppLog.log(Log.INFO, TAG, "sendExitMsg() statusMsg" + statusmsg);
            } catch (Exception e) {
                AppLog.logException(e);
            } finally {
                if (ret > 0L) {
                    jgmssl.closeSSL(ret);
                }
            }
        }).start();
    }

    /**
     * Certificate login for the GM variant, using separate signing and encryption certificate and
     * key files with GmSSL directly. The request and the reply handling match
     * authWithCertificationPath: a redirect gives the next step, a 200 reply takes its result from
     * x-errcode, and isOnlySSLVPN decides whether cookies are stored or sent.
     */
    public void authWithCertificationPathGM(final Context context, final String sslServerIp, final String sslServerPort, final String certPath, final String keyPath, final String encCertPath, final String encKeyPath, final boolean isOnlySSLVPN) {
        setStatus(NO_RESULT);
        AppLog.log(Log.INFO, TAG, "authWithCertificationPathGM()");
        lastResult = ChatManagerProvider.AUTH_FAILED_DEFAULT;
        nextAuthentication = NO_RESULT;
        pendingMessage = Message.obtain();
        port = parsePort(sslServerPort);
        if (isOnline()) {
            setStatus(VPN_ALREADY_ONLINE);
            pendingMessage.obj = buildAuthResult(TYPE_AUTH_CERT, VPN_ALREADY_ONLINE,
                    NO_RESULT, getResultMessage(context, VPN_ALREADY_ONLINE));
            notifyResult(context, pendingMessage);
        } else if (sslServerIp == null || sslServerPort == null || certPath == null
                || keyPath == null || encCertPath == null || encKeyPath == null || port == NO_RESULT) {
            setStatus(INVALID_PARAMETER);
            pendingMessage.obj = buildAuthResult(TYPE_AUTH_CERT, INVALID_PARAMETER,
                    NO_RESULT, getResultMessage(context, INVALID_PARAMETER));
            notifyResult(context, pendingMessage);
        }else {
            // GM authCert
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        URL url = new URL("https://" + sslServerIp);
                        InetAddress ip = InetAddress.getByName(url.getHost());
                        serverIp = ip.getHostAddress();
                        serverUrl = "https://" + serverIp + ":" + sslServerPort;
                    } catch (UnknownHostException e) {
                        e.printStackTrace();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    GmSSL jgmssl = new GmSSL();
                    byte[] recv_char = new byte[16 * 1024];
                    long ret = 0;
                    try {
                        // The connection uses the host string as given, not the resolved serverIp,
                        // and fixed trailing arguments 0 and 30 instead of timeoutMillis.
                        ret = jgmssl.createCertAuthSSL(certPath, keyPath, encCertPath, encKeyPath, sslServerIp, Integer.parseInt(sslServerPort), 0, 30);
                        if (ret > 0) {
                            String send_str = "GET /certLogin"+" HTTP/1.1\r\n"+
                                    "Host: "+sslServerIp+":"+sslServerPort+"\r\n"+
                                    "User-Agent: Android\r\n"+
                                    "Accept-Language: zh-CN\r\n";
                            // The header block is finished with the blank line only after the
                            // optional cookie, keeping the request well formed in both cases.
                            if (!isOnlySSLVPN && cookieString != null) {
                                send_str += "Cookie: " + cookieString + "\r\n";
                            }
                            send_str += "\r\n";

                            int send_len = send_str.getBytes().length;
                            int ret1 = jgmssl.sendSSL(ret, send_str, send_len);
                            if (ret1 > 0) {
                                int recv_len = jgmssl.recvSSL(ret, recv_char, 16 * 1024);

                                if(recv_len > 0){
                                    String recv_str = new String(recv_char, 0, recv_len, "UTF-8");
                                    ArrayList errcodestrlist = (ArrayList) jgmssl.b(recv_str).get("x-errcode");
                                    String errcodestr = "-1";
                                    if (errcodestrlist != null){
                                        errcodestr = errcodestrlist.get(0).toString();
                                    }
                                    // Header lines between the status line and the blank line are
                                    // split and printed; a reply without "\r\n\r\n" makes
                                    // substring throw, which the catch reports as a failure.
                                    String recv_head = recv_str.substring(recv_str.indexOf("\r\n") + 2, recv_str.indexOf("\r\n\r\n"));
                                    String heads_splits[] = recv_head.split("\r\n");
                                    for (String head : heads_splits) {
                                        System.out.println(head);
                                    }
                                    String resline = recv_str.substring(0, recv_str.indexOf("\r\n"));
                                    AppLog.log(Log.INFO, TAG, "authWithCertificationPathGM()"+resline);

                                    int status = Integer.parseInt(jgmssl.c(recv_str));

                                    // The integer parsed from the string c returns decides between
                                    // the redirect branch and the x-errcode branch.
                                    if (200 != status) {
                                        String location = ((String) ((ArrayList) jgmssl.b(recv_str).get("Location")).get(0)).toString();
                                        if (isOnlySSLVPN) {
                                            ArrayList<String> cookies = (ArrayList) jgmssl.b(recv_str).get("Set-Cookie");
                                            CookieManager cookieman = CookieManager.getInstance();
                                            if (cookies != null) {
                                                for (String aCookie : cookies) {
                                                    cookieman.setCookie("cookie", aCookie.toString());
                                                }
                                            }
                                            cookieString = cookieman.getCookie("cookie");
                                            cookieman.removeAllCookie();
                                            int start = cookieString.indexOf("Dptech_SSLID=") + 13;
                                            int end = start + 32;
                                            sslId = cookieString.substring(start, end);
                                        }

                                        nextAuthentication = parseCertErrorCode(ChatManagerProvider.this, location);
                                        lastResult = mapErrorCode(ChatManagerProvider.this, nextAuthentication);
                                    } else {
                                        lastResult = Integer.parseInt(errcodestr);
                                    }
                                }else {
                                    throw new Exception("recvSSL failed,ret = " + recv_len);
                                }
                            }else {
                                throw new Exception("sendSSL failed,ret = " + ret1);
                            }
                        } else {

                            throw new Exception("createSSL failed,ret = " + 0);
                        }
                    } catch (Exception e) {
                        AppLog.log(Log.ERROR, TAG, "authCertificateGM Exception " + e.toString());
                        pendingMessage.obj  = buildAuthResult(TYPE_AUTH_CERT, AUTH_FAILED_DEFAULT, NO_RESULT,
                                getResultMessage(context, AUTH_FAILED_DEFAULT));
                        // The handle is closed here and ret set to 0 so the finally block does not
                        // close it a second time.
                        if (ret > 0) {
                            jgmssl.closeSSL(ret);
                            ret = 0;
                        }
                    }finally {
                        if (ret > 0) {
                            jgmssl.closeSSL(ret);
                        }
                        // The finally block replaces the message the catch built with one from
                        // lastResult; since lastResult starts at 40, a failure before any result
                        // is set still reports 40.
                        pendingMessage.obj  = buildAuthResult(TYPE_AUTH_CERT, getLastResult(), getNextAuthentication(),
                                getResultMessage(context, getLastResult()));
                        notifyResult(context, pendingMessage);
                    }
                }
            }).start();
        }
    }

    /**
     * Sends the SMS code with the session id from login. A body that is a plain number becomes the
     * result; a non-numeric body is read as {"type","value"} JSON, where type 0 treats "value" as
     * a redirect location for the next step, -10 gives 91, 23 gives 23 and other types 82.
     * Failures other than 82 stop the VPN service.
     */
    public void authWithSMSCode(final Context context, final String smsCode) {
        AppLog.log(Log.INFO, TAG, "authWithSMSCode()");
        lastResult = AUTH_FAILED_DEFAULT;
        nextAuthentication = NO_RESULT;
        pendingMessage = Message.obtain();
        new Thread(() -> {
            GmSSL jgmssl = new GmSSL();
            byte[] recv_char = new byte[5120];
            String recv_str = "";
            long ret = 0L;
            try {
                ret = jgmssl.createSSL(serverIp, port, getTimeoutMillis() / 1000,
                        verifyServerCert);
                if (ret > 0) {
                    StringBuffer buf = new StringBuffer();
                    buf.append("vCode=" + smsCode);
                    byte[] postbuf = buf.toString().getBytes();
                    String send_str = "POST /virtualRequest/AUTH_CODE HTTP/1.1\r\n" + "Host: "
                            + serverIp + ":" + port + "\r\n" + "user-agent: Android\r\n"
                            + "Cookie: Dptech_SSLID=" + sslId + "\r\n" + "Content-Length: "
                            + postbuf.length + "\r\n" + "\r\n" + buf.toString();
                    int send_len = send_str.getBytes().length;
                    int sent = jgmssl.sendSSL(ret, send_str, send_len);
                    if (sent <= 0) {
                        throw new Exception("sendSSL failed,ret = " + sent);
                    }
                    int recv_len = jgmssl.recvSSL(ret, recv_char, 5120);
                    if (recv_len <= 0) {
                        throw new Exception("recvSSL failed,ret = " + recv_len);
                    }
                    recv_str = new String(recv_char, 0, recv_len, "UTF-8");
                    // Parsing the body as a number is the main success path; a non-numeric body
                    // throws NumberFormatException, handled by the JSON branch below.
                    lastResult = Integer.parseInt(jgmssl.a(recv_str));
                } else {
                    throw new Exception("createSSL failed,ret = " + ret);
                }
            } catch (NumberFormatException e) {
                // recv_str still holds the full reply here because the exception came after it was
                // read.
                int type = parseTypeResponse(jgmssl.a(recv_str));
                if (type == 0) {
                    // parseTypeResponse has just stored "value" in lastValue; a value of
                    // /sslvpn/html/sslvpn_usbkey.htm gives next step 2 and result 10000.
                    nextAuthentication = ChatManagerProvider.parseCertErrorCode(ChatManagerProvider.this, lastValue);
                    lastResult = mapErrorCode(ChatManagerProvider.this, nextAuthentication);
                } else if (type == -10) {
                    lastResult = NETWORK_ERROR;
                } else if (type == NO_RESOURCE_CONFIGURED) {
                    lastResult = NO_RESOURCE_CONFIGURED;
                } else {
                    lastResult = ChatManagerProvider.UNKNOWN_RESULT;
                }
            } catch (Exception e) {
                AppLog.logException(e);
            } finally {
                if (ret > 0) {
                    jgmssl.closeSSL(ret);
                }
                // UNKNOWN_RESULT is exempt so an unexpected type does not tear down the service;
                // every other failure, including the default 40 from a connection error, stops it.
                if (getLastResult() != RESULT_SUCCESS && getLastResult() != ChatManagerProvider.UNKNOWN_RESULT) {
                    stopVpnService(context);
                }
                pendingMessage.obj = buildAuthResult(TYPE_AUTH_SMS_CODE, getLastResult(),
                        getNextAuthentication(), getResultMessage(context, getLastResult()));
                notifyResult(context, pendingMessage);
            }
        }).start();
    }

    /**
     * Checks the new password on the caller's thread, sending one failure code to the handler and
     * stopping at the first rule broken, then posts it on a worker thread. Checks run in order:
     * userInfo present, change allowed (or type FLOGIN_PASSWORD_ALIAS), both passwords non-empty,
     * new differs from old, no forbidden characters, then the length and content rules of the
     * password level.
     */
    public  void changePassword(final Context context, final String oldpasswd, final String newpasswd, final int type, final Handler handler) {
        if (userInfo == null) {
            AppLog.log(Log.INFO, TAG, "changePassword() failed, userInfo is null.");
            handler.sendEmptyMessage(CHANGE_PASSWORD_FAILED);
        } else if (userInfo.getEnableChangePwd() == 0 && type != FLOGIN_PASSWORD_ALIAS) {
            // An administrator-only setting blocks the change except for the type used by the
            // forced-first-login path.
            handler.sendEmptyMessage(PASSWORD_ADMIN_ONLY);
        } else if (oldpasswd == null || newpasswd == null || oldpasswd.equals("")
                || newpasswd.equals("")) {
            handler.sendEmptyMessage(PARAMETER_MISSING);
        } else if (newpasswd.equals(oldpasswd)) {
            handler.sendEmptyMessage(PASSWORD_SAME_AS_OLD);
        } else if (newpasswd.indexOf("&") != NO_RESULT || newpasswd.indexOf("<") != NO_RESULT
                || newpasswd.indexOf(">") != NO_RESULT || newpasswd.indexOf(" ") != NO_RESULT
                || newpasswd.indexOf("?") != NO_RESULT || newpasswd.indexOf("'") != NO_RESULT
                || newpasswd.indexOf("\"") != NO_RESULT || newpasswd.indexOf("\\") != NO_RESULT
                || newpasswd.indexOf("/") != NO_RESULT) {
            // Any of & < > space ? ' " \ / in the new password rejects it.
            handler.sendEmptyMessage(PASSWORD_ILLEGAL_CHARS);
        } else {
            // Level 3 only caps the length at 16 characters; a failure returns before any thread
            // is started.
            if (userInfo.getPasswordLevel() == 3 && newpasswd.length() > 16) {
                handler.sendEmptyMessage(PASSWORD_TOO_LONG);
                return;
            } else if (userInfo.getPasswordLevel() == 2 && (newpasswd.length() > 16 || newpasswd.length() < 8 || newpasswd.indexOf(userInfo.getUsername())!=-1)) {
                // Level 2 needs 8 to 16 characters and no occurrence of the username in the
                // password.
                handler.sendEmptyMessage(PASSWORD_RULE_TYPE2);
                return;
            } else if (userInfo.getPasswordLevel() == 1) {
                // Level 1 adds a digit, an uppercase and a lowercase ASCII letter on top of the
                // level 2 rules; "abc12345" fails for lacking an uppercase letter and "Abc12345"
                // passes.
                Pattern digitReg = Pattern.compile(".*\\d+.*");
                Pattern upperReg = Pattern.compile(".*[A-Z]+.*");
                Pattern lowerReg = Pattern.compile(".*[a-z]+.*");
                Matcher digitMatch = digitReg.matcher(newpasswd);
                boolean digitABoolean = digitMatch.matches();
                Matcher upperMatch = upperReg.matcher(newpasswd);
                boolean upperABoolean = upperMatch.matches();
                Matcher lowerMatch = lowerReg.matcher(newpasswd);
                boolean lowerABoolean = lowerMatch.matches();
                if (!digitABoolean || !upperABoolean || !lowerABoolean
                        || newpasswd.length() > 16 || newpasswd.length() < 8
                        || newpasswd.indexOf(userInfo.getUsername())!= -1) {
                    handler.sendEmptyMessage(PASSWORD_RULE_TYPE1);
                    return;
                }
            }
            new Thread(()-> {
                GmSSL jgmssl = new GmSSL();
                byte[] recv_char = new byte[5120];
                long ret = 0L;
                String action = "/update_passwd/";
            try {
                URL url = new URL(serverUrl + action);
                String postData = "old_passwd=" + URLEncoder.encode(oldpasswd) + "&new_passwd=" + URLEncoder.encode(newpasswd);
                // A null reply from the version probe, together with the forced-login type,
                // switches the request to /flogin_chpwd/ with a trailing "&" on the body;
                // otherwise /update_passwd/ is used.
                InputStream vpnInfoIS = openInputStream(ChatManagerProvider.this, "/sslvpn/action/VPNVersion");
                if (vpnInfoIS == null) {
                    if (type == FLOGIN_PASSWORD_ALIAS) {
                        url = new URL(serverUrl + "/flogin_chpwd/");
                        postData += "&";
                        action = "/flogin_chpwd/";
                    }
                }
                byte[] postbuf = postData.getBytes();
                AppLog.log(Log.INFO, TAG, "1()" + url);
                // The change request uses a fixed 5-second timeout and sends the whole cookie
                // string from login.
                ret = jgmssl.createSSL(serverIp, port, 5, verifyServerCert);
                if (ret > 0) {
                    String send_str = "POST " + action + " HTTP/1.1\r\n" +
                            "Host: " + serverIp + ":" + port + "\r\n" +
                            "Cookie: " + getInstance().getCookieString() + "\r\n" +
                            "Content-Length: " + postbuf.length + "\r\n" +
                            "Content-Type: application/x-www-form-urlencoded\r\n" +
                            "\r\n" + postData;
                    int send_len = send_str.getBytes().length;
                    int sent = jgmssl.sendSSL(ret, send_str, send_len);
                    if (sent <= 0) {
                        throw new Exception("sendSSL failed,ret = " + sent);
                    }
                    int recv_len = jgmssl.recvSSL(ret, recv_char, 5120);
                    if (recv_len <= 0) {
                        throw new Exception("recvSSL failed,ret = " + recv_len);
                    }
                    String recv_str = new String(recv_char, 0, recv_len, "UTF-8");
                    int status = Integer.parseInt(jgmssl.c(recv_str));
                    String statusmsg = jgmssl.d(recv_str);
                    AppLog.log(Log.INFO, TAG, "status = " + status + "  statusMsg = " + statusmsg);
                    String buffer = jgmssl.a(recv_str);
                    AppLog.log(Log.INFO, TAG, "buffer = " + buffer);
                    // Success needs status 200, the string "vCode" from d and a non-empty body
                    // whose characters from index 8 ("vCode".length() + 3) up to the first comma
                    // parse to 0; for a body beginning "vCode":0, that slice is "0" and the
                    // handler gets VCODE_VERIFIED. Any other reply gives CHANGE_PASSWORD_FAILED.
                    if (status == 200 && statusmsg.equals("vCode") && buffer.length() > 0
                            && Integer.valueOf(buffer.substring("vCode".length() + 3, buffer.indexOf(","))) == 0) {
                        handler.sendEmptyMessage(VCODE_VERIFIED);
                    } else {
                        handler.sendEmptyMessage(CHANGE_PASSWORD_FAILED);
                    }
                } else {
                    throw new Exception("createSSL failed,ret = " + ret);
                }
            } catch (IOException e) {
                handler.sendEmptyMessage(CONNECTION_UNUSUAL);
            } catch (Exception e) {
                AppLog.logException(e);
                handler.sendEmptyMessage(CONNECTION_UNUSUAL);
            } finally {
                if (ret > 0) {
                    jgmssl.closeSSL(ret);
                }
            }
        }).start();
    }
    }

    /**
     * Posts a new phone number with the login cookies and translates the server's error code into
     * a TEL_UPDATE_* code for the handler; a null number is answered at once with
     * TEL_UPDATE_INVALID.
     */
    public void updateTelephoneNumber(final Context context, String telephone, final Handler handler) {
        if (telephone != null) {
            new Thread(()-> {
                GmSSL jgmssl = new GmSSL();
                byte[] recv_char = new byte[5120];
                long ret = 0L;
                String actionURL = "/update_tel_num";
                try {
                    URL url = new URL(serverUrl + actionURL);
                    // The body uses a colon between name and value, not the "=" of the other form
                    // posts.
                    String postData = "new_tel_num:" + telephone;
                    byte[] postbuf = postData.getBytes();
                    AppLog.log(Log.INFO, TAG, "1()" + url);
                    ret = jgmssl.createSSL(serverIp, port, 5, verifyServerCert);
                    if (ret > 0) {
                        String send_str = "POST " + actionURL + " HTTP/1.1\r\n" +
                                "Host: " + serverIp + ":" + port + "\r\n" +
                                "Cookie: " + getInstance().getCookieString() + "\r\n" +
                                "Content-Length: " + postbuf.length + "\r\n" +
                                "Content-Type: application/x-www-form-urlencoded\r\n" +
                                "\r\n" + postData;
                        int send_len = send_str.getBytes().length;
                        int sent = jgmssl.sendSSL(ret, send_str, send_len);
                        if (sent <= 0) {
                            throw new Exception("sendSSL failed,ret = " + sent);
                        }
                        int recv_len = jgmssl.recvSSL(ret, recv_char, 5120);
                        if (recv_len <= 0) {
                            throw new Exception("recvSSL failed,ret = " + recv_len);
                        }
                        String recv_str = new String(recv_char, 0, recv_len, "UTF-8");
                        int status = Integer.parseInt(jgmssl.c(recv_str));
                        String statusmsg = jgmssl.d(recv_str);
                        AppLog.log(Log.INFO, TAG, "status = " + status + "  statusMsg = " + statusmsg);
                        String buffer = jgmssl.a(recv_str);
                        AppLog.log(Log.INFO, TAG, "buffer = " + buffer);
                        // Only a 200 reply with the string "ERROR_CODE" from d and a non-empty
                        // body is decoded; anything else is reported with CHANGE_PASSWORD_FAILED.
                        if (status == 200 && statusmsg.equals("ERROR_CODE") && buffer.length() > 0) {
                            // The code is taken from index 8 up to the first comma. If that slice
                            // is "0" the handler gets 2031, "-1" gives 2034, "-14" gives 2035,
                            // "-10" gives 2036 and any other number 2033; a non-numeric slice
                            // throws and ends as CONNECTION_UNUSUAL.
                            Integer err_code = Integer.valueOf(buffer.substring(8, buffer.indexOf(",")));
                            if(err_code == 0){
                                handler.sendEmptyMessage(TEL_UPDATE_OK);
                            }else if(err_code == -1){
                                handler.sendEmptyMessage(TEL_UPDATE_INVALID);
                            }else if(err_code == -14){
                                handler.sendEmptyMessage(TEL_UPDATE_CODE_WRONG);
                            }else if (err_code == -10){
                                handler.sendEmptyMessage(TEL_UPDATE_ADMIN_WRONG);
                            }else{
                                handler.sendEmptyMessage(TEL_UPDATE_OTHER_ERROR);
                            }
                        } else {
                            handler.sendEmptyMessage(CHANGE_PASSWORD_FAILED);
                        }
                    } else {
                        throw new Exception("createSSL failed,ret = " + ret);
                    }
                } catch (IOException e) {
                    handler.sendEmptyMessage(CONNECTION_UNUSUAL);
                } catch (Exception e) {
                    AppLog.logException(e);
                    handler.sendEmptyMessage(CONNECTION_UNUSUAL);
                } finally {
                    if (ret > 0) {
                        jgmssl.closeSSL(ret);
                    }
                }
            }).start();
        } else {
            handler.sendEmptyMessage(TEL_UPDATE_INVALID);
        }
    }

    public String getCookieString() {
        return cookieString;
    }
    public int getStatus() {
        return statusCode;
    }

    /**
     * True when the locale's language code ends with "zh", which selects the Chinese texts in
     * getResultMessage.
     */
    private boolean isChinese(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        if (language.endsWith("zh")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds the result JSON by concatenation with no escaping, so reason must already be a JSON
     * value; buildAuthResult(1, 10000, 2, "\"ok\"") gives
     * {"type":1,"result":10000,"nextAuthentication":2,"reason":"ok"}.
     */
    public static String buildAuthResult(int type, int result, int nextAuthentication,
                                  String reason) {
        return "{\"type\":" + type + ",\"result\":" + result + ",\"nextAuthentication\":"
                + nextAuthentication + ",\"reason\":" + reason + "}";
    }

    public static String buildSimpleResult(int type, int result,
                                    String reason) {
        return "{\"type\":" + type + ",\"result\":" + result + ",\"reason\":"
                + reason + "}";
    }

    /**
     * The key and flags of the KeyCode are inserted as the phoneNumber and retryTime values
     * exactly as stored, without added quotes.
     */
    public static String buildSmsResult(int type, int result, KeyCode keyCode,
                                 String reason) {
        return "{\"type\":" + type + ",\"result\":" + result
                + ",\"phoneNumber\":" + keyCode.getKey() + ",\"retryTime\":"
                + keyCode.getFlags() + ",\"reason\":" + reason + "}";
    }
    /**
     * vardata is wrapped in square brackets, so it should be a comma-separated list of JSON
     * values, or empty for an empty array.
     */
    public static String buildDataResult( int type,
                                   int result, String vardata, String reason) {
        return "{\"type\":" + type + ",\"result\":" + result
                + ",\"data\":[" + vardata + "]" + ",\"reason\":" + reason
                + "}";
    }
    /**
     * Builds the same string as buildDataResult for the same arguments.
     */
    public static String buildDataResultCopy( int type,
                                          int result, String vardata, String reason) {
        return "{\"type\":" + type + ",\"result\":" + result
                + ",\"data\":[" + vardata + "]" + ",\"reason\":" + reason
                + "}";
    }
}
