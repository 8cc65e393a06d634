/*
 * Runs queries and deletes on the shared app database. Every public method follows the same
 * pattern: take DBHelper.dbLock, open the writable database through the singleton DBHelper, do the
 * work, then close it. Typed reads map rows to T through HappySQL, and T's class is found
 * reflectively from the subclass's declared supertype, so those methods need a subclass that fixes
 * T. queryCursor alone leaves the database open and hands the live cursor to the caller.
 */
package com.welbetec.box.http.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.welbetec.box.http.mapinfo.HttpConstantUtil;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据库操作句柄类
 * 
 * @param <T>
 */
public class DBHandler<T> {

	/**
	 * Set by onOpen and used until onClose, so it is only meaningful inside a dbLock block that
	 * has called onOpen.
	 */
	protected SQLiteDatabase db;
	private DBHelper dbHelper;

	private Context context;

	/**
	 * All handlers end up sharing one DBHelper, because getInstance returns the first instance it
	 * created.
	 */
	public DBHandler(Context con) {
		this.context = con;
		dbHelper = DBHelper.getInstance(context, HttpConstantUtil.db_name,
				null, HttpConstantUtil.DATABASE_VERSION);
	}

	protected void onOpen() {
		db = dbHelper.getWritableDatabase();
	}

	protected void onClose() {
		db.close();
	}

	/**
	 * 判断收藏记录是否存在
	 */
	public boolean contentIsExist(String tabName, String id) {
		// Holding the shared lock keeps another handler from closing db between this method's open
		// and close.
		synchronized (DBHelper.dbLock) {
			boolean result = false;
			onOpen();
			Cursor cursor = db.query( tabName,//表名
							new String[] { "id" }, //ID
							"wid" + " = ?", //同一ID数据查询
							new String[] { id },//指定查询参数
							null, //查询的分组规则
							null, //分组过滤信息
							null);//排序规则

			// Any matching row counts, so duplicate wid rows still give true.
			if (cursor != null && cursor.moveToFirst()) {
				result = true;
			}
			cursor.close();
			onClose();
			return result;
		}
	}

	public List<T> queryBySql(String sql, String[] args) {
		synchronized (DBHelper.dbLock) {
			List<T> list = new ArrayList<T>();
			onOpen();
			list = (List<T>) HappySQL.sql2VOList(db, sql, args, getTClass());
			onClose();
			return list;
		}
	}

	public T queryObj(String sql) {
		synchronized (DBHelper.dbLock) {
			T t;
			onOpen();
			t = (T) HappySQL.sql2VO(db, sql, getTClass());
			onClose();
			return t;
		}
	}

	public Cursor queryCursor(String sql, String[] args) {
		synchronized (DBHelper.dbLock) {
			Cursor cursor;
			onOpen();
			// The database is not closed here, since closing it would invalidate the returned
			// cursor; closing the cursor is left to the caller.
			cursor = HappySQL.getCursor(db, sql, args);
			return cursor;
		}
	}

	/**
	 * Reads T from the generic superclass: for class X extends DBHandler<Foo> it returns Foo. On a
	 * plain new DBHandler<Foo>() the superclass is Object, which is not parameterized, so the cast
	 * throws ClassCastException.
	 */
	private Class getTClass() {
		Class c = (Class<T>) ((ParameterizedType) getClass()
				.getGenericSuperclass()).getActualTypeArguments()[0];
		return c;
	}

	/********** 以下是清空缓存的代码段 ************/

	/**
	 * 清空缓存数据
	 */
	public void deleteCache() {
		synchronized (DBHelper.dbLock) {
			onOpen();
			db.delete(HttpConstantUtil.table_cache, null, null);
			onClose();
		}
	}

	/**
	 * 清空表数据
	 */
	public void deleteTableData(String tableName) {
		synchronized (DBHelper.dbLock) {
			onOpen();
			db.delete(tableName, null, null);
			onClose();
		}
	}

	/**
	 * 查询缓存数据条数
	 */
	private int queryCacheSize() {
		synchronized (DBHelper.dbLock) {
			int nums = 0;
			Cursor cur;
			onOpen();
			cur = db.query( HttpConstantUtil.table_cache, //表名
							new String[] { "id" }, //id
							null, //查询条件
							null, //指定查询参数
							null, null, null //分组规则、分组过滤信息、排序规则
							);
			if (cur != null) {
				cur.moveToFirst();
				nums = cur.getCount();
			}
			cur.close();
			onClose();
			return nums;
		}
	}

	private void deleteExcessCache(int num) {
		synchronized (DBHelper.dbLock) {
			onOpen();
			Cursor cur;
			// 只保留最新的50条缓存
			num = num - 50;
			cur = db.query( HttpConstantUtil.table_cache, //表名
							new String[] { "id" }, //id
							null,//查询条件
							null,//指定查询参数
							null, null, "addtime asc", //分组规则、分组过滤信息、排序规则
							num + "" ); //条数限制
			int id;
			if (cur != null) {
				while (cur.moveToNext()) {
					id = cur.getInt(cur.getColumnIndex("id"));
					db.delete(HttpConstantUtil.table_cache, "id=" + id, null);
				}
			}
			cur.close();
			onClose();
		}
	}

	public void delete(String tableNmae, String id) {
		synchronized (DBHelper.dbLock) {
			onOpen();

			// The table named cacheTable is emptied outright and id is ignored.
			if (tableNmae.equals("cacheTable")) {
				db.delete(tableNmae, null, null);
			} else {
				Cursor cursor = db.query( tableNmae, //表名
								new String[] { "image" }, // image
								" wid= ?", //同一ID数据查询
								new String[] { id }, //指定查询参数
								null, //查询的分组规则
								null, //分组过滤信息
								null//排序规则
								);
				// The image path is read before the rows are deleted, because it can't be looked
				// up afterwards; only the first matching row's file is removed.
				String path = "";
				if (cursor.moveToFirst()) {
					path = cursor.getString(cursor.getColumnIndex("image"));
				}
				db.delete(tableNmae, "wid=?", new String[] { id });
				// An empty or null path means there is no file to remove.
				if (!TextUtils.isEmpty(path)) {
					File file = new File(path);
					file.delete();
				}
				cursor.close();
			}
			onClose();
		}
	}
	
	public void deleteNewCacheTable() {
		synchronized (DBHelper.dbLock) {
			onOpen();
			db.delete(HttpConstantUtil.table_cache_new, null, null);
			onClose();
		}
	}
}
