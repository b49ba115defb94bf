/*
 * Defines the local playlist database: a table of titled playlists, and a table that stores a full
 * copy of each song's fields for every playlist it is in.
 */
package songs.audioplayer.musicplayer.dbhandler;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the PlayList and PlayListSongs tables. PlayListSongs' columns stand in the order that
 * PlayListSongsTableHelper.insertInSongsList binds them.
 */
public class DMPLayerDBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "DMPlayer.db";
    private static final int DB_VERSION = 1;

    public DMPLayerDBHelper(Context context) {
        // Opens or creates DMPlayer.db at version 1. onCreate runs only when the file is first
        // created, so changing this schema does not alter an existing database file.
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT hands out playlist ids that are never reused, even after rows are deleted.
        db.execSQL("CREATE TABLE " + PlayListTableHelper.TABLENAME + " (" + PlayListTableHelper.ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, " + PlayListTableHelper.TITLE + " TEXT)");
        // The composite key lets one song sit in many playlists but only once in each. Inserting
        // the same song id and playlist id pair again violates the constraint.
        db.execSQL("CREATE TABLE " + PlayListSongsTableHelper.TABLENAME + " ("
                + PlayListSongsTableHelper.ID + " INTEGER, "
                + PlayListSongsTableHelper.PLAYLIST_ID + " INTEGER, "
                + PlayListSongsTableHelper.ALBUM_ID + " INTEGER, "
                + PlayListSongsTableHelper.ARTIST + " TEXT, "
                + PlayListSongsTableHelper.TITLE + " TEXT, "
                + PlayListSongsTableHelper.DISPLAY_NAME + " TEXT, "
                + PlayListSongsTableHelper.DURATION + " TEXT, "
                + PlayListSongsTableHelper.PATH + " TEXT, "
                + PlayListSongsTableHelper.AUDIOPROGRESS + " TEXT, "
                + PlayListSongsTableHelper.AUDIOPROGRESSSEC + " TEXT, "
                + PlayListSongsTableHelper.LastPlayTime + " TEXT, "
                + PlayListSongsTableHelper.type + " TEXT, "
                + PlayListSongsTableHelper.IMAGE_URI + " TEXT, "
                + PlayListSongsTableHelper.PLAYCOUNT + " INTEGER, "
                + PlayListSongsTableHelper.PERMALINK_URL + " TEXT, "
                + "PRIMARY KEY (" + PlayListSongsTableHelper.ID + ", " + PlayListSongsTableHelper.PLAYLIST_ID + "))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * getWritableDatabase opens the file on first use and runs onCreate if needed, so the first
     * call can block on disk work.
     */
    public SQLiteDatabase getDB() {
        return getWritableDatabase();
    }
}
