/*
 * Runs raw SQL and turns each result row into a new instance of the given class by reflection,
 * matching column names to field names.
 */
package com.welbetec.box.http.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Maps query rows to objects: each column goes to the field of the same name, if there is one. */
public class HappySQL {

	public static List sql2VOList(SQLiteDatabase db, String sql, String[] args, Class c) {
		List<Object> list = new ArrayList<Object>();
		Cursor cursor = db.rawQuery(sql, args);
		try {
			while (cursor.moveToNext()) {
				list.add(row2VO(cursor, c));
			}
		} finally {
			// Closed even when mapping a row throws.
			cursor.close();
		}
		return list;
	}

	/** The first row, or null. */
	public static Object sql2VO(SQLiteDatabase db, String sql, Class c) {
		List list = sql2VOList(db, sql, null, c);
		// Only the first row is returned, though every row is still mapped.
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * The caller owns this cursor and must close it.
	 */
	public static Cursor getCursor(SQLiteDatabase db, String sql, String[] args) {
		return db.rawQuery(sql, args);
	}

	private static Object row2VO(Cursor cursor, Class c) {
		try {
			Object vo = c.newInstance();
			for (int i = 0; i < cursor.getColumnCount(); i++) {
				Field f;
				try {
					// getDeclaredField sees only fields declared by c itself, so a column matching
					// an inherited field is skipped.
					f = c.getDeclaredField(cursor.getColumnName(i));
				} catch (NoSuchFieldException e) {
					continue;
				}
				f.setAccessible(true);
				Class<?> t = f.getType();
				// Fields of any other type, such as double, keep their default value.
				if (t == int.class || t == Integer.class) {
					f.set(vo, cursor.getInt(i));
				} else if (t == long.class || t == Long.class) {
					f.set(vo, cursor.getLong(i));
				} else if (t == String.class) {
					f.set(vo, cursor.getString(i));
				}
			}
			return vo;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
