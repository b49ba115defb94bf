/*
 * Holds one track's fields behind getters. The no-argument constructor fills placeholders: id and
 * duration -1, and artwork, permalink and title empty, while stream_url and user stay null.
 */
package songs.audioplayer.musicplayer.soundcloud;

public class SoundCloudTrack{
    public final long id;
    private String artwork_url;
    private int duration;
    private String permalink_url;
    private String stream_url;
    private String title;
    public SoundCloudUser user;

    public SoundCloudTrack() {
        this.id = -1;
        this.artwork_url = "";
        this.permalink_url = "";
        this.title = "";
        this.duration = -1;
    }


    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPermalink_url() {
        return permalink_url;
    }

    public String getArtworkUrl( ) {
        return artwork_url;
    }

    public String getStreamUrl() {
        return stream_url;
    }

    /**
     * Returns the stored number as text, so a track whose duration was never set gives "-1".
     */
    public String getDuration(){
        return String.valueOf(duration);
    }

    public String getUsername() {
        return user.getUsername();
    }

}
