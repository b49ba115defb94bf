/*
 * Shared helpers for the UI tests. setUp has to run before each test builds an activity. It clears
 * the app's static singletons and lists by reflection, installs the media content provider and a
 * fixed playback duration, and starts one local HTTP server per JVM, which the SoundCloud client
 * reaches through a system property. The other helpers drive the UI. waitFor spins the main looper
 * while background threads finish, which lets the search, row and popup helpers wait for
 * asynchronous results before reading views or private state.
 */
package songs.audioplayer.musicplayer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import songs.audioplayer.musicplayer.dbhandler.PlayListSongsTableHelper;
import songs.audioplayer.musicplayer.dbhandler.PlayListTableHelper;
import songs.audioplayer.musicplayer.fragments.FragmentSearch;
import songs.audioplayer.musicplayer.manager.MediaController;
import songs.audioplayer.musicplayer.phonemidea.PhoneMediaControl;
import songs.audioplayer.musicplayer.utility.Constants;
import songs.audioplayer.musicplayer.utility.Utils;
import standin.MediaStoreStandIn;
import standin.SoundCloudStandIn;

/** Sets up the stand-ins the app runs with and clears the app's process-wide state between tests. */
public final class TestSupport {

    /**
     * Kept across tests so the server is started once and its port stays valid for the whole
     * process.
     */
    private static HttpServer soundCloud;

    public static void setUp() throws Exception {
        // Each pair names a class and a private static field; nulling them keeps singletons built
        // against an earlier test's application from being reused.
        for (Object[] f : new Object[][]{{PlayListTableHelper.class, "mInstance"}, {PlayListTableHelper.class, "dbHelper"},
                {PlayListSongsTableHelper.class, "mInstance"}, {PlayListSongsTableHelper.class, "dbHelper"},
                {MediaController.class, "Instance"}, {PhoneMediaControl.class, "mInstance"},
                {PhoneMediaControl.class, "phonemediacontrolinterface"}, {Glide.class, "glide"}}) {
            // getDeclaredField throws if one of these names no longer exists, so setUp fails at
            // once instead of leaving stale state.
            Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        Utils.notifier = null;
        Utils.iNotifierOffline = null;
        // Resets the static screen selection and the shared result lists, which otherwise carry
        // over from one test to the next.
        Constants.FRAG_SELECTED = Constants.FRAG_ALL_SONG;
        Constants.searchArrayList.clear();
        Constants.onlineArrayList.clear();
        Constants.playMixSongsList.clear();
        // Registers MediaStoreStandIn under the "media" authority, so the app's device-song
        // queries read its rows.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        // Every data source reports a 1000 ms duration with no preparation delay, so a track
        // starts at once and ends after one second of looper time.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        if (soundCloud == null) {
            // Port 0 lets the system pick a free port; the real port is then read back for the
            // URL.
            soundCloud = SoundCloudStandIn.start(0);
            System.setProperty("soundcloud.url", "http://127.0.0.1:" + soundCloud.getAddress().getPort());
        }
    }

    /** Runs the main looper until the condition holds, while background threads work. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 20 ms, about ten seconds of sleeping, before the test fails.
        for (int i = 0; i < 500; i++) {
            // Idling first runs results that background threads have posted to the main thread, so
            // the condition can see them.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }

    /** Opens the search screen from the toolbar, waits until it has read the device's songs, and returns its search item. */
    public static MenuItem openSearch(AppCompatActivity activity) throws Exception {
        shadowOf(activity).clickMenuItem(R.id.action_search);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof FragmentSearch);
        Fragment search = activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        // The search screen loads device songs asynchronously, so this waits for its private
        // songList before any query runs. Reflection errors are rethrown as AssertionError because
        // a BooleanSupplier cannot throw checked exceptions.
        waitFor(() -> {
            try {
                return !TestSupport.<List<?>>field(search, "songList").isEmpty();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The returned item is the toolbar's menu_search entry, whose action view is the
        // SearchView.
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_search);
    }

    /** Types the query into the open search screen. */
    public static void search(AppCompatActivity activity, String query) throws Exception {
        ((SearchView) openSearch(activity).getActionView()).setQuery(query, false);
    }

    /** Lays the list out and returns the row view at that adapter position. */
    public static View row(RecyclerView list, int position) {
        // Exact 720 x 4000 specs give the list room to bind many rows. A position that was not
        // laid out has no view holder, which ends in a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Reads a private field. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) throws Exception {
        // Only the owner's own class is searched, so a field declared in a superclass is not
        // found. The cast to T is unchecked and fails at the caller's assignment if the type is
        // wrong.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    /** Clicks the item with that title in the popup menu that is showing. */
    public static void clickPopupItem(String title) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        // Popup menus show in their own windows, so every root view is searched, not only the
        // activity's.
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            // Only the first ListView found in each window is checked.
            ListView list = findList(root);
            if (list == null) {
                continue;
            }
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (title.equals(list.getAdapter().getItem(i).toString())) {
                    // The child at the same index is passed as the clicked view, together with the
                    // adapter's id.
                    list.performItemClick(list.getChildAt(i), i, list.getAdapter().getItemId(i));
                    // Idling runs whatever the menu's listener posts before the caller asserts.
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        fail("no popup item " + title);
    }

    /**
     * Searches depth-first and returns null when the view and all its descendants hold no
     * ListView.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
