/*
 * Creates and opens the app's SQLite file; BaseDao builds one of these helpers for every query or
 * write and closes it afterwards. onCreate runs only when the file does not yet exist, and it
 * makes all four tables. Each table has an autoincrement _id, which the DAOs use as the row id.
 */
package info.androidx.shiftcalenf.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SHIFTCALEN.db: todo (勤務予定/実績), code (勤務パターン), bunrui (勤務先), dayevent (日メモ).
 */
public class DatabaseOpenHelper extends SQLiteOpenHelper {

	public static final String DATABASE_NAME = "SHIFTCALEN.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade, which here leaves the schema as
	 * it is.
	 */
	private static final int DATABASE_VERSION = 1;

	public DatabaseOpenHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table todo (_id integer primary key autoincrement, hiduke text, idpet integer,"
			+ " checkm text, jikanfrom text, jikanto text, cjikanfrom text, cjikanto text, cgroupno integer,"
			+ " kyukei text, kingaku text, content text, idosirase integer, priority integer)");
		db.execSQL("create table code (_id integer primary key autoincrement, nocode integer, bunruino integer,"
			+ " name text, jikanfrom text, jikanto text, jikana text, kyukei text, kingaku text, content text,"
			+ " cdcolor text, cdcolorb text)");
		db.execSQL("create table bunrui (_id integer primary key autoincrement, nocode integer, name text,"
			+ " icon text, nosort integer, knkosu text, inival text, zogen text, tani text, selei text,"
			+ " startday integer)");
		db.execSQL("create table dayevent (_id integer primary key autoincrement, hiduke text, idpet integer,"
			+ " content text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
