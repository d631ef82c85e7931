/*
 * Runs an Android VPN session against an SSL VPN gateway. A worker thread first fetches the
 * gateway version, the tunnel address, user info, resource lists and security associations, each
 * over a one-shot GmSSL HTTP request. It then builds the TUN interface with its address, DNS
 * servers and routes, and moves packets between the TUN descriptor and a UDP channel through
 * MyIPSec encode and decode. Outcomes travel as integer codes posted to a shared Handler, whose
 * handleMessage either stops the service or forwards a result to ChatManagerProvider. Most state
 * is static and shared by the worker, the Handler, the keepalive timer and the access-log threads;
 * onStartCommand resets it before each start and disconnect tears it down.
 */
package com.example.sslvpn_android_sdk;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.VpnService;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.webkit.CookieSyncManager;

import app.core.AppLog;
import app.core.ConfigXmlParser2;
import app.core.IpResource;
import app.core.ShortcutResource;
import app.core.WebResource;
import app.core.TapInfo;
import app.core.UserInfo2;
import app.vpn.core.ChatManagerProvider;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class SSLVPNService extends VpnService implements Handler.Callback,
		Runnable {
	public static final String TAG = "SSLVPNService";
	public static final String VPNSERVICE_NAME = "com.example.sslvpn_android_client.SSLVPNService";
	public static final int IPPROTO_TCP = 6;
	public static final int IPPROTO_UDP = 17;
	public static final int PORT_1701 = 1701;
	public static final int PORT_442 = 442;
	/**
	 * Thirty seconds in milliseconds: divided by 1000 it gives getConnInfo's 30-second connect
	 * timeout, and it is the first keepalive delay and the default keepalive period.
	 */
	public static final int CONN_TIMEOUT_COUNT = 30 * 1000;
	/**
	 * Registered with mHandler in onStartCommand; set back to null only when unregistering
	 * succeeds.
	 */
	public DeviceStateReceiver mDeviceStateReceiver = null;
	// for UI
	public static final int VPN_SERVICE_CONNECT_SUCCESS_LOGIN = 20011;
	/**
	 * Both this code and VPN_SERVICE_CONNECT_SUCCESS_LOGIN must reach handleMessage, in either
	 * order, before connectSuccess runs; flagSuccess records whichever came first.
	 */
	public static final int VPN_SERVICE_CONNECT_SUCCESS_RECEIVER = 20012;

	/**
	 * Worker running run(); stopThread interrupts it and clears the reference.
	 */
	public static Thread mThread = null;
	/**
	 * Static and created only once, so it survives later service starts; every status code from
	 * the worker, the timer and the receiver reaches handleMessage through it.
	 */
	public static Handler mHandler = null;
	/**
	 * TUN read side, opened in startTun once the IPSec SA is set up and closed in disconnect.
	 */
	public static FileInputStream in = null;
	public static FileOutputStream out = null;
	public static InputStream is = null;
	public Builder builder = new Builder();
	/**
	 * Interface returned by builder.establish; getInterface closes any earlier one before
	 * replacing it.
	 */
	public static ParcelFileDescriptor mInterface;
	/**
	 * Non-blocking UDP channel carrying encrypted packets; startTun opens a fresh one on every
	 * reconnect pass.
	 */
	public static DatagramChannel tunnel = null;
	public MyIPSec myIPSec = new MyIPSec();
	/**
	 * Set when a keepalive reply says the session is over; together with isVpvServiceStop and
	 * serviceStopping it makes startTun's error handler leave instead of reconnecting.
	 */
	public static boolean isTimeOutFlag = false;
	public static boolean isVpvServiceStop = false;

	public static Message msg = null;
	public ChatManagerProvider vpnServiceManager = null;

	public static Timer timerAlive = null;
	public static TimerTask taskAlive = null;

	/**
	 * Time the last decoded packet came from the gateway; keepalive reports the seconds elapsed
	 * since then.
	 */
	public static long tapTime;
	/**
	 * Zero selects the legacy XML endpoints and parsers, and any other value selects the JSON
	 * ones.
	 */
	public static float sslvpnVersion;
	public static String session;
	public static String cookies;
	public String sendKeepalive_statusMsg;

	/**
	 * Zero while neither connect code is pending, otherwise the code of whichever arrived first.
	 */
	public static int flagSuccess = 0;
	/**
	 * Count of consecutive keepalive failures; a successful keepalive resets it.
	 */
	public static int flagAlive = 0;
	public static int TIMER_DELAY = CONN_TIMEOUT_COUNT;
	/**
	 * sendKeepalive changes TIMER_PERIOD, but Timer fixes the period when a task is scheduled, so
	 * only a later keepaliveTask schedule picks up the new value.
	 */
	public static int TIMER_PERIOD = CONN_TIMEOUT_COUNT;
	/**
	 * Empty means sendKeepalive uses its default path; after three failures it switches to the
	 * alternative path.
	 */
	public String urlKeepAlive = "";
	/**
	 * Holds each address already reported by recordResAccessLog; onStartCommand clears it for
	 * every new session.
	 */
	public static Set<String> ipSet = null; // resource ip set
	public static boolean isOnline = false; // sslvpn service status
	public static long Recv_Bytes = 0L; // IPSEC receiver total bytes
	public static long Send_Bytes = 0L; // IPSEC sender total bytes

	/**
	 * These three endpoint paths are chosen in run() from sslvpnVersion before any of them is
	 * requested.
	 */
	public static String urlTapInfo;
	public static String urlSA;
	public static String urlUserInfo;

	public static CookieSyncManager cookieSyncManager = null;
	/**
	 * Filled by the legacy XML getters or by ParseUserResourceByJson; initTap reads res_IPs and
	 * res_ShortCuts to build routes.
	 */
	public List<IpResource> res_IPs = null;
	public List<ShortcutResource> res_ShortCuts = null;
	public List<WebResource> res_Webs = null;

	@Override
	public boolean handleMessage(Message msgobj) {
		AppLog.log(Log.INFO, TAG, "handleMessage() " + msgobj.what);

		if (msgobj != null) {
			msg = Message.obtain();
			// Failure codes set the manager status, stop the service and report code 8 with the
			// failure id. 2001 and 2005 only report. 2002 sets status -1 and interrupts the
			// worker. Any code not listed sets the status and reports without stopping.
			switch (msgobj.what) {
			case 2017: // 接口建立失败
				vpnServiceManager.setStatus(msgobj.what);
				vpnServiceManager.stopVpnService(this);
				sendMessage(8, msgobj.what);
				break;
			case 2005:
				sendMessage(8, msgobj.what);
				break;
			case 2012: // 获取虚拟网卡信息失败
			case 2013: // 获取资源错误
			case 2014: // 获取SA信息失败
				vpnServiceManager.setStatus(msgobj.what);
				vpnServiceManager.stopVpnService(this);
				sendMessage(8, msgobj.what);
				break;
			case 2004: // if error occurs while sending http request
			case 2003: // VpnService destroy
				vpnServiceManager.setStatus(msgobj.what);
				vpnServiceManager.stopVpnService(this);
				sendMessage(8,
						msgobj.what);
				break;
			case 91: // 最多重连次数5次已到
			case 18:
			case 19:
				vpnServiceManager.setStatus(msgobj.what);
				vpnServiceManager.stopVpnService(this);
				sendMessage(8,
						msgobj.what);
				break;
			case 0: // 保持在线失败的超时错误
				vpnServiceManager.setStatus(msgobj.what);
				vpnServiceManager.stopVpnService(this);
				sendMessage(8,
						msgobj.what);
				break;
			case 2001: // 连接成功
				sendMessage(8, msgobj.what);
				break;
			case 2002: // 停止连接线程
				// Status -1 is what disconnect checks before posting 2003, which then stops the
				// service through the case above.
				vpnServiceManager.setStatus(-1);
				stopThread();
				break;
			case VPN_SERVICE_CONNECT_SUCCESS_LOGIN:
				// The receiver code has already arrived, so the pair is complete.
				if (flagSuccess == VPN_SERVICE_CONNECT_SUCCESS_RECEIVER) {
					connectSuccess();
				} else {
					// NO BROADCAST
					ConnectivityManager conManager = (ConnectivityManager) this
							.getSystemService(CONNECTIVITY_SERVICE);
					// When getNetworkInfo(17) returns null, no receiver code is awaited, so
					// success fires after a delay instead of waiting for it.
					if (conManager.getNetworkInfo(17) == null) {
						AppLog.log(Log.INFO, TAG, "No VPN Broadcast");
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									// The delay is 50 ms per resource and route: 30 resources plus
									// 20 routes wait 2500 ms, while 150 entries would give 7500
									// ms, which is capped to 5000.
									int flagTimer = (vpnServiceManager
											.getResourceList().size() + vpnServiceManager
											.getRouteList().size()) * 50;
									if (flagTimer > 5 * 1000) {
										flagTimer = 5 * 1000;
									}
									Thread.sleep(flagTimer);
									connectSuccess();
								} catch (InterruptedException e) {
									AppLog.logException(e);
								}
							}
						}).start();
					} else {
						// Wait for the receiver code to complete the pair.
						flagSuccess = VPN_SERVICE_CONNECT_SUCCESS_LOGIN;
					}
				}
				break;
			case VPN_SERVICE_CONNECT_SUCCESS_RECEIVER:
				// Mirror of the login case: whichever of the two codes arrives second triggers
				// connectSuccess.
				if (flagSuccess == VPN_SERVICE_CONNECT_SUCCESS_LOGIN) {
					connectSuccess();
				} else {
					flagSuccess = VPN_SERVICE_CONNECT_SUCCESS_RECEIVER;
				}
				break;
			default:
				vpnServiceManager.setStatus(msgobj.what);
				sendMessage(8,
						msgobj.what);
			}
		}

		return true;
	}

	/**
	 * Resets flagSuccess so a later connection needs both codes again, starts the keepalive timer,
	 * and posts 2001, which handleMessage reports to the UI.
	 */
	private void connectSuccess() {
		flagSuccess = 0;
		isOnline = true;
		keepaliveTask();
		mHandler.sendEmptyMessage(2001);
	}

	@Override
	public void onDestroy() {
		AppLog.log(Log.INFO, TAG, "onDestroy()");
		super.onDestroy();

		// Set before interrupting the worker so that startTun's error handler sees the stop flag
		// and exits, instead of counting the interruption as a failed attempt and reconnecting.
		isVpvServiceStop = true;

		stopThread();
		// 注销相应的广播
		unregisterDeviceStateReceiver();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		AppLog.log(Log.INFO, TAG, "onStartCommand() intent-->" + intent);

		// The session cookie string is copied below; keepalive and access-log requests return
		// early while cookies is null.
		vpnServiceManager = ChatManagerProvider.getInstance();
		cookieSyncManager = CookieSyncManager
				.createInstance(this);
		cookieSyncManager.startSync(); // start session

		// Clear the stop and timeout flags left by a previous session, otherwise the new worker
		// would quit at its first error.
		ChatManagerProvider.serviceStopping = false;
		// reset flag
		isTimeOutFlag = false;
		isVpvServiceStop = false;
		flagSuccess = 0;
		cookies = ChatManagerProvider.cookieString;// 设置cookies
		if (mHandler == null) {
			mHandler = new Handler(this);
		}
		// create resource set
		if (ipSet != null) {
			// Start the access-log dedupe fresh, so every address is reported once per session.
			ipSet.clear();
		} else {
			ipSet = new TreeSet<String>();
		}
		// register network state receiver
		if (mDeviceStateReceiver != null) {
			unregisterDeviceStateReceiver();
		}
		registerDeviceStateReceiver(mHandler);

		// Network requests and the packet loop run off the main thread; run() is synchronized, so
		// overlapping starts execute one after another.
		mThread = new Thread(this, "SSLVPNThread");
		mThread.start();
		// START_NOT_STICKY: the system does not recreate the service after killing it.
		return START_NOT_STICKY;

	}

	/**
	 * Interruption is the only signal to the worker: a sleep in handshake or in the packet loop
	 * throws, and startTun treats that like any other error unless a stop flag is set.
	 */
	private void stopThread() {
		if (mThread != null) {
			mThread.interrupt();
			mThread = null;
		}
	}

	/**
	 * Wraps code 8, the id and the id's text from getResultMessage into one result and hands it to
	 * the manager.
	 */
	private void sendMessage(int code, int msgID) {

		msg = Message.obtain();
		msg.obj = ChatManagerProvider.buildSimpleResult(code, msgID,
				vpnServiceManager.getResultMessage(getApplicationContext(),
						msgID));
		vpnServiceManager.notifyResult(this, msg);
	}

	@Override
	public synchronized void run() {
		AppLog.log(Log.INFO, TAG, "run() Starting");
		try {
			try {
				String preUrl = "";
				// The version answer decides which endpoint family and parsers all later requests
				// use; a null response leaves sslvpnVersion at its current value.
				String vpnVersion = getConnInfo("/sslvpn/action/VPNVersion");
				if (vpnVersion != null) {
					sslvpnVersion = parseVpnVersionByJson(vpnVersion);
				}
				// For example, ServerVersion 2.1 selects /sslvpn/action/TunnelInfo, while 0
				// selects /sslvpn/SSLVPN_IP_AUTHENTICATE.
				if (sslvpnVersion != 0) {
					preUrl = "/sslvpn/action/";
					urlTapInfo = preUrl + "TunnelInfo";
					urlSA = preUrl + "SAInfo";
					urlUserInfo = preUrl + "UserInfo";
				} else {
					preUrl = "/sslvpn/";
					urlTapInfo = preUrl + "SSLVPN_IP_AUTHENTICATE";
					urlSA = preUrl + "SSLVPN_IP_SA_REQUEST";
					urlUserInfo = preUrl + "SSLVPN_USER_INFO";
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Report a request failure; the finally block below still runs disconnect.
				mHandler.sendEmptyMessage(2004);
				return;
			}
			// A false result means a failure code was already posted by initTap or one of its
			// helpers.
			if (initTap()) {
				startTun();
			}
		} catch (Exception e) {
			AppLog.logException(e);
		} finally {
			// Runs on every exit path, so the interface, the channel and the timer are always
			// released.
			disconnect();
			AppLog.log(Log.INFO, TAG, "run() Exiting");
		}
	}

	/**
	 * Fetches the tunnel settings and parses them by version. It also fetches user info, which
	 * getUserInfo stores in the manager. It returns null when the request fails, and initTap then
	 * posts 2012.
	 */
	private TapInfo getTapInfo() {
		String strJson = getConnInfo(urlTapInfo);
		if (strJson == null) {
			return null;
		}
		TapInfo taninfo = null;
		if (sslvpnVersion == 0) {
			ConfigXmlParser2 xmlParser = new ConfigXmlParser2();
			taninfo = xmlParser.parseTapInfo(new ByteArrayInputStream(strJson
					.getBytes()));
		} else {
			taninfo = ParseTapInfoByJson(strJson);
		}
		getUserInfo();
		return taninfo;
	}

	/**
	 * Stores the parsed user info in the manager; a failed request posts 2004 and returns null.
	 */
	private UserInfo2 getUserInfo() {
		String strJson = getConnInfo(urlUserInfo);
		AppLog.log(Log.INFO, TAG, "get User Info begin,sslvpnVersion is "
				+ sslvpnVersion + " buffer is " + strJson);
		if (strJson == null) {
			mHandler.sendEmptyMessage(2004);
			return null;
		}

		UserInfo2 uiResult = null;
		ByteArrayInputStream bais = new ByteArrayInputStream(strJson.getBytes());
		if (sslvpnVersion == 0) {
			ConfigXmlParser2 xmlParser = new ConfigXmlParser2();
			uiResult = xmlParser.parseUserInfo(bais);
		} else {
			uiResult = ParseUserInfoByJson(strJson);
		}

		vpnServiceManager.setUserInfo(uiResult);
		return uiResult;
	}

	/**
	 * Converts each dotted address to a 32-bit number with IP2Intl; a missing address key yields
	 * an empty string and therefore 0.
	 */
	private TapInfo ParseTapInfoByJson(String strJson) {
		TapInfo jsonTap = null;
		try {
			JSONObject jsonObject = new JSONObject(strJson);

			jsonTap = new TapInfo();
			jsonTap.setNet(IP2Intl(jsonObject.optString("VirIP")));
			jsonTap.setMask(IP2Intl(jsonObject.optString("VirMask")));
			jsonTap.setGateway(IP2Intl(jsonObject.optString("GateWay")));

			// A missing DNS object leaves jsonObject null, so the next line throws; the catch
			// returns null and initTap posts 2012.
			jsonObject = jsonObject.optJSONObject("DNS");
			String dnsMain = jsonObject.optString("Main");
			String dnsSpare = jsonObject.optString("Spare");
			// An empty DNS entry is skipped, leaving that server unset, which setTapInfo reads as
			// zero and ignores.
			if (dnsMain.length() > 0) {
				jsonTap.setPrimaryDns(IP2Intl(dnsMain));
			}
			if (dnsSpare.length() > 0) {
				jsonTap.setSecondaryDns(IP2Intl(dnsSpare));
			}
		} catch (Exception e) {
			AppLog.logException(e);
			return null;
		}

		return jsonTap;
	}

	private UserInfo2 ParseUserInfoByJson(String strJson) {
		UserInfo2 jsonUser = null;

		// Missing keys become empty strings or 0 through optString and optInt; only text that is
		// not valid JSON makes this return null.
		try {
			ChatManagerProvider.buildDataResult(6, 10000, strJson,
					vpnServiceManager
							.getResultMessage(getApplicationContext(), 10000));
			JSONObject jsonObject = new JSONObject(strJson);
			jsonUser = new UserInfo2();
			jsonUser.setUsername(jsonObject.optString("UserName"));
			jsonUser.setGroupName(jsonObject.optString("GroupName"));
			jsonUser.setEnableChangePwd(jsonObject
					.optInt("EnableChangePassword"));
			jsonUser.setPasswordLevel(jsonObject.optInt("PassWordLevel"));
			jsonUser.setEnableChangeTelNum(jsonObject
					.optInt("EnableChangeTelNum"));
		} catch (Exception e) {
			AppLog.logException(e);
			return null;
		}

		return jsonUser;
	}

	/*****************************************************************************
	 * [功能说明]：计算子网掩码中为1的位数（前缀长度）
	 *
	 * @param mask
	 *            ：子网掩码
	 * @return ：前缀长度
	 ****************************************************************************/
	private int getMaskBit(long mask) {
		// Counts the set bits in the low 32 bits, without checking that they are contiguous:
		// 0xFFFFFF00 gives 24, 0xFFFFFFFF gives 32 and 0 gives 0.
		int inetMask = 0;
		for (int i = 0; i < 32; i++) {
			if ((mask & 0x1) == 0x1) {
				inetMask++;
			}
			mask = mask >> 1;
		}

		return inetMask;
	}

	/***************************************************************************
	 * [功能说明]：IP地址转网络地址
	 *
	 * @param ip
	 *            ：IP地址
	 * @return ：网络地址
	 ***************************************************************************/
	private long IP2Intl(String ip) {
		long _return = 0L;
		// Any text that fails the pattern, including an empty string from a missing JSON key,
		// converts to 0.
		if (!isIPv4(ip)) {
			return _return;
		}

		long[] m = new long[] { 0L, 0L, 0L, 0L };
		int k = ip.indexOf(".");
		int i = k + 1;
		int j = ip.indexOf(".", i);
		m[0] = Long.parseLong(ip.substring(0, k));
		k = j + 1;
		m[1] = Long.parseLong(ip.substring(i, j));
		int l = ip.indexOf(".", k);
		m[2] = Long.parseLong(ip.substring(k, l));
		m[3] = Long.parseLong(ip.substring(l + 1));
		_return = (m[0] << 24) + (m[1] << 16) + (m[2] << 8) + m[3];
		return _return;
	}

	/***************************************************************************
	 * [功能说明]：网络地址转IP地址
	 *
	 * @param Intl
	 *            ：网络地址
	 * @return ：IP地址
	 ***************************************************************************/
	private String Intl2IP(long Intl) {
		// Inverse of IP2Intl: 167838211 gives 10, then (x & 0xffffff) >>> 16 = 1, then 2 and 3,
		// which reads 10.1.2.3.
		StringBuffer buffer = new StringBuffer("");
		buffer.append(String.valueOf((Intl >>> 24) & 0xffL));
		buffer.append(".");
		buffer.append(String.valueOf(((Intl & 0xffffffL) >>> 16)));
		buffer.append(".");
		buffer.append(String.valueOf(((Intl & 0xffffL) >>> 8)));
		buffer.append(".");
		buffer.append(String.valueOf(((Intl & 0xffL))));

		return buffer.toString();
	}

	/***************************************************************************
	 * [功能说明]：校验IP资源中的IP地址是否合法
	 *
	 * @param ：要校验的IP地址
	 * @return true：该IP地址符合规范，false：不符合规范
	 ***************************************************************************/
	private boolean isIPv4(String ipv4) {
		boolean flag = false;
		String regex = "[0-9]*[.][0-9]*[.][0-9]*[.][0-9]*";
		flag = Pattern.matches(regex, ipv4);
		return flag;
	}

	/***************************************************************************
	 * [功能说明]：判断目的ip地址是否属于指定网段
	 *
	 * @param ip
	 *            ：目的ip
	 * @param net
	 *            ：网段地址
	 * @param maskBits
	 *            ：网段掩码位数
	 * @return ：目的ip是否在该网段
	 ***************************************************************************/
	public static boolean isInRange(long ip, long net, long maskBits) {
		long mask = -1 << (int) (32 - maskBits);
		long ipNetwork = ip & mask;
		long netNetwork = net & mask;
		return ipNetwork == netNetwork;
	}

	/***************************************************************************
	 * [功能说明]：判断数据包的协议及端口是否在IP资源允许的范围内
	 *
	 * @param protocol
	 *            ：IP协议号
	 * @param resource
	 *            ：IP资源
	 * @param port
	 *            ：端口
	 * @return ：是否允许
	 ***************************************************************************/
	private boolean isInPortRangeIPRes(int protocol, IpResource resource,
			int port) {
		// a resource without any range allows everything
		if (resource.getPrimaryCount() == 0
				&& resource.getSecondaryCount() == 0
				&& resource.getTertiaryCount() == 0) {
			return true;
		}
		// TCP checks its port against the primary ranges, UDP against the secondary ranges, and
		// any other protocol checks its protocol number against the tertiary ranges. For example,
		// TCP port 443 with a primary range of 1-1024 passes, but UDP port 53 with only TCP ranges
		// fails.
		boolean inRange = false;
		if (protocol == IPPROTO_TCP) {
			int count = resource.getPrimaryCount();
			for (int i = 0; i < count; i++) {
				int start = resource.getPrimaryRanges().get(i).getMin();
				int end = resource.getPrimaryRanges().get(i).getMax();
				if (port >= start && port <= end) {
					inRange = true;
				}
			}
		} else if (protocol == IPPROTO_UDP) {
			int count = resource.getSecondaryCount();
			for (int i = 0; i < count; i++) {
				int start = resource.getSecondaryRanges().get(i).getMin();
				int end = resource.getSecondaryRanges().get(i).getMax();
				if (port >= start && port <= end) {
					inRange = true;
				}
			}
		} else {
			// other protocols are matched by protocol number
			int count = resource.getTertiaryCount();
			for (int i = 0; i < count; i++) {
				int start = resource.getTertiaryRanges().get(i).getMin();
				int end = resource.getTertiaryRanges().get(i).getMax();
				if (protocol >= start && protocol <= end) {
					inRange = true;
				}
			}
		}
		return inRange;
	}

	/***************************************************************************
	 * [功能说明]：将从服务器返回的tap网卡配置信息设置到VPN服务中
	 *
	 * @param tapInfo
	 *            ：返回的虚拟网卡信息
	 * @return ：设置是否成功
	 ***************************************************************************/
	private boolean setTapInfo(TapInfo tapInfo) {
		// The MTU is fixed at 1300 bytes whatever the server reports.
		builder.setMtu(1300);
		builder.addAddress(Intl2IP(tapInfo.getNet()),
				getMaskBit(tapInfo.getMask()));

		long dnsMain = tapInfo.getPrimaryDns();
		long dnsSpare = tapInfo.getSecondaryDns();
		// Zero means no server; each DNS address is also added as a search domain in dotted form.
		if (0 != dnsMain) {
			builder.addDnsServer(Intl2IP(dnsMain));
			builder.addSearchDomain(Intl2IP(dnsMain));
		}
		if (0 != dnsSpare) {
			builder.addDnsServer(Intl2IP(dnsSpare));
			builder.addSearchDomain(Intl2IP(dnsSpare));
		}

		return true;
	}

	/***************************************************************************
	 * [功能说明]：将从服务器返回的IP及Short资源列表设置到VPN设备中得路由表中
	 *
	 * @param ipResources
	 *            ：返回的ip资源列表
	 * @param shortcuts
	 *            ：返回的short cut资源列表
	 * @return ：设置是否成功
	 ***************************************************************************/
	private boolean setTapRoute(List<IpResource> ipResources,
			List<ShortcutResource> shortcuts) {
		// add route
		long serverIP = IP2Intl(ChatManagerProvider.serverIp);
		// Each IP resource is routed with the server address in hand, so addRoute can keep the
		// gateway's own address out of the tunnel.
		for (IpResource res : ipResources) {
			addRoute(serverIP, res);
		}

		for (ShortcutResource shortcut : shortcuts) {
			// Entries whose net is 0 or equals the literal 0xFFFFFFFF get no route.
			if (shortcut.getNet() != 0L && shortcut.getNet() != 0xFFFFFFFF) {
				try {
					// Shortcut masks are all ones when they come from JSON, so these are /32 host
					// routes; Builder.addRoute rejects an invalid prefix with
					// IllegalArgumentException, which is logged so the remaining entries still get
					// added.
					builder.addRoute(Intl2IP(shortcut.getNet()),
							getMaskBit(shortcut.getMask()));
				} catch (IllegalArgumentException e) {
					AppLog.log(Log.INFO, TAG, Intl2IP(shortcut.getNet()) + '/'
							+ getMaskBit(shortcut.getMask()) + " add failure!");
				}
			}
		}

		return true;
	}

	/**
	 * Closes any earlier interface, labels the session with the server host, and establishes the
	 * new one; any failure posts 2017 and returns false.
	 */
	private boolean getInterface() {
		AppLog.log(Log.INFO, TAG, "Using the previous interface");
		try {
			if (mInterface != null) {
				mInterface.close();
			}
			URL aURL = new URL(ChatManagerProvider.serverUrl);
			String host = aURL.getHost().toString();
			builder.setSession(host);
			mInterface = builder.establish();
			// Builder.establish returns null when the app is not prepared for VPN use; that null
			// fails here and sends control to the catch.
			mInterface.getFileDescriptor();
			return true;
		} catch (Exception e) {
			AppLog.logException(e);
			mHandler.sendEmptyMessage(2017);
			return false;
		}
	}

	/*****************************************************************************
	 * [功能说明]：添加虚拟网卡的路由，当资源中存在CIDR的格式时，则要根据CIDR的格式添加虚拟网卡的路由表
	 *
	 * @param dstAddress
	 *            ：服务器地址
	 * @param ipResource
	 *            ：IP资源，子网及掩码为CIDR的格式
	 ****************************************************************************/
	private void addRoute(long dstAddress, IpResource ipResource) {
		// Adds one route for the resource, except when the resource covers everything (net and
		// mask both 0) or contains the server. In those cases it splits the space into 32 prefixes
		// that surround the server's own address, so packets to the gateway never enter the
		// tunnel.
		int maskBit = 0;
		if ((ipResource.getNet() == 0)
				&& (ipResource.getMask() == 0)
				|| isInRange(dstAddress, ipResource.getNet(), getMaskBit(ipResource.getMask()))) {
			long netAddress = 0L;
			for (int i = 0; i < 32; ++i) {
				netAddress = (dstAddress ^ (0x80000000L >>> i)) >>> (31 - i)
						<< (31 - i);
				maskBit = i + 1;
				try {
					if ((ipResource.getNet() == 0)
							&& (ipResource.getMask() == 0)) {
						builder.addRoute(Intl2IP(netAddress), maskBit);
					} else {
						if (isInRange(netAddress, ipResource.getNet(), getMaskBit(ipResource.getMask()))) {
							builder.addRoute(Intl2IP(netAddress), maskBit);
						}
					}
				} catch (IllegalArgumentException e) {
					AppLog.log(Log.INFO, TAG, Intl2IP(netAddress) + '/' + maskBit
							+ " add failure!");
				}
			}
		} else {
			// The server lies outside this resource, so its network is routed directly.
			try {
				builder.addRoute(Intl2IP(ipResource.getNet()), getMaskBit(ipResource.getMask()));
			} catch (IllegalArgumentException e) {
				AppLog.log(Log.INFO, TAG, Intl2IP(ipResource.getNet()) + '/'
						+ getMaskBit(ipResource.getMask()) + " add failure!");
			}
		}
	}

	/**
	 * Legacy-only request; a failure posts 2013, otherwise the parsed list is also stored in the
	 * manager.
	 */
	private List<IpResource> getRes_IPs() {
		String res_IP_req = "/sslvpn/SSLVPN_IP_RESOURCE_REQUEST";
		ConfigXmlParser2 xmlParser = new ConfigXmlParser2();
		String strIP = getConnInfo(res_IP_req);
		if (strIP == null) {
			mHandler.sendEmptyMessage(2013);
			return null;
		}
		res_IPs = xmlParser.parseIpResources(new ByteArrayInputStream(strIP
				.getBytes()));
		vpnServiceManager.setResourceList(res_IPs);

		return res_IPs;
	}

	private boolean initTap() {
		AppLog.log(Log.INFO, TAG, "initTap()");
		// Tunnel settings are needed first, because the address, DNS and routes all go into the
		// same Builder before establish.
		TapInfo tapInfo = getTapInfo();
		if (tapInfo == null) {
			mHandler.sendEmptyMessage(2012);
			return false;
		} else {
			// The legacy path makes three separate requests, each posting 2013 when it fails; the
			// JSON path gets all three lists from one response.
			if (sslvpnVersion == 0) {
				res_IPs = getRes_IPs();
				res_ShortCuts = getRes_ShortCuts();
				res_Webs = getRes_Webs();
			} else {
				String strJson = getConnInfo("/sslvpn/action/UserResource");
				// A null response leaves the list fields as they were.
				if (strJson != null) {
					ParseUserResourceByJson(strJson);
				}
			}
		}

		// set the tap info
		setTapInfo(tapInfo);

		// Routes are added only when at least one of the IP or shortcut lists has entries.
		if (!(res_IPs.isEmpty() && res_ShortCuts.isEmpty())) {
			setTapRoute(res_IPs, res_ShortCuts);
		}
		// create a new interface using the tapinfo
		return getInterface();
	}

	/**
	 * Legacy-only request; a failure posts 2013, and the parsed shortcuts are stored as the
	 * manager's route list.
	 */
	private List<ShortcutResource> getRes_ShortCuts() {
		String res_sct_req = "/sslvpn/SSLVPN_SHORTCUT_RESOURCE_REQUEST";
		ConfigXmlParser2 xmlParser = new ConfigXmlParser2();
		List<ShortcutResource> scResult = null;

		String strSC = getConnInfo(res_sct_req);
		if (strSC == null) {
			mHandler.sendEmptyMessage(2013);
			return null;
		}
		scResult = xmlParser.parseShortcutResources(new ByteArrayInputStream(
				strSC.getBytes()));
		vpnServiceManager.setRouteList(scResult);

		return scResult;
	}

	/**
	 * Legacy-only request; a failure posts 2013, and the parsed web resources are stored as the
	 * manager's tap list.
	 */
	private List<WebResource> getRes_Webs() {
		String res_web = "/sslvpn/SSLVPN_WEB_RESOURCE_REQUEST";
		ConfigXmlParser2 xmlParser = new ConfigXmlParser2();
		List<WebResource> webResult = null;

		String strWeb = getConnInfo(res_web);
		if (strWeb == null) {
			mHandler.sendEmptyMessage(2013);
			return null;
		} else {
			webResult = xmlParser.parseWebResources(new ByteArrayInputStream(
					strWeb.getBytes()));
			vpnServiceManager.setTapList(webResult);
		}

		return webResult;
	}

	/**
	 * Returns the legacy body as raw bytes, or the JSON converted by parseSAInfo. A failed request
	 * posts 2014. A JSON parse failure returns null without any code, so startTun throws "get sa
	 * failed" and retries.
	 */
	private byte[] getSA() {
		String strSA = getConnInfo(urlSA);
		if (strSA == null) {
			mHandler.sendEmptyMessage(2014);
			return null;
		}

		ByteArrayInputStream saStream = new ByteArrayInputStream(
				strSA.getBytes());
		try {
			if (sslvpnVersion == 0) {
				return strSA.getBytes();
			} else {
				return parseSAInfo(strSA);
			}
		} catch (Exception e) {
			mHandler.sendEmptyMessage(2004);
			AppLog.logException(e);
			return null;
		} finally {
			try {
				saStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends one GET with the session cookie over a fresh GmSSL connection and returns the body
	 * only for an HTTP 200 reply. Every other outcome closes the connection and returns null, and
	 * an exception also posts 2004.
	 */
	private String getConnInfo(String url) {
		String serverurl = ChatManagerProvider.serverUrl;
		// The port is read before the try block, so serverUrl must end in ":port"; for example,
		// ...:4433 gives 4433.
		int getport = Integer.parseInt(serverurl.substring(serverurl
				.lastIndexOf(':') + 1));
		GmSSL gmssl = new GmSSL();
		String result = null;
		byte[] recvArray;
		// The resource listing can be large, so it gets a 1 MiB receive buffer; every other
		// request gets 20 KiB.
		if (url.endsWith("/UserResource")) {
			recvArray = new byte[1024 * 1024];
		} else {
			recvArray = new byte[20 * 1024];

		}
		int len = 0;
		long gmsslId = 0;
		try {
			AppLog.log(Log.INFO, TAG, ChatManagerProvider.serverUrl + url);
			// Timeout argument is 30000 / 1000 = 30; an id of zero or less means no connection was
			// made.
			gmsslId = gmssl.createSSL(ChatManagerProvider.serverIp, getport,
					CONN_TIMEOUT_COUNT / 1000, ChatManagerProvider.verifyServerCert);
			if (gmsslId > 0) {
				StringBuilder sendstr = new StringBuilder();
				sendstr.append("GET " + url + " HTTP/1.1\r\n");
				sendstr.append("Host: " + ChatManagerProvider.serverIp + ":" + getport
						+ "\r\n");
				sendstr.append("Content-Length: " + 0 + "\r\n");
				sendstr.append("Cookie: Dptech_SSLID=" + ChatManagerProvider.sslId
						+ "\r\n");
				sendstr.append("\r\n");
				String sendmsgstr = sendstr.toString();
				len = gmssl.sendSSL(gmsslId, sendmsgstr, sendmsgstr.getBytes().length);
				if (len > 0) {
					// A single receive call: any reply bytes beyond the buffer size are not read.
					len = gmssl.recvSSL(gmsslId, recvArray, recvArray.length);
					if (len > 0) {
						result = new String(recvArray, 0, len, "UTF-8");
						// The value from c must parse as the integer 200 and the value from d must
						// not be login_again; otherwise null is returned, and a non-numeric c
						// value throws into the catch.
						int errorCode = Integer.parseInt(gmssl.c(result));
						String errorStr = gmssl.d(result);
						AppLog.log(Log.INFO, TAG, errorCode + " " + errorStr);
						if (errorCode == 200 && !errorStr.equals("login_again")) { // HTTP_OK
							String body = gmssl.a(result);
							gmssl.closeSSL(gmsslId);
							return body;
						} else {
							gmssl.closeSSL(gmsslId);
							return null;
						}
					} else {
						AppLog.log(Log.ERROR, TAG, "recvSSL failed,ret = " + len + ".");
						gmssl.closeSSL(gmsslId);
						return null;
					}
				} else {
					AppLog.log(Log.ERROR, TAG, "sendSSL failed,ret = " + len + ".");
					gmssl.closeSSL(gmsslId);
					return null;
				}
			} else {
				AppLog.log(Log.ERROR, TAG, "createSSL failed.");
				return null;
			}
		} catch (Exception e) {
			mHandler.sendEmptyMessage(2004);
			AppLog.log(Log.ERROR, TAG, "getConnInfo Exception " + e.toString());
			gmssl.closeSSL(gmsslId);
			return null;
		}
	}

	/**
	 * Both IN and OUT objects are required (getJSONObject throws if either is missing), while
	 * absent keys inside them become empty strings. The fixed numeric fields are emitted
	 * unchanged, inbound record first.
	 */
	private byte[] parseSAInfo(String strJson) {
		try {
			JSONObject json;
			json = new JSONObject(strJson);

			json = json.getJSONObject("OUT");
			String out_spi = json.optString("SPI");
			String out_authkey = json.optString("AuthKey");
			String out_enckey = json.optString("EncKey");

			// Parsed again because json now points at the OUT sub-object.
			json = new JSONObject(strJson);
			json = json.getJSONObject("IN");
			String in_spi = json.optString("SPI");
			String in_authkey = json.optString("AuthKey");
			String in_enckey = json.optString("EncKey");

			// inbound and outbound SA entries are separated by "?="
			strJson = "52128 1701 33554690 " + in_spi
					+ " " + in_authkey + " " + in_enckey + "?=1701 52128 33554690 "
					+ out_spi
					+ " " + out_authkey + " " + out_enckey;
			return strJson.getBytes();
		} catch (Exception e) {
			AppLog.logException(e);
		}

		return null;
	}

	/**
	 * {"ServerVersion":"2.1"} returns 2.1; a missing or non-numeric value makes parseFloat throw,
	 * and 0 is returned, which selects the legacy endpoints.
	 */
	private float parseVpnVersionByJson(String strJson) {
		float result = 0;
		try {
			JSONObject jsonObject = new JSONObject(strJson);
			String version = jsonObject.optString("ServerVersion");
			return Float.parseFloat(version);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	private void ParseUserResourceByJson(String strJson) {
		// The lists are replaced before parsing, so a failed parse leaves whatever was appended
		// before the error.
		res_IPs = new ArrayList<IpResource>();
		res_Webs = new ArrayList<WebResource>();
		res_ShortCuts = new ArrayList<ShortcutResource>();
		try {
			String resultCopy = ChatManagerProvider.buildDataResultCopy(7, 10000,
					strJson,
					vpnServiceManager.getResultMessage(getApplicationContext(),
							10000));
			// A copy of the raw resource result is handed to the manager before parsing starts.
			vpnServiceManager.setSslServerHost(resultCopy);
			JSONObject jsonObject = new JSONObject(strJson);
			JSONArray groups = jsonObject.optJSONArray("ResourceGroups");
			// Without ResourceGroups the lists stay empty and the manager's lists are not updated.
			if (groups != null) {
				for (int i = 0; i < groups.length(); i++) {
					JSONObject group = groups.optJSONObject(i);

					// 0.IP resource
					JSONArray ips = group.optJSONArray("IP");
					// A group without an IP array leaves ips null and throws here, which aborts
					// the whole parse through the catch.
					if (ips.length() > 0) {
						for (int j = 0; j < ips.length(); j++) {
							jsonObject = ips.getJSONObject(j);
							IpResource ipsjson = new IpResource();

							ipsjson.setLabel(jsonObject.getString("Name"));
							ipsjson.setNet(IP2Intl(jsonObject.optString("Net")));
							ipsjson.setMask(IP2Intl(jsonObject.optString("Mask")));
							// Hide must be numeric; an empty value throws NumberFormatException
							// and aborts the parse.
							ipsjson.setHide(Long.parseLong(jsonObject
									.optString("Hide")));

							// jsonObject is reused, so each resource item is fetched again before
							// its UDP and Protocol objects are read.
							jsonObject = jsonObject.getJSONObject("TCP");
							ipsjson.parsePrimaryRanges(jsonObject);
							jsonObject = ips.getJSONObject(j);
							jsonObject = jsonObject.getJSONObject("UDP");
							ipsjson.parseSecondaryRanges(jsonObject);
							jsonObject = ips.getJSONObject(j);
							jsonObject = jsonObject.getJSONObject("Protocol");
							ipsjson.parseTertiaryRanges(jsonObject);

							res_IPs.add(ipsjson);
						}
					}

					// 1.web resource
					JSONArray webs = group.getJSONArray("Web");
					if (webs.length() > 0) {
						for (int k = 0; k < webs.length(); k++) {
							jsonObject = webs.getJSONObject(k);
							WebResource websjson = new WebResource();

							websjson.setName(jsonObject.optString("Name"));
							websjson.setDescribe(jsonObject.optString("Describe"));
							// The web entry takes the server URL, and its Href is stored as the
							// secondary text.
							websjson.setUrl(ChatManagerProvider.serverUrl);
							websjson.setSecondaryText(jsonObject.optString("Href"));
							websjson.setTertiaryText(jsonObject
									.optString("Protocol"));

							res_Webs.add(websjson);
						}
					}

					// 2.shortcut resource
					JSONArray shortcuts = group.getJSONArray("ShortCut");
					if (shortcuts.length() > 0) {
						for (int l = 0; l < shortcuts.length(); l++) {
							jsonObject = shortcuts.getJSONObject(l);
							ShortcutResource sctjson = new ShortcutResource();

							sctjson.setName(jsonObject.optString("Name"));
							sctjson.setDescribe(jsonObject.optString("Describe"));
							sctjson.setShortcut(jsonObject.optString("Href"));
							sctjson.setNet(IP2Intl(jsonObject.optString("Host")));
							// An all-ones mask gives getMaskBit 32, so each shortcut host becomes
							// a /32 route.
							sctjson.setMask(Long.parseLong("4294967295"));
							sctjson.setHide(Long.parseLong(jsonObject
									.optString("Hide")));

							res_ShortCuts.add(sctjson);
						}
					}
				}

				// update list of resources
				vpnServiceManager.setResourceList(res_IPs);
				vpnServiceManager.setTapList(res_Webs);
				vpnServiceManager.setRouteList(res_ShortCuts);
			}
		} catch (Exception e) {
			AppLog.logException(e);
			return;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				AppLog.logException(e);
			}
		}
	}

	/**
	 * Each outer pass opens a UDP channel, handshakes, installs the IPSec SA and then runs the
	 * packet loop until an exception. Stop flags or an IllegalStateException end the loop; other
	 * errors retry after one second, up to five times.
	 */
	private void startTun() {
		AppLog.log(Log.INFO, TAG, "startTun()");
		ByteBuffer packet = ByteBuffer.allocate(65535);
		ByteBuffer buffer = ByteBuffer.allocate(65535);
		ByteBuffer keepAlive = ByteBuffer.allocate(7);
		int timeout = 0;
		int retryTimer = 1000;
		tapTime = System.currentTimeMillis();
		long lastSendTime = System.currentTimeMillis();

		// A configured port of 0 falls back to 1701; the spare port likewise falls back to 442.
		int udpPort = vpnServiceManager.getUdpPortDefault();
		if (udpPort == 0) {
			udpPort = PORT_1701;
		}
		while (true) {
			try {
				lastSendTime = System.currentTimeMillis();

				// Non-blocking reads return 0 when nothing is queued, which lets one thread poll
				// both directions.
				tunnel = DatagramChannel.open();
				tunnel.configureBlocking(false);
				int receivebuff = tunnel.socket().getSendBufferSize() * 2;
				tunnel.socket().setSendBufferSize(receivebuff);
				receivebuff = tunnel.socket().getReceiveBufferSize() * 2;
				tunnel.socket().setReceiveBufferSize(receivebuff);

				// Protect the tunnel before connecting to avoid loopback.
				if (!protect(tunnel.socket())) {
					// This exception is caught separately and ends startTun without retries.
					throw new IllegalStateException("Cannot protect the tunnel");
				}
				URL aURL = new URL(ChatManagerProvider.serverUrl);
				InetSocketAddress serverAddr = new InetSocketAddress(
						aURL.getHost(), udpPort);
				// Connect to the server.
				int i;
				// Up to 20 handshakes: three on the default port and the rest on the spare port.
				// Each handshake can take about 5 seconds of polling.
				for (i = 0; i < 20; i++) {
					if (i == 3) {
						udpPort = vpnServiceManager.getUdpPortSpare();
						if (udpPort == 0) {
							udpPort = PORT_442;
						}
						serverAddr = new InetSocketAddress(aURL.getHost(),
								udpPort);
					}

					tunnel.connect(serverAddr);
					// Send handshake package
					if (handshake(tunnel)) {
						break;
					} else {
						tunnel.disconnect();
					}
				}
				// i below 20 means a handshake succeeded before the attempts ran out.
				if (i < 20) {
					AppLog.log(Log.INFO, TAG, "UDP_PORT = " + udpPort);
					byte[] saByte;
					saByte = getSA();

					if (saByte != null) {
						String saStr = new String(saByte, "utf-8").trim();

						// The third ipsecInit argument is 1 when the manager's isVerifyServerCert
						// is true, and 0 otherwise.
						int bNatUdp = vpnServiceManager.isVerifyServerCert() ? 1
								: 0;
						// init
						if (myIPSec.ipsecInit(saStr, saStr.length(), bNatUdp) != 0) {
							throw new IOException("init ipsec sa failed");
						}
					} else {
						throw new IOException("get sa failed");
					}
				} else {
					throw new IOException("handShake failed");
				}

				in = new FileInputStream(mInterface.getFileDescriptor());
				out = new FileOutputStream(mInterface.getFileDescriptor());

				// Packets to be sent are queued in this input stream.
				// Packets received from the tunnel are written to this output
				// stream.
				byte[] packetR = new byte[65535];
				int length;
				// Both buffers wrap the same array: TUN packets are read at offset 24,
				// tunnel.write sends packetR from index 0 up to the encoded length, and tunnel
				// reads land at index 0.
				buffer = ByteBuffer.wrap(packetR);
				packet = ByteBuffer.wrap(packetR);

				// Seven-byte idle probe; its position is reset to 0 so that every write sends all
				// seven bytes.
				keepAlive.clear();
				keepAlive.put((byte) 0);
				keepAlive.put((byte) 0xF);
				keepAlive.put((byte) 0);
				keepAlive.put((byte) 0);
				keepAlive.put((byte) 'n');
				keepAlive.put((byte) 'e');
				keepAlive.put((byte) 't');
				keepAlive.position(0);

				// First half of the success handshake; connectSuccess runs once the receiver code
				// also arrives, or after the delay.
				mHandler.sendEmptyMessage(VPN_SERVICE_CONNECT_SUCCESS_LOGIN);
				boolean idle;
				while (true) {
					idle = true;

					// android ---> Server
					if ((length = in.read(packetR, 24, 65511)) > 0) {
						// Array bytes 40-43 are IP header bytes 16-19, the destination address.
						String SrcIP = (packetR[40] & 0x000000FF) + "."
								+ (packetR[41] & 0x000000FF) + "."
								+ (packetR[42] & 0x000000FF) + "."
								+ (packetR[43] & 0x000000FF);
						// Array bytes 46-47 are the destination port of a TCP or UDP packet whose
						// IP header is 20 bytes.
						int SrcPort = ((packetR[46] & 0x000000FF) << 8)
								+ (packetR[47] & 0x000000FF);

						// Array byte 33 is IP header byte 9, the protocol number.
						byte SrcProtocol = packetR[33];

						long destinationAddr = (((packetR[40] & 0x000000FF) << 24)
								| ((packetR[41] & 0x000000FF) << 16)
								| ((packetR[42] & 0x000000FF) << 8) | (packetR[43] & 0x000000FF));
						destinationAddr = destinationAddr & 0xffffffffL;

						// read a packet from tun
						int index = 0;
						boolean bottonflag = false;
						// IP resources must match on address and on port or protocol; shortcut
						// resources below match on address alone, and a 0/0 entry of either kind
						// matches everything.
						while (index < vpnServiceManager.getResourceList().size()) {
							IpResource resource = vpnServiceManager
									.getResourceList().get(index);
							// determine if it belongs to flow
							if (isInRange(destinationAddr, resource.getNet(),
									getMaskBit(resource.getMask()))
									|| ((resource.getNet() == 0) && (resource
											.getMask() == 0))) {
								if (isInPortRangeIPRes(SrcProtocol & 0xff, resource, SrcPort)) {
									bottonflag = true;
									break;
								}
							}
							index++;
						}
						if (!bottonflag) {
							index = 0;
							while (index < vpnServiceManager.getRouteList().size()) {
								ShortcutResource resource = vpnServiceManager
										.getRouteList().get(index);
								// determine if it belongs to flow
								if (isInRange(destinationAddr,
										resource.getNet(),
										getMaskBit(resource.getMask()))
										|| ((resource.getNet() == 0) && (resource
												.getMask() == 0))) {
									bottonflag = true;
									break;
								}
								index++;
							}
						}

						// Packets matching no resource are read from the TUN and not sent.
						if (bottonflag) {
							int sendResult = myIPSec.ipsecEncode(packetR,
									packetR, 24, length);
							// Only a positive encoded length is sent and counted.
							if (sendResult > 0) {
								idle = false;
								// Send encrypted packet to GW through tunnel
								Send_Bytes += sendResult;
								// Use the same packet buffer here
								buffer.limit(sendResult);
								tunnel.write(buffer);
							}
							// Reset the limit set above before the next write.
							buffer.clear();

							// Maintenance resource usage log
							recordResAccessLog(SrcIP, SrcProtocol, SrcPort);
						}
					}

					// Server to device: the decoder takes the bytes at the start of the array and
					// leaves plaintext at offset 24, which is written to the TUN.
					if ((length = tunnel.read(packet)) > 0) {
						// Server ---> android
						// Use the same packet buffer here
						int recvResult = myIPSec.ipsecDecode(packetR, 24,
								packetR, length);
						if (recvResult > 0) {
							idle = false;
							Recv_Bytes += recvResult;
							// Every decoded packet refreshes tapTime, which keepalive reports as
							// idle seconds.
							tapTime = System.currentTimeMillis();
							out.write(packetR, 24, recvResult);
						}

						packet.clear();
					}

					// With no traffic in either direction, a probe goes out once more than 5
					// seconds have passed since the last send; any traffic resets that clock.
					if (idle == true) {
						// Keep alive
						long keep = System.currentTimeMillis();
						if (keep - lastSendTime > 5000) {
							tunnel.write(keepAlive);
							keepAlive.position(0);
							lastSendTime = keep;
						}

						// Sleep 1 millisecond if nothing happen
						Thread.sleep(1);
					} else {
						lastSendTime = System.currentTimeMillis();
					}
				} // while (true)
			} catch (IllegalStateException e2) {
				// Protect failures and other IllegalStateExceptions end the loop for good.
				AppLog.log(Log.DEBUG, TAG, "startTun IllegalStateException " + e2.toString());
				AppLog.logException(e2);
				break;
			} catch (Exception e) {
				// A requested stop or a keepalive timeout ends the loop without counting a retry.
				if (ChatManagerProvider.serviceStopping
						|| isTimeOutFlag == true
						|| isVpvServiceStop == true) {
					break;
				}
				// The counter is never reset after a connection succeeds, so the sixth error of
				// the session posts 91 and stops.
				if (timeout >= 5) {
					// reconnect more than 5 times
					mHandler.sendEmptyMessage(91);
					break;
				}

				timeout++;
				AppLog.log(Log.ERROR, TAG, "startTun Exception " + e.toString());
				AppLog.logException(e);
			} finally {
				// Also runs on break: disconnects the channel, clears IPSec state and waits
				// retryTimer (1 second) before the next pass or the exit.
				try {
					if (tunnel.isConnected()) {
						tunnel.disconnect();
					}
					packet.clear();
					packet.position(0);
					buffer.clear();
					buffer.position(0);
				} catch (IOException e) {
					e.printStackTrace();
				}

				if (myIPSec != null) {
					myIPSec.ipsecCleanup();
				}
				try {
					Thread.sleep(retryTimer);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}// finally
		}// big while

	}

	/**
	 * Sends four zero bytes followed by the session id, then polls every 500 ms up to 10 times,
	 * resending after each miss. It succeeds only when the trimmed reply equals RECV. IOExceptions
	 * give false, while an interruption propagates to startTun.
	 */
	private boolean handshake(DatagramChannel channel)
			throws InterruptedException {
		AppLog.log(Log.INFO, TAG, "handshake()");
		ByteBuffer packet = ByteBuffer.allocate(1024);
		ByteBuffer buffer = ByteBuffer.allocate(1024);
		String temp = "";
		boolean result = false;

		try {
			packet.put("\0\0\0\0".getBytes()).put(ChatManagerProvider.sslId.getBytes()).flip();
			packet.position(0);

			// Send handshake packet
			channel.write(packet);
			// Try the handshake up to 10 times
			for (int i = 0; i < 10; i++) {
				Thread.sleep(500);

				int length = channel.read(buffer);
				if (length > 0) {
					temp = new String(buffer.array(), 0, length);
					if (temp.trim().equals("RECV")) {
						result = true;
						break;
					}
				}

				buffer.clear();
				packet.position(0);
				channel.write(packet);
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		return result;
	}

	private void keepaliveTask() {
		// A daemon timer created once and reused; a task is scheduled only when none exists, so
		// repeated successes do not stack tasks.
		if (timerAlive == null) {
			timerAlive = new Timer(true);
		}
		sendKeepalive_statusMsg = "";
		flagAlive = 0;
		urlKeepAlive = "";

		new GmSSL();

		if (taskAlive == null) {
			taskAlive = new TimerTask() {
				public void run() {
					// On failure the task cancels itself and posts 18, 19 or 0 from the last
					// reply; handleMessage stops the service for all three.
					if (sendKeepalive() == false) {
						if (taskAlive != null) {
							taskAlive.cancel();
							taskAlive = null;
						}
						if (sendKeepalive_statusMsg.equals("18")) {
							mHandler.sendEmptyMessage(18);
						} else if (sendKeepalive_statusMsg.equals("19")) {
							mHandler.sendEmptyMessage(19);
						} else {
							mHandler.sendEmptyMessage(0);
						}
					}
				}
			};

			timerAlive.schedule(taskAlive, TIMER_DELAY, TIMER_PERIOD);
		}
	}

	/**
	 * Posts traffic counters to the keepalive path. It returns false when the cookies are gone,
	 * when the reply is 0, 18 or 19, or after more than 10 consecutive errors; any other reply
	 * counts as alive.
	 */
	private boolean sendKeepalive() {
		GmSSL gmssl = new GmSSL();
		// No session cookie: the task then posts 0.
		if (cookies == null) {
			return false;
		}

		String result = null;
		byte[] recvArray = new byte[2 * 1024];
		long gmsslId = 0;
		int len = 0;

		try {
			String host = ChatManagerProvider.serverIp;
			int port = Integer.parseInt(ChatManagerProvider.serverUrl.substring(ChatManagerProvider.serverUrl
					.lastIndexOf(':') + 1));
			if (urlKeepAlive.isEmpty()) {
				urlKeepAlive = "/virtualRequest/SSLVPN_KEEP_ALIVE";
			}

			// Timeout argument is 30000 / 6000 = 5.
			gmsslId = gmssl.createSSL(host, port,
					CONN_TIMEOUT_COUNT / (6 * 1000), ChatManagerProvider.verifyServerCert);
			if (gmsslId > 0) {
				StringBuffer send = new StringBuffer();
				// Body example: Recv_Bytes=1200;Send_Bytes=800;tapTime=3, where tapTime is seconds
				// since the last received packet.
				send.append("Recv_Bytes=" + Recv_Bytes + ";");
				send.append("Send_Bytes=" + Send_Bytes + ";");
				send.append("tapTime="
						+ ((System.currentTimeMillis() - tapTime) / 1000));
				byte[] content = send.toString().getBytes();
				send = new StringBuffer();
				send.append("POST " + urlKeepAlive + " HTTP/1.1\r\n");
				send.append("Host: " + host + ":" + port + "\r\n");
				send.append("Cookie: " + cookies + "\r\n");
				send.append("Content-Length: " + content.length + "\r\n");
				send.append("\r\n");
				send.append(new String(content));
				String sendmsgstr = send.toString();
				len = gmssl.sendSSL(gmsslId, sendmsgstr, sendmsgstr.getBytes().length);
				if (len > 0) {
					len = gmssl.recvSSL(gmsslId, recvArray, recvArray.length);
					if (len > 0) {
						result = gmssl.d(new String(recvArray, 0, len, "UTF-8"));
						sendKeepalive_statusMsg = result;
						// Replies 0, 18 and 19 end the session, and isTimeOutFlag stops startTun
						// from reconnecting after the teardown.
						if (!(result.equals("0") || result.equals("18") || result.equals("19"))) {
							flagAlive = 0;
							return true;
						} else {
							isTimeOutFlag = true;
							return false;
						}
					} else {
						throw new Exception("recvSSL failed,ret = " + len);
					}
				} else {
					throw new Exception("sendSSL failed,ret = " + len);
				}
			} else {
				throw new Exception("createSSL failed,ret = " + gmsslId);
			}
		} catch (Exception e) {
			AppLog.log(Log.INFO, TAG, e.toString());
			AppLog.log(Log.INFO, TAG, "connect_ioerror " + (flagAlive));
			// Each error sets the period to 5 s; the third switches to the IP keepalive path and
			// restores 30 s; the return stays true until flagAlive reaches 11.
			TIMER_PERIOD = 5 * 1000;
			if (++flagAlive == 3) {
				urlKeepAlive = "/sslvpn/SSLVPN_IP_KEEP_ALIVE";
				TIMER_PERIOD = CONN_TIMEOUT_COUNT;
			}

			return (flagAlive > 10) ? false : true;
		} finally {
			// Only a connection that was actually created is closed.
			if (gmsslId > 0) {
				gmssl.closeSSL(gmsslId);
			}
		}
	}

	private void recordResAccessLog(final String srcIp, final byte srcProtocol,
			final int srcPort) {
		// add returns false for an address already in the set, so each address is reported once
		// per session.
		if (ipSet.add(srcIp)) { // log only the first access of each ip
		} else {
			return;
		}

		// The report runs on its own thread so the packet loop does not wait for the server.
		new Thread(new Runnable() {
			public void run() {
				GmSSL gmssl = new GmSSL();
				byte[] recvArray = new byte[5 * 1024];
				String serverurl = ChatManagerProvider.serverUrl;
				int getport = Integer.parseInt(serverurl
						.substring(serverurl.lastIndexOf(':') + 1));
				if (cookies == null) {
					return;
				}

				String result = null;
				long gmsslId = 0;
				int len = 0;
				try {
					// One-second connect timeout; the reply is only logged, and failures are
					// printed and dropped.
					gmsslId = gmssl.createSSL(ChatManagerProvider.serverIp, getport, 1, ChatManagerProvider.verifyServerCert);
					if (gmsslId > 0) {
						StringBuffer send = new StringBuffer();

						send.append(srcIp + "-" + srcPort + "-" + srcProtocol);
						byte[] content = send.toString().getBytes();
						send = new StringBuffer();
						send.append("GET /sslvpn/SSLVPN_IP_RES_ACCESS_LOG HTTP/1.1\r\n");
						send.append("Host: " + ChatManagerProvider.serverIp + ":" + getport + "\r\n");
						send.append("Cookie: " + cookies + "\r\n");
						send.append("Content-Length: " + content.length + "\r\n");
						send.append("\r\n");
						send.append(new String(content));
						String sendmsgstr = send.toString();
						len = gmssl.sendSSL(gmsslId, sendmsgstr, sendmsgstr.getBytes().length);
						if (len > 0) {
							len = gmssl.recvSSL(gmsslId, recvArray, 5 * 1024);
							if (len > 0) {
								result = gmssl.d(new String(recvArray, 0, len, "UTF-8"));
								if (result != null) {
									AppLog.log(Log.INFO, TAG, result);
								}
							} else {
								throw new Exception("recvSSL failed,ret = " + len);
							}
						} else {
							throw new Exception("sendSSL failed,ret = " + len);
						}
					} else {
						throw new Exception("createSSL failed,ret = " + gmsslId);
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (gmsslId > 0) {
						gmssl.closeSSL(gmsslId);
					}
				}

			}
		}).start();
	}

	/**
	 * Synchronized with unregisterDeviceStateReceiver so a register and an unregister cannot
	 * interleave on the field.
	 */
	private synchronized void registerDeviceStateReceiver(Handler handler) {
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		mDeviceStateReceiver = new DeviceStateReceiver(handler);
		registerReceiver(mDeviceStateReceiver, filter);
	}

	private synchronized void unregisterDeviceStateReceiver() {
		if (mDeviceStateReceiver != null) {
			try {
				// The field is cleared only when unregistering succeeds; a receiver that was not
				// registered throws and leaves it set.
				unregisterReceiver(mDeviceStateReceiver);
				mDeviceStateReceiver = null;
			} catch (IllegalArgumentException e) {
				AppLog.logException(e);
			}
		}
	}

	/**
	 * Disconnect VPN
	 */
	private void disconnect() {
		// Clears the manager's lists, unregisters the receiver, cancels the keepalive task and
		// closes the interface, the channel and the streams. It then calls onRevoke, whose base
		// implementation stops the service.
		AppLog.log(Log.INFO, TAG, "disconnect()");
		try {
			// Clear the resource lists
			vpnServiceManager.setResourceList(null);
			vpnServiceManager.setRouteList(null);
			vpnServiceManager.setTapList(null);
			// 注销相应的广播
			unregisterDeviceStateReceiver();
			// 释放相应的定时器操作
			if (taskAlive != null) {
				// Only the task is cancelled; the daemon timer stays for the next session.
				taskAlive.cancel();
				taskAlive = null;
			}
			if (mInterface != null) {
				mInterface.close();
				mInterface = null;
			}
			if (tunnel != null) {
				tunnel.close();
				tunnel = null;
			}
			if (in != null) {
				in.close();
				in = null;
			}
			if (out != null) {
				out.close();
				out = null;
			}

			onRevoke();
			cookies = null;
			if (cookieSyncManager != null) {
				cookieSyncManager.stopSync();
			}
		} catch (IOException e) {
			AppLog.logException(e);
		}
		// Set even when a close above threw.
		isOnline = false;

		if (!ChatManagerProvider.serviceStopping) {
			// Status -1 comes from code 2002; posting 2003 makes handleMessage stop the service
			// and report the shutdown.
			if (vpnServiceManager.getStatus() == -1) { // 当前Service运行状态为已停止状态
				AppLog.log(Log.INFO, TAG, "VpnService destroy");
				mHandler.sendEmptyMessage(2003);
			}
		}
	}

}
