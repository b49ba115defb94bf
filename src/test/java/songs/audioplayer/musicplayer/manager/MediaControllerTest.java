/*
 * Robolectric tests that drive the shared MediaController instance from getInstance through a
 * two-song playlist. setPlaylist only starts the chosen song once the main looper runs its posted
 * work. After that, finishSong moves the looper's clock forward so the controller moves past the
 * playing song. Each test then checks which song isPlayingAudio reports, whether the controller is
 * paused, and which song getPlayingSongDetail returns. Every test first runs TestSupport.setUp.
 */
package songs.audioplayer.musicplayer.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import songs.audioplayer.musicplayer.TestSupport;
import songs.audioplayer.musicplayer.models.SongDetail;
import songs.audioplayer.musicplayer.utility.Constants;

/** The playing order's rules: the next song after completion, play next after the last song, pause only of the playing song. */
@RunWith(RobolectricTestRunner.class)
public class MediaControllerTest {

    /**
     * Three offline songs with ids 1, 2 and 3; extra is never in a playlist and can only reach
     * play through setPlayNext.
     */
    private final SongDetail first = song(1);
    private final SongDetail second = song(2);
    private final SongDetail extra = song(3);

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    /**
     * Builds an offline song whose title, path and file name come from the id, so song(2) gives
     * "Song 2", "/m/2.mp3" and "2.mp3". The remaining arguments are the same for every song.
     */
    private static SongDetail song(int id) {
        return new SongDetail(id, 1, "Artist", "Song " + id, "/m/" + id + ".mp3", id + ".mp3", "1",
                Constants.SONG_TYPE_OFFLINE, "", null);
    }

    /**
     * Advances the main looper's clock by 1100 ms and runs everything that falls due. The asserts
     * after each call expect the controller to have left the playing song by then, so its
     * completion handling has to fall within that window.
     */
    private void finishSong() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    @Test
    public void completionPlaysTheNextSongAndStopsAfterTheLast() {
        MediaController.getInstance().setPlaylist(RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList(first, second)), first, 0, -1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MediaController.getInstance().isPlayingAudio(first));
        finishSong();
        assertTrue(MediaController.getInstance().isPlayingAudio(second));
        finishSong();
        assertTrue(MediaController.getInstance().isPlayingAudio(second));
    }

    @Test
    public void playNextAfterTheLastSongPlaysItAfterThatSong() {
        MediaController controller = MediaController.getInstance();
        controller.setPlaylist(RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList(first, second)), second, 0, -1);
        // second is already the last song, so extra is queued past the end of the list; this is
        // done before idle() runs the posted start of second.
        controller.setPlayNext(extra);
        shadowOf(Looper.getMainLooper()).idle();
        finishSong();
        assertTrue(controller.isPlayingAudio(extra));
    }

    @Test
    public void pausesOnlyTheSongThatPlays() {
        MediaController controller = MediaController.getInstance();
        controller.setPlaylist(RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList(first, second)), first, 0, -1);
        shadowOf(Looper.getMainLooper()).idle();
        // Pausing a song that is not the playing one leaves playback running; only pausing first,
        // the playing song, sets the paused state.
        controller.pauseAudio(second);
        assertFalse(controller.isAudioPaused());
        controller.pauseAudio(first);
        assertTrue(controller.isAudioPaused());
        // This online song has the same id 1 as first, yet isPlayingAudio must tell it apart, so
        // the match does not rest on the id alone.
        SongDetail online = new SongDetail(1, 0, "user", "Track", "http://x/1", "Track", "1000", Constants.SONG_TYPE_ONLINE, "", "");
        assertFalse(controller.isPlayingAudio(online));
        assertEquals(first, controller.getPlayingSongDetail());
    }
}
