/*
 * Reads the UMENG_CHANNEL entry from the app's manifest meta-data; returns "default" on any
 * exception, including a missing meta-data bundle, but null when only that key is absent.
 */
package com.welbetec.box.http.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.welbetec.box.http.HttpApplication;

public class MarketUtil {
	
	public static String getApplicaitonMetaData(){
		String result = "default";
    	try {
			ApplicationInfo appInfo = HttpApplication.getAppContext()
					.getPackageManager()
					.getApplicationInfo(HttpApplication.getAppContext().getPackageName(), PackageManager.GET_META_DATA);
			
			String letDes = (String) appInfo.metaData.get("UMENG_CHANNEL");
			return letDes;
		} catch (Exception e) {
			Log.w("MARKET", "getApplicaitonMetaData, error");
			e.printStackTrace();
			return result;
		}
    }

}
