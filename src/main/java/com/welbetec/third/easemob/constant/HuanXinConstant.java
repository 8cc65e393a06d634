/*
 * Holds shared request settings and collects device and user details for request parameters.
 * addPublicParams is the main path: it gets the device ID, Wi-Fi MAC, OS release and stored user
 * id from the helper methods. It writes them, along with the fixed market, version, client and app
 * name, into the caller's AjaxParams. Static state is shared process-wide: the cookie store is
 * created on first request, and the preferences field is reassigned on each getUid call.
 */
package com.welbetec.third.easemob.constant;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.welbetec.box.http.mapinfo.HttpConstantUtil;
import com.welbetec.box.http.util.PersistentCookieStore;

import net.tsz.afinal.http.AjaxParams;

import org.apache.http.client.CookieStore;

public class HuanXinConstant {
	/**
	 * Derived once at class load from the release host URL by replacing its /index.php path with
	 * /api.php, so a host ending in /index.php becomes one ending in /api.php.
	 */
	public static String STAR_API_PATH = HttpConstantUtil.getHostUrl("release", false).replace("/index.php", "/api.php");
	public static String[] market = { "default" };
	public static String versionName = "1.8.0";// 版本名
	public static String CLIENT="android";
	public static String APPNAME = "astro_android";
	public static CookieStore cookieStore;
	public static final String UID = "id";
	public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
	public static final String GROUP_USERNAME = "item_groups";

	public static final String ACCOUNT_REMOVED = "account_removed";

	public static final String NEW_FRIENDS_USERNAME = "item_new_friends";


	public static SharedPreferences preference;
	public static final String weiboprefer = "weiboprefer";


	/**
	 * Creates the persistent store lazily on the first call; later calls return that same instance
	 * and ignore the context they pass.
	 */
	public static CookieStore getCookieStoreInstance(Context context){
		if(cookieStore==null){
			cookieStore = new PersistentCookieStore(context);
		}
		return cookieStore;
	}

	public static String getDeviceId(Context act) {
		// This initial value is returned unchanged if the TelephonyManager lookup or its call
		// throws.
		String imei = "000000000000";
		try {
			TelephonyManager phoneMgr = (TelephonyManager) act
					.getSystemService(Context.TELEPHONY_SERVICE);
			imei = phoneMgr.getDeviceId();// 取出IMEI
		} catch (Exception e) {
		}
		return imei;
	}
	public static String getMacAddress(Context act) {
		// Each failure point (no context, no Wi-Fi service, no connection info) returns an empty
		// string instead of null.
		if (act == null) {
			return "";
		}
		WifiManager wifiMgr = (WifiManager) act
				.getSystemService(Context.WIFI_SERVICE);
		if (wifiMgr == null) {
			return "";
		}
		String macAdd = "";
		try {
			WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
			if (wifiInfo == null) {
				return "";
			}
			macAdd = wifiInfo.getMacAddress();// 获取当前Mac地址
		} catch (Exception e) {
		}
		return macAdd;
	}
	public static String getSystemVersion() {
		String version = "";
		version = android.os.Build.VERSION.RELEASE;// 获取当前系统版本
		return version;
	}
	public static String getUid(Context mContext) {
		// Reads the id from the same weiboprefer preferences file that WeiboDB writes; returns an
		// empty string when no id is stored.
		preference = mContext.getSharedPreferences(weiboprefer, 0);
		return preference.getString(UID, "");
	}
	/**
	 * http 添加公共参数 field:output default:json + field:ver diff:版本号 + field:udid diff: udid +
	 * field:mac diff: mac + field:os diff: 操作系统版本+ field:market diff: 代理商 +
	 * field:client default:android + field:appname default:astro_android + field:uid diff:当前user id
	 * 
	 * @param mContext
	 * @param params
	 * @return
	 */
	public static AjaxParams addPublicParams(Context mContext, AjaxParams params) {
		// Mutates the passed params in place and returns the same object, so callers may chain the
		// call or ignore the return value.
		params.put("output", "json");
		params.put("market", market[0]);
		params.put("ver", versionName);
		params.put("udid", getDeviceId(mContext));
		params.put("mac", getMacAddress(mContext));
		params.put("os", getSystemVersion());
		params.put("client", CLIENT);
		params.put("appname", APPNAME);
		params.put("uid", getUid(mContext));
		return params;
	}
}
