/*
 * Listener that receives a raw, untyped List of songs through notify.
 */
package songs.audioplayer.musicplayer.utility;

import java.util.List;

public interface INotifier {
    public void notify(List songs);
}
