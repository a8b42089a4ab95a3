/*
 * Region lookup backed by an in-memory SQLite database, created on first access by loading a CSV
 * asset into a region table. SQLiteOpenHelper calls onCreate when getReadableDatabase first opens
 * the database, so the first query pays the loading cost. Queries return the children of a parent
 * id in id order, or a single row by id.
 */
package cn.bridenia.app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.daoexample.City;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 行政区划（省、市、区县）。数据随应用发布在 assets/regions.csv（id,parent_id,name），
 * 第一次使用时载入 SQLite（内存库）。
 */
public class DaoManager extends SQLiteOpenHelper {

	private static final String REGION_ASSET = "regions.csv";

	private static DaoManager instance;
	private final Context context;

	/**
	 * Passing a null name creates an in-memory database, so its contents are rebuilt each time a
	 * new helper opens it.
	 */
	private DaoManager(Context context) {
		// 库名为 null：内存库，每次启动从 assets 载入
		super(context, null, null, 1);
		this.context = context;
	}

	public static synchronized DaoManager getInstance(Context context) {
		// 一个 Application 一个实例
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new DaoManager(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// SQLiteOpenHelper calls onCreate inside a transaction, so the inserts below are committed
		// together.
		db.execSQL("CREATE TABLE region (id INTEGER PRIMARY KEY, parent_id INTEGER, name TEXT)");
		SQLiteStatement insert = db.compileStatement("INSERT INTO region (id, parent_id, name) VALUES (?, ?, ?)");
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(REGION_ASSET),
					"UTF-8"));
			try {
				// 第一行是列名
				reader.readLine();
				String line;
				while ((line = reader.readLine()) != null) {
					// Splits on every comma, so a name cannot contain one; a line "12,3,Name"
					// inserts id 12 under parent 3, and fields after the third are ignored.
					String[] fields = line.split(",");
					// A non-numeric id or parent id throws NumberFormatException, which aborts
					// creating the database.
					insert.bindLong(1, Long.parseLong(fields[0]));
					insert.bindLong(2, Long.parseLong(fields[1]));
					insert.bindString(3, fields[2]);
					insert.executeInsert();
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			// Rethrown as unchecked, so the failure reaches whoever called getReadableDatabase.
			throw new RuntimeException("cannot read " + REGION_ASSET, e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 下一级区划；parentId 为 0 时返回所有省级区划
	 */
	public List<City> getCitiesByParentId(int parentId) {
		// ORDER BY id keeps the order stable for wheels that store a position index.
		Cursor cursor = getReadableDatabase().rawQuery(
				"SELECT id, name FROM region WHERE parent_id = ? ORDER BY id",
				new String[] { String.valueOf(parentId) });
		List<City> cities = new ArrayList<City>();
		try {
			while (cursor.moveToNext()) {
				cities.add(new City(cursor.getInt(0), cursor.getString(1)));
			}
		} finally {
			cursor.close();
		}
		return cities;
	}

	/**
	 * 按 id 取区划（id 为文本，如需求里保存的 ofCityID），没有时返回 null
	 */
	public City getCityById(String id) {
		// The column's INTEGER affinity lets a text id such as "12" match row 12.
		Cursor cursor = getReadableDatabase().rawQuery("SELECT id, name FROM region WHERE id = ?",
				new String[] { id });
		try {
			if (cursor.moveToFirst()) {
				return new City(cursor.getInt(0), cursor.getString(1));
			}
			return null;
		} finally {
			cursor.close();
		}
	}
}
