/*
 * Checks getAudioDuration's format for a count of seconds: m:ss below an hour (185 gives 3:05) and
 * h:mm:ss from one hour up (3725 gives 1:02:05).
 */
package songs.audioplayer.musicplayer.phonemidea;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DMPlayerUtilityTest {

    @Test
    public void formatsMinutesAndSecondsThenHours() {
        assertEquals("0:00", DMPlayerUtility.getAudioDuration(0));
        assertEquals("3:05", DMPlayerUtility.getAudioDuration(185));
        assertEquals("59:59", DMPlayerUtility.getAudioDuration(3599));
        assertEquals("1:02:05", DMPlayerUtility.getAudioDuration(3725));
    }
}
