/*
 * Process-wide state and string keys. The static lists and the favorites map are mutable and
 * unsynchronized, so all code that touches them shares one copy.
 */
package songs.audioplayer.musicplayer.utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import songs.audioplayer.musicplayer.models.SongDetail;

public class Constants {

    /**
     * Starts empty and is not final, so any code may reassign it.
     */
    public static String ActType = "";

    public static final String SONG_TYPE_OFFLINE = "offline";
    public static final String SONG_TYPE_ONLINE = "online";

    public static final String LIST_SAME = "same";
    public static final String LIST_NOT_SAME = "not same";


    public static ArrayList<SongDetail> searchArrayList = new ArrayList<>();
    public static ArrayList<SongDetail> playMixSongsList = new ArrayList<>();
    public static ArrayList<SongDetail> offlineArrayList = new ArrayList<>();
    public static ArrayList<SongDetail> onlineArrayList = new ArrayList<>();
    /**
     * Both keys and values are strings, and a HashMap keeps no order.
     */
    public static Map<String, String> favoriteList = new HashMap<String, String>();

    public static final String FRAG_ALL_SONG = "FRAG_ALL_SONG";
    public static final String FRAG_FAVORITE = "FRAG_FAVORITE";
    public static final String FRAG_QUEUE = "FRAG_QUEUE";
    public static final String FRAG_FEEDBACK = "FRAG_FEEDBACK";
    public static final String FRAG_SETTING = "FRAG_SETTING";
    public static final String FRAG_LIBRARY = "FRAG_LIBRARY";

    /**
     * Not final: starts as FRAG_ALL_SONG and may be reassigned at run time.
     */
    public static String FRAG_SELECTED = FRAG_ALL_SONG;




    public static final String AlbumDetailsAct = "AlbumDetailsAct";
    public static final String DmPlayer = "DmPlayer";
}
