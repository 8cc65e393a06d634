/*
 * Reads and writes the single table my_userinfo through the ODinBoxDbhelper given to the
 * constructor. The logged-in user is the row whose islogin column is "0": saveTheLoginedUser
 * writes such a row, updateIsLoginByID changes the flag, and the getTheLogined... methods look
 * rows up by that flag or by user_id. Each method that reaches the database opens it with
 * helper.open(), runs one statement or query and closes it before returning, so no connection is
 * kept between calls. String lookups return the value from the last matching row the cursor
 * visits, or null when none match.
 */
package com.welbetec.box.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welbetec.box.http.entity.UserInfoRsEntity;

public class ODinBoxDBDao {

	private static final String TABLE_NAME = "my_userinfo";
	/**
	 * These names serve both as ContentValues keys and as cursor lookup names, so each must match
	 * a column created by ODinBoxDbhelper.onCreate or added in onUpgrade.
	 */
	public static final String Column_user_id = "user_id";
	public static final String Column_username = "username";
	public static final String Column_sex = "sex";
	public static final String Column_avatar = "avatar";
	public static String Column_token = "token";
	public static final String Column_user_level = "user_level";
	public static final String Column_level_point = "level_point";
	public static final String Column_max_point = "max_point";
	public static final String Column_birthday = "birthday";
	public static final String Column_comment_count = "comment_count";
	public static final String Column_fans_count = "fans_count";
	public static final String Column_follow_count = "follow_count";
	public static final String Column_is_bind_role = "is_bind_role";
	public static final String Column_is_confirm = "is_confirm";
	public static final String Column_my_status = "my_status";
	public static final String Column_post_count = "post_count";
	public static final String Column_nickname = "nickname";

	public static String Column_today_sign = "today_sign";
	public static String Column_is_admin = "is_admin";

	/**
	 * Source of every connection used here; open() on it returns its cached database or a new
	 * writable one.
	 */
	private ODinBoxDbhelper helper;

	public ODinBoxDBDao(ODinBoxDbhelper helper) {

		this.helper = helper;
	}

	/**
	 * Saves the user as the logged-in row ("0"), replacing any row kept for the same user_id, so
	 * an experience gain or a reload updates the user instead of adding a row.
	 */
	public boolean saveTheLoginedUser(UserInfoRsEntity de) {
		SQLiteDatabase db = helper.open();
		ContentValues values = new ContentValues();
		values.put(Column_user_id, de.user_id);
		values.put(Column_username, de.username);
		values.put(Column_sex, de.sex);

		values.put(Column_avatar, de.avatar);
		values.put(Column_token, de.token);

		values.put(Column_user_level, de.user_level);

		values.put(Column_level_point, de.level_point);
		values.put(Column_max_point, de.max_point);
		values.put(Column_birthday, de.birthday);

		values.put(Column_comment_count, de.comment_count);
		values.put(Column_fans_count, de.fans_count);
		values.put(Column_follow_count, de.follow_count);

		values.put(Column_is_bind_role, de.is_bind_role);
		values.put(Column_is_confirm, de.is_confirm);
		values.put(Column_my_status, de.my_status);
		values.put(Column_post_count, de.post_count);
		values.put(Column_nickname, de.nickname);

		// 是否登录（0 是 1否）
		values.put("islogin", "0");

		values.put(Column_today_sign, de.today_sign);
		values.put(Column_is_admin, de.is_admin);

		db.delete(TABLE_NAME, "user_id = ? ", new String[] { String.valueOf(de.user_id) });
		long i = db.insert(TABLE_NAME, null, values);
		db.close();
		// SQLiteDatabase.insert returns -1 on failure and the new row id otherwise, so true means
		// the row was written.
		return i != -1;
	}

	/**
	 * Copies every row whose islogin equals the argument into one entity, each row overwriting the
	 * previous, so the last row wins; with no match the entity comes back with its default field
	 * values. Pass "0" to get the logged-in user.
	 */
	public UserInfoRsEntity getTheLoginedUser(String islogin) {
		SQLiteDatabase db = helper.open();
		UserInfoRsEntity de = new UserInfoRsEntity();
		String sql = "select * from my_userinfo where islogin = ? ";
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(islogin) });

		while (cursor.moveToNext()) {
			de.user_id = cursor.getString(cursor.getColumnIndex(Column_user_id));
			de.username = cursor.getString(cursor.getColumnIndex(Column_username));
			de.sex = cursor.getString(cursor.getColumnIndex(Column_sex));
			de.avatar = cursor.getString(cursor.getColumnIndex(Column_avatar));

			de.user_level = cursor.getString(cursor.getColumnIndex(Column_user_level));
			de.level_point = cursor.getString(cursor.getColumnIndex(Column_level_point));
			de.max_point = cursor.getString(cursor.getColumnIndex(Column_max_point));

			de.birthday = cursor.getString(cursor.getColumnIndex(Column_birthday));
			de.comment_count = cursor.getString(cursor.getColumnIndex(Column_comment_count));
			de.fans_count = cursor.getString(cursor.getColumnIndex(Column_fans_count));
			de.follow_count = cursor.getString(cursor.getColumnIndex(Column_follow_count));

			de.is_bind_role = cursor.getString(cursor.getColumnIndex(Column_is_bind_role));
			de.is_confirm = cursor.getString(cursor.getColumnIndex(Column_is_confirm));
			de.my_status = cursor.getString(cursor.getColumnIndex(Column_my_status));
			de.post_count = cursor.getString(cursor.getColumnIndex(Column_post_count));
			de.nickname = cursor.getString(cursor.getColumnIndex(Column_nickname));
			de.token = cursor.getString(cursor.getColumnIndex(Column_token));

			// If reading today_sign or is_admin throws, that field falls back to "false" or 0
			// while the row's other fields are kept.
			try {
				de.today_sign = cursor.getString(cursor.getColumnIndex(Column_today_sign));
			} catch (Exception e) {
				de.today_sign = "false";
				e.printStackTrace();
			}
			try {
				de.is_admin = cursor.getInt(cursor.getColumnIndex(Column_is_admin));
			} catch (Exception e) {
				de.is_admin = 0;
				e.printStackTrace();
			}
		}
		cursor.close();
		db.close();
		return de;
	}

	/**
	 * Returns the islogin flag stored for this user_id, for example "0" for the logged-in row, or
	 * null when the user has no row.
	 */
	public String getTheLogined(String uid) {
		SQLiteDatabase db = helper.open();
		String de = null;
		String sql = "select islogin from my_userinfo where user_id = ? ";
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(uid) });

		while (cursor.moveToNext()) {
			de = cursor.getString(cursor.getColumnIndex("islogin"));
		}
		cursor.close();
		db.close();
		return de;
	}

	/**
	 * The avatar column is declared INTEGER, but SQLite's type affinity keeps a non-numeric URL as
	 * text, so it comes back as the same string.
	 */
	public String getTheHeadUrl(String uid) {
		SQLiteDatabase db = helper.open();
		String de = null;
		String sql = "select avatar from my_userinfo where user_id = ? ";
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(uid) });

		while (cursor.moveToNext()) {
			de = cursor.getString(cursor.getColumnIndex("avatar"));
		}
		cursor.close();
		db.close();
		return de;
	}

	/**
	 * With "0" this yields the logged-in user's id; null means no row carries that flag.
	 */
	public String getTheLoginedUserID(String islogin) {
		SQLiteDatabase db = helper.open();
		String de = null;
		String sql = "select user_id from my_userinfo where islogin = ? ";
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(islogin) });

		while (cursor.moveToNext()) {
			de = cursor.getString(cursor.getColumnIndex("user_id"));
		}
		cursor.close();
		db.close();
		return de;
	}

	public String getTheLoginedUserToken(String islogin) {
		SQLiteDatabase db = helper.open();
		String de = null;
		String sql = "select token from my_userinfo where islogin = ? ";
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(islogin) });

		while (cursor.moveToNext()) {
			de = cursor.getString(cursor.getColumnIndex("token"));
		}
		cursor.close();
		db.close();
		return de;
	}
	
	
	/**
	 * Reads the nickname column, not username.
	 */
	public String getTheLoginedUserName(String islogin) {
		SQLiteDatabase db = helper.open();
		String de = null;
		String sql = "select nickname from my_userinfo where islogin = ? ";
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(islogin) });

		while (cursor.moveToNext()) {
			de = cursor.getString(cursor.getColumnIndex("nickname"));
		}
		cursor.close();
		db.close();
		return de;
	}

	/**
	 * Reads the is_bind_role column of the row with the given flag.
	 */
	public String getTheLoginedRoleID(String islogin) {
		SQLiteDatabase db = helper.open();
		String de = null;
		String sql = "select is_bind_role from my_userinfo where islogin = ? ";
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(islogin) });

		while (cursor.moveToNext()) {
			de = cursor.getString(cursor.getColumnIndex("is_bind_role"));
		}
		cursor.close();
		db.close();
		return de;
	}

	/**
	 * Always reads the row flagged "0"; for example "avatar" returns the logged-in user's avatar.
	 * A word that passes the check but names no column makes SQLite reject the query.
	 */
	public String getTheLoginedUserMsg(String str) {
		// the column name is concatenated into the SQL, so only plain identifiers are accepted
		if (str == null || !str.matches("\\w+")) {
			return null;
		}
		SQLiteDatabase db = helper.open();
		String de = null;
		String sql = "select " + str + " from my_userinfo where islogin = ? ";
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf("0") });

		while (cursor.moveToNext()) {
			de = cursor.getString(cursor.getColumnIndex(str));
		}
		cursor.close();
		db.close();
		return de;
	}

	/**
	 * Reads level_point from the flagged row as a string.
	 */
	public String getTheLoginedPoint(String islogin) {
		SQLiteDatabase db = helper.open();
		String de = null;
		String sql = "select level_point from my_userinfo where islogin = ? ";
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(islogin) });

		while (cursor.moveToNext()) {
			de = cursor.getString(cursor.getColumnIndex("level_point"));
		}
		cursor.close();
		db.close();
		return de;
	}

	/**
	 * Reads user_level from the flagged row as a string.
	 */
	public String getTheLoginedGrade(String islogin) {
		SQLiteDatabase db = helper.open();
		String de = null;
		String sql = "select user_level from my_userinfo where islogin = ? ";
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(islogin) });

		while (cursor.moveToNext()) {
			de = cursor.getString(cursor.getColumnIndex("user_level"));
		}
		cursor.close();
		db.close();
		return de;
	}

	/**
	 * Sets the islogin flag on every row with this user_id; rows for other users are not touched.
	 */
	public boolean updateIsLoginByID(String id, String islogin) {
		ContentValues values = new ContentValues();
		values.put("islogin", islogin);
		SQLiteDatabase db = helper.open();
		int i = db.update(TABLE_NAME, values, "user_id = ? ", new String[] { String.valueOf(id) });
		db.close();
		return i != -1;
	}

	public boolean updateNameByID(String id, String name) {
		ContentValues values = new ContentValues();
		values.put("nickname", name);
		SQLiteDatabase db = helper.open();
		int i = db.update(TABLE_NAME, values, "user_id = ? ", new String[] { String.valueOf(id) });
		db.close();
		return i != -1;
	}

	public boolean updateSexByID(String id, String sex) {
		ContentValues values = new ContentValues();
		values.put("sex", sex);
		SQLiteDatabase db = helper.open();
		int i = db.update(TABLE_NAME, values, "user_id = ? ", new String[] { String.valueOf(id) });
		db.close();
		return i != -1;
	}

	public boolean updateSignatureByID(String id, String jian) {
		ContentValues values = new ContentValues();
		values.put("signature", jian);
		SQLiteDatabase db = helper.open();
		int i = db.update(TABLE_NAME, values, "user_id = ? ", new String[] { String.valueOf(id) });
		db.close();
		return i != -1;
	}

	public boolean updateTouUriByID(String id, String uri) {
		ContentValues values = new ContentValues();
		values.put("avatar", uri);
		SQLiteDatabase db = helper.open();
		int i = db.update(TABLE_NAME, values, "user_id = ? ", new String[] { String.valueOf(id) });
		db.close();
		return i != -1;
	}

	/**
	 * The caller builds the values with the Column_ constants as keys; only the columns present in
	 * values change on the matching rows.
	 */
	public boolean updateUserInfoByUserID(String user_id, ContentValues values) {
		SQLiteDatabase db = helper.open();
		int i = db.update(TABLE_NAME, values, "user_id = ? ", new String[] { String.valueOf(user_id) });
		db.close();
		return i != -1;
	}
}
