/*
 * Exercises playback on the all-songs list through MediaController's singleton and the
 * ShadowMediaPlayer behind it. Row taps start and then pause the same song. The row menu's Play
 * next and Add to queue entries edit MediaController's private playingList. Advancing the looper
 * past the one-second track length set in TestSupport shows which song follows.
 */
package songs.audioplayer.musicplayer.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import songs.audioplayer.musicplayer.R;
import songs.audioplayer.musicplayer.TestSupport;
import songs.audioplayer.musicplayer.activities.DMPlayerBaseActivity;
import songs.audioplayer.musicplayer.manager.MediaController;
import songs.audioplayer.musicplayer.models.SongDetail;

/** Play and pause by tapping a row, and queue and play next from the row menu, on the all-songs screen. */
@RunWith(RobolectricTestRunner.class)
public class PlayAndQueueTest {

    private RecyclerView list;
    private DMPlayerBaseActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        activity = Robolectric.buildActivity(DMPlayerBaseActivity.class).setup().get();
        list = activity.findViewById(R.id.recyclerview);
        // The full device list has 11 songs, and later rows are read by position.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 11);
    }

    private ShadowMediaPlayer.State playerState() throws Exception {
        // audioPlayer is MediaController's private MediaPlayer; its shadow exposes the player's
        // state.
        MediaPlayer player = TestSupport.field(MediaController.getInstance(), "audioPlayer");
        return shadowOf(player).getState();
    }

    private String playingTitle() {
        return MediaController.getInstance().getPlayingSongDetail().getTitle();
    }

    @Test
    public void tappingARowPlaysItAndTappingAgainPauses() throws Exception {
        TestSupport.row(list, 0).performClick();
        // Starting playback posts work to the main thread, so the looper is idled before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Copper Wire", playingTitle());
        assertEquals(ShadowMediaPlayer.State.STARTED, playerState());
        assertEquals("Copper Wire", ((TextView) activity.findViewById(R.id.txt_playesongname)).getText().toString());
        assertEquals("The Quiet Engines", ((TextView) activity.findViewById(R.id.txt_songartistname)).getText().toString());

        // No looper idle follows the second tap, so pausing the playing song takes effect within
        // the click itself.
        TestSupport.row(list, 0).performClick();
        assertTrue(MediaController.getInstance().isAudioPaused());
        assertEquals(ShadowMediaPlayer.State.PAUSED, playerState());
    }

    @Test
    public void playNextAndAddToQueueChangeWhatPlaysAfter() throws Exception {
        TestSupport.row(list, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Play next on row 6 and Add to queue on row 1 both act on the list that row 0 started.
        TestSupport.row(list, 6).findViewById(R.id.img_moreicon).performClick();
        TestSupport.clickPopupItem("Play next");
        TestSupport.row(list, 1).findViewById(R.id.img_moreicon).performClick();
        TestSupport.clickPopupItem("Add to queue");

        List<SongDetail> playing = TestSupport.field(MediaController.getInstance(), "playingList");
        // 13 is the 11 device songs plus the two added entries; the queued song goes to the end,
        // at index 12.
        assertEquals(13, playing.size());
        assertEquals("Endless love", playing.get(12).getTitle());
        // Each track lasts 1000 ms, so 1100 ms of looper time ends Copper Wire and starts the song
        // placed next, Love Song from row 6.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("Love Song", playingTitle());
        assertFalse(MediaController.getInstance().isAudioPaused());
        assertEquals(ShadowMediaPlayer.State.STARTED, playerState());
    }
}
