/*
 * Creates and versions the SQLite file basarabox.db that holds the my_userinfo table, and hands
 * out a shared writable connection. open() reuses the cached SQLiteDatabase while it is still open
 * and otherwise asks SQLiteOpenHelper for a new one, so a caller that closes the connection just
 * makes the next open() fetch it again. onCreate builds the full schema for the current version,
 * while onUpgrade adds the later columns step by step from the version stored in the file.
 */
package com.welbetec.box.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ODinBoxDbhelper extends SQLiteOpenHelper {
	private static String DATABASE_NAME = "basarabox.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade with the old stored version the
	 * next time the database is opened.
	 */
	public static int DATABASE_VERSION = 6;

	private static final String TABLE_NAME = "my_userinfo";

	/**
	 * Cached connection handed out by open(); replaced once a caller has closed it.
	 */
	private SQLiteDatabase db = null;

	public ODinBoxDbhelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public SQLiteDatabase open() throws SQLException {
		if (db == null || !db.isOpen()) {
			db = getWritableDatabase();
		}
		return db;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String downloading_book = "CREATE TABLE IF NOT EXISTS [my_userinfo] ([id] INTEGER PRIMARY KEY AUTOINCREMENT,[user_id] INTEGER , [username] VARCHAR(128), [sex] INTEGER, [avatar] INTEGER, [token] VARCHAR(128),[user_level] VARCHAR(128),[level_point] VARCHAR(128),[max_point] VARCHAR(128), [birthday] VARCHAR(128), [comment_count] VARCHAR(128), [fans_count] VARCHAR(128), [follow_count] VARCHAR(128), [is_bind_role] VARCHAR(128), [is_confirm] VARCHAR(128), [my_status] VARCHAR(128), [post_count] VARCHAR(128), [nickname] VARCHAR(128), [islogin] VARCHAR, [today_sign] VARCHAR,[is_admin] INTEGER) ";
		String downloading_book_v2 = "CREATE TABLE IF NOT EXISTS [my_userinfo] ([id] INTEGER PRIMARY KEY AUTOINCREMENT,[user_id] INTEGER , [username] VARCHAR(128), [sex] INTEGER, [avatar] INTEGER, [token] VARCHAR(128),[user_level] VARCHAR(128),[level_point] VARCHAR(128),[max_point] VARCHAR(128), [birthday] VARCHAR(128), [comment_count] VARCHAR(128), [fans_count] VARCHAR(128), [follow_count] VARCHAR(128), [is_bind_role] VARCHAR(128), [is_confirm] VARCHAR(128), [my_status] VARCHAR(128), [post_count] VARCHAR(128), [nickname] VARCHAR(128), [islogin] VARCHAR, [today_sign] VARCHAR,[is_admin] INTEGER) ";

		// A fresh install gets every column, including today_sign and is_admin, in one statement,
		// and SQLiteOpenHelper does not call onUpgrade for a database it has just created.
		if (DATABASE_VERSION == 1) {
			db.execSQL(downloading_book);
		}
		if (DATABASE_VERSION > 1) {
			db.execSQL(downloading_book_v2);
		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The cases have no break until the last one, so each upgrade runs every later step too:
		// from version 3 it adds roleID, today_sign and is_admin, while from 5 it adds only
		// is_admin.
		switch (oldVersion) {
		case 1:// 添加列tradeID, tName
			db.execSQL("ALTER TABLE my_userinfo ADD COLUMN [tradeID] VARCHAR(128);");
			db.execSQL("ALTER TABLE my_userinfo ADD COLUMN [tName] VARCHAR(128);");
		case 2:
			db.execSQL("ALTER TABLE my_userinfo ADD COLUMN [grade] INTEGER;");
		case 3:
			db.execSQL("ALTER TABLE my_userinfo ADD COLUMN [roleID] VARCHAR(128);");
		case 4:
			db.execSQL("ALTER TABLE my_userinfo ADD COLUMN [today_sign] VARCHAR;");
		case 5:
			db.execSQL("ALTER TABLE my_userinfo ADD COLUMN [is_admin] INTEGER;");
			break;
		// Any other stored version adds no columns.
		default:
			break;
		}
	}
}
