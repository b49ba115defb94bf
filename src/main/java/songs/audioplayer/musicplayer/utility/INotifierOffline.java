/*
 * Listener that receives a raw, untyped List of songs through notifyOffline.
 */
package songs.audioplayer.musicplayer.utility;

import java.util.List;

public interface INotifierOffline {
    public void notifyOffline(List songs);
}
