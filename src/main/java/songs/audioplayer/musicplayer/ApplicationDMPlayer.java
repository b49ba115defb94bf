package songs.audioplayer.musicplayer;

import android.app.Application;

import songs.audioplayer.musicplayer.dbhandler.DMPLayerDBHelper;

/**
 * Holds the one database helper that the playlist table helpers share.
 */
public class ApplicationDMPlayer extends Application {

    public DMPLayerDBHelper DB_HELPER;

    @Override
    public void onCreate() {
        super.onCreate();
        DB_HELPER = new DMPLayerDBHelper(this);
    }
}
