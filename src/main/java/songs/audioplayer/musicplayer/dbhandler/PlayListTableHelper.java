/*
 * Keeps the playlist table: it creates a playlist from its title and returns the new row id, and
 * it lists every playlist. It uses the same pattern as the playlist-songs helper: a lazily created
 * shared instance and a static database helper taken once from the application object.
 */
package songs.audioplayer.musicplayer.dbhandler;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.provider.BaseColumns;
import android.util.Log;

import songs.audioplayer.musicplayer.ApplicationDMPlayer;
import songs.audioplayer.musicplayer.models.PlayList;

public class PlayListTableHelper {
	private static PlayListTableHelper mInstance;
	public Context context;
	private static DMPLayerDBHelper dbHelper = null;
	public static final String ID = BaseColumns._ID;
	public static final String TITLE = "title";

	public static final String TABLENAME = "PlayList";
	private SQLiteDatabase sampleDB;

	/**
	 * Builds the instance only on the first call; later calls return it and ignore their context.
	 */
	public static synchronized PlayListTableHelper getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new PlayListTableHelper(context);
		}
		return mInstance;
	}

	public PlayListTableHelper(Context context_) {
		context = context_;
		if (dbHelper == null) {
			dbHelper = ((ApplicationDMPlayer) context.getApplicationContext()).DB_HELPER;
		}

	}

	// using sql lite insert or replace into
	public Long insertPlayList(PlayList playList) {
		// The method returns null when the insert fails or when no row id can be read.
		Long lastId = null;
		try {
			sampleDB = dbHelper.getDB();
			sampleDB.beginTransaction();
			// Only the title column is given, so every other column takes its default value or,
			// for a rowid alias, a newly assigned id.
			final String sql = "Insert or Replace into " + TABLENAME + "(title) values(?);";

			SQLiteStatement insert = sampleDB.compileStatement(sql);

			// A null playList skips the insert, but the ROWID query below still runs and returns
			// the highest existing id.
			if (playList != null) {
				try {
					insert.clearBindings();
					insert.bindString(1, playList.getTitle());
					insert.execute();
				} catch (Exception e) {
					Log.e("TAG", "Exception: " + e.getMessage());
					// A failed insert returns null, and the transaction rolls back.
					insert.close();
					return null;
				}
			}
			insert.close();

			// SQLite normally gives a new row a ROWID above the current maximum, so after a
			// successful insert this is the new row.
			String query = "SELECT ROWID from "+TABLENAME+" order by ROWID DESC limit 1";
			Cursor c = sampleDB.rawQuery(query,null);
			// On an empty table the cursor has no first row, so lastId stays null.
			if (c != null && c.moveToFirst()) {
               lastId = c.getLong(0);
			}
			closeCurcor(c);
			sampleDB.setTransactionSuccessful();

		} catch (Exception e) {
			// Any other exception is logged, the transaction rolls back in finally, and the method
			// returns whatever lastId held at that point.
			Log.e("XML:", e.toString());
		} finally {
			sampleDB.endTransaction();
		}

		return lastId;
	}

	private void closeCurcor(Cursor cursor) {
		if (cursor != null)
			cursor.close();
	}

	/**
	 * Returns a cursor over every row and column of the table, which the caller must close, or
	 * null if the query throws.
	 */
	public Cursor getAllPlayList() {
		Cursor mCursor = null;
		try {
			String sqlQuery = "Select * from " + TABLENAME;
			sampleDB = dbHelper.getDB();
			mCursor = sampleDB.rawQuery(sqlQuery, null);
		} catch (Exception e) {
			closeCurcor(mCursor);
			Log.e("TAG", "Exception: " + e.getMessage());
		}
		return mCursor;
	}
}
