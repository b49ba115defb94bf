/*
 * Tests FragmentSearch, which the toolbar search opens. A query lists matching device songs under
 * a Songs header, then SoundCloud tracks under an Online Songs header. The tracks come through
 * SoundCloudClient's OkHttp client from the local server TestSupport starts. Other tests cover
 * overlapping queries, the client's error path, and what collapsing the search does depending on
 * the drawer choice and the now-playing panel.
 */
package songs.audioplayer.musicplayer.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;

import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import songs.audioplayer.musicplayer.R;
import songs.audioplayer.musicplayer.TestSupport;
import songs.audioplayer.musicplayer.activities.DMPlayerBaseActivity;
import songs.audioplayer.musicplayer.manager.MediaController;
import songs.audioplayer.musicplayer.models.SongDetail;
import songs.audioplayer.musicplayer.soundcloud.SoundCloudCallback;
import songs.audioplayer.musicplayer.soundcloud.SoundCloudClient;
import songs.audioplayer.musicplayer.utility.Constants;

/** Searching, and leaving the search. */
@RunWith(RobolectricTestRunner.class)
public class FragmentSearchTest {

    private DMPlayerBaseActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        activity = Robolectric.buildActivity(DMPlayerBaseActivity.class).setup().get();
    }

    private String rowText(RecyclerView list, int position, int id) {
        return ((TextView) TestSupport.row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void queryListsDeviceSongsThenSoundCloudTracks() throws Exception {
        MenuItem item = TestSupport.openSearch(activity);
        // openSearch returns the toolbar item already expanded into its SearchView.
        assertTrue(item.isActionViewExpanded());
        SearchView searchView = (SearchView) item.getActionView();
        RecyclerView list = activity.findViewById(R.id.recyclerview);

        // Passing false only changes the text without submitting; the fragment still searches as
        // the text changes.
        searchView.setQuery("love", false);
        // 9 rows: the Songs header, 3 device songs, the Online Songs header and 4 online tracks.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 9);
        assertEquals("Songs", rowText(list, 0, R.id.section_header));
        assertEquals("Endless love", rowText(list, 1, R.id.inflate_allsong_textsongname));
        assertEquals("3:05 | Aurora Lane", rowText(list, 3, R.id.inflate_allsong_textsongArtisName_duration));
        assertEquals("Online Songs", rowText(list, 4, R.id.section_header));
        assertEquals("Love Is a Harbor", rowText(list, 5, R.id.inflate_allsong_textsongname));
        assertEquals("3:35 | marinawaves", rowText(list, 5, R.id.inflate_allsong_textsongArtisName_duration));
        assertEquals("Static Skies", rowText(list, 8, R.id.inflate_allsong_textsongname));
        // The online tracks are also kept in Constants.onlineArrayList, the list the Library's
        // Online page shows.
        assertEquals(4, Constants.onlineArrayList.size());

        // The same query again does not run: the online rows stay.
        searchView.setQuery("love", true);
        assertEquals(9, list.getAdapter().getItemCount());

        searchView.setQuery("   ", false);
        // A blank query empties the list at once, without waiting for a request.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void onlyTheNewestQueryIsListedAndTapsDuringAnUpdatePlayNothing() throws Exception {
        SearchView searchView = (SearchView) TestSupport.openSearch(activity).getActionView();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // The fragment's private SoundCloudClient and its OkHttpClient are read so the test can
        // wait on the dispatcher's running calls.
        SoundCloudClient client = TestSupport.field(activity.getSupportFragmentManager().findFragmentById(R.id.fragment), "soundCloudClient");
        OkHttpClient http = TestSupport.field(client, "okHttpClient");

        searchView.setQuery("love", false);
        // Both requests may be in flight together; once all calls end, only the newest query's
        // results are listed.
        searchView.setQuery("night", false);
        TestSupport.waitFor(() -> http.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Five rows for "night", with City Night Drive at row 4, and none of the "love" results
        // remain.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("City Night Drive", rowText(list, 4, R.id.inflate_allsong_textsongname));

        // The row view is taken before the next query starts an update.
        View row = TestSupport.row(list, 1);
        searchView.setQuery("nigh", false);
        // Tapping it while "nigh" is being fetched plays nothing.
        row.performClick();
        assertNull(MediaController.getInstance().getPlayingSongDetail());

        searchView.setQuery("", false);
        // After the empty query, a late response still leaves the list empty.
        TestSupport.waitFor(() -> http.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void anErrorStatusReachesOnFailure() throws Exception {
        String url = System.getProperty("soundcloud.url");
        // The test relies on the client reading the URL when it is constructed: the missing path
        // applies only to this client, and restoring the property right after keeps other tests on
        // the server's root.
        System.setProperty("soundcloud.url", url + "/missing");
        // A one-element array lets the anonymous callback record the exception that the HTTP
        // thread delivers.
        IOException[] failure = new IOException[1];
        SoundCloudClient client = new SoundCloudClient(new SoundCloudCallback() {
            public void onFailure(IOException exception) {
                failure[0] = exception;
            }

            public void onResponse(SongDetail[] tracklist) {
                fail("an error status has no tracks");
            }
        }, "id");
        System.setProperty("soundcloud.url", url);
        client.searchTracks("love", "10");
        // An error status arrives as an IOException through onFailure; a call to onResponse would
        // fail the test.
        TestSupport.waitFor(() -> failure[0] != null);
    }

    @Test
    public void collapsingReturnsToTheChosenScreenOrFirstCollapsesThePanel() throws Exception {
        ListView drawer = activity.findViewById(R.id.list_drawer);
        // Drawer position 1 records FRAG_LIBRARY as the chosen screen right away.
        drawer.performItemClick(null, 1, 1);
        assertEquals(Constants.FRAG_LIBRARY, Constants.FRAG_SELECTED);
        // The test waits for the Library's playlist grid and its adapter, so nothing is still
        // loading when the search opens.
        TestSupport.waitFor(() -> activity.findViewById(R.id.recyclerview_grid) != null
                && ((RecyclerView) activity.findViewById(R.id.recyclerview_grid)).getAdapter() != null);

        // Collapsing the search returns to the chosen screen and restores the drawer arrow.
        TestSupport.openSearch(activity).collapseActionView();
        TestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof FragmentLibrary);
        assertTrue(((Toolbar) activity.findViewById(R.id.toolbar)).getNavigationIcon() instanceof DrawerArrowDrawable);

        // Tapping the now-playing bar expands the panel.
        activity.findViewById(R.id.ll_now_playing).performClick();
        assertTrue(activity.getExpand());
        // With the panel expanded, a collapse only closes the panel; the search screen stays and
        // the activity keeps running.
        TestSupport.openSearch(activity).collapseActionView();
        TestSupport.waitFor(() -> !activity.getExpand());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof FragmentSearch);
        assertFalse(activity.isFinishing());
    }
}
