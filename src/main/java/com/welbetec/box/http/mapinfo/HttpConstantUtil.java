package com.welbetec.box.http.mapinfo;

import android.content.SharedPreferences;

import com.welbetec.box.http.util.MarketUtil;

public class HttpConstantUtil {

	/** Session token sent with every request; "" when logged out. */
	public static String HTTP_TOKEN = "";
	/** Channel name from the manifest's UMENG_CHANNEL. */
	public static String HTTP_MARKET = MarketUtil.getApplicaitonMetaData();
	/** "http_config" prefs holding the server cookie "mCookie"; set by HttpServiceImpl.init. */
	public static SharedPreferences sp;

	public static final int DATABASE_VERSION = 4;
	public static final String db_name = "box_cache.db";
	public static final String table_collect = "table_collect";
	public static final String table_weibo = "table_weibo";
	public static final String table_love = "table_love";
	public static final String table_duanzi = "table_duanzi";
	public static final String table_comment = "table_comment";
	public static final String table_draft = "table_draft";
	public static final String table_ad = "table_ad";
	public static final String table_cache = "cacheTable";
	public static final String table_cache_new = "cacheTableNew";
	public static final String commonDreamTable = "commonDreamTable";
	public static final String goodListTable = "goodListTable";
	public static final String qianCountTable = "qianCountTable";

	/** Server address: system property "box.host", by default this machine. */
	private static String host() {
		return System.getProperty("box.host", "http://127.0.0.1:8080");
	}

	/** API endpoint without query string; callers append "?r=route". */
	public static String getHostUrl(String mode, boolean b) {
		return host() + "/index.php";
	}

	public static String getPointMallUrl(String mode, boolean b) {
		return host() + "/mall.php";
	}
}
