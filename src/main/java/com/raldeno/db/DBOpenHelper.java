/*
 * Creates and opens the cuoti_db SQLite file through SQLiteOpenHelper. SQLiteOpenHelper calls
 * onCreate once when the file does not exist yet, and calls onUpgrade when VERSION is above the
 * version stored in the file. onCreate defines all six tables that CuoTiService reads and writes,
 * each keyed by an autoincrement id.
 */
package com.raldeno.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper {

	/**
	 * 数据库文件名
	 */
	private static final String NAME = "cuoti_db";

	/**
	 * Cached by getInstance; CuoTiService builds its helpers through the constructor instead of
	 * through this field.
	 */
	private static DBOpenHelper mInstance = null;

	/**
	 * 数据库版本号
	 */
	private static final int VERSION = 1;

	/**
	 * 构造方法
	 */
	public DBOpenHelper(Context context) {
		// A null CursorFactory selects the default cursors, and VERSION is compared with the
		// schema version stored in the file.
		super(context, NAME, null, VERSION);

	}

	/**
	 * synchronized keeps two threads from each creating a helper on the first call; later calls
	 * ignore context and return the cached one.
	 */
	public synchronized static DBOpenHelper getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new DBOpenHelper(context);
		}

		return mInstance;
	}
	/**
	 * 创建数据库表
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		// In each set the two id tables hold one varchar id column, and the two result tables
		// share one layout of chengji, beizhu, use_time and riqi.
		String createSQL = "create table noright(id integer primary key autoincrement, "
				+ "cuoti_id varchar(20));";
		String createyizuo1 = "create table yizuoti(id integer primary key autoincrement, "
				+ "yizuoti_id varchar(20));";
		String createSQLkaoshiyi = "create table jiluyi(id integer primary key autoincrement, "
				+ "chengji varchar(20), beizhu varchar(20),  use_time varchar(200),riqi varchar(30));";
		String createSi = "create table norightSi(id integer primary key autoincrement, "
				+ "cuoti_id varchar(20));";
		String createyizuo4 = "create table yizuotisi(id integer primary key autoincrement, "
				+ "yizuotisi_id varchar(20));";
		String createSQLkaoshisi = "create table jilusi(id integer primary key autoincrement, "
				+ "chengji varchar(20), beizhu varchar(20),  use_time varchar(200),riqi varchar(30));";

		db.execSQL(createSQL);
		db.execSQL(createyizuo1);
		db.execSQL(createSQLkaoshiyi);
		db.execSQL(createSi);
		db.execSQL(createyizuo4);
		db.execSQL(createSQLkaoshisi);
	}

	/**
	 * 数据库版本号更新时调用onUpgrade方法
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
