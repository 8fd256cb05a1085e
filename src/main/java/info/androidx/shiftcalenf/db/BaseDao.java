/*
 * Generic table access shared by the per-table DAOs. A subclass names its table and supplies four
 * hooks that convert between a cursor row, ContentValues and the row's _id. list runs a query and
 * maps every row through fromCursor; save inserts when the item has no _id and updates by _id
 * otherwise; delete removes by _id. Each call opens its own DatabaseOpenHelper and closes it
 * before returning, so no connection is kept between calls.
 */
package info.androidx.shiftcalenf.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 各テーブル共通の一覧・登録・削除。行は _id (rowid) で識別する。
 */
abstract class BaseDao<T> {

	private final Context mContext;
	private final String mTable;

	BaseDao(Context context, String table) {
		mContext = context;
		mTable = table;
	}

	abstract T fromCursor(Cursor c);

	abstract ContentValues toValues(T item);

	/**
	 * Must return null for an item not yet stored, because save uses that to choose insert over
	 * update.
	 */
	abstract Long rowid(T item);

	abstract void setRowid(T item, Long rowid);

	public List<T> list(String where, String[] args, String orderBy) {
		List<T> list = new ArrayList<T>();
		DatabaseOpenHelper helper = new DatabaseOpenHelper(mContext);
		SQLiteDatabase db = helper.getReadableDatabase();
		// Null columns selects every column; the fromCursor hooks then read each one by name.
		Cursor c = db.query(mTable, null, where, args, null, null, orderBy);
		while (c.moveToNext()) {
			list.add(fromCursor(c));
		}
		c.close();
		helper.close();
		return list;
	}

	public List<T> list(String where, String[] args) {
		// The default order is _id, which follows insertion order because ids are autoincrement.
		return list(where, args, "_id");
	}

	public List<T> list() {
		return list(null, null);
	}

	T loadRow(Long rowid) {
		List<T> list = list("_id = ?", new String[] { String.valueOf(rowid) });
		// Returns null when no row has that id.
		return list.size() > 0 ? list.get(0) : null;
	}

	public T save(T item) {
		DatabaseOpenHelper helper = new DatabaseOpenHelper(mContext);
		SQLiteDatabase db = helper.getWritableDatabase();
		if (rowid(item) == null) {
			// SQLiteDatabase.insert returns the new row id, or -1 when the insert fails; either
			// value is stored on the item.
			setRowid(item, db.insert(mTable, null, toValues(item)));
		} else {
			db.update(mTable, toValues(item), "_id = ?", new String[] { String.valueOf(rowid(item)) });
		}
		helper.close();
		return item;
	}

	public void delete(T item) {
		DatabaseOpenHelper helper = new DatabaseOpenHelper(mContext);
		SQLiteDatabase db = helper.getWritableDatabase();
		db.delete(mTable, "_id = ?", new String[] { String.valueOf(rowid(item)) });
		helper.close();
	}

	static String str(Cursor c, String column) {
		String s = c.getString(c.getColumnIndexOrThrow(column));
		// A NULL column comes back as an empty string, matching the empty-string defaults of the
		// entity fields.
		return s == null ? "" : s;
	}

	static int num(Cursor c, String column) {
		return c.getInt(c.getColumnIndexOrThrow(column));
	}

	static Long id(Cursor c) {
		return c.getLong(c.getColumnIndexOrThrow("_id"));
	}
}
