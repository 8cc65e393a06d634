package com.welbetec.box.application;

import com.baseproject.utils.Profile;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.sxwz.qcodelib.utils.Utils;
import com.welbetec.box.db.ODinBoxDBDao;
import com.welbetec.box.db.ODinBoxDbhelper;
import com.welbetec.box.http.HttpApplication;
import com.welbetec.box.http.mapinfo.HttpConstantUtil;
import com.welbetec.box.umeng.share.ODinBoxUmengShareFuntion;
import com.welbetec.box.utils.BaseSharedPreferenceHelper;

/** The manifest's application class: app-wide start-up and the user database. */
public class BaseApplication extends HttpApplication {

	private static ODinBoxDBDao odinBoxDB;

	public static ODinBoxDBDao getODinBoxDB() {
		return odinBoxDB;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Profile.mContext = this;
		Utils.init(this);
		Fresco.initialize(this);
		odinBoxDB = new ODinBoxDBDao(new ODinBoxDbhelper(this));
		// Requests carry the token of the user still logged in from the last run.
		if (new BaseSharedPreferenceHelper(this).getIsLogined()) {
			String token = getODinBoxDB().getTheLoginedUserToken("0");
			if (token != null) {
				HttpConstantUtil.HTTP_TOKEN = token;
			}
		}
		ODinBoxUmengShareFuntion.initShareParams();
	}
}
