/*
 * Persistent contact store in contacts.db with one row per chat account, since im_id is unique. It
 * is reached through a singleton for each application context, and its read and write methods are
 * synchronized on that instance. insertContact checks for an existing account before inserting,
 * updateContact overwrites every column of the row with a matching im_id, and getContacts returns
 * rows in insertion order.
 */
package cn.bridenia.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.daoexample.IMContacts;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地联系人库
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "contacts.db";
	private static final int DB_VERSION = 1;
	private static final String TABLE = "im_contacts";

	private static DatabaseHelper instance;
	private final Context context;

	private DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		this.context = context;
	}

	public static synchronized DatabaseHelper getInstance(Context context) {
		// 一个 Application 一个实例
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new DatabaseHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The UNIQUE constraint backs the duplicate check in insertContact, and AUTOINCREMENT
		// gives ids that only grow.
		db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, im_id TEXT UNIQUE, "
				+ "le_user_id TEXT, name TEXT, phone TEXT, head TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 所有联系人，按加入的先后
	 */
	public synchronized List<IMContacts> getContacts() {
		List<IMContacts> contacts = new ArrayList<IMContacts>();
		// Ordering by _id gives insertion order because AUTOINCREMENT never reuses an id.
		Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, "_id");
		try {
			while (cursor.moveToNext()) {
				IMContacts contact = new IMContacts();
				// Columns are looked up by name, so changing the column order in the CREATE
				// statement does not break reading.
				contact.setImId(cursor.getString(cursor.getColumnIndex("im_id")));
				contact.setLeUserId(cursor.getString(cursor.getColumnIndex("le_user_id")));
				contact.setName(cursor.getString(cursor.getColumnIndex("name")));
				contact.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
				contact.setHead(cursor.getString(cursor.getColumnIndex("head")));
				contacts.add(contact);
			}
		} finally {
			cursor.close();
		}
		return contacts;
	}

	/**
	 * 加入联系人
	 *
	 * @return 该聊天账号已在库中时返回 0，否则返回新行的 id
	 */
	public synchronized long insertContact(IMContacts contact) {
		// The lookup and the insert run in one synchronized method, so two calls on this instance
		// cannot both pass the check.
		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = db.query(TABLE, new String[] { "_id" }, "im_id = ?", new String[] { contact.getImId() },
				null, null, null);
		try {
			if (cursor.moveToFirst()) {
				// AUTOINCREMENT ids start at 1, so 0 can only mean the account already exists; a
				// failed insert returns -1 instead.
				return 0;
			}
		} finally {
			cursor.close();
		}
		return db.insert(TABLE, null, toValues(contact));
	}

	/**
	 * 按聊天账号更新联系人
	 */
	public synchronized void updateContact(IMContacts contact) {
		// Every column is overwritten, so a null field on the contact clears the stored value;
		// when no row matches, nothing is inserted.
		getWritableDatabase().update(TABLE, toValues(contact), "im_id = ?", new String[] { contact.getImId() });
	}

	/**
	 * Shared by insert and update, so both write the same five columns.
	 */
	private ContentValues toValues(IMContacts contact) {
		ContentValues values = new ContentValues();
		values.put("im_id", contact.getImId());
		values.put("le_user_id", contact.getLeUserId());
		values.put("name", contact.getName());
		values.put("phone", contact.getPhone());
		values.put("head", contact.getHead());
		return values;
	}
}
