/*
 * Drives the all-songs row menu into AlbumAndArtisDetailsActivity. A row's more icon opens a
 * popup, and the chosen entry starts the details screen. The test builds that screen from the
 * started intent and waits for its songs to load. It then checks the header texts and the row
 * format, that tapping a row starts playback through MediaController, and that the artist view
 * lists its own set.
 */
package songs.audioplayer.musicplayer.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import songs.audioplayer.musicplayer.R;
import songs.audioplayer.musicplayer.TestSupport;
import songs.audioplayer.musicplayer.manager.MediaController;

/** "Go to album" / "go to artist" on a device song open its songs, and a tap plays them. */
@RunWith(RobolectricTestRunner.class)
public class AlbumAndArtisDetailsActivityTest {

    private DMPlayerBaseActivity main;
    private RecyclerView allSongs;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        main = Robolectric.buildActivity(DMPlayerBaseActivity.class).setup().get();
        allSongs = main.findViewById(R.id.recyclerview);
        // Eleven rows is the full device song list, so row menus exist before a test uses them.
        TestSupport.waitFor(() -> allSongs.getAdapter().getItemCount() == 11);
    }

    /** Chooses the menu entry on the all-songs row and opens the screen it starts. */
    private AlbumAndArtisDetailsActivity open(int row, String entry, int songs) throws Exception {
        TestSupport.row(allSongs, row).findViewById(R.id.img_moreicon).performClick();
        TestSupport.clickPopupItem(entry);
        // Robolectric records started activities without launching them, so the intent is taken
        // and the details activity is built by hand.
        Intent intent = shadowOf(main).getNextStartedActivity();
        AlbumAndArtisDetailsActivity details = Robolectric.buildActivity(AlbumAndArtisDetailsActivity.class, intent).setup().get();
        RecyclerView list = details.findViewById(R.id.recyclerview);
        // The details screen loads its list in the background; the expected count comes from the
        // caller, 4 for the album and 6 for the artist below.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == songs);
        return details;
    }

    private String text(AlbumAndArtisDetailsActivity details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    private String title(RecyclerView list, int position) {
        return ((TextView) TestSupport.row(list, position).findViewById(R.id.inflate_allsong_textsongname)).getText().toString();
    }

    @Test
    public void albumAndArtistListTheirSongsAndATapPlaysThem() throws Exception {
        // Row 7 is "Night Drive": album "Velvet Hours" (2), artist Aurora Lane (1).
        AlbumAndArtisDetailsActivity album = open(7, "Go to album", 4);
        // The header's first line shows the chosen song's file name and the second line shows its
        // artist.
        assertEquals("night_drive.mp3", text(album, R.id.line1));
        assertEquals("Aurora Lane", text(album, R.id.line2));
        RecyclerView list = album.findViewById(R.id.recyclerview);
        assertEquals("Falling in Love Again", title(list, 0));
        // Rows show the duration as minutes:seconds, then " | " and the artist.
        assertEquals("4:24 | Milo Grant", ((TextView) TestSupport.row(list, 0)
                .findViewById(R.id.inflate_allsong_textsongArtisName_duration)).getText().toString());

        TestSupport.row(list, 2).performClick();
        // Playback starts from a posted step, so the looper is idled before the playing song is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Night Drive", MediaController.getInstance().getPlayingSongDetail().getTitle());

        // The same main activity opens the second screen, so the next started intent is the artist
        // one.
        AlbumAndArtisDetailsActivity artist = open(7, "Go to artist", 6);
        // For an artist the header shows a fixed label on its second line and the artist on its
        // third.
        assertEquals("All my songs", text(artist, R.id.line2));
        assertEquals("Aurora Lane", text(artist, R.id.line3));
        assertEquals("Summer Rain", title(artist.findViewById(R.id.recyclerview), 5));
    }
}
