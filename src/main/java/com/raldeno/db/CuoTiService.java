/*
 * Records question ids and exam results in the local SQLite database opened through DBOpenHelper,
 * using two parallel sets of three tables: noright, yizuoti and jiluyi, and the matching
 * norightSi, yizuotisi and jilusi. Each method opens its own writable database, runs one insert,
 * query or delete, and closes it, so no connection is shared between calls. The id inserts first
 * look the id up with the matching select method and skip the insert when it is already stored, so
 * an id added only through them appears once per table. Several methods are static, and all of
 * them read the static context field, which only the constructor sets, so an instance must be
 * created before any static method is called.
 */
package com.raldeno.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raldeno.data.KaoShiYi;

import java.util.ArrayList;
import java.util.List;

public class CuoTiService {

	/**
	 * Shared by every instance and by the static methods; each new instance overwrites it with the
	 * Context it was given, and it stays null until the first instance is built.
	 */
	private static Context context = null;

	/**
	 * A null Context is rejected here because every method passes this field to DBOpenHelper when
	 * it opens the database.
	 */
	public CuoTiService(Context context) {
		if (context == null)
			throw new IllegalArgumentException("参数Context不允许为null！！！");
		this.context = context;
	}
	/***************************插入题例的id*************************/

	public boolean insertData(String cuoti_id) {

		// Adds cuoti_id to noright unless selectData already finds it; for example, calling it
		// twice with "15" returns true the first time and false the second, leaving one row.
		// insert returns the new row id or -1 on failure, and autoincrement ids start at 1, so
		// flag > 0 means the row was written.
		boolean result = false;

		// 获得SQLiteOpenHelper的实例
		DBOpenHelper mDBOpenHelper = new DBOpenHelper(context);
		SQLiteDatabase sqLiteDatabase = mDBOpenHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		String strcuoti = selectData(cuoti_id);
		if (strcuoti != null && !strcuoti.equals("")) {
			if (cuoti_id.equals(strcuoti)) {
				result = false;
			} else {
				long flag = sqLiteDatabase.insert("noright",
						null, values);
				sqLiteDatabase.close();
				if (flag > 0) {
					result = true;
				}

			}
		} else {
			// Only cuoti_id is set; the id column is filled in by the table's autoincrement key.
			values.put("cuoti_id", cuoti_id);
			long flag = sqLiteDatabase.insert("noright",
					null, values);
			sqLiteDatabase.close();
			if (flag > 0) {
				result = true;
			}
		}

		return result;
	}

	/**
	 * Returns the stored cuoti_id equal to cuoid, or null when noright has no such row; the insert
	 * methods test for null to decide whether the id is new. The value is bound through the ?
	 * placeholder rather than joined into the SQL text.
	 */
	public static String selectData(String cuoid) {
		String oneCuo = null;
		// 获得SQLiteOpenHelper的实例
		DBOpenHelper mDBOpenHelper = new DBOpenHelper(context);
		SQLiteDatabase sqLiteDatabase = mDBOpenHelper.getWritableDatabase();
		Cursor cursor = sqLiteDatabase.query("noright", null,
				"cuoti_id=?", new String[]{cuoid}, null, null, null);

		// Only the first matching row is read, since one row is enough to show the id exists.
		if (cursor.moveToNext()) {

			oneCuo = cursor.getString(cursor
					.getColumnIndex("cuoti_id"));

		}

		// 释放内存
		sqLiteDatabase.close();
		cursor.close();
		return oneCuo;

	}
	/// 查询所有的题例ID
	public static List<String> cuotiData() {

		// Lists every cuoti_id in noright in the order the query returns the rows; an empty table
		// gives an empty list, never null.
		String oneCuo = null;
		// 获得SQLiteOpenHelper的实例
		DBOpenHelper mDBOpenHelper = new DBOpenHelper(context);
		SQLiteDatabase sqLiteDatabase = mDBOpenHelper.getWritableDatabase();
		List<String> oneCuos = new ArrayList<String>();
		// 获取游标
		Cursor cursor = sqLiteDatabase.query("noright", null, null, null, null,
				null, null);
		// 遍历Cursor对象，取出数据
		if (cursor.moveToFirst()) {
			// moveToFirst has already placed the cursor on the first row, so each pass reads the
			// current row and then advances until the cursor moves past the last one.
			while (!cursor.isAfterLast()) {

				oneCuo = cursor.getString(cursor
						.getColumnIndex("cuoti_id"));
				oneCuos.add(oneCuo);
				cursor.moveToNext();
			}
		}
		cursor.close();
		sqLiteDatabase.close();
		return oneCuos;
	}

	/**
	 * Same duplicate check and insert as insertData, applied to the yizuoti table and its
	 * yizuoti_id column; an id already present returns false without a new row.
	 */
	public static boolean insertYiZuoData(String yizuoid) {

		boolean result = false;

		// 获得SQLiteOpenHelper的实例
		DBOpenHelper mDBOpenHelper = new DBOpenHelper(context);
		SQLiteDatabase sqLiteDatabase = mDBOpenHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		String strcuoti = selectYiZuoId(yizuoid);
		if (strcuoti != null && !strcuoti.equals("")) {
			if (yizuoid.equals(strcuoti)) {
				result = false;
			} else {
				long flag = sqLiteDatabase.insert("yizuoti",
						null, values);
				sqLiteDatabase.close();
				if (flag > 0) {
					result = true;
				}

			}
		} else {
			values.put("yizuoti_id", yizuoid);
			long flag = sqLiteDatabase.insert("yizuoti",
					null, values);
			sqLiteDatabase.close();
			if (flag > 0) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Returns the matching yizuoti_id, or null when yizuoti holds no row with that id.
	 */
	public static String selectYiZuoId(String yizuoid) {
		String oneyizuo = null;
		// 获得SQLiteOpenHelper的实例
		DBOpenHelper mDBOpenHelper = new DBOpenHelper(context);
		SQLiteDatabase sqLiteDatabase = mDBOpenHelper.getWritableDatabase();
		Cursor cursor = sqLiteDatabase.query("yizuoti", null,
				"yizuoti_id=?", new String[]{yizuoid}, null, null, null);

		if (cursor.moveToNext()) {

			oneyizuo = cursor.getString(cursor
					.getColumnIndex("yizuoti_id"));

		}
		cursor.close();

		// 释放内存
		sqLiteDatabase.close();
		return oneyizuo;

	}

	/**
	 * Collects every yizuoti_id in yizuoti; an empty table yields an empty list.
	 */
	public List<String> getyizuo() {
		String oneyizuo = null;
		// 获得SQLiteOpenHelper的实例
		DBOpenHelper mDBOpenHelper = new DBOpenHelper(context);
		SQLiteDatabase sqLiteDatabase = mDBOpenHelper.getWritableDatabase();
		List<String> oneyizuos = new ArrayList<String>();
		// 获取游标
		Cursor cursor = sqLiteDatabase.query("yizuoti", null, null, null, null,
				null, null);

		// 遍历Cursor对象，取出数据
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {

				oneyizuo = cursor.getString(cursor
						.getColumnIndex("yizuoti_id"));
				oneyizuos.add(oneyizuo);
				cursor.moveToNext();
			}
		}
		cursor.close();
		sqLiteDatabase.close();
		return oneyizuos;

	}

	/**
	 * Removes the noright rows whose cuoti_id text equals the decimal form of id, so id 42 matches
	 * "42". Returns true when at least one row was deleted and false when none matched.
	 */
	public boolean deleteYi(int id) {
		boolean result = false;

		// 获取SQLiteOpenHelper的实例
		DBOpenHelper mDBOpenHelper = new DBOpenHelper(context);
		SQLiteDatabase sqLiteDatabase = mDBOpenHelper.getWritableDatabase();
		// 删除数据
		int flag = sqLiteDatabase.delete("noright", "cuoti_id=?",
				new String[] { String.valueOf(id) });
		if (flag > 0) {
			result = true;
		}
		sqLiteDatabase.close();
		return result;
	}




	/***************************插入Si错题的id*************************/

	public boolean insertDataSi(String cuoti_id) {

		// Same duplicate check and insert as insertData, but against the norightSi table.
		boolean result = false;

		// 获得SQLiteOpenHelper的实例
		DBOpenHelper mDBOpenHelper = new DBOpenHelper(context);
		SQLiteDatabase sqLiteDatabase = mDBOpenHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		String strcuotiSi = selectDataSi(cuoti_id);
		if (strcuotiSi != null && !strcuotiSi.equals("")) {
			if (cuoti_id.equals(strcuotiSi)) {
				result = false;
			} else {
				long flag = sqLiteDatabase.insert("norightSi",
						null, values);
				sqLiteDatabase.close();
				if (flag > 0) {
					result = true;
				}

			}
		} else {
			values.put("cuoti_id", cuoti_id);
			long flag = sqLiteDatabase.insert("norightSi",
					null, values);
			sqLiteDatabase.close();
			if (flag > 0) {
				result = true;
			}
		}
		return result;
	}
	/**
	 * Returns the matching cuoti_id from norightSi, or null when there is none.
	 */
	public static String selectDataSi(String cuoid) {
		String oneCuo = null;
		// 获得SQLiteOpenHelper的实例
		DBOpenHelper mDBOpenHelper = new DBOpenHelper(context);
		SQLiteDatabase sqLiteDatabase = mDBOpenHelper.getWritableDatabase();
		Cursor cursor = sqLiteDatabase.query("norightSi", null,
				"cuoti_id=?", new String[]{cuoid}, null, null, null);

		if (cursor.moveToNext()) {

			oneCuo = cursor.getString(cursor
					.getColumnIndex("cuoti_id"));

		}

		// 释放内存
		sqLiteDatabase.close();
		cursor.close();
		return oneCuo;

	}
	/// 查询所有的题例ID
	public static List<String> cuotiDatasi() {

		// Collects every cuoti_id in norightSi; an empty table yields an empty list.
		String oneCuo = null;
		// 获得SQLiteOpenHelper的实例
		DBOpenHelper mDBOpenHelper = new DBOpenHelper(context);
		SQLiteDatabase sqLiteDatabase = mDBOpenHelper.getWritableDatabase();
		List<String> oneCuos = new ArrayList<String>();
		// 获取游标
		Cursor cursor = sqLiteDatabase.query("norightSi", null, null, null, null,
				null, null);
		// 遍历Cursor对象，取出数据
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {

				oneCuo = cursor.getString(cursor
						.getColumnIndex("cuoti_id"));
				oneCuos.add(oneCuo);
				cursor.moveToNext();
			}
		}
		cursor.close();
		sqLiteDatabase.close();
		return oneCuos;
	}
	/**
	 * Deletes the norightSi rows whose cuoti_id equals String.valueOf(id), and returns true only
	 * when the delete count is above zero.
	 */
	public boolean deleteSi(int id) {
		boolean result = false;

		// 获取SQLiteOpenHelper的实例
		DBOpenHelper mDBOpenHelper = new DBOpenHelper(context);
		SQLiteDatabase sqLiteDatabase = mDBOpenHelper.getWritableDatabase();
		// 删除数据
		int flag = sqLiteDatabase.delete("norightSi", "cuoti_id=?",
				new String[] { String.valueOf(id) });
		if (flag > 0) {
			result = true;
		}
		sqLiteDatabase.close();
		return result;
	}

	/**
	 * Same duplicate check and insert as insertYiZuoData, applied to yizuotisi and its
	 * yizuotisi_id column.
	 */
	public static boolean insertYiZuoDataSi(String yizuoidSi) {

		boolean result = false;

		// 获得SQLiteOpenHelper的实例
		DBOpenHelper mDBOpenHelper = new DBOpenHelper(context);
		SQLiteDatabase sqLiteDatabase = mDBOpenHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		String strcuoti = selectYiZuoIdSi(yizuoidSi);
		if (strcuoti != null && !strcuoti.equals("")) {
			if (yizuoidSi.equals(strcuoti)) {
				result = false;
			} else {
				long flag = sqLiteDatabase.insert("yizuotisi",
						null, values);
				sqLiteDatabase.close();
				if (flag > 0) {
					result = true;
				}

			}
		} else {
			values.put("yizuotisi_id", yizuoidSi);
			long flag = sqLiteDatabase.insert("yizuotisi",
					null, values);
			sqLiteDatabase.close();
			if (flag > 0) {
				result = true;
			}
		}
		return result;
	}
	/**
	 * Returns the matching yizuotisi_id, or null when yizuotisi has no such row.
	 */
	public static String selectYiZuoIdSi(String yizuoidSi) {
		String oneyizuo = null;
		// 获得SQLiteOpenHelper的实例
		DBOpenHelper mDBOpenHelper = new DBOpenHelper(context);
		SQLiteDatabase sqLiteDatabase = mDBOpenHelper.getWritableDatabase();
		Cursor cursor = sqLiteDatabase.query("yizuotisi", null,
				"yizuotisi_id=?", new String[]{yizuoidSi}, null, null, null);

		if (cursor.moveToNext()) {

			oneyizuo = cursor.getString(cursor
					.getColumnIndex("yizuotisi_id"));

		}

		// 释放内存
		sqLiteDatabase.close();
		cursor.close();
		return oneyizuo;

	}

	/**
	 * Collects every yizuotisi_id in yizuotisi; an empty table yields an empty list.
	 */
	public List<String> getyizuosi() {
		String oneyizuo = null;
		// 获得SQLiteOpenHelper的实例
		DBOpenHelper mDBOpenHelper = new DBOpenHelper(context);
		SQLiteDatabase sqLiteDatabase = mDBOpenHelper.getWritableDatabase();
		List<String> oneyizuos = new ArrayList<String>();
		// 获取游标
		Cursor cursor = sqLiteDatabase.query("yizuotisi", null, null, null, null,
				null, null);

		// 遍历Cursor对象，取出数据
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {

				oneyizuo = cursor.getString(cursor
						.getColumnIndex("yizuotisi_id"));
				oneyizuos.add(oneyizuo);
				cursor.moveToNext();
			}
		}
		cursor.close();
		sqLiteDatabase.close();
		return oneyizuos;

	}





	/**
	 * 添加考试一数据
	 *
	 */
	public boolean insertKaoShiYi(KaoShiYi kaoshi) {
		// Writes one jiluyi row from the getters of kaoshi, leaving beizhu unset and letting the
		// table assign id; returns true only when insert reports a positive row id.
		boolean result = false;

		// 获得SQLiteOpenHelper的实例
		DBOpenHelper mDBOpenHelper = new DBOpenHelper(context);
		SQLiteDatabase sqLiteDatabase = mDBOpenHelper.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("chengji", kaoshi.getChengji());
		values.put("use_time", kaoshi.getUse_time());
		values.put("riqi", kaoshi.getRiqi());

		long flag = sqLiteDatabase.insert("jiluyi", null, values);
		if (flag > 0) {
			result = true;
		}

		sqLiteDatabase.close();
		return result;
	}
	/**
	 * 添加考试四数据
	 *
	 */
	public boolean insertKaoShiSi(KaoShiYi kaoshi) {
		// Same as insertKaoShiYi but writes to jilusi, so the two result sets stay in separate
		// tables.
		boolean result = false;

		// 获得SQLiteOpenHelper的实例
		DBOpenHelper mDBOpenHelper = new DBOpenHelper(context);
		SQLiteDatabase sqLiteDatabase = mDBOpenHelper.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("chengji", kaoshi.getChengji());
		values.put("use_time", kaoshi.getUse_time());
		values.put("riqi", kaoshi.getRiqi());

		long flag = sqLiteDatabase.insert("jilusi", null, values);
		if (flag > 0) {
			result = true;
		}

		sqLiteDatabase.close();
		return result;
	}

	/**
	 * 查询全部Yi考试信息
	 *
	 */
	public ArrayList<KaoShiYi> selectYi() {
		// 获得SQLiteOpenHelper的实例
		DBOpenHelper mDBOpenHelper = new DBOpenHelper(context);
		SQLiteDatabase sqLiteDatabase = mDBOpenHelper.getWritableDatabase();

		// One KaoShiYi is built per jiluyi row, copying id, chengji, use_time and riqi; beizhu is
		// not read, and an empty table gives an empty list.
		ArrayList<KaoShiYi> yiList = new ArrayList<KaoShiYi>();

		Cursor cursor = sqLiteDatabase.query("jiluyi", null, null, null, null,
				null, null);

		// 遍历游标
		while (cursor.moveToNext()) {

			// Columns are looked up by name, so the result does not depend on their order in the
			// create statement.
			int id = cursor.getInt(cursor.getColumnIndex("id"));
			String chengji = cursor.getString(cursor.getColumnIndex("chengji"));
			String use_time = cursor.getString(cursor.getColumnIndex("use_time"));
			String riqi = cursor.getString(cursor.getColumnIndex("riqi"));


			KaoShiYi kaoshiyi = new KaoShiYi();

			kaoshiyi.setId(id);
			kaoshiyi.setChengji(chengji);
			kaoshiyi.setUse_time(use_time);
			kaoshiyi.setRiqi(riqi);


			yiList.add(kaoshiyi);
		}

		// 释放内存
		cursor.close();
		sqLiteDatabase.close();

		return yiList;
	}
	/**
	 * 查询全部Si考试信息
	 *
	 */
	public ArrayList<KaoShiYi> selectSi() {
		// 获得SQLiteOpenHelper的实例
		DBOpenHelper mDBOpenHelper = new DBOpenHelper(context);
		SQLiteDatabase sqLiteDatabase = mDBOpenHelper.getWritableDatabase();

		// Mirrors selectYi over jilusi, filling the same KaoShiYi type for each row.
		ArrayList<KaoShiYi> siList = new ArrayList<KaoShiYi>();

		Cursor cursor = sqLiteDatabase.query("jilusi", null, null, null, null,
				null, null);

		// 遍历游标
		while (cursor.moveToNext()) {

			int id = cursor.getInt(cursor.getColumnIndex("id"));
			String chengji = cursor.getString(cursor.getColumnIndex("chengji"));
			String use_time = cursor.getString(cursor.getColumnIndex("use_time"));
			String riqi = cursor.getString(cursor.getColumnIndex("riqi"));


			KaoShiYi kaoshiyi = new KaoShiYi();

			kaoshiyi.setId(id);
			kaoshiyi.setChengji(chengji);
			kaoshiyi.setUse_time(use_time);
			kaoshiyi.setRiqi(riqi);


			siList.add(kaoshiyi);
		}

		// 释放内存
		cursor.close();
		sqLiteDatabase.close();

		return siList;
	}


}
