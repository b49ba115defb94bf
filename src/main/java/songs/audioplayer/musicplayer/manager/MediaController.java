package songs.audioplayer.musicplayer.manager;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import java.util.ArrayList;

import songs.audioplayer.musicplayer.models.SongDetail;

/**
 * Plays a list of songs with MediaPlayer, one after another, from the song that was tapped.
 */
public class MediaController implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    private static MediaController Instance;
    private final ArrayList<SongDetail> playingList = new ArrayList<>();
    private int currentIndex = -1;
    private boolean isPaused;
    private MediaPlayer audioPlayer;

    public static synchronized MediaController getInstance() {
        if (Instance == null) {
            Instance = new MediaController();
        }
        return Instance;
    }

    /**
     * Plays a copy of the list from the given song, which must be one of the list's items. The
     * type and id tell where the list came from.
     */
    public void setPlaylist(Context context, ArrayList<SongDetail> list, SongDetail song, int type, int id) {
        playingList.clear();
        playingList.addAll(list);
        playIndex(playingList.indexOf(song));
    }

    private void playIndex(int index) {
        if (index < 0 || index >= playingList.size()) {
            return;
        }
        currentIndex = index;
        isPaused = false;
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        audioPlayer = new MediaPlayer();
        audioPlayer.setOnPreparedListener(this);
        audioPlayer.setOnCompletionListener(this);
        try {
            audioPlayer.setDataSource(playingList.get(index).getPath());
            audioPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e("TAG", "Exception: " + e.getMessage());
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (!isPaused) {
            mediaPlayer.start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        playIndex(currentIndex + 1);
    }

    public SongDetail getPlayingSongDetail() {
        return currentIndex >= 0 && currentIndex < playingList.size() ? playingList.get(currentIndex) : null;
    }

    public boolean isPlayingAudio(SongDetail song) {
        SongDetail playing = getPlayingSongDetail();
        return playing != null && song != null && playing.getId() == song.getId()
                && playing.getType().equals(song.getType());
    }

    public boolean isAudioPaused() {
        return isPaused;
    }

    public void pauseAudio(SongDetail song) {
        if (!isPlayingAudio(song)) {
            return;
        }
        isPaused = true;
        try {
            if (audioPlayer.isPlaying()) {
                audioPlayer.pause();
            }
        } catch (Exception e) {
            Log.e("TAG", "Exception: " + e.getMessage());
        }
    }

    /**
     * Adds the song at the end of the playing list.
     */
    public void setPlayingQueue(SongDetail song) {
        playingList.add(song);
    }

    /**
     * Puts the song right after the one that plays.
     */
    public void setPlayNext(SongDetail song) {
        playingList.add(currentIndex + 1, song);
    }
}
