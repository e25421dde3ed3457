/*
 * Stores bookmarks in a SQLite table of id, name and chapter. An SQLiteOpenHelper creates the
 * table the first time the database is opened. open must run before any query or change, since db
 * is null until then, and close releases the database again.
 */
package heb.apps.itehilim.bookmarks;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The bookmarks table. open() before any other call, close() after.
 */
public class BookmarksDataSource {

	private static final String DATABASE_NAME = "bookmarks.db";
	private static final String TABLE_BOOKMARKS = "bookmarks";
	private static final String COLUMN_ID = "_id";
	private static final String COLUMN_NAME = "name";
	private static final String COLUMN_CHAP = "chap";
	private static final String[] COLUMNS = { COLUMN_ID, COLUMN_NAME, COLUMN_CHAP };

	private SQLiteOpenHelper helper;
	private SQLiteDatabase db;

	public BookmarksDataSource(Context context) {
		// Version 1 with an empty onUpgrade: onCreate runs only when the database file does not
		// exist yet.
		helper = new SQLiteOpenHelper(context, DATABASE_NAME, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE " + TABLE_BOOKMARKS + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
						+ COLUMN_NAME + " TEXT NOT NULL, " + COLUMN_CHAP + " INTEGER NOT NULL)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	public void open() {
		db = helper.getWritableDatabase();
	}

	public void close() {
		// Closing the helper also closes the db that was taken from it.
		helper.close();
	}

	public List<Bookmark> getAll() {
		List<Bookmark> bookmarks = new ArrayList<Bookmark>();
		// The rows are sorted by id, so bookmarks come back in the order they were saved.
		Cursor cursor = db.query(TABLE_BOOKMARKS, COLUMNS, null, null, null, null, COLUMN_ID);
		while (cursor.moveToNext()) {
			// The column indexes 0, 1 and 2 follow the order of the COLUMNS array.
			bookmarks.add(new Bookmark(cursor.getInt(0), cursor.getString(1), cursor.getInt(2)));
		}
		cursor.close();
		return bookmarks;
	}

	public void insert(Bookmark bookmark) {
		// No id is written here, so AUTOINCREMENT assigns a new one and the bookmark's own id,
		// such as -1, is ignored.
		db.insert(TABLE_BOOKMARKS, null, toValues(bookmark));
	}

	public void update(Bookmark bookmark) {
		// The row is matched by id, so only a bookmark that was read back from the table, and so
		// carries its real id, updates a row.
		db.update(TABLE_BOOKMARKS, toValues(bookmark), COLUMN_ID + " = ?", new String[] { String.valueOf(bookmark.getId()) });
	}

	public void delete(Bookmark bookmark) {
		db.delete(TABLE_BOOKMARKS, COLUMN_ID + " = ?", new String[] { String.valueOf(bookmark.getId()) });
	}

	public void deleteAll() {
		db.delete(TABLE_BOOKMARKS, null, null);
	}

	private static ContentValues toValues(Bookmark bookmark) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_NAME, bookmark.getName());
		values.put(COLUMN_CHAP, bookmark.getNumOfChap());
		return values;
	}
}
