/*
 * Builds HTTP requests from a BaseRequest and turns raw JSON replies into Android Messages. result
 * looks up the endpoint by request code in UrlMapInfo's table, adds the interface name and the
 * signed pairs from getparam, and passes the lot to HttpMessageUtil. If the code is not in the
 * table, result returns null. getMessage uses the same code to find the response Type for Gson.
 */
package com.welbetec.box.http.message;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.welbetec.box.http.entity.BaseRequest;
import com.welbetec.box.http.mapinfo.HttpConstantUtil;
import com.welbetec.box.http.mapinfo.L;
import com.welbetec.box.http.mapinfo.UrlMapInfo;
import com.welbetec.box.http.mapinfo.UrlParamter;
import com.welbetec.box.http.service.HttpRequesterIntf;
import com.welbetec.box.http.util.MD5;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpMessage {

    private static final String TAG = "HttpMessage";

	public Map<Integer, UrlParamter> map = new HashMap<Integer, UrlParamter>();

	/**
	 * Creates the shared instance on the first call; later calls return that same object.
	 */
	public static HttpMessage getinstance() {
		if (httpMessage == null) {
			httpMessage = new HttpMessage();
		}
		return httpMessage;
	}

	public static HttpMessage httpMessage = null;

	public Object result(Context context, int rq, BaseRequest baseRequest,
                         String post, HttpRequesterIntf httpRequesterIntf) {

		String param = "";
		try {
			// Any exception while building the pairs leaves param as the empty string.
			param = getparam(baseRequest.getMap(), rq);
		} catch (Exception e) {
		}
		L.d("", "param....=====" + param);
		Object obj = null;
		UrlParamter p = UrlMapInfo.getInstance().getMapUrl().get(rq);
		if (p != null) {
			// The interface name always travels in the query as r. For example, base "b" and
			// interface "x" give "b?r=x".
			String url = p.url + "?r=" + baseRequest.str_interface;
			// Any mode other than exactly "POST" appends the signed pairs to the query and passes
			// a null body. The same string therefore serves as either the query or the POST body.
			if (!post.equals("POST")) {
				url += ("&" + param);
				param = null;
                L.d("", "get....=====" + url);
            }
            L.i(TAG, "url=========> " + url);
			L.i(TAG, "param=========> " + param);
			obj = HttpMessageUtil.getinstance().result(context, rq, url, param,
					post, httpRequesterIntf);
		}

		return obj;
	}

	/**
	 * Returns "" when the context, the Wi-Fi manager or the connection info is missing. An
	 * exception while reading keeps the empty default.
	 */
	public static String getMacAddress(Context act) {

		if (act == null) {
			return "";
		}

		// 获取wifi管理器
		WifiManager wifiMng = (WifiManager) act
				.getSystemService(Context.WIFI_SERVICE);
		if (wifiMng == null) {
			return "";
		}

		// 获取wifi信息
		String mac = "";
		try {
			WifiInfo wifiInfo = wifiMng.getConnectionInfo();
			if (wifiInfo == null) {
				return "";
			} else {
				mac = wifiInfo.getMacAddress();
			}
		} catch (Exception e) {
		}

		return mac;
	}

	/**
	 * @return 获取设备ID
	 */
	public static String getDeviceId(Context act) {
		// This default is returned only if getting the service or the id throws; a null from
		// getDeviceId is returned as it is.
		String m_szDevIDShort = "000000000000";
		try {
			TelephonyManager tm = (TelephonyManager) act
					.getSystemService(Context.TELEPHONY_SERVICE);
			m_szDevIDShort = tm.getDeviceId();
		} catch (Exception e) {
		}
		return m_szDevIDShort;
	}

	/**
	 * @return 获取手机系统版本号
	 */
	public static String getSystemVersion() {
		String v = android.os.Build.VERSION.RELEASE;
		return v;
	}

	/**
	 * @return 获取手机名称
	 */
	public static String getDeviceName() {
		String v = android.os.Build.MODEL;
		if (v == null) {
			return "";
		} else {
			try {
				// The model name is URL-encoded so it can sit in a query string; for example, "A
				// B" becomes "A+B".
				v = URLEncoder.encode(v, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				v = "";
			}
			return v;
		}
	}

	/**
	 * Returns a fixed suffix that starts with &, so it can be appended after existing pairs. Only
	 * the token comes from HttpConstantUtil.
	 */
	public static String setPublicParam(Context context) {
		String param = "";
		try {
			param += "&gameid=";
			param += "10000";
			param += "&client=android&ver=1.0.1";
			param += "&token=" + HttpConstantUtil.HTTP_TOKEN;
			param += "&sign=" ;
		} catch (Exception e) {
		}
		return param;
	}

	/*
	 * 将map中非空的参数拼接成 key=value& 形式，并在末尾追加MD5签名
	 */
	private String getparam(Map<String, String> map, int rq) {
		// Empty values are left out of both the query and the signature. Values are URL-encoded
		// (UTF-8). The signature is the lowercase MD5 of the joined pairs plus a trailing key pair
		// that is never sent. For example, {a=1, b=""} gives "a=1&sign=<md5>". Pair order follows
		// the map's iteration order, and a null map gives "" with no sign.
		String param = "";
		if (map != null) {
			Iterator<String> iter = map.keySet().iterator();
			while (iter.hasNext()) {
				try {
					String key = iter.next();
					String value = map.get(key);
					if (!TextUtils.isEmpty(value))
						param += key + "=" + URLEncoder.encode(value, "UTF-8") + "&";
				} catch (Exception e) {
				}
			}
			String sign = MD5.md5(param + "key=SIGN_KEY_PLACEHOLDER").toLowerCase();
			param += "sign=" +sign;
		}
		return param;
	}

	/**
	 * Builds the Message a Handler receives. what echoes the request code, and the Bundle holds
	 * "result" and "isNetWork", which is false only when res is null.
	 */
	public Message getMessage(int what, String res) {//获取返回值
		Message message = Message.obtain();// handler需要的数据和指令
		L.d("res: ",res);
		Bundle bundle = new Bundle();

		Object rs = null;
		if (res != null) {
			Gson gson = new Gson();
			String resToJson = res;
			try {// 把json字符串转换成java实例
				L.d("", "resToJson=" + resToJson);
				JSONObject jsonObject = new JSONObject(resToJson);
				// A body that is not a JSON object makes this line throw. The retry in the catch
				// below fails the same way, which leaves rs null.
				rs = gson.fromJson(jsonObject.toString(),
						UrlMapInfo.getInstance().getMapUrl().get(what).classRs); // 返回值
			} catch (IllegalArgumentException e) {
				try {
					JSONObject jsonObject = new JSONObject(res);
					rs = gson.fromJson(jsonObject.toString(),
							UrlMapInfo.getInstance().getMapUrl().get(what).classRs);
					bundle.putParcelable("result", (Parcelable) rs);
					bundle.putBoolean("isNetWork", true);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			} catch (IllegalStateException e) {
			} catch (Exception e) {
				try {// 把json字符串转换成java实例
					JSONObject jsonObject = new JSONObject(res);
					rs = gson.fromJson(jsonObject.toString(),
							UrlMapInfo.getInstance().getMapUrl().get(what).classRs);
					bundle.putParcelable("result", (Parcelable) rs);
					bundle.putBoolean("isNetWork", true);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				L.d("", "httpMessage.java", e);
			}
			// This runs for every non-null reply, so "result" holds whatever rs is, or null if
			// parsing failed. The registered response type must implement Parcelable for this cast
			// to succeed.
			bundle.putParcelable("result", (Parcelable) rs);
			bundle.putBoolean("isNetWork", true);
		} else {
			bundle.putParcelable("result", (Parcelable) rs);
			bundle.putBoolean("isNetWork", false);
		}
		message.what = what;
		message.setData(bundle);
		return message;
	}

}
