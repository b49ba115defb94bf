/*
 * Holds shared helpers that format a duration and report a database error.
 */
package songs.audioplayer.musicplayer.phonemidea;

import android.app.Activity;
import android.widget.Toast;

import java.util.Locale;

import songs.audioplayer.musicplayer.R;

public class DMPlayerUtility {

    /**
     * Formats seconds as "m:ss", or "h:mm:ss" from one hour on.
     */
    public static String getAudioDuration(long seconds) {
        // For example, 3725 gives hours 1, minutes 2 and secs 5, so "1:02:05"; 245 gives "4:05".
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%d:%02d", minutes, secs);
    }

    public static void displayDatabaseError(Activity activity) {
        // A null activity shows nothing.
        if (activity != null) {
            Toast.makeText(activity, R.string.database_error, Toast.LENGTH_LONG).show();
        }
    }
}
