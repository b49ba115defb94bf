/*
 * Holds an id and a title, both fixed by the constructor and only read afterwards.
 */
package songs.audioplayer.musicplayer.models;

public class PlayList {

    private int id;
    private String title;

    public PlayList(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
