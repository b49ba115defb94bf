/*
 * Mirrors the offline search adapter for streamed results. Songs whose type is "offline" are
 * collapsed to GONE, and every other SongDetail is shown with its title, uploader name, duration
 * and artwork URL loaded through Glide. Its row menu offers only playlist, queue and play next. A
 * row tap runs playSongs, which rebuilds Constants.playMixSongsList from all songs in the results
 * and rewrites online entries so the player has a stream path. It then pauses the tapped song or
 * starts the list from it via MediaController.
 */
package songs.audioplayer.musicplayer.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.Collections;
import java.util.List;

import songs.audioplayer.musicplayer.R;
import songs.audioplayer.musicplayer.activities.DMPlayerBaseActivity;
import songs.audioplayer.musicplayer.manager.MediaController;
import songs.audioplayer.musicplayer.models.SongDetail;
import songs.audioplayer.musicplayer.phonemidea.DMPlayerUtility;
import songs.audioplayer.musicplayer.phonemidea.PhoneMediaControl;
import songs.audioplayer.musicplayer.utility.Constants;
import songs.audioplayer.musicplayer.utility.DialogManger;

public class SearchAdapterOnline extends RecyclerView.Adapter<SearchAdapterOnline.ItemHolder> {

    /**
     * Untyped list that may mix SongDetail with other objects; it stays empty until
     * updateSearchResults supplies one.
     */
    private List searchResults = Collections.emptyList();
    private Activity mContext;
    /**
     * Overwritten on each bind and each type lookup with the last item's type, so it holds nothing
     * between calls.
     */
    String songType = "";
    public SearchAdapterOnline(Activity context) {
        mContext = context;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup vg, int i) {
        LayoutInflater inflater = LayoutInflater.from(vg.getContext());
        View view = inflater.inflate(R.layout.inflate_online_songs, null);
        ItemHolder viewHolder = new ItemHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ItemHolder itemHolder, int i) {

        if (searchResults.get(i) instanceof SongDetail) {
             songType = ((SongDetail) searchResults.get(i)).type;
            // Rows for offline songs are collapsed. The else branch makes rows visible again
            // because holders are reused.
            if (songType.equals("offline")) {
                itemHolder.rel_main.setVisibility(View.GONE);
                itemHolder.ll_main.setVisibility(View.GONE);
                itemHolder.song_row.setVisibility(View.GONE);
            } else {
                itemHolder.rel_main.setVisibility(View.VISIBLE);
                itemHolder.song_row.setVisibility(View.VISIBLE);
                itemHolder.ll_main.setVisibility(View.VISIBLE);

                final SongDetail onlineSong = (SongDetail) searchResults.get(i);
                itemHolder.textViewSongName.setText(onlineSong.getTitle());
                itemHolder.textViewSongArtisNameAndDuration.setText(onlineSong.getUsername());
                // The stored duration is divided by 1000 with integer division before formatting;
                // for example, "215500" gives "215". An empty value becomes "0".
                String duration = TextUtils.isEmpty(onlineSong.getDuration()) ? "0" : String.valueOf(Long.valueOf(onlineSong.getDuration()) / 1000);
                String audioDuration = "";
                try {
                    audioDuration = DMPlayerUtility.getAudioDuration(Long.parseLong(duration));
                } catch (NumberFormatException e) {
                    Log.e("TAG", "Exception: " + e.getMessage());
                }

                // With duration text D the line reads "D | uploader name"; with an empty duration
                // it is just the name.
                itemHolder.textViewSongArtisNameAndDuration.setText((audioDuration.isEmpty() ? "" : audioDuration + " | ") + onlineSong.getUsername());
                itemHolder.imagemore.setColorFilter(Color.DKGRAY);
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    itemHolder.imagemore.setImageAlpha(255);
                } else {
                    itemHolder.imagemore.setAlpha(255);
                }

                // Artwork comes straight from the song's artwork URL, with a half-size thumbnail
                // first and the placeholder while loading. DiskCacheStrategy.ALL keeps both the
                // source and the resized image on disk.
                Glide.with(mContext).load(onlineSong.getArtwork_url())
                        .thumbnail(0.5f)
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.ic_music_holder)
                        .into(itemHolder.imageSongThm);


                // Rebound on every bind so the menu acts on the song this row now shows.
                itemHolder.imagemore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        try {
                            PopupMenu popup = new PopupMenu(mContext, view);
                            MenuInflater inflater = popup.getMenuInflater();
                            // Uses the online option menu, whose playlist, queue and play next
                            // items are handled below.
                            inflater.inflate(R.menu.list_item_option_online, popup.getMenu());
                            popup.show();
                            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem menuItem) {
                                    switch (menuItem.getItemId()) {
                                        case R.id.addtoplaylist:


                                            // Before the song is added to a playlist, it gets a
                                            // playable path: the stream URL plus the client id
                                            // string resource as a client_id query parameter. The
                                            // uploader, artwork and title are also copied into
                                            // artist, image and display name.
                                            onlineSong.setPath(onlineSong.getStream_url() + "?client_id=" + mContext.getString(R.string.sound_cloud_client_id));
                                            onlineSong.setArtist(onlineSong.getUsername());
                                            onlineSong.setImageUri(onlineSong.getArtwork_url());
                                            onlineSong.setDisplay_name(onlineSong.getTitle());
                                            DialogManger.addToPlayList(mContext, onlineSong);
                                            break;
                                        case R.id.addtoque:
                                            Toast.makeText(mContext, "Add song to Playing Queue", Toast.LENGTH_LONG).show();
                                            // Queue and play next receive the song as it stands.
                                            // Its path is set only if the playlist option or
                                            // playSongs ran on it earlier.
                                            MediaController.getInstance().setPlayingQueue(onlineSong);
                                            break;
                                        case R.id.playnext:
                                            Toast.makeText(mContext, "Add song to play next", Toast.LENGTH_LONG).show();
                                            MediaController.getInstance().setPlayNext(onlineSong);
                                            break;
                                        default:
                                            break;
                                    }
                                    return true;
                                }
                            });
                        } catch (Exception e) {
                            Log.e("TAG", "Exception: " + e.getMessage());
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return searchResults.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 0 for offline songs and non-song entries, and 1 for other songs. The row click
        // treats both alike.
        int type = 0; //default
        if (searchResults.get(position) instanceof SongDetail) {
             songType = ((SongDetail) searchResults.get(position)).type;
            if (songType.equals("offline")) {
                type = 0;
            } else {
                type = 1;
            }

        }
        return type;
    }

    public void updateSearchResults(List searchResults) {
        // Keeps the given list by reference and does not notify, so the caller has to tell the
        // adapter when to redraw.
        this.searchResults = searchResults;
    }


    /**
     * Looks up the row's views once per inflated layout and routes a tap anywhere on the row to
     * playSongs.
     */
    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView textViewSongName;
        ImageView imageSongThm, imagemore;
        TextView textViewSongArtisNameAndDuration;
        TextView sectionHeader;
        RelativeLayout rel_main;
        LinearLayout song_row, ll_main;

        public ItemHolder(View itemView) {
            super(itemView);
            rel_main = (RelativeLayout) itemView.findViewById(R.id.rel_main);
            ll_main = (LinearLayout) itemView.findViewById(R.id.ll_main);
            song_row = (LinearLayout) itemView.findViewById(R.id.inflate_allsong_row);
            textViewSongName = (TextView) itemView.findViewById(R.id.inflate_allsong_textsongname);
            sectionHeader = (TextView) itemView.findViewById(R.id.section_header);
            textViewSongArtisNameAndDuration = (TextView) itemView.findViewById(R.id.inflate_allsong_textsongArtisName_duration);
            imageSongThm = (ImageView) itemView.findViewById(R.id.inflate_allsong_imgSongThumb);
            imagemore = (ImageView) itemView.findViewById(R.id.img_moreicon);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Both types go to playSongs with the current adapter position, which the guard there
            // checks.
            switch (getItemViewType()) {
                case 0:
                    playSongs(getAdapterPosition());
                    break;
                case 1:
                    playSongs(getAdapterPosition());
                    break;
                default:
                    break;
            }
        }

    }

    public void playSongs(int pos) {

        // A tap on a row that is not a song, or on a row without a position while the adapter has
        // pending changes, plays nothing.
        if (pos == RecyclerView.NO_POSITION || !(searchResults.get(pos) instanceof SongDetail)) {
            return;
        }
        // Refilled from scratch on each tap in result order, including offline songs that this
        // adapter hides.
        Constants.playMixSongsList.clear();
        for (int i = 0; i < searchResults.size(); i++) {
            if (searchResults.get(i) instanceof SongDetail) {
                SongDetail songDetail = (SongDetail) searchResults.get(i);
                // Online entries are rewritten in place from their own stream URL, so repeated
                // taps give the same path instead of stacking the query suffix. Other songs get
                // the media store album art URI for their id.
                if (songDetail.getType().equals("online")) {
                    songDetail.setPath(songDetail.getStream_url() + "?client_id=" + mContext.getString(R.string.sound_cloud_client_id));
                    songDetail.setArtist(songDetail.getUsername());
                    songDetail.setDisplay_name(songDetail.getTitle());
                    songDetail.setImageUri(songDetail.getArtwork_url());
                } else {
                    String contentURI = "content://media/external/audio/media/" + songDetail.getId() + "/albumart";
                    songDetail.setImageUri(contentURI);
                }
                Constants.playMixSongsList.add(songDetail);
            }
        }
        // mContext must be a DMPlayerBaseActivity.
        final SongDetail song = (SongDetail) searchResults.get(pos);
        ((DMPlayerBaseActivity) mContext).loadSongsDetails(song);
        Constants.ActType = "DmPlayer";

        if (song != null) {
            // Tapping the song that is playing unpaused pauses it. Otherwise the rebuilt list is
            // handed to MediaController, starting at the tapped song.
            if ((MediaController.getInstance().isPlayingAudio(song) && !MediaController.getInstance().isAudioPaused())) {
                MediaController.getInstance().pauseAudio(song);
                Log.e("TAG", "PLAY");
            } else {
                MediaController.getInstance().setPlaylist(mContext, Constants.playMixSongsList, song, PhoneMediaControl.SonLoadFor.All.ordinal(), -1);
                Log.e("TAG", "All PLAY ONLINE");
            }
        }
    }


}
