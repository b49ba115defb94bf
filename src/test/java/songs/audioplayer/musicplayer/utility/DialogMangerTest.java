/*
 * Robolectric tests of DialogManger's dialogs, run inside a DMPlayerBaseActivity that is built
 * after TestSupport.setUp. The first test goes from a song row's overflow menu to the
 * add-to-playlist dialog and creates a playlist. It then searches online, adds a result to that
 * same playlist, and reads the stored rows back through PlayListSongsTableHelper. The second test
 * opens the song info dialog for an offline song and an online song. Every dialog lookup reads
 * whichever dialog was shown last, so each lookup has to come after the click that opens it.
 */
package songs.audioplayer.musicplayer.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import songs.audioplayer.musicplayer.R;
import songs.audioplayer.musicplayer.TestSupport;
import songs.audioplayer.musicplayer.activities.DMPlayerBaseActivity;
import songs.audioplayer.musicplayer.dbhandler.PlayListSongsTableHelper;
import songs.audioplayer.musicplayer.models.SongDetail;

/** Adding a song to a new or a saved playlist, and the song info dialog. */
@RunWith(RobolectricTestRunner.class)
public class DialogMangerTest {

    private DMPlayerBaseActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        activity = Robolectric.buildActivity(DMPlayerBaseActivity.class).setup().get();
    }

    private Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Counts the songs stored under a playlist id; ids are strings, and in this test the first
     * playlist created gets "1".
     */
    private int songsIn(String playlistId) {
        return PlayListSongsTableHelper.getInstance(activity).getSongCount(playlistId);
    }

    @Test
    public void addsADeviceSongToANewPlaylistAndAnOnlineSongToIt() throws Exception {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // The list fills asynchronously, so the test polls until it shows 11 rows before it
        // touches row 0.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 11);
        TestSupport.row(list, 0).findViewById(R.id.img_moreicon).performClick();
        TestSupport.clickPopupItem("Add to playlist");
        // With no playlist saved yet, the dialog hides its playlist list and leaves only the
        // create-new option.
        assertEquals(View.GONE, dialog().findViewById(R.id.recycler_view).getVisibility());
        dialog().findViewById(R.id.tv_create_new).performClick();

        EditText name = dialog().findViewById(R.id.edt_playlist);
        // Creating with an empty name puts an error on the field instead of saving anything.
        dialog().findViewById(R.id.tv_create).performClick();
        assertEquals("Enter playlist name", name.getError().toString());
        name.setText("Road trip");
        dialog().findViewById(R.id.tv_create).performClick();
        assertEquals("1 song added to playlist", ShadowToast.getTextOfLatestToast());
        // The toast appears first, and the stored row is only waited for after it.
        TestSupport.waitFor(() -> songsIn("1") == 1);

        TestSupport.search(activity, "night");
        RecyclerView results = activity.findViewById(R.id.recyclerview);
        // The search for "night" must yield exactly one online track. The test reads it from the
        // last row, so the online results come after the device rows.
        TestSupport.waitFor(() -> Constants.onlineArrayList.size() == 1);
        int online = results.getAdapter().getItemCount() - 1;
        TestSupport.row(results, online).findViewById(R.id.img_moreicon).performClick();
        TestSupport.clickPopupItem("Add to playlist");
        RecyclerView playlists = dialog().findViewById(R.id.recycler_view);
        // Now that a playlist has been saved, the same dialog shows the list with "Road trip" in
        // it, and tapping that row adds the song.
        assertEquals("Road trip", ((TextView) TestSupport.row(playlists, 0).findViewById(R.id.tv_title)).getText().toString());
        TestSupport.row(playlists, 0).performClick();
        TestSupport.waitFor(() -> songsIn("1") == 2);

        // Position 1 is the second song added, the online track. Its title is stored as the
        // display name, and its path ends with the stream path of track 1005 followed by the
        // client_id query.
        Cursor cursor = PlayListSongsTableHelper.getInstance(activity).getPlayListSong("1");
        cursor.moveToPosition(1);
        assertEquals("City Night Drive", cursor.getString(cursor.getColumnIndex("display_name")));
        assertTrue(cursor.getString(cursor.getColumnIndex("path")).endsWith("/tracks/1005/stream?client_id=YOUR_SOUNDCLOUD_CLIENT_ID"));
        cursor.close();
    }

    @Test
    public void songInfoShowsLengthAndTheOnlineLinkOpensIt() {
        // An offline song with length "185" shows as 3:05, so offline lengths are read as seconds.
        // With no link given, the URL line is hidden.
        DialogManger.dialogSongsInfo(activity, new SongDetail(1, 1, "Aurora Lane", "Love Song", "/m/love_song.mp3",
                "love_song.mp3", "185", Constants.SONG_TYPE_OFFLINE, null, null));
        assertEquals("Love Song", ((TextView) dialog().findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Artist : Aurora Lane\nName : love_song.mp3\nSongs Length : 3:05\n",
                ((TextView) dialog().findViewById(R.id.tv_desc)).getText().toString());
        assertEquals(View.GONE, dialog().findViewById(R.id.tv_url).getVisibility());

        String link = "https://soundcloud.com/studyroom/deep-focus";
        // An online length of "3725000" shows as 1:02:05, so online lengths are read as
        // milliseconds (3725 s). The link is shown, and clicking it starts an ACTION_VIEW intent
        // with the link as its data.
        DialogManger.dialogSongsInfo(activity, new SongDetail(1006, 0, "studyroom", "Deep Focus", null,
                "Deep Focus", "3725000", Constants.SONG_TYPE_ONLINE, null, link));
        assertTrue(((TextView) dialog().findViewById(R.id.tv_desc)).getText().toString().contains("Songs Length : 1:02:05"));
        TextView url = dialog().findViewById(R.id.tv_url);
        assertEquals(link, url.getText().toString());
        url.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(link, opened.getDataString());
    }
}
