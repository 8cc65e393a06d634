/*
 * Persists per-account profile and linked social-login data in table_weibo and in the weiboprefer
 * SharedPreferences file. Database work is done while holding DBHelper.dbLock, with the handle
 * opened by onOpen. Profile columns live in the table, while level, points, integral and WeChat
 * union id go to preferences keyed by account plus field name; queryUserInfo merges both sources.
 * addWeibo also logs the account into the EMChat service after saving the row.
 */
package com.welbetec.third.easemob.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.welbetec.box.http.database.DBHandler;
import com.welbetec.box.http.database.DBHelper;
import com.welbetec.box.http.mapinfo.HttpConstantUtil;
import com.welbetec.third.easemob.bean.UserItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 微博数据库处理类
 */
public class WeiboDB extends DBHandler<UserItem> {

	/**
	 * 微博信息存储的Preferences的名字
	 */
	private static final String WEIBOPREFER = "weiboprefer";
	/**
	 * Opened on the weiboprefer file; holds the sex value and per-account keys such as the account
	 * followed by uLevel.
	 */
	private SharedPreferences preferences;

	public WeiboDB(Context con) {
		super(con);
		this.context = con;
		preferences = context.getSharedPreferences(WEIBOPREFER, Context.MODE_PRIVATE);
	}

	Context context;
	/**
	 * 清空微博
	 */
	public void clearWeibo() {
		// Deletes every row of table_weibo; the preference keys written by addWeibo are left in
		// place.
		synchronized (DBHelper.dbLock) {
			onOpen();
			db.delete(HttpConstantUtil.table_weibo, null, null);
			onClose();
		}
	}
	
	/**
	 * 查询所有微博信息
	 * 
	 * @return 微博信息的链表
	 */
	public ArrayList<HashMap<String, String>> queryWeibo() {
		// Returns one map per row holding only uid and result; an empty table yields an empty
		// list.
		synchronized (DBHelper.dbLock) {
			ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
			onOpen();
			Cursor c = db.query(HttpConstantUtil.table_weibo, new String[] { "uid", "result" },
					null, null, null, null, null);
			while (c.moveToNext()) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("uid",
						c.getString(c.getColumnIndex("uid")));
				map.put("result",
						c.getString(c.getColumnIndex("result")));
				list.add(map);
			}
			c.close();
			onClose();
			return list;
		}
	}

	/**
	 * 查询指定账号所有微博信息
	 * 
	 * @param account
	 *            微博用户uid
	 * @return 微博信息的列表
	 */
	public String queryWeibo(String account) {
		// Builds sina;tenct;kongjian;imgPic=portrait from the first matching row. For example,
		// sina weibo_uid=5;weibo_token=t, empty tenct and kongjian, and portrait p.png give
		// weibo_uid=5;weibo_token=t;;;imgPic=p.png. A null column is appended as the text null. An
		// empty account or no row yields an empty string.
		synchronized (DBHelper.dbLock) {
			StringBuffer sb = new StringBuffer();
			if (!TextUtils.isEmpty(account)) {
				onOpen();
				Cursor c = db.query(HttpConstantUtil.table_weibo, new String[] {
						"sina", "tenct",
						"kongjian", "portrait" }, "uid=?", new String[] { account }, null, null,
						null);
				if (c.moveToFirst()) {
					sb.append(c.getString(0)+";");
					sb.append(c.getString(1)+";");
					sb.append(c.getString(2)+";");
					sb.append("imgPic=" + c.getString(3));
				}
				c.close();
				onClose();
			}
			return sb.toString();
		}
	}

	/**
	 * 查询微博认证过期时间
	 * 
	 * @param account
	 *            微博用户uid
	 * @return 微博认证过期时间
	 */
	public String queryWeiboExep(String account) {
		synchronized (DBHelper.dbLock) {
			// Stays empty when the account is empty or no row matches, while a matching row with
			// null data1 gives "0", so callers can tell a missing account from an unset expiry.
			String expires = "";
			if (!TextUtils.isEmpty(account)) {
				onOpen();
				Cursor c = db.query(HttpConstantUtil.table_weibo,
						new String[] { "data1" }, "uid=?", new String[] { account }, null, null,
						null);
				if (c.moveToFirst()) {
					expires = c.getString(c.getColumnIndex("data1"));
					if(expires == null){
						expires = "0";
					}
				}
				c.close();
				onClose();
			}
			return expires;
		}
	}

	/**
	 * 根据微博id，新增或者更新微博账号信息
	 * 
	 * @param account
	 *            微博用户id
	 * @param rstMap
	 *            微博用户信息 Map
	 */
	public void addWeibo(final String account, Map<String, String> rstMap) {
		// Written before the account check, so sex is saved to preferences even when the account
		// is empty; a missing key stores null.
		preferences.edit().putString("sex", rstMap.get("sex")).commit();
		synchronized (DBHelper.dbLock) {
			if (!TextUtils.isEmpty(account)) {
				// Called while dbLock is already held; re-entering the lock works because Java
				// monitors are reentrant.
				boolean exist = isWeiboExist(account);
				ContentValues cv = new ContentValues();
				cv.put("uid", account);
				cv.put("sex", rstMap.get("sex"));
				cv.put("name", rstMap.get("username"));
				cv.put("portrait", rstMap.get("image"));
				cv.put("introduction", rstMap.get("introduction"));
				cv.put("follow_count", rstMap.get("follow_count"));
				cv.put("fans_count", rstMap.get("fans_count"));
				// These fields go to preferences keyed by account plus field name, not to the
				// table, and are overwritten only when present in rstMap; queryUserInfo reads them
				// back with defaults.
				if(rstMap.get("uLevelPoint") != null){
					preferences.edit().putString(account+"uLevelPoint", rstMap.get("uLevelPoint")).commit();
				}
				if(rstMap.get("uLevel") != null){
					preferences.edit().putString(account+"uLevel", rstMap.get("uLevel")).commit();
				}
				if(rstMap.get("maxPoint") != null){
					preferences.edit().putString(account+"maxPoint", rstMap.get("maxPoint")).commit();
				}
				if(rstMap.get("Integral") != null){
					preferences.edit().putString(account+"Integral", rstMap.get("Integral")).commit();
				}
				if(rstMap.get("wxUnionid") != null){
					preferences.edit().putString(account+"wxUnionid", rstMap.get("wxUnionid")).commit();
				}
				Log.i("qq_uid", String.valueOf(rstMap.get("qq_uid")));
				// A link is stored only when both uid and token are non-empty: qq_uid=9 and
				// qq_token=k give qq_uid=9;qq_token=k. Otherwise the column is set to empty, so an
				// absent link clears any earlier one.
				if(!TextUtils.isEmpty(rstMap.get("qq_uid")) && !TextUtils.isEmpty(rstMap.get("qq_token"))){
					cv.put("tenct", "qq_uid=" + rstMap.get("qq_uid") + ";qq_token=" + rstMap.get("qq_token"));
				}else{
					cv.put("tenct", "");
				}
				if(!TextUtils.isEmpty(rstMap.get("weibo_uid")) && !TextUtils.isEmpty(rstMap.get("weibo_token"))){
					cv.put("sina", "weibo_uid=" + rstMap.get("weibo_uid") + ";weibo_token=" + rstMap.get("weibo_token"));
				}else{
					cv.put("sina", "");
				}
				if(!TextUtils.isEmpty(rstMap.get("qzone_uid")) && !TextUtils.isEmpty(rstMap.get("qzone_token"))){
					cv.put("kongjian", "qzone_uid=" + rstMap.get("qzone_uid") + ";qzone_token=" + rstMap.get("qzone_token"));
				}else{
					cv.put("kongjian", "");
				}
				onOpen();
				// exist was read before the values were built, and it decides between updating the
				// row for this uid and inserting a new row.
				if (exist) {
					db.update(HttpConstantUtil.table_weibo, cv, "uid=?",
							new String[] { account });
				} else {
					db.insert(HttpConstantUtil.table_weibo, null, cv);
				}
				onClose();
				// Runs after the row is saved and still inside the lock; the login is
				// asynchronous, and the callback only prints the outcome. Username and password
				// are both astro followed by the account.
				EMChatManager.getInstance().login("astro" + account, "astro" + account, new EMCallBack() {//回调
					@Override
					public void onSuccess() {
						System.out.println("");
					}

					@Override
					public void onProgress(int progress, String status) {
					}

					@Override
					public void onError(final int code, final String message) {
						System.out.println(message);
					}
				});
			}
		}
	}

	/**
	 * Stores the token validity in data1, the column queryWeiboExep reads; if no row exists, it
	 * inserts one holding only uid and data1. The uid is not checked for emptiness here.
	 */
	public void updateSinaTokenValidity(String uid ,long tokenValidity) {
		synchronized (DBHelper.dbLock) {
				boolean exist = isWeiboExist(uid);
				ContentValues cv = new ContentValues();
				cv.put("uid", uid);
				cv.put("data1",  tokenValidity);
				onOpen();
				if (exist) {
					db.update(HttpConstantUtil.table_weibo, cv, "uid=?",
							new String[] { uid });
				} else {
					db.insert(HttpConstantUtil.table_weibo, null, cv);
				}
				onClose();
		}
	}

	/**
	 * 检查账号的微博信息是否存在
	 * 
	 * @param account
	 *            微博用户id
	 * @return
	 */
	public boolean isWeiboExist(String account) {
		synchronized (DBHelper.dbLock) {
			boolean rs = false;
			// An empty or null account skips the query and returns false.
			if (!"".equals(account) && null != account) {
				onOpen();
				Cursor c = db.query(HttpConstantUtil.table_weibo,
						new String[] { "id" }, "uid=?", new String[] { account }, null, null,
						null);
				if (c.moveToFirst()) {
					rs = true;
				}
				c.close();
			}
			return rs;
		}
	}

	/**
	 * 查询用户对应的信息
	 *
	 * @param uid
	 * @return name,sex,portrait,introduction,background_image,follow_count,fans_count
	 *
	 */
	public UserItem queryUserInfo(String uid) {
		// Returns null for an empty uid and an empty UserItem when no row matches, so callers must
		// handle both cases.
		UserItem item = null;
		synchronized (DBHelper.dbLock) {
			if (!TextUtils.isEmpty(uid)) {
				item = new UserItem();
				onOpen();
				Cursor c = db.query(HttpConstantUtil.table_weibo,
						new String[] { "name,sex,portrait,introduction,background_image,follow_count,fans_count" }, "uid=?", new String[] { uid },
						null, null, null);
				if (c.moveToFirst()) {
					item.setProfile(c.getString(c.getColumnIndex("portrait")));
					item.setSex(c.getString(c.getColumnIndex("sex")));
					item.setName(c.getString(c.getColumnIndex("name")));
					item.setInstroduce(c.getString(c.getColumnIndex("introduction")));
					item.setBackgroundImage(c.getString(c.getColumnIndex("background_image")));
					item.setFollowCount(c.getString(c.getColumnIndex("follow_count")));
					item.setFansCount(c.getString(c.getColumnIndex("fans_count")));
					// Preference fields fall back to level 1, level points 0, integral 0 and max
					// points 200 when the key was never written.
					item.setuLevel(preferences.getString(uid+"uLevel", "1"));
					item.setuLevelPoint(preferences.getString(uid+"uLevelPoint", "0"));
					item.setIntegral(preferences.getString(uid+"Integral", "0"));
					item.setMaxPoint(preferences.getString(uid+"maxPoint", "200"));
				}
				c.close();
				onClose();
			}
			return item;
		}
	}

	/**
	 * 更新用户信息
	 * @param dataName : 数据库字段
	 * @param data : 修改后的数据
	 * @param uid : 用户的uid
	 */
	public void updateUserInfo(String dataName, String data, String uid) {
		ContentValues values;
		synchronized (DBHelper.dbLock) {
			values = new ContentValues();

			// Most names copy data into the same-named column. sina, tencent and qzone instead
			// clear their link column and ignore data; tencent maps to column tenct and qzone to
			// kongjian.
			if ("portrait".equals(dataName)) {
				values.put("portrait", data);
			} else if ("name".equals(dataName)) {
				values.put("name", data);
			} else if ("sex".equals(dataName)) {
				values.put("sex", data);
			} else if ("sina".equals(dataName)) {
				values.put("sina", "");
			} else if ("tencent".equals(dataName)) {
				values.put("tenct", "");
			} else if ("qzone".equals(dataName)) {
				values.put("kongjian", "");
			} else if ("introduction".equals(dataName)) {
				values.put("introduction", data);
			} else if ("background_image".equals(dataName)) {
				values.put("background_image", data);
			} else if ("follow_count".equals(dataName)) {
				values.put("follow_count", data);
			} else if ("fans_count".equals(dataName)) {
				values.put("fans_count", data);
			} else if ("Integral".equals(dataName)){
				preferences.edit().putString(uid+"Integral", data).commit();
				return;
			}
			onOpen();
			db.update(HttpConstantUtil.table_weibo, values, "uid=?", new String[] { uid });
			onClose();
		}
	}
}
