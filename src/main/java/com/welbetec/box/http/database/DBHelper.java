/*
 * Owns creation and version migration of the app's SQLite database as a process-wide singleton.
 * DBHandler reaches it through getInstance and calls getWritableDatabase, which runs onCreate for
 * a new file or onUpgrade/onDowngrade when the stored version differs. onCreate builds every table
 * through the private create methods, and onUpgrade reuses createAdTable so upgraded databases
 * also get the ad table. The static dbLock is shared by both classes, so schema work and data
 * access are serialized.
 */
package com.welbetec.box.http.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.welbetec.box.http.mapinfo.HttpConstantUtil;

public class DBHelper extends SQLiteOpenHelper {

	/**
	 * Single monitor for all database access. DBHandler already holds it when getWritableDatabase
	 * triggers onCreate or onUpgrade, so those callbacks re-enter it on the same thread, which
	 * Java monitors allow.
	 */
	public static final Object dbLock = new Object();

	Context context;

	private static DBHelper mDbHelper = null;

	/**
	 * Private so instances come only from getInstance.
	 */
	private DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
					 int version) {
		super(context, name, factory, version);
		this.context = context;
	}

	/**
	 * Synchronized so two threads can't both see null and build two helpers. Only the first call's
	 * context, name and version are used; arguments on later calls are ignored.
	 */
	synchronized public static DBHelper getInstance(Context context,
			String db_name, SQLiteDatabase.CursorFactory cursorfactory, int db_version) {
		if (mDbHelper == null) {
			mDbHelper = new DBHelper(context, db_name, cursorfactory,
					db_version);
		}
		return mDbHelper;
	}

	/**
	 * 创建数据库
	 * 
	 * Description:创建本地存储数据库，此方法会在数据库首次被创建时执行，可在应用中使用重写此方法实现初始化数据的操作。
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Each create method uses create table if not exists, so repeating one on an existing
		// table is harmless.
		synchronized (dbLock) {
			Log.w("Database", "创建数据库表 ");

			createCollectTable(db);// 收藏的表

			createWeiboTable(db);// 微博

			createLoveTable(db);// ding/cai

			createDuanziTable(db);// 段子

			createCommendTable(db);// 评论

			createCommonDramTable(db);// 梦境

			createDraftTable(db);// 草稿箱

            createGoodListTable(db); //点赞列表

            createQianCountTable(db);//签数统计表

            createAdTable(db); //广告表
        }
	}

	/**
	 * 创建广告表
	 * @param db
	 */
    private void createAdTable(SQLiteDatabase db) {
        // Also called from onUpgrade for databases coming from version 2 or 3, since they were
        // created without this table.
        String s = "create table if not exists "
                + HttpConstantUtil.table_ad + "(";
        db.execSQL(s
                + "id integer primary key not null," +
                "adCode varchar(50), " +
                "adTitle varchar(50), " +
                "adContent varchar(100), " +
                "adDesc varchar(100), " +
                "adImage varchar(100), " +
                "adUrl varchar(100), " +
                "adType varchar(20), " +
                "adStatus varchar(10), " +
				"beginTime varchar(100), " +
                "endTime varchar(100), " +
                "showCount integer )");
    }

	/**
	 * 创建梦境表
	 * 
	 * @param db
	 */
	private void createCommonDramTable(SQLiteDatabase db) {
		// Unlike most tables here, id is AUTOINCREMENT, yet the seed rows below give ids 1 to 9
		// explicitly.
		StringBuffer sbf = new StringBuffer();
		sbf.append("create table if not exists "
				+ HttpConstantUtil.commonDreamTable + "(");
		sbf.append("id integer primary key AUTOINCREMENT not null, ");
		sbf.append("MengID INTEGER, ");
		sbf.append("MengName TEXT(500) ");
		sbf.append(")");
		db.execSQL(sbf.toString());

		// 预置常用梦
		db.beginTransaction();
		String sql1 = "INSERT INTO " + HttpConstantUtil.commonDreamTable + " VALUES (1, 1, '死人')";
		String sql2 = "INSERT INTO " + HttpConstantUtil.commonDreamTable + " VALUES (4, 856, '鱼')";
		String sql3 = "INSERT INTO " + HttpConstantUtil.commonDreamTable + "  VALUES (5, 7, '异性')";
		String sql4 = "INSERT INTO " + HttpConstantUtil.commonDreamTable + "  VALUES (2, 2, '女人')";
		String sql5 = "INSERT INTO " + HttpConstantUtil.commonDreamTable + "  VALUES (3, 4475, '掉牙')";
		String sql6 = "INSERT INTO " + HttpConstantUtil.commonDreamTable + "  VALUES (6, 857, '狗')";
		String sql7 = "INSERT INTO " + HttpConstantUtil.commonDreamTable + "  VALUES (7, 4480, '做爱')";
		String sql8 = "INSERT INTO " + HttpConstantUtil.commonDreamTable + "  VALUES (8, 4477, '杀人')";
		String sql9 = "INSERT INTO " + HttpConstantUtil.commonDreamTable + "  VALUES (9, 855, '蛇')";
		db.execSQL(sql1);
		db.execSQL(sql2);
		db.execSQL(sql3);
		db.execSQL(sql4);
		db.execSQL(sql5);
		db.execSQL(sql6);
		db.execSQL(sql7);
		db.execSQL(sql8);
		db.execSQL(sql9);
		db.setTransactionSuccessful();
		db.endTransaction();
	}

    private void createGoodListTable(SQLiteDatabase db) {
        // 点赞列表
        StringBuffer sbf = new StringBuffer();
        sbf.append("create table if not exists "
                + HttpConstantUtil.goodListTable + "(");
        sbf.append("id integer primary key AUTOINCREMENT not null, ");
        sbf.append("PostID INTEGER, ");
        sbf.append("userID INTEGER, ");
        sbf.append("userName TEXT(50), ");
        sbf.append("userHeader TEXT(200), ");
        sbf.append("cTime TEXT ");
        sbf.append(")");
        db.execSQL(sbf.toString());
    }

    private void createQianCountTable(SQLiteDatabase db) {
        // 签数统计表
        StringBuffer sbf = new StringBuffer();
        sbf.append("create table if not exists "
                + HttpConstantUtil.qianCountTable + "(");
        sbf.append("id integer primary key AUTOINCREMENT not null, ");
        sbf.append("qianType INTEGER, ");
        sbf.append("post_count INTEGER, ");
        sbf.append("cTime TEXT ");
        sbf.append(")");
        db.execSQL(sbf.toString());
    }

	private void createCommendTable(SQLiteDatabase db) {
		// 动态评论的表
		StringBuffer sbf = new StringBuffer();
		sbf.append("create table if not exists "
				+ HttpConstantUtil.table_comment + "(");
		sbf.append("id integer primary key not null, ");
		sbf.append("commentId varchar(50), ");
		sbf.append("acount varchar(50), ");
		sbf.append("content varchar(100), ");
		// 语音评论
		sbf.append("voiceuri varchar(100), ");
		sbf.append("voicetime varchar(100), ");
		sbf.append("data1 varchar(100), ");
		sbf.append("data2 varchar(100), ");
		sbf.append("data3 varchar(100) ");
		sbf.append(")");
		db.execSQL(sbf.toString());
	}

	/**
	 * 创建草稿箱表
	 * 
	 * @param db
	 */
	private void createDraftTable(SQLiteDatabase db) {
		// 草稿箱
		String s = "create table if not exists "
				+ HttpConstantUtil.table_draft + "(";
		// commentCount is already part of the fresh schema; updateDataBase2to3 adds it only to
		// drafts tables created at version 2.
		db.execSQL(s
				+ "id integer primary key not null,"
				+ "uid varchar(50), "
                + "state integer, "     //草稿箱的状态
                + "bimage TEXT, "      //草稿箱的图片
				+ "voice TEXT, " //草稿箱的音频
		        + "content TEXT, " //文字内容
                + "bvoiceid integer, "
                + "createTime TEXT, "
		        + "voicetime integer, " //音频时长
		        + "commentCount integer )"); //评论的计数
	}

	/**
	 * 创建微博表
	 */
	private void createWeiboTable(SQLiteDatabase db) {
		Log.w("Database", "创建数据库表 ");
		String s = "create table if not exists "
				+ HttpConstantUtil.table_weibo + "(";
		db.execSQL(s
				+ "id  integer primary key not null, uid varchar(50), name varchar(50), sex varchar(10), portrait varchar(100), result text, data1 varchar(100), data2 varchar(100), data3 varchar(100), data4 varchar(100), data5 varchar(100), sina varchar(100), tenct varchar(100), kongjian varchar(100), kaixin varchar(100), renren varchar(100), introduction text, background_image text, follow_count varchar(50), fans_count varchar(50))");
	}

	// 创建DING/CAI表 包含cai_flag

	private void createLoveTable(SQLiteDatabase db) {
		String s = "create table if not exists "
				+ HttpConstantUtil.table_love + "(";
		db.execSQL(s
				+ "id  integer primary key not null, data_id varchar(50), ding integer, cai integer, flag varchar(20), cai_flag varchar(20), data1 varchar(100), data2 varchar(100), data3 varchar(100), data4 varchar(100))");
	}

	/**
	 * 创建收藏表
	 * 
	 * @param db
	 */
	private void createCollectTable(SQLiteDatabase db) {
		String s = "create table if not exists "
				+ HttpConstantUtil.table_collect + "(";
		// wid and image are the columns that DBHandler.contentIsExist and DBHandler.delete query
		// on.
		db.execSQL(s
				+ "id  integer primary key not null, wid varchar(20), name varchar(50), image varchar(100), neturl varchar(100), addtime varchar(20), comment varchar(50), content varchar(200), repost varchar(50), love integer, weibo varchar(50), type varchar(50), width integer, height integer, mid varchar(50), is_gif varchar(50), gif_first_frame varchar(100), data1 varchar(100), data2 varchar(100), data3 varchar(100), data4 varchar(100), cai integer, userid varchar(100), weixinurl varchar(100), profile varchar(100), voiceuri varchar(100), voicetime varchar(50), playcount varchar(100), playfcount varchar(100), noVoiceCmt varchar(100), voicelength varchar(50) )");
	}

	/**
	 * 创建段子表
	 * 
	 * @param db
	 */
	private void createDuanziTable(SQLiteDatabase db) {
		String s = "create table if not exists "
				+ HttpConstantUtil.table_duanzi + "(";
		// Shares the wid column with the collect table, so DBHandler's wid-based lookups also work
		// here.
		db.execSQL(s
				+ "id  integer primary key not null, wid varchar(20), name varchar(50), addtime varchar(20), comment varchar(50), neturl varchar(100), repost varchar(50), love integer, weibo varchar(50), type varchar(50), mid varchar(50), data1 varchar(100), data2 varchar(100), data3 varchar(100), data4 varchar(100), cai integer, userid varchar(100), weixinurl varchar(100), profile varchar(100), MengId integer, userName varchar(50), userHeader varchar(200), PostType integer, PostStatus integer, Title varchar(20), ListContent varchar(500), Content varchar(5000), ImageUrl varchar(300), PostLabel varchar(500), CTime varchar(50), PTime varchar(50), GoodList varchar(11), ForwardCount integer, CommentCount integer, FavorCount integer, GoodCount integer, BadCount integer )");
	}

	/**
	 * 当数据库需要升级时调用此方法
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// newVersion is the version given at construction, which DBHandler takes from the same
		// constant logged here.
		Log.w("Database", "升级数据库：current version  = "
				+ HttpConstantUtil.DATABASE_VERSION + ", oldVersion = " + oldVersion
				+ ", newVersion = " + newVersion);
		synchronized (dbLock) {

			// The cases have no break, so an older version runs every later step in turn. From 2,
			// the drafts column is added and then the ad table is created; from 3, only the ad
			// table is created. Any other old version matches no case, and the schema is left as
			// it is.
			switch (oldVersion) {

				case 2 : {
					updateDataBase2to3(db);
					Log.i("Database", "升级到3");
				}

				case 3:{
					createAdTable(db);
					Log.i("Database", "升级到4");
				}
			}
			Log.i("Database", "无法匹配升级");
		}
	}

	/**
	 * 当数据库需要降级时调用，只记录日志，不做处理
	 * */
	@Override
	public synchronized void onDowngrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		Log.d("Database", "降级数据库 ：onDowngrade, Destroying all old data.");
		synchronized (dbLock) {

		}
	}

	/**
	 * 数据库从2升级到3
	 * */
	private void updateDataBase2to3(SQLiteDatabase db) {
		// ALTER TABLE ADD only appends a column, so existing draft rows keep their data and read
		// null for commentCount.
		db.execSQL("ALTER TABLE " + HttpConstantUtil.table_draft
				+ " ADD commentCount integer");
	}

	/**
	 * 清空SharedPreferences
	 */
	private void clearSharedPreferences(Context context) {
		// commit writes the cleared preferences synchronously and returns whether it succeeded,
		// unlike apply.
		SharedPreferences sp = context.getSharedPreferences("weiboprefer",
				context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.clear();
		editor.commit();
	}
}
