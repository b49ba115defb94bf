/*
 * Tests the Library screen, which the navigation drawer opens; its Offline, Online and Playlist
 * pages are child fragments of FragmentLibrary. Playlists are written straight through the
 * database helpers, and a search fills Constants.onlineArrayList. The pages are then checked for
 * their counts and for what a tap does. The second test holds AsyncTask work on a paused executor
 * so it can tap header rows and leave the Library before the playlist load finishes.
 */
package songs.audioplayer.musicplayer.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import songs.audioplayer.musicplayer.R;
import songs.audioplayer.musicplayer.TestSupport;
import songs.audioplayer.musicplayer.activities.AlbumAndArtisDetailsActivity;
import songs.audioplayer.musicplayer.activities.DMPlayerBaseActivity;
import songs.audioplayer.musicplayer.childfragment.ChildFragmentOffline;
import songs.audioplayer.musicplayer.childfragment.ChildFragmentOnline;
import songs.audioplayer.musicplayer.childfragment.ChildFragmentPlaylist;
import songs.audioplayer.musicplayer.dbhandler.PlayListSongsTableHelper;
import songs.audioplayer.musicplayer.dbhandler.PlayListTableHelper;
import songs.audioplayer.musicplayer.manager.MediaController;
import songs.audioplayer.musicplayer.models.PlayList;
import songs.audioplayer.musicplayer.models.SongDetail;
import songs.audioplayer.musicplayer.utility.Constants;
import songs.audioplayer.musicplayer.utility.Utils;

/** The Library's Offline, Online and Playlist pages. */
@RunWith(RobolectricTestRunner.class)
public class FragmentLibraryTest {

    private DMPlayerBaseActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        activity = Robolectric.buildActivity(DMPlayerBaseActivity.class).setup().get();
    }

    private RecyclerView page(Class<? extends Fragment> kind, int listId) throws Exception {
        // The Library must already be the fragment in R.id.fragment, or the cast fails.
        FragmentLibrary library = (FragmentLibrary) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        // The pages are found by class in the Library's own child fragment manager.
        for (Fragment child : library.getChildFragmentManager().getFragments()) {
            if (kind.isInstance(child)) {
                // The child's view must already exist, so the page has to have been created.
                return child.getView().findViewById(listId);
            }
        }
        throw new AssertionError("no page " + kind);
    }

    private View playlistCard(RecyclerView grid, String count) {
        // Cards are matched by their count label, such as "2 Songs", which tells the two playlists
        // apart whatever their order.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            View card = TestSupport.row(grid, i);
            if (count.equals(((TextView) card.findViewById(R.id.line2)).getText().toString())) {
                return card;
            }
        }
        throw new AssertionError("no playlist with " + count);
    }

    @Test
    public void pagesListTheLastSearchAndThePlaylists() throws Exception {
        PlayListTableHelper.getInstance(activity).insertPlayList(new PlayList(0, "Empty"));
        // The returned row id is kept so the songs below can be attached to this playlist; Empty
        // gets none.
        long full = PlayListTableHelper.getInstance(activity).insertPlayList(new PlayList(0, "Mix"));
        for (int id : new int[]{3, 9}) {
            // Songs 3 and 9 go into Mix, giving it a count of 2; the PlayList here only has to
            // carry the id.
            PlayListSongsTableHelper.getInstance(activity).insertInSongsList(new SongDetail(id, 1, "Artist", "Song " + id,
                    "/m/" + id + ".mp3", id + ".mp3", "200", Constants.SONG_TYPE_OFFLINE, "", null), new PlayList((int) full, ""));
        }

        // The search results are what the Online page later shows, so they are filled in before
        // the Library opens.
        TestSupport.search(activity, "love");
        TestSupport.waitFor(() -> Constants.onlineArrayList.size() == 4);

        ((ListView) activity.findViewById(R.id.list_drawer)).performItemClick(null, 1, 1);
        // Drawer position 1 opens the Library; the fragment swap is waited for.
        TestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof FragmentLibrary);
        RecyclerView offline = page(ChildFragmentOffline.class, R.id.recyclerview);
        // The Offline page has three rows and the Online page has the same four tracks the search
        // found.
        assertEquals(3, offline.getAdapter().getItemCount());
        assertEquals(4, page(ChildFragmentOnline.class, R.id.recyclerview).getAdapter().getItemCount());

        RecyclerView grid = page(ChildFragmentPlaylist.class, R.id.recyclerview_grid);
        // The playlist grid gets its adapter only after a background load, so the test waits for
        // it.
        TestSupport.waitFor(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getItemCount());
        playlistCard(grid, "0 Songs").performClick();
        // An empty playlist shows this toast and opens no screen.
        assertEquals("No songs found.", ShadowToast.getTextOfLatestToast());

        View mix = playlistCard(grid, "2 Songs");
        assertEquals("Mix", ((TextView) mix.findViewById(R.id.line1)).getText().toString());
        mix.performClick();
        // Tapping a playlist starts AlbumAndArtisDetailsActivity; it is built here from the intent
        // and then lists the playlist's two songs.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        AlbumAndArtisDetailsActivity details = Robolectric.buildActivity(AlbumAndArtisDetailsActivity.class, intent).setup().get();
        RecyclerView songs = details.findViewById(R.id.recyclerview);
        TestSupport.waitFor(() -> songs.getAdapter().getItemCount() == 2);
        assertEquals("Mix", ((TextView) details.findViewById(R.id.line1)).getText().toString());
    }

    @Test
    public void headerRowsPlayNothingAndLeavingBeforeThePlaylistsLoadIsHarmless() throws Exception {
        // AsyncTask work now queues on this executor and runs only at runAll, so the playlist load
        // stays pending.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        ListView drawer = activity.findViewById(R.id.list_drawer);
        drawer.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        // Opening the Library set these static listeners, which setUp had cleared. Feeding each
        // one only a header string makes row 0 a section header.
        Utils.iNotifierOffline.notifyOffline(Arrays.asList("Songs"));
        TestSupport.row(page(ChildFragmentOffline.class, R.id.recyclerview), 0).performClick();
        Utils.notifier.notify(Arrays.asList("Online Songs"));
        TestSupport.row(page(ChildFragmentOnline.class, R.id.recyclerview), 0).performClick();
        // A tap on either header row starts no song.
        assertNull(MediaController.getInstance().getPlayingSongDetail());

        // Position 0 returns to all songs while the playlist load is still queued.
        drawer.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The load now finishes after its fragment has been replaced, and idling delivers its
        // result; the main screen must come through that unchanged.
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof FragmentAllSongs);
    }
}
