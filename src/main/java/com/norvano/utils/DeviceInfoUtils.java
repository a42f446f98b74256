/*
 * Gathers device and app details for the SDK: MAC addresses through several fallbacks, network
 * state, installed user apps, the package name, a channel string, a version, and an OAID through
 * MdidSdkHelper. getMacAddress2 picks a MAC strategy by API level. Above 23 it falls through
 * getInetMacAddress (built on getLocalIpv4Address), getInterfacesMacAddress (built on
 * formatMacBytes) and getMacFromIfconfig (built on execAndFindLine). saveGameUrls, loadUserUrls
 * and loadSessionInfo move URLs and session values between AccountStore prefs and static SdkConfig
 * fields. The static lastCallTime is the only state the class keeps.
 */
package com.norvano.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.norvano.common.MiitInitListener;
import com.norvano.config.SdkConfig;
import com.norvano.model.GameConfig;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class DeviceInfoUtils {
	/**
	 * Static and unsynchronized, so every caller in the process shares one cooldown window; it
	 * starts at 0, so the first isCooldownPassed call passes.
	 */
	private static long lastCallTime; // 上次调用时间

	/**
	 * Returns obj unchanged when non-null; the declared type is Object, so callers must cast the
	 * result back.
	 */
	public static Object requireNonNull(Object obj) {
        if (obj == null)
            throw new NullPointerException();
        return obj;
    }
	/**
	 * 获取内网网卡Mac地址
	 * 
	 * @return
	 */
	public static String getInetMacAddress() {
		// Any exception during the lookup is swallowed, and the method then returns null.
		String mac = null;
		StringBuffer buf = new StringBuffer();
		NetworkInterface network = null;
		try {
			network = NetworkInterface.getByInetAddress(getLocalIpv4Address());
			byte[] macAddress = network.getHardwareAddress();
			for (int i = 0; i < macAddress.length; i++) {
				if (i != 0) {
					buf.append(':');
				}
				// Masking with 0xFF turns a signed byte such as -16 into 240, giving "f0"; a
				// single digit like "a" becomes "0a" because 0 + str is string concatenation.
				String str = Integer.toHexString(macAddress[i] & 0xFF);
				buf.append(str.length() == 1 ? 0 + str : str);
			}
			mac = buf.toString().toUpperCase();
		} catch (Exception e) {
		}
		return mac;
	}

	/**
	 * Loops until read returns -1; each chunk of up to 4096 chars is appended in order.
	 */
	private static String readAll(Reader reader) throws IOException {
		StringBuilder sb = new StringBuilder();
		char[] buffer = new char[4096];
		int len;
		while ((len = reader.read(buffer)) >= 0) {
			sb.append(buffer, 0, len);
		}
		return sb.toString();
	}

	private static String readFile(String path) throws IOException {
		// Returns the whole file, including any trailing newline, which getMacAddressCompat
		// removes by keeping only 17 characters.
		FileReader fr = new FileReader(path);
		String str = readAll(fr);
		fr.close();
		return str;
	}

	// 返回包含 str 的第一行；读完仍未找到返回 null；出错时返回已读取的内容
	private static String execAndFindLine(String cmd, String str) {
		// Lines that don't match are joined with no separator, so on an exception the caller gets
		// the earlier lines run together, or "" if exec itself failed.
		String output = "";
		String line;
		Process process = null;
		try {
			process = Runtime.getRuntime().exec(cmd);
			InputStreamReader stream = new InputStreamReader(process.getInputStream());
			BufferedReader reader = new BufferedReader(stream);

			while ((line = reader.readLine()) != null) {
				if (line.contains(str)) {
					return line;
				}
				output += line;
			}
			return null;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (process != null)
				process.destroy();
		}

		return output;
	}

	public static String sortAndSign(HashMap pdatamap, String appkey) {
		// Keys are sorted by natural order and must be mutually comparable; only the values are
		// joined, e.g. {b:"2", a:"1"} with appkey "k" yields "12k" before signing.
		Object[] key_arr = pdatamap.keySet().toArray();
		Arrays.sort(key_arr);
		StringBuilder key_only = new StringBuilder();
		StringBuilder key_value = new StringBuilder();
		StringBuilder temps = new StringBuilder();
		String signstr = "";

		for (Object param : key_arr) {
			// Each value is cast to String, so a map holding a non-String value fails here with
			// ClassCastException.
			key_value.append((String) pdatamap.get(param));
		}
		key_value.append(appkey);

		signstr = SignUtils.sign(key_value.toString());

		return signstr;
	}

	private static String formatMacBytes(byte[] macByteArray) {
		// Null or empty input returns null, which makes getInterfacesMacAddress move on to the
		// next interface.
		if (macByteArray == null || macByteArray.length == 0) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (byte b : macByteArray) {
			// %02X on a byte prints two uppercase hex digits, e.g. 0x0A gives "0A:", and a
			// negative byte prints as its unsigned value; the trailing colon is removed below.
			sb.append(String.format("%02X:", b));
		}
		if (sb.length() > 0) {
			sb.deleteCharAt(sb.length() - 1);
		}
		return sb.toString();
	}

	public static void initOaid(Context context, MiitInitListener listener) {
		try {
			IIdentifierListener identifierListener = new MiitOaidCallback(listener);
			// The identifiers themselves arrive later through MiitOaidCallback, which calls
			// listener.Success; the return value only reports the start-up status.
			int code = MdidSdkHelper.InitSdk(context, true, identifierListener);
			// Four of the listed codes are reported through listener.fail with their message;
			// 1008614, and any code not listed, return without calling the listener here and leave
			// the outcome to the callback.
			if (code == 1008612) {
				listener.fail("不支持的设备");
			} else if (code == 1008613) {
				listener.fail("加载配置文件出错");
			} else if (code == 1008611) {
				listener.fail("不支持的设备厂商");
			} else if (code == 1008614) {
				return;
			} else if (code == 1008615) {
				listener.fail("反射调用出错");
			}
		} catch (Exception e) {
			// Any exception is logged under "kk" and reported as a failure with an empty message.
			Log.i("kk", e.toString());
			listener.fail("");
		}

	}
	
	//保存游戏默认链接
	public static void saveGameUrls(Context context, GameConfig config) {
		// Writes six URLs into the "gameuser" group; the libao URL goes under key "liboaurl", the
		// same key loadUserUrls reads. Exceptions are swallowed, so a failure partway leaves the
		// earlier keys written.
		try {
			AccountStore dataStore = new AccountStore(context);
			dataStore.putPref("gameuser", "userurl", config.getUserUrl());
			dataStore.putPref("gameuser", "orderurl", config.getOrderUrl());
			dataStore.putPref("gameuser", "liboaurl", config.getLibaoUrl());
			dataStore.putPref("gameuser", "serviceurl", config.getServiceUrl());
			dataStore.putPref("gameuser", "tuijianurl", config.getTuijianUrl());
			dataStore.putPref("gameuser", "gameurl", config.getGameUrl());
		} catch (Exception e) {

		}
	}

	/**
	 * Check the network is available
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
		// No active network gives false; otherwise the result is that network's isAvailable flag.
		if (null != networkInfo) {
			return networkInfo.isAvailable();
		}
		return false;
	}

	public static String getInterfacesMacAddress() {
		String macSerial = null;
		Enumeration<NetworkInterface> networkInterfaces = null;
		try {
			networkInterfaces = NetworkInterface.getNetworkInterfaces();
		} catch (SocketException e) {
			e.printStackTrace();
		}
		// Interfaces are tried in enumeration order; the first with a non-empty hardware address
		// wins, interfaces that throw are logged and skipped, and null means none qualified or
		// enumeration failed.
		if (networkInterfaces != null) {
			// 遍历所有网络接口
			while (networkInterfaces.hasMoreElements()) {
				// 获取当前网络接口
				NetworkInterface networkInterface = networkInterfaces.nextElement();
				try {
					byte[] bytes = networkInterface.getHardwareAddress();
					macSerial = formatMacBytes(bytes);
					if (macSerial != null) {
						break;
					}
				} catch (SocketException e) {
					e.printStackTrace();
				}
			}
		}
		return macSerial;
	}

	public static String getAgentChannel(Context context) {
		String apkChannel = "";
		String chls = "";
		
		// First source: a non-empty value from TrailerCrypto returns at once; if it contains
		// "appbox_", the "mxtxgame" file content is preferred, falling back to that value when the
		// file reads empty. Exceptions fall through to the next sources.
		try {
			apkChannel = TrailerCrypto.getApkDataOrDefault(context, "", "");
			if (apkChannel.indexOf("appbox_") != -1) {
				chls = ExternalFileStore.readFile("mxtxgame");
				if (chls.equals("")) {
					chls =apkChannel;
				}
				return chls;
			} else if (!apkChannel.equals("")) {
				return apkChannel;
			}
		} catch (Exception e) {}

		Properties prop = new Properties();
		// Second source: the channel suffix from an APK entry name; an "appbox_" value is swapped
		// for the "mxtxgame" content, and if the result is empty the code moves on to
		// mx.properties.
		chls = getChannelFromApk(context);
		if(chls.indexOf("appbox_") != -1){
			chls = ExternalFileStore.readFile("mxtxgame");
		}
		if (chls.equals("")) {
			// Third source, tried only when the first two left "": the "agent" property from the
			// asset mx.properties, swapped for the "mxtxgame" content when it contains "appbox_"
			// and that content is non-empty.
			try (InputStream in = context.getAssets().open("mx.properties")) {
				prop.load(in);
				chls = prop.getProperty("agent");
				if (chls.indexOf("appbox_") != -1) {
					chls = ExternalFileStore.readFile("mxtxgame");
					if (chls.equals("")) {
						chls = prop.getProperty("agent");
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return chls;
	}

	public static String getMacFromIfconfig() {
		String line;
		// A null result (ifconfig ran but no line had "HWaddr") becomes the fixed text "网络异常".
		// After a failure, execAndFindLine returns the joined output, which lacks "HWaddr" and is
		// passed back as is.
		if ((line = execAndFindLine("busybox ifconfig", "HWaddr")) == null) {
			line = "网络异常";
		} else if (line.length() > 0 && line.contains("HWaddr")) {
			int hwaddrIndex = line.indexOf("HWaddr");
			// Skips the six characters of "HWaddr" and trims, e.g. "wlan0 Link encap:Ethernet
			// HWaddr 00:11:22:33:44:55 " gives "00:11:22:33:44:55".
			line = line.substring(hwaddrIndex + 6).trim();
		}
		return line;
	}

	public static String getChannelFromApk(Context mContext) {
		// 从apk包中获取
		ApplicationInfo appinfo = mContext.getApplicationInfo();
		String sourceDir = appinfo.sourceDir;
		ZipFile zipfile = null;
		String key = "";
		try {
			zipfile = new ZipFile(sourceDir);
			Enumeration entries = zipfile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = ((ZipEntry) entries.nextElement());
				String name = entry.getName();
				// indexOf > 0 needs "Mxchannel" somewhere after the first character, so
				// "META-INF/Mxchannel_abc" matches but "Mxchannel_abc" does not; the first match
				// in entry order wins.
				if (name.indexOf("Mxchannel") > 0) {
					key = name;
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (zipfile != null) {
				try {
					zipfile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Keeps everything after the first underscore: "META-INF/Mxchannel_abc_1" gives "abc_1";
		// no match (key "") or no underscore gives "".
		String[] names = key.split("_");
		if (names != null && names.length >= 2)
			return key.substring(names[0].length() + 1);
		return "";
	}

	public static String getVersionFromProperties(Context context) {
		String chls = "";
		Properties prop = new Properties();
		try (InputStream in = context.getAssets().open("mx.properties")) {
			prop.load(in);
			chls = prop.getProperty("version");
		} catch (Exception e) {
			e.printStackTrace();
			// A missing asset or a load failure yields "0.0"; a file without a "version" key
			// instead returns null from getProperty.
			chls = "0.0";
		}

		return chls;
	}

	public static boolean isCooldownPassed() {
		long currentTime = System.currentTimeMillis();
		// Every call resets the timer, whether it passes or not, so calls every 500 ms never pass
		// while calls 1000 ms or more apart always do.
		boolean bool = currentTime - lastCallTime >= 1000; // 检查是否大于等于1秒
		lastCallTime = currentTime; // 更新上次调用时间为当前时间
		return bool;
	}

	/** 获取Ip v4 地址 返回 null 异常 */
	private static InetAddress getLocalIpv4Address() {
		// Returns the first non-loopback address whose text has no colon, i.e. the first IPv4
		// address in interface order, since IPv6 text always contains ':'.
		try {
			for (Enumeration<NetworkInterface> mEnumeration = NetworkInterface.getNetworkInterfaces(); mEnumeration
					.hasMoreElements();) {
				NetworkInterface intf = mEnumeration.nextElement();
				for (Enumeration<InetAddress> enumAddress = intf.getInetAddresses(); enumAddress.hasMoreElements();) {
					InetAddress inetAddress = enumAddress.nextElement();
					if (!inetAddress.isLoopbackAddress() && inetAddress.getHostAddress().indexOf(":") == -1) {
						return inetAddress;
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static void loadSessionInfo(Context context) {
		AccountStore dataStore = new AccountStore(context);

		// Only empty fields are filled, so values already set in memory take precedence over the
		// stored ones.
		if (TextUtils.isEmpty(SdkConfig.sessionId)) {
			SdkConfig.sessionId = dataStore.getPref("game", "sessid");
		}
		if (TextUtils.isEmpty(SdkConfig.token)) {
			SdkConfig.token = dataStore.getPref("game", "token");
		}
	}

	public static String getGameUrl(Context context) {
		AccountStore dataStore = new AccountStore(context);
		return dataStore.getPref("gameuser", "gameurl");
	}

	public static void loadUserUrls(Context context) {
		AccountStore dataStore = new AccountStore(context);
		// The same fill-if-empty rule as loadSessionInfo, for five of the six keys saveGameUrls
		// writes; the game URL is read on demand by getGameUrl instead.
		if (TextUtils.isEmpty(SdkConfig.userUrl)) {
			SdkConfig.userUrl = dataStore.getPref("gameuser", "userurl");
		}
		if (TextUtils.isEmpty(SdkConfig.orderUrl)) {
			SdkConfig.orderUrl = dataStore.getPref("gameuser", "orderurl");
		}
		if (TextUtils.isEmpty(SdkConfig.libaoUrl)) {
			SdkConfig.libaoUrl = dataStore.getPref("gameuser", "liboaurl");
		}
		if (TextUtils.isEmpty(SdkConfig.serviceUrl)) {
			SdkConfig.serviceUrl = dataStore.getPref("gameuser", "serviceurl");
		}
		if (TextUtils.isEmpty(SdkConfig.tuijianUrl)) {
			SdkConfig.tuijianUrl = dataStore.getPref("gameuser", "tuijianurl");
		}
	}

	/**
	 * 检查微信是否安装
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isWeChatInstalled(Context context) {
		// A linear scan of the installed packages for an exact package-name match; a null list
		// gives false.
		List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				if (pn.equals("com.tencent.mm")) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * * 获取应用包名
	 */
	public static synchronized String getAppPackageName(Context context) {
		// Looks the package up by its own name and returns the name from the PackageInfo; any
		// failure returns "".
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.packageName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 根据Android系统版本获取Mac地址
	 *
	 * @return
	 */
	public static String getMacAddress2(Context context) {
		String mac = "";
		// Below 23 reads WifiInfo, 23 uses getMacAddressCompat, and 24 and above tries three
		// sources in turn.
		if (Build.VERSION.SDK_INT < 23) {
			Log.e("=====", "6.0以下");
			mac = getMacAddressFromWifi(context);
		} else if (Build.VERSION.SDK_INT < 24 && Build.VERSION.SDK_INT >= 23) {
			Log.e("=====", "6.0以上7.0以下");
			mac = getMacAddressCompat(context);
		} else if (Build.VERSION.SDK_INT >= 24) {
			Log.e("=====", "7.0以上");
			// Each helper is called once to test and again to fetch, so the chosen source is
			// queried twice.
			if (!TextUtils.isEmpty(getInetMacAddress())) {
				Log.e("=====", "7.0以上1");
				mac = getInetMacAddress();
			} else if (!TextUtils.isEmpty(getInterfacesMacAddress())) {
				Log.e("=====", "7.0以上2");
				mac = getInterfacesMacAddress();
			} else {
				Log.e("=====", "7.0以上3");
				mac = getMacFromIfconfig();
			}
		} else {
			mac = "02:00:00:00:00:00";
		}
		return mac;
	}

	// 兼容Android7.0以下版本--获取WIFI的Mac地址
	public static String getMacAddressFromWifi(Context context) {
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo winfo = wifi.getConnectionInfo();
		String mac = winfo.getMacAddress();
		return mac;
	}

	/**
	 * 兼容Android7.0以下版本---获取设备Mac地址 1.首先尝试用WifiManager获取MAC地址 2.如果不成功，则采用linux
	 * shell命令：cat/sys/class/net/wlan0/address获取
	 * 3.如果未取得，则尝试cat/sys/class/net/eth0/address获取
	 * 
	 * @return mac string, or empty string
	 */
	public static String getMacAddressCompat(Context context) {
		String macAddress = null;
		String macAddress0 = "";
		String str = "";

		// WifiManager is tried first only below API 23; getMacAddress2 calls this method on API
		// 23, so that path starts directly with the wlan0 file.
		if (Build.VERSION.SDK_INT < 23) {
			macAddress0 = getMacAddressViaWifiManager(context);
			macAddress = macAddress0;
			if (!TextUtils.isEmpty(macAddress)) {
				return macAddress;
			}
			macAddress0 = "";
		}

		Process pp = null;
		try {
			pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
			InputStreamReader ir = new InputStreamReader(pp.getInputStream());
			LineNumberReader input = new LineNumberReader(ir);

			// str starts as "" so the loop is entered; it keeps the first line the cat command
			// prints, trimmed, or stops at end of stream.
			for (; null != str; ) {
				str = input.readLine();
				if (str != null) {
					macAddress0 = str.trim();// 去空格
					break;
				}
			}
		} catch (Exception ex) {
			Log.e("----->NetInfoManager", "getMacAddress:" + ex.toString());
			macAddress0 = "";
		} finally {
			if (pp != null)
				pp.destroy();
		}
		if (null == macAddress0 || "".equals(macAddress0)) {
			try {
				// Used when wlan0 gave nothing: the eth0 file is uppercased and cut to 17
				// characters, the length of "AA:BB:CC:DD:EE:FF", which also drops the trailing
				// newline. A shorter or missing file throws and leaves "".
				macAddress0 = readFile("/sys/class/net/eth0/address").toUpperCase().substring(0, 17);
			} catch (Exception ex) {
				ex.printStackTrace();
				Log.e("----->NetInfoManager", "getMacAddress:" + ex.toString());
			}
		}
		macAddress = macAddress0;
		return macAddress;
	}

	public static String getUserAppList(Context context) {
		String str = "";
		try {
			PackageManager pm = context.getPackageManager();
			List<PackageInfo> pinfo = pm.getInstalledPackages(0);

			List pName = new ArrayList();// 初始化一下，后面需要存入应用的包名到list里面去
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < pinfo.size(); i++) {
				PackageInfo packageInfo = (PackageInfo) pinfo.get(i);
				// Keeps packages without FLAG_SYSTEM, each as "package|label,", e.g.
				// "a.b|App1,c.d|App2" once the last comma is cut below.
				if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
					// 非系统应用
					pName.add(packageInfo.packageName);
					builder.append(packageInfo.packageName + "|" + packageInfo.applicationInfo.loadLabel(pm) + ",");// 读取拼接应用包名
				}
			}
			// 删掉最后一个,
			String pckNameStr = builder.toString();
			// With no user apps the string is empty and substring(0, -1) throws; the catch then
			// leaves str as "".
			str = pckNameStr.substring(0, pckNameStr.length() - 1);
		} catch (Exception ex) {

		}
		return str;
	}

	private static String getMacAddressViaWifiManager(Context mContext) {
		WifiManager wifiMan;
		String ret = "";
		// Without ACCESS_WIFI_STATE the method returns "" and never touches WifiManager.
		if (hasWifiStatePermission(mContext)) {
			wifiMan = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo;
			try {
				wifiInfo = wifiMan.getConnectionInfo();
				ret = wifiInfo.getMacAddress();
			} catch (Exception ex) {
				Log.e("----->NetInfoManager", "getMacAddress0:" + ex.toString());
			}
		}
		return ret;
	}

	private static boolean hasWifiStatePermission(Context mContext) {
		// Checks the permission for the calling process or this app; only PERMISSION_GRANTED
		// counts as granted.
		int perm = mContext.checkCallingOrSelfPermission("android.permission.ACCESS_WIFI_STATE");
		boolean result = false;
		if (perm == PackageManager.PERMISSION_GRANTED) {
			result = true;
			Log.e("----->NetInfoManager", "isAccessWifiStateAuthorized:access wifi state is enabled");
		} else {
			result = false;
		}
		return result;
	}
}
