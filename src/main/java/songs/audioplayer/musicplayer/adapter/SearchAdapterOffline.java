/*
 * Shows search results as a list in which only songs whose type is "offline" are visible, while
 * every other song entry is bound as a row collapsed to GONE. Results arrive through
 * updateSearchResults. onBindViewHolder fills each visible row with title, duration and artist,
 * loads album art from the device media store through Glide, and wires an options menu for
 * playlist, queue, play next and album or artist navigation. Tapping a row calls playSongs. It
 * rebuilds the shared Constants.playMixSongsList from every song in the results, hidden ones
 * included, then either pauses the tapped song or starts the list from it through the
 * MediaController singleton. The activity given to the constructor must be a DMPlayerBaseActivity,
 * because playSongs casts it.
 */
package songs.audioplayer.musicplayer.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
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
import songs.audioplayer.musicplayer.activities.AlbumAndArtisDetailsActivity;
import songs.audioplayer.musicplayer.activities.DMPlayerBaseActivity;
import songs.audioplayer.musicplayer.manager.MediaController;
import songs.audioplayer.musicplayer.models.SongDetail;
import songs.audioplayer.musicplayer.phonemidea.DMPlayerUtility;
import songs.audioplayer.musicplayer.phonemidea.PhoneMediaControl;
import songs.audioplayer.musicplayer.utility.Constants;
import songs.audioplayer.musicplayer.utility.DialogManger;
import songs.audioplayer.musicplayer.utility.LogWriter;

public class SearchAdapterOffline extends RecyclerView.Adapter<SearchAdapterOffline.ItemHolder> {

    /**
     * Raw list that may hold objects other than SongDetail. It starts empty, so getItemCount is 0
     * before the first updateSearchResults call.
     */
    private List searchResults = Collections.emptyList();
    private Activity mContext;
    /**
     * Scratch value that onBindViewHolder and getItemViewType both overwrite with the type of the
     * item they last looked at. It carries nothing between calls.
     */
    String songType = "";

    public SearchAdapterOffline(Activity context) {
        mContext = context;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup vg, int i) {
        LayoutInflater inflater = LayoutInflater.from(vg.getContext());
        // Inflated without a parent; the RecyclerView attaches the returned row itself.
        View view = inflater.inflate(R.layout.inflate_offline_songs, null);
        ItemHolder viewHolder = new ItemHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ItemHolder itemHolder, int i) {

        // Only SongDetail entries are bound, and their type string decides whether the row is
        // shown or collapsed.
        if (searchResults.get(i) instanceof SongDetail) {
            songType = ((SongDetail) searchResults.get(i)).type;
            // Precondition: each song's type is non-null, since equals is called on it. Both
            // branches set all three containers' visibility because holders are recycled, and a
            // row hidden for an online song may be reused for an offline one.
            if (songType.equals("offline")) {
                itemHolder.rel_main.setVisibility(View.VISIBLE);
                itemHolder.ll_main.setVisibility(View.VISIBLE);
                itemHolder.song_row.setVisibility(View.VISIBLE);

                final SongDetail offlineSong = (SongDetail) searchResults.get(i);
                itemHolder.textViewSongName.setText(offlineSong.getTitle());
                itemHolder.textViewSongArtisNameAndDuration.setText(offlineSong.getArtist());
                String audioDuration = "";
                try {
                    // The stored duration string is parsed as a long and passed unchanged to
                    // getAudioDuration. A non-numeric value is logged and leaves audioDuration
                    // empty.
                    audioDuration = DMPlayerUtility.getAudioDuration(Long.parseLong(offlineSong.getDuration()));
                } catch (NumberFormatException e) {
                    Log.e("TAG", "Exception: " + e.getMessage());
                }

                // Replaces the artist-only text set above. With a non-empty duration D and artist
                // A the line reads "D | A"; with an empty duration it is just A.
                itemHolder.textViewSongArtisNameAndDuration.setText((audioDuration.isEmpty() ? "" : audioDuration + " | ") + offlineSong.getArtist());
                itemHolder.imagemore.setColorFilter(Color.DKGRAY);

                // setImageAlpha exists from API 16, the level after ICE_CREAM_SANDWICH_MR1, and
                // older devices use the int setAlpha instead. 255 is full opacity and is reapplied
                // on each bind.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    itemHolder.imagemore.setImageAlpha(255);
                } else {
                    itemHolder.imagemore.setAlpha(255);
                }
                String contentURI = "content://media/external/audio/media/" + offlineSong.getId() + "/albumart";
                Glide.with(mContext).load(contentURI).thumbnail(0.5f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_music_holder).into(itemHolder.imageSongThm);


                // A new listener is attached on each bind and captures this bind's offlineSong, so
                // a recycled row's menu acts on the song it now shows.
                itemHolder.imagemore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            PopupMenu popup = new PopupMenu(mContext, view);
                            MenuInflater inflater = popup.getMenuInflater();
                            inflater.inflate(R.menu.list_item_option, popup.getMenu());
                            // The item listener is set after show, but items can only be picked in
                            // a later UI event, so it is always in place by then.
                            popup.show();
                            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem menuItem) {
                                    // Each option acts on the captured song. Returning true marks
                                    // the click as handled for every item, unknown ids included.
                                    switch (menuItem.getItemId()) {
                                        case R.id.addtoplaylist:
                                            DialogManger.addToPlayList(mContext, offlineSong);
                                            break;
                                        case R.id.addtoque:
                                            Toast.makeText(mContext, "Add song to Playing Queue", Toast.LENGTH_LONG).show();
                                            MediaController.getInstance().setPlayingQueue(offlineSong);
                                            break;
                                        case R.id.playnext:
                                            Toast.makeText(mContext, "Add song to play next", Toast.LENGTH_LONG).show();
                                            MediaController.getInstance().setPlayNext(offlineSong);
                                            break;
                                        case R.id.gotoalbum:
                                            try {
                                                long albumID = offlineSong.getAlbum_id();
                                                Intent mIntent = new Intent(mContext, AlbumAndArtisDetailsActivity.class);
                                                Bundle mBundle = new Bundle();
                                                mBundle.putLong("id", albumID);
                                                // tagfor carries the ordinal of SonLoadFor.Album, a
                                                // number tied to the enum's declaration order, so
                                                // reordering that enum changes the value
                                                // AlbumAndArtisDetailsActivity receives.
                                                mBundle.putLong("tagfor", PhoneMediaControl.SonLoadFor.Album.ordinal());
                                                mBundle.putString("albumname", offlineSong.getDisplay_name());
                                                mBundle.putString("title_one", offlineSong.getArtist());
                                                mBundle.putString("title_sec", "");
                                                mIntent.putExtras(mBundle);
                                                mContext.startActivity(mIntent);
                                                // Passing 0 for both animations opens the details
                                                // screen without a transition.
                                                mContext.overridePendingTransition(0, 0);
                                            } catch (Exception e) {
                                                Log.e("TAG", "Exception: " + e.getMessage());
                                                LogWriter.info("TAG", String.valueOf(e));
                                            }
                                            break;
                                        case R.id.gotoartis:
                                            try {
                                                long artisID = offlineSong.getArtist_id();
                                                Intent mIntent = new Intent(mContext, AlbumAndArtisDetailsActivity.class);
                                                Bundle mBundle = new Bundle();
                                                mBundle.putLong("id", artisID);
                                                // Uses the same bundle keys as the album branch, but
                                                // id is the artist id, tagfor is the Artis ordinal,
                                                // and the title fields carry a fixed label and the
                                                // artist name.
                                                mBundle.putLong("tagfor", PhoneMediaControl.SonLoadFor.Artis.ordinal());
                                                mBundle.putString("albumname", offlineSong.getArtist());
                                                mBundle.putString("title_one", "All my songs");
                                                mBundle.putString("title_sec", offlineSong.getArtist());
                                                mIntent.putExtras(mBundle);
                                                mContext.startActivity(mIntent);
                                                mContext.overridePendingTransition(0, 0);
                                            } catch (Exception e) {
                                                Log.e("TAG", "Exception: " + e.getMessage());
                                                LogWriter.info("TAG", String.valueOf(e));
                                            }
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
            } else {
                itemHolder.rel_main.setVisibility(View.GONE);
                itemHolder.song_row.setVisibility(View.GONE);
                itemHolder.ll_main.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return searchResults.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 0 for offline songs and for entries that are not SongDetail, and 1 for any other
        // song type. The holder's click handling treats both values alike.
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
        // Stores the caller's list itself, with no copy and no notify call. New results show only
        // after the adapter is notified, and later changes the caller makes to the list are seen
        // on the next bind.
        this.searchResults = searchResults;
    }


    /**
     * Looks up the row's views once per inflated layout and makes the whole row clickable.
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
            // Both view types lead to playSongs with getAdapterPosition, whose guard below handles
            // the no-position case.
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
        // The shared list is emptied and refilled from the whole result list on each tap, in
        // result order. It therefore holds every song entry, including online ones this adapter
        // hides.
        Constants.playMixSongsList.clear();
        for (int i = 0; i < searchResults.size(); i++) {
            if (searchResults.get(i) instanceof SongDetail) {
                SongDetail songDetail = (SongDetail) searchResults.get(i);
                // Online songs are rewritten in place on the result objects. The path becomes the
                // stream URL with the client id string resource appended as a client_id query
                // parameter, and artist, display name and image come from the online fields. The
                // path is rebuilt from the unchanged stream URL each time, so repeated taps do not
                // stack the suffix.
                if (songDetail.getType().equals("online")) {
                    songDetail.setPath(songDetail.getStream_url() + "?client_id=" + mContext.getString(R.string.sound_cloud_client_id));
                    songDetail.setArtist(songDetail.getUsername());
                    songDetail.setDisplay_name(songDetail.getTitle());
                    songDetail.setImageUri(songDetail.getArtwork_url());
                } else {
                    // Other songs get the same media store album art URI used for the row image.
                    String contentURI = "content://media/external/audio/media/" + songDetail.getId() + "/albumart";
                    songDetail.setImageUri(contentURI);
                }
                Constants.playMixSongsList.add(songDetail);
            }
        }
        final SongDetail song = (SongDetail) searchResults.get(pos);
        ((DMPlayerBaseActivity) mContext).loadSongsDetails(song);
        Constants.ActType = "DmPlayer";

        if (song != null) {
            // A tap on the song that is playing and not paused pauses it. In any other case,
            // including a paused current song, the rebuilt list is loaded with the tapped song as
            // the start, using the All load ordinal and -1 as the last argument.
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
