/*
 * Static holders for the two song-list listeners; each stays null until assigned.
 */
package songs.audioplayer.musicplayer.utility;

public class Utils {

    public static INotifier notifier;
    public static INotifierOffline iNotifierOffline;

}
