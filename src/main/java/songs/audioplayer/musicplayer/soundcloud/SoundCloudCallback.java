/*
 * Receives a search's outcome: the IOException that stopped it, or the parsed track array.
 */
package songs.audioplayer.musicplayer.soundcloud;

import java.io.IOException;

import songs.audioplayer.musicplayer.models.SongDetail;

public interface SoundCloudCallback {

    void onFailure(IOException exception);

    void onResponse(SongDetail[] tracklist);
}
