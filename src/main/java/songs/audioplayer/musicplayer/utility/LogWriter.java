/*
 * Forwards info-level messages to Android's Log under the caller's tag.
 */
package songs.audioplayer.musicplayer.utility;

import android.util.Log;

public class LogWriter {

    public static void info(String tag, String text) {
        Log.i(tag, text);
    }
}
