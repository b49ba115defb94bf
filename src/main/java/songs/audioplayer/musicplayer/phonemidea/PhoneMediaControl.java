/*
 * Runs song loads as AsyncTasks on the thread pool and delivers each result through one static
 * listener. A screen first sets the listener, then calls loadMusicList on the singleton, and the
 * task keeps the listener set at that moment. The SonLoadFor value picks the playlist table or a
 * MediaStore query. The rows become SongDetail objects, returned on the main thread. Because the
 * listener is shared state, the last screen to set it receives every load started afterwards.
 */
package songs.audioplayer.musicplayer.phonemidea;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;

import java.util.ArrayList;

import songs.audioplayer.musicplayer.dbhandler.PlayListSongsTableHelper;
import songs.audioplayer.musicplayer.models.SongDetail;
import songs.audioplayer.musicplayer.utility.Constants;

/**
 * Loads the device's songs (all, an album's, an artist's) from MediaStore, or a playlist's songs
 * from the database, off the main thread, and hands them to the listener on the main thread.
 */
public class PhoneMediaControl {

    private static PhoneMediaControl mInstance;
    /**
     * Only one listener exists for the whole app; setting it overwrites the previous screen's.
     */
    private static PhoneMediaControlINterface phonemediacontrolinterface;

    /**
     * What loadMusicList reads. The ordinal travels as the "tagfor" extra.
     */
    public enum SonLoadFor {
        /**
         * Reordering these constants changes which load an already-sent ordinal selects. All must
         * stay first, since a missing extra reads as 0.
         */
        All, Album, Artis, playlist
    }

    public interface PhoneMediaControlINterface {
        void loadSongsComplete(ArrayList<SongDetail> songsList);
    }

    /**
     * Every column that getDeviceSongs reads must be listed here.
     */
    private static final String[] PROJECTION = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.ARTIST_ID};

    public static synchronized PhoneMediaControl getInstance() {
        if (mInstance == null) {
            mInstance = new PhoneMediaControl();
        }
        return mInstance;
    }

    public static void setPhonemediacontrolinterface(PhoneMediaControlINterface listener) {
        phonemediacontrolinterface = listener;
    }

    /**
     * The result goes to the listener that is set when the load starts.
     */
    public void loadMusicList(final Context context, final long id, final SonLoadFor sonloadfor, String path) {
        // Captured now, so a listener set while the query runs does not get this result; the
        // screen that set it earlier still does.
        final PhoneMediaControlINterface listener = phonemediacontrolinterface;
        // THREAD_POOL_EXECUTOR runs loads side by side instead of one after another, so two loads
        // may finish in either order. onPostExecute then runs on the main thread, where listeners
        // may touch views.
        new AsyncTask<Void, Void, ArrayList<SongDetail>>() {
            @Override
            protected ArrayList<SongDetail> doInBackground(Void... voids) {
                if (sonloadfor == SonLoadFor.playlist) {
                    // Playlist loads read the database and pass the id as text; no MediaStore
                    // filter applies.
                    return getPlayListSongs(PlayListSongsTableHelper.getInstance(context).getPlayListSong(String.valueOf(id)));
                }
                // All keeps only music files. Album and Artis replace this with an id filter bound
                // as a ? argument, which drops the music-only condition.
                String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0";
                String[] args = null;
                if (sonloadfor == SonLoadFor.Album) {
                    selection = MediaStore.Audio.Media.ALBUM_ID + " = ?";
                    args = new String[]{String.valueOf(id)};
                } else if (sonloadfor == SonLoadFor.Artis) {
                    selection = MediaStore.Audio.Media.ARTIST_ID + " = ?";
                    args = new String[]{String.valueOf(id)};
                }
                // COLLATE NOCASE sorts titles without regard to case.
                Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        PROJECTION, selection, args, MediaStore.Audio.Media.TITLE + " COLLATE NOCASE");
                return getDeviceSongs(cursor);
            }

            @Override
            protected void onPostExecute(ArrayList<SongDetail> songs) {
                // With no listener set, the result is dropped.
                if (listener != null) {
                    listener.loadSongsComplete(songs);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Device songs carry their duration in seconds, as the adapters format it.
     */
    private static ArrayList<SongDetail> getDeviceSongs(Cursor cursor) {
        ArrayList<SongDetail> songs = new ArrayList<>();
        // query returns null when the provider cannot answer; the empty list is still delivered.
        if (cursor == null) {
            return songs;
        }
        try {
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
                // MediaStore durations are milliseconds, and integer division truncates: 245678
                // becomes "245". The art URI is built from the song id, and the permalink stays
                // null for device songs.
                SongDetail song = new SongDetail(id,
                        cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID)),
                        cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST)),
                        cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE)),
                        cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)),
                        cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME)),
                        String.valueOf(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)) / 1000),
                        Constants.SONG_TYPE_OFFLINE,
                        "content://media/external/audio/media/" + id + "/albumart", null);
                song.setArtist_id(cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST_ID)));
                songs.add(song);
            }
        } catch (Exception e) {
            // A failing row stops the loop, but the songs read so far are still returned, and
            // finally closes the cursor either way.
            Log.e("TAG", "Exception: " + e.getMessage());
        } finally {
            cursor.close();
        }
        return songs;
    }

    /**
     * Playlist rows keep the values they were saved with.
     */
    private static ArrayList<SongDetail> getPlayListSongs(Cursor cursor) {
        ArrayList<SongDetail> songs = new ArrayList<>();
        if (cursor == null) {
            return songs;
        }
        // Unlike getDeviceSongs there is no catch: a failing row closes the cursor and the
        // exception leaves doInBackground.
        try {
            while (cursor.moveToNext()) {
                songs.add(new SongDetail(cursor.getInt(cursor.getColumnIndex(PlayListSongsTableHelper.ID)),
                        cursor.getInt(cursor.getColumnIndex(PlayListSongsTableHelper.ALBUM_ID)),
                        cursor.getString(cursor.getColumnIndex(PlayListSongsTableHelper.ARTIST)),
                        cursor.getString(cursor.getColumnIndex(PlayListSongsTableHelper.TITLE)),
                        cursor.getString(cursor.getColumnIndex(PlayListSongsTableHelper.PATH)),
                        cursor.getString(cursor.getColumnIndex(PlayListSongsTableHelper.DISPLAY_NAME)),
                        cursor.getString(cursor.getColumnIndex(PlayListSongsTableHelper.DURATION)),
                        cursor.getString(cursor.getColumnIndex(PlayListSongsTableHelper.type)),
                        cursor.getString(cursor.getColumnIndex(PlayListSongsTableHelper.IMAGE_URI)),
                        cursor.getString(cursor.getColumnIndex(PlayListSongsTableHelper.PERMALINK_URL))));
            }
        } finally {
            cursor.close();
        }
        return songs;
    }
}
