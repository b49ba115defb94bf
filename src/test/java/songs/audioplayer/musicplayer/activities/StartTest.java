/*
 * Builds the main activity on a 360 x 640 dp xhdpi screen, 720 x 1280 px at density 2, and checks
 * the start state. It expects the all-songs fragment with the device's 11 songs, the "Music
 * Player" title, a drawer toggle icon, the drawer layout and a visible now-playing bar. Native
 * graphics mode makes the decor view draw real pixels, which the test then saves as an image.
 */
package songs.audioplayer.musicplayer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import songs.audioplayer.musicplayer.R;
import songs.audioplayer.musicplayer.TestSupport;
import songs.audioplayer.musicplayer.fragments.FragmentAllSongs;

/** The app starts on the all-songs screen. Also the README's start: it writes target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    @Test
    public void startsOnAllSongsWithToolbarDrawerAndNowPlayingBar() throws Exception {
        DMPlayerBaseActivity activity = Robolectric.buildActivity(DMPlayerBaseActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Songs load in the background, so the list is waited for before any row is read.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 11);

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof FragmentAllSongs);
        assertEquals("Music Player", activity.getSupportActionBar().getTitle());
        assertTrue(((Toolbar) activity.findViewById(R.id.toolbar)).getNavigationIcon() instanceof DrawerArrowDrawable);
        assertTrue(activity.findViewById(R.id.drawer_layout) instanceof DrawerLayout);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_now_playing).getVisibility());
        TextView detail = TestSupport.row(list, 0).findViewById(R.id.inflate_allsong_textsongArtisName_duration);
        // Row 0's detail line is the duration in m:ss form, then the artist.
        assertEquals("2:37 | The Quiet Engines", detail.getText().toString());

        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so it covers the whole window.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // mkdirs creates target when it is absent and does nothing when it exists; the path is
        // relative to the working directory.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value of 100 has no effect; try-with-resources
            // closes the file even if compress fails.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
