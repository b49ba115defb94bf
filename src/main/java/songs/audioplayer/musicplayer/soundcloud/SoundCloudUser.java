/*
 * Holds a user's name behind one getter; it is null until set.
 */
package songs.audioplayer.musicplayer.soundcloud;

public class SoundCloudUser {
    private String username;

    public String getUsername() {
        return username;
    }
}
