/*
 * Shows the songs of one album, artist or playlist and starts playback from a tapped row. onCreate
 * reads the extras and binds an inline adapter to songList. It then registers the activity as
 * PhoneMediaControl's single load listener and starts the load. The background result replaces
 * songList's contents on the main thread. A row's click hands the whole list and the tapped song
 * to MediaController, which plays from that song onward.
 */
package songs.audioplayer.musicplayer.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import songs.audioplayer.musicplayer.R;
import songs.audioplayer.musicplayer.manager.MediaController;
import songs.audioplayer.musicplayer.models.SongDetail;
import songs.audioplayer.musicplayer.phonemidea.DMPlayerUtility;
import songs.audioplayer.musicplayer.phonemidea.PhoneMediaControl;
import songs.audioplayer.musicplayer.utility.Constants;

/**
 * Shows an album's, an artist's or a playlist's songs. Extras: id, tagfor (SonLoadFor ordinal),
 * albumname, title_one, title_sec. Tapping a song plays the list from it.
 */
public class AlbumAndArtisDetailsActivity extends AppCompatActivity {

    /**
     * Final, so the adapter and the load callback always share one list; only its contents are
     * swapped.
     */
    private final ArrayList<SongDetail> songList = new ArrayList<>();
    private RecyclerView.Adapter<SongHolder> adapter;
    private long id;
    private PhoneMediaControl.SonLoadFor sonLoadFor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_and_artis_details);
        Bundle bundle = getIntent().getExtras();
        id = bundle.getLong("id");
        // The ordinal arrives as a long and indexes the enum, e.g. 1 gives Album and 3 gives
        // playlist. A missing extra reads as 0, which is All.
        sonLoadFor = PhoneMediaControl.SonLoadFor.values()[(int) bundle.getLong("tagfor")];
        ((TextView) findViewById(R.id.line1)).setText(bundle.getString("albumname"));
        ((TextView) findViewById(R.id.line2)).setText(bundle.getString("title_one"));
        ((TextView) findViewById(R.id.line3)).setText(bundle.getString("title_sec"));

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter<SongHolder>() {
            @Override
            public SongHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new SongHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_allsongsitem, parent, false));
            }

            @Override
            public void onBindViewHolder(SongHolder holder, int position) {
                SongDetail song = songList.get(position);
                holder.textViewSongName.setText(song.getTitle());
                // Device songs keep seconds; SoundCloud songs saved in a playlist keep milliseconds.
                String duration = "";
                if (!TextUtils.isEmpty(song.getDuration())) {
                    long seconds = Long.parseLong(song.getDuration());
                    // For an offline song, "245" stays 245 seconds and shows "4:05 | ". For any
                    // other type, "245000" is divided down to 245 and shows the same. An empty or
                    // null duration shows only the artist.
                    duration = DMPlayerUtility.getAudioDuration(Constants.SONG_TYPE_OFFLINE.equals(song.getType()) ? seconds : seconds / 1000) + " | ";
                }
                holder.textViewSongArtisNameAndDuration.setText(duration + song.getArtist());
            }

            @Override
            public int getItemCount() {
                return songList.size();
            }
        };
        recyclerView.setAdapter(adapter);

        // Must come before loadMusicList, because the load keeps whichever listener is set when it
        // starts. It also replaces a listener that any other screen registered.
        PhoneMediaControl.setPhonemediacontrolinterface(new PhoneMediaControl.PhoneMediaControlINterface() {
            @Override
            public void loadSongsComplete(ArrayList<SongDetail> songsList) {
                songList.clear();
                songList.addAll(songsList);
                adapter.notifyDataSetChanged();
            }
        });
        PhoneMediaControl.getInstance().loadMusicList(this, id, sonLoadFor, "");
    }

    class SongHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView textViewSongName, textViewSongArtisNameAndDuration;

        SongHolder(View itemView) {
            super(itemView);
            textViewSongName = (TextView) itemView.findViewById(R.id.inflate_allsong_textsongname);
            textViewSongArtisNameAndDuration = (TextView) itemView.findViewById(R.id.inflate_allsong_textsongArtisName_duration);
            // The row layout is shared with other lists, so its more-options icon is hidden here.
            itemView.findViewById(R.id.img_moreicon).setVisibility(View.GONE);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // getAdapterPosition is NO_POSITION while the row is being removed or relaid out, so
            // such a tap is ignored.
            if (position != RecyclerView.NO_POSITION) {
                // MediaController copies songList and finds the tapped song with indexOf.
                // SongDetail has no equals, so the song must be the very object held in the list.
                // The enum ordinal and the id cast to int record where the list came from.
                MediaController.getInstance().setPlaylist(AlbumAndArtisDetailsActivity.this, songList,
                        songList.get(position), sonLoadFor.ordinal(), (int) id);
            }
        }
    }
}
