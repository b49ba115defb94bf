/*
 * Tests PlayListSongsTableHelper against a database. setUp creates two playlists through
 * PlayListTableHelper and keeps their returned row ids. Songs are then inserted with
 * insertInSongsList and read back through getPlayListSong's cursor and getSongCount. One test
 * traces each SongDetail argument to its column. The other shows that one song can belong to two
 * playlists yet appears only once in each.
 */
package songs.audioplayer.musicplayer.dbhandler;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import songs.audioplayer.musicplayer.TestSupport;
import songs.audioplayer.musicplayer.models.PlayList;
import songs.audioplayer.musicplayer.models.SongDetail;
import songs.audioplayer.musicplayer.utility.Constants;

/** The PlayListSongs table: the 15 columns in insertInSongsList's order, and its (_id, p_id) key. */
@RunWith(RobolectricTestRunner.class)
public class PlayListSongsTableHelperTest {

    private PlayListSongsTableHelper songs;
    private PlayList mix;
    private PlayList chill;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        PlayListTableHelper playlists = PlayListTableHelper.getInstance(RuntimeEnvironment.getApplication());
        // insertPlayList returns the new row id as a Long; the PlayList built from it carries the
        // id that p_id is matched against.
        mix = new PlayList(playlists.insertPlayList(new PlayList(0, "Mix")).intValue(), "Mix");
        chill = new PlayList(playlists.insertPlayList(new PlayList(0, "Chill")).intValue(), "Chill");
        songs = PlayListSongsTableHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void storesEachColumnWhereItIsReadBack() {
        // In the order the reads below bear out, the arguments are: id, an unasserted int, artist,
        // title, path, display name, duration, type, image URI and permalink.
        songs.insertInSongsList(new SongDetail(1005, 0, "neonpulse", "City Night Drive", "http://h/s", "City Night Drive",
                "176000", Constants.SONG_TYPE_ONLINE, "http://h/a.png", "https://soundcloud.com/neonpulse/city"), mix);
        // The playlist id is passed as a string and selects that playlist's rows.
        Cursor row = songs.getPlayListSong(String.valueOf(mix.getId()));
        // The cursor starts before the first row, so without moveToFirst the reads would throw.
        row.moveToFirst();
        assertEquals(1005, row.getInt(row.getColumnIndex("_id")));
        assertEquals(mix.getId(), row.getInt(row.getColumnIndex("p_id")));
        assertEquals("neonpulse", row.getString(row.getColumnIndex("artist")));
        assertEquals("City Night Drive", row.getString(row.getColumnIndex("title")));
        assertEquals("176000", row.getString(row.getColumnIndex("duration")));
        assertEquals("http://h/s", row.getString(row.getColumnIndex("path")));
        assertEquals(Constants.SONG_TYPE_ONLINE, row.getString(row.getColumnIndex("type")));
        assertEquals("http://h/a.png", row.getString(row.getColumnIndex("image_uri")));
        // No play count was supplied, so 1 is what a first insert stores.
        assertEquals(1, row.getInt(row.getColumnIndex("playcount")));
        assertEquals("https://soundcloud.com/neonpulse/city", row.getString(row.getColumnIndex("permalink_url")));
        row.close();
    }

    @Test
    public void aSongSitsInSeveralPlaylistsAndAddingItAgainReplacesIt() {
        SongDetail song = new SongDetail(7, 2, "Milo Grant", "Falling in Love Again", "/m/7.mp3", "7.mp3", "264",
                Constants.SONG_TYPE_OFFLINE, "content://media/external/audio/media/7/albumart", null);
        songs.insertInSongsList(song, mix);
        songs.insertInSongsList(song, chill);
        // The second insert into mix repeats the same (_id, p_id) pair and replaces that row
        // instead of adding a new one.
        songs.insertInSongsList(song, mix);
        assertEquals(1, songs.getSongCount(String.valueOf(mix.getId())));
        assertEquals(1, songs.getSongCount(String.valueOf(chill.getId())));
        Cursor row = songs.getPlayListSong(String.valueOf(chill.getId()));
        row.moveToFirst();
        assertEquals("7.mp3", row.getString(row.getColumnIndex("display_name")));
        // A null permalink is stored as this fixed text.
        assertEquals("url not available", row.getString(row.getColumnIndex("permalink_url")));
        row.close();
    }
}
