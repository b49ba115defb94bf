/*
 * Stores songs that belong to playlists in an SQLite table and reads them back by playlist id.
 * Callers get one shared instance from getInstance, and the database helper is taken once from the
 * application object and kept in a static field that every instance shares. insertInSongsList
 * writes one row per call inside its own transaction. getPlayListSong returns an open cursor, and
 * getSongCount counts the rows for a playlist.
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
import songs.audioplayer.musicplayer.models.SongDetail;

public class PlayListSongsTableHelper {
	private static PlayListSongsTableHelper mInstance;
	public Context context;
	private static DMPLayerDBHelper dbHelper = null;
	public static final String ID = BaseColumns._ID;
	public static final String TITLE = "title";
	public static final String TABLENAME = "PlayListSongs";
	public static final String PLAYLIST_ID = "p_id";
	public static final String DISPLAY_NAME = "display_name";
	public static final String PATH = "path";
	public static final String DURATION = "duration";
	public static final String ARTIST = "artist";
	public static final String ALBUM_ID = "album_id";
	public static final String PLAYCOUNT = "playcount";
	public static final String ISFAVORITE = "isfavorite";
	public static final String AUDIOPROGRESS = "audioProgress";
	public static final String LastPlayTime = "lastplaytime";
	public static final String AUDIOPROGRESSSEC = "audioProgressSec";
	public static final String type = "type";
	public static final String IMAGE_URI = "image_uri";
	public static final String PERMALINK_URL = "permalink_url";

	private SQLiteDatabase sampleDB;

	/**
	 * Creates the instance on the first call and returns that same one afterwards. The method is
	 * synchronized so two threads calling at once cannot build two instances, and the first
	 * caller's context is the one kept.
	 */
	public static synchronized PlayListSongsTableHelper getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new PlayListSongsTableHelper(context);
		}
		return mInstance;
	}

	public PlayListSongsTableHelper(Context context_) {
		context = context_;
		// dbHelper is static, so only the first instance reads it from the application. The cast
		// requires the application object to be an ApplicationDMPlayer.
		if (dbHelper == null) {
			dbHelper = ((ApplicationDMPlayer) context.getApplicationContext()).DB_HELPER;
		}

	}



	public void insertInSongsList(SongDetail songDetail, PlayList playList) {
		try {
			sampleDB = dbHelper.getDB();
			sampleDB.beginTransaction();
			// The statement lists no columns, so the 15 placeholders must match the table's column
			// count and order exactly. INSERT OR REPLACE overwrites a row that conflicts on a
			// unique key instead of failing.
			final String sql = "Insert or Replace into " + TABLENAME + " values" + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";

			SQLiteStatement insert = sampleDB.compileStatement(sql);

			// If songDetail is null, no row is written, but the empty transaction is still marked
			// successful.
			if (songDetail != null) {
				try {
					insert.clearBindings();
					insert.bindLong(1, songDetail.getId());
					insert.bindLong(2, playList.getId());
					insert.bindLong(3, songDetail.getAlbum_id());
					if(songDetail.getType().equals("offline")){
						insert.bindString(4, songDetail.getArtist());
					}else {
						insert.bindString(4, songDetail.getArtist());
					}
					insert.bindString(5, songDetail.getTitle());
					// Column 6 holds the display name for offline songs and the title for all
					// other types.
					if(songDetail.getType().equals("offline")){
						insert.bindString(6, songDetail.getDisplay_name());
					}else {
						insert.bindString(6, songDetail.getTitle());
					}
					insert.bindString(7, songDetail.getDuration());
					insert.bindString(8, songDetail.getPath());
					// Both progress values are stored as text built by string concatenation.
					insert.bindString(9, songDetail.audioProgress + "");
					insert.bindString(10, songDetail.audioProgressSec + "");
					// Column 11 receives the current time in milliseconds, also as text.
					insert.bindString(11, System.currentTimeMillis() + "");
					insert.bindString(12,songDetail.getType());
					insert.bindString(13,songDetail.getImageUri());
					insert.bindLong(14,1);
					if(songDetail.getType().equals("offline")){
						insert.bindString(15, "url not available");
					}else {
						insert.bindString(15, songDetail.getPermalink_url());
					}

					Log.e("TAG:","Image Insert: "+songDetail.getImageUri()+" Duration Insert: "+songDetail.getDuration());

					insert.execute();
				} catch (Exception e) {
					Log.e("TAG", "AddToPlayListException: " + e.getMessage());
				}
			}
			insert.close();
			sampleDB.setTransactionSuccessful();
		} catch (Exception e) {
			Log.e("XML:", e.toString());
			Log.e("TAG", "AddToPlayListException: " + e.getMessage());
		} finally {
			// endTransaction commits only if setTransactionSuccessful was reached; otherwise
			// everything in the transaction is rolled back.
			sampleDB.endTransaction();
		}
	}

	/**
	 * Returns every column for the rows whose playlist id matches, and the caller must close the
	 * cursor. If the query throws, mCursor is still null, so the method returns null.
	 */
	public Cursor getPlayListSong(String id) {
		Cursor mCursor = null;
         Log.e("ID",id);
		try {
			String sqlQuery = "Select * from " + TABLENAME + " where " + PLAYLIST_ID + "=?";
			sampleDB = dbHelper.getDB();
			mCursor = sampleDB.rawQuery(sqlQuery, new String[]{String.valueOf(id)});
		} catch (Exception e1) {
			closeCurcor(mCursor);
			Log.e("TAG", "GetPlayListException: " + e1.getMessage());
		}
		return mCursor;
	}

	private void closeCurcor(Cursor cursor) {
		if (cursor != null)
			cursor.close();
	}

	/**
	 * Counts the rows by loading all matching rows and reading the cursor's size; the cursor is
	 * closed before the count is returned.
	 */
	public int getSongCount(String id){
		sampleDB = dbHelper.getDB();
		Cursor cursor = sampleDB.rawQuery("SELECT * FROM PlayListSongs where p_id = ?", new String[]{String.valueOf(id)});
		int count = cursor.getCount();
		closeCurcor(cursor);
		return count;
	}
}
