/*
 * Carries one song's fields for display, playback and saving, whether read from MediaStore, from a
 * playlist row or from SoundCloud JSON. It defines no equals, so lists find a song by identity.
 */
package songs.audioplayer.musicplayer.models;

import songs.audioplayer.musicplayer.soundcloud.SoundCloudUser;
import songs.audioplayer.musicplayer.utility.Constants;

/**
 * One song, from the device or from SoundCloud. Gson fills a SoundCloud track's fields (id, title,
 * duration, artwork_url, stream_url, permalink_url, user) by their JSON keys; such a track keeps
 * the type "online" that the no-argument constructor sets.
 */
public class SongDetail {

    private int id;
    private int album_id;
    private int artist_id;
    private String artist;
    private String title;
    private String display_name;
    /**
     * Stored as text. Device songs hold seconds, because the loader divides MediaStore's
     * milliseconds by 1000; playlist rows keep the unit they were saved with.
     */
    private String duration;
    /**
     * MediaController passes this straight to MediaPlayer.setDataSource.
     */
    private String path;
    /**
     * Device songs get a content URI ending in /albumart here; parsed tracks carry their picture
     * in artwork_url instead.
     */
    private String imageUri;
    private String artwork_url;
    private String stream_url;
    private String permalink_url;
    private SoundCloudUser user;
    /**
     * MediaController.isPlayingAudio compares this together with id, since id alone does not say
     * whether a song came from the device or from SoundCloud.
     */
    public String type;
    public float audioProgress = 0.0f;
    public int audioProgressSec = 0;

    public SongDetail() {
        type = Constants.SONG_TYPE_ONLINE;
    }

    /**
     * Leaves artist_id at 0; the MediaStore loader sets it afterwards.
     */
    public SongDetail(int id, int album_id, String artist, String title, String path, String display_name,
                      String duration, String type, String imageUri, String permalink_url) {
        this.id = id;
        this.album_id = album_id;
        this.artist = artist;
        this.title = title;
        this.path = path;
        this.display_name = display_name;
        this.duration = duration;
        this.type = type;
        this.imageUri = imageUri;
        this.permalink_url = permalink_url;
    }

    public int getId() {
        return id;
    }

    public int getAlbum_id() {
        return album_id;
    }

    public int getArtist_id() {
        return artist_id;
    }

    public void setArtist_id(int artist_id) {
        this.artist_id = artist_id;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getTitle() {
        return title;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public String getDuration() {
        return duration;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getType() {
        return type;
    }

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public String getArtwork_url() {
        return artwork_url;
    }

    public String getStream_url() {
        return stream_url;
    }

    public String getPermalink_url() {
        return permalink_url;
    }

    /**
     * Needs user to have been filled from JSON. On a song built with the ten-argument constructor,
     * user is null and this throws NullPointerException.
     */
    public String getUsername() {
        return user.getUsername();
    }
}
