/*
 * Shows a mixed list of search results (song entries and plain String section headings) as
 * RecyclerView rows. getItemViewType sorts each entry into offline song, online song or heading,
 * and onCreateViewHolder and onBindViewHolder use that code to pick the layout and the binding.
 * Song rows get a popup menu for playlist, queue and play-next actions; offline rows can also open
 * album or artist details. Tapping a song row rebuilds the shared Constants.playMixSongsList from
 * every song in the results and hands the tapped song to MediaController. updateSearchResults only
 * swaps the list reference and triggers no redraw by itself.
 */
package songs.audioplayer.musicplayer.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ItemHolder> {
    /**
     * Holds SongDetail and String entries in display order, untyped. It starts as the immutable
     * Collections.emptyList, so getItemCount returns 0 until updateSearchResults is called.
     */
    private List searchResults = Collections.emptyList();
    private Activity mContext;
    /**
     * getItemViewType overwrites this on every song it classifies, so it holds the type of the
     * last song checked, not of any particular row.
     */
    String songType = "";

    /**
     * The activity is used for Glide requests, popup menus, string resources and starting the
     * detail activity.
     */
    public SearchAdapter(Activity context) {
        mContext = context;
    }

    /**
     * Codes 0, 1 and any unknown code inflate the same song layout, and only 2 inflates the
     * heading layout. ItemHolder looks up every view id in either layout, so any id that the
     * inflated layout lacks leaves its field null.
     */
    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        switch (i) {
            case 0:
                view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.inflate_allsongsitem, null);
                return new ItemHolder(view);
            case 1:
                view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.inflate_allsongsitem, null);
                return new ItemHolder(view);
            case 2:
                view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.search_section_header, null);
                return new ItemHolder(view);
            default:
                view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.inflate_allsongsitem, null);
                return new ItemHolder(view);
        }
    }

    // 0 = offline song, 1 = online song, 2 = section header
    @Override
    public int getItemViewType(int position) {
        // Worked cases: a SongDetail whose type is "offline" gives 0, one with "online" or any
        // other text gives 1, and a String gives 2. The type is compared with equals, so a song
        // with a null type throws NullPointerException.
        if (searchResults.get(position) instanceof SongDetail) {
            songType = ((SongDetail) searchResults.get(position)).type;
            return songType.equals("offline") ? 0 : 1;
        } else if (searchResults.get(position) instanceof String) {
            return 2;
        }
        // Any other kind of object is treated as an offline song row.
        return 0;
    }

    /**
     * The caller's list is stored without copying, so later changes the caller makes to it show up
     * in getItemCount and in binding.
     */
    public void updateSearchResults(List searchResults) {
        this.searchResults = searchResults;
    }

    @Override
    public void onBindViewHolder(final ItemHolder itemHolder, int i) {
        // The holder was created for the same view-type code, so each branch finds the views its
        // layout supplies.
        switch (getItemViewType(i)) {
            case 0: {
                final SongDetail offlineSong = (SongDetail) searchResults.get(i);
                itemHolder.textViewSongName.setText(offlineSong.getTitle());
                // This artist-only text is replaced below once the duration has been formatted.
                itemHolder.textViewSongArtisNameAndDuration.setText(offlineSong.getArtist());

                String duration = "";
                // A duration that is null or not a number throws NumberFormatException. The
                // duration then stays "", and the row shows only the artist, e.g. "Artist" instead
                // of "<duration> | Artist".
                try {
                    duration = DMPlayerUtility
                            .getAudioDuration(Long.parseLong(offlineSong.getDuration()));
                } catch (NumberFormatException e) {
                    Log.e("TAG", "Exception: " + e.getMessage());
                }

                itemHolder.textViewSongArtisNameAndDuration
                        .setText((duration.isEmpty() ? "" : duration + " | ") + offlineSong.getArtist());
                // The tint and full alpha are set again on every bind because recycled holders
                // reuse the same ImageView.
                itemHolder.imagemore.setColorFilter(Color.DKGRAY);
                // setImageAlpha exists only from API 16, one level above ICE_CREAM_SANDWICH_MR1.
                // Older devices use the deprecated setAlpha(int).
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    itemHolder.imagemore.setImageAlpha(255);
                } else {
                    itemHolder.imagemore.setAlpha(255);
                }


                // Builds the album-art content URI from the song id. playSongs sets the same form
                // as the song's imageUri.
                String imageUri = "content://media/external/audio/media/" + offlineSong.getId
                        () + "/albumart";

                // Glide first shows a half-resolution thumbnail, caches the result on disk, and
                // shows the music placeholder until the image is ready.
                Glide.with(mContext).load(imageUri).thumbnail(0.5f).crossFade().diskCacheStrategy
                        (DiskCacheStrategy.ALL).placeholder(R.drawable.ic_music_holder).into
                        (itemHolder.imageSongThm);

                // The listener is replaced on each bind, so the menu always acts on the song
                // captured from the current position rather than on a song a recycled holder
                // showed before.
                itemHolder.imagemore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            PopupMenu popup = new PopupMenu(mContext, v);
                            popup.getMenuInflater().inflate(R.menu.list_item_option, popup.getMenu());
                            popup.show();
                            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    // Menu items that match no case fall through with no action
                                    // but are still reported as handled.
                                    switch (item.getItemId()) {
                                        case R.id.addtoplaylist:
                                            DialogManger.addToPlayList(mContext, offlineSong);
                                            break;
                                        case R.id.gotoalbum:
                                            try {
                                                long id = offlineSong.getAlbum_id();
                                                Intent mIntent = new Intent(mContext, AlbumAndArtisDetailsActivity.class);
                                                Bundle mBundle = new Bundle();
                                                mBundle.putLong("id", id);
                                                // tagfor carries the SonLoadFor enum ordinal stored
                                                // as a long, and id carries the album id.
                                                mBundle.putLong("tagfor", PhoneMediaControl.SonLoadFor.Album.ordinal());
                                                mBundle.putString("albumname", offlineSong.getDisplay_name());
                                                mBundle.putString("title_one", offlineSong.getArtist());
                                                mBundle.putString("title_sec", "");
                                                mIntent.putExtras(mBundle);
                                                mContext.startActivity(mIntent);
                                                // Passing 0 for both animations turns off the
                                                // activity transition.
                                                mContext.overridePendingTransition(0, 0);
                                            } catch (Exception e) {
                                                Log.e("TAG", "Exception: " + e.getMessage());
                                                LogWriter.info("TAG", e.toString());
                                            }
                                            break;
                                        case R.id.gotoartis:
                                            try {
                                                // Same extras keys as the album case, but with the
                                                // artist id, the Artis ordinal and the artist name
                                                // as albumname.
                                                long id = offlineSong.getArtist_id();
                                                Intent mIntent = new Intent(mContext, AlbumAndArtisDetailsActivity.class);
                                                Bundle mBundle = new Bundle();
                                                mBundle.putLong("id", id);
                                                mBundle.putLong("tagfor", PhoneMediaControl.SonLoadFor.Artis.ordinal());
                                                mBundle.putString("albumname", offlineSong.getArtist());
                                                mBundle.putString("title_one", "All my songs");
                                                mBundle.putString("title_sec", offlineSong.getArtist());
                                                mIntent.putExtras(mBundle);
                                                mContext.startActivity(mIntent);
                                                mContext.overridePendingTransition(0, 0);
                                            } catch (Exception e) {
                                                Log.e("TAG", "Exception: " + e.getMessage());
                                                LogWriter.info("TAG", e.toString());
                                            }
                                            break;
                                        case R.id.addtoque:
                                            // The toast appears before the queue call, so it shows
                                            // even if setPlayingQueue fails.
                                            Toast.makeText(mContext, "Add song to Playing Queue", Toast.LENGTH_LONG).show();
                                            MediaController.getInstance().setPlayingQueue(offlineSong);
                                            break;
                                        case R.id.playnext:
                                            Toast.makeText(mContext, "Add song to play next", Toast.LENGTH_LONG).show();
                                            MediaController.getInstance().setPlayNext(offlineSong);
                                            break;

                                    }
                                    return true;
                                }
                            });
                        } catch (Exception e) {
                            // Any exception raised while building or showing the popup is logged
                            // and dropped, so the tap simply shows no menu.
                            Log.e("TAG", "Exception: " + e.getMessage());
                        }
                    }
                });

            }

            break;
            case 1: {
                final SongDetail onlineSong = (SongDetail) searchResults.get(i);
                itemHolder.textViewSongName.setText(onlineSong.getTitle());
                itemHolder.textViewSongArtisNameAndDuration.setText(onlineSong.getUsername());

                String duration;
                // The online duration is read as milliseconds and turned into whole seconds, e.g.
                // "215000" becomes "215". An empty or null duration becomes "0", while the offline
                // branch passes its value through unchanged.
                if (TextUtils.isEmpty(onlineSong.getDuration())) {
                    duration = "0";
                } else {
                    duration = String.valueOf((Long.valueOf(onlineSong.getDuration()) / 1000));
                }

                String dur = "";
                try {
                    dur = DMPlayerUtility
                            .getAudioDuration(Long.parseLong(duration));
                } catch (NumberFormatException e) {
                    Log.e("TAG", "Exception: " + e.getMessage());
                }

                itemHolder.textViewSongArtisNameAndDuration
                        .setText((dur.isEmpty() ? "" : dur + " | ") + onlineSong.getUsername());
                itemHolder.imagemore.setColorFilter(Color.DKGRAY);
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    itemHolder.imagemore.setImageAlpha(255);
                } else {
                    itemHolder.imagemore.setAlpha(255);
                }

                // The artwork URL comes straight from the online song, with the same thumbnail,
                // disk-cache and placeholder settings as offline rows.
                Glide.with(mContext).load(onlineSong.getArtwork_url()).thumbnail(0.5f).crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_music_holder)
                        .into(itemHolder.imageSongThm);
                itemHolder.imagemore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            PopupMenu popup = new PopupMenu(mContext, v);
                            // The online menu resource has no album or artist entries, so only
                            // playlist, queue and play-next are handled.
                            popup.getMenuInflater().inflate(R.menu.list_item_option_online, popup.getMenu());
                            popup.show();
                            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    switch (item.getItemId()) {
                                        case R.id.addtoplaylist:
                                            // This changes the shared SongDetail in place, so the
                                            // path, artist, image and display name stay set on
                                            // later binds and in the play list. playSongs copies
                                            // the same fields the same way.
                                            onlineSong.setPath(onlineSong.getStream_url() + "?client_id=" + mContext.getString(R.string.sound_cloud_client_id));
                                            onlineSong.setArtist(onlineSong.getUsername());
                                            onlineSong.setImageUri(onlineSong.getArtwork_url());
                                            onlineSong.setDisplay_name(onlineSong.getTitle());
                                            DialogManger.addToPlayList(mContext, onlineSong);
                                            break;
                                        case R.id.addtoque:
                                            Toast.makeText(mContext, "Add song to Playing Queue", Toast.LENGTH_LONG).show();
                                            // Unlike addtoplaylist, this passes the song without
                                            // rewriting its path or display fields, so it carries
                                            // whatever an earlier add-to-playlist or playSongs
                                            // set.
                                            MediaController.getInstance().setPlayingQueue(onlineSong);
                                            break;
                                        case R.id.playnext:
                                            Toast.makeText(mContext, "Add song to play next", Toast.LENGTH_LONG).show();
                                            MediaController.getInstance().setPlayNext(onlineSong);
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

            break;
            case 2: {
                // The heading row's entry is the String itself, shown as-is.
                String section = (String) searchResults.get(i);
                itemHolder.sectionHeader.setText(section);
            }
            break;


        }

    }

    @Override
    public int getItemCount() {
        // The count includes heading rows as well as songs.
        return searchResults.size();
    }

    /**
     * One holder class serves both layouts. It also handles taps on the whole row, separately from
     * the popup on the more icon.
     */
    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView textViewSongName;
        TextView textViewSongArtisNameAndDuration, sectionHeader;
        ImageView imageSongThm;
        LinearLayout song_row;
        ImageView imagemore;

        public ItemHolder(View itemView) {
            super(itemView);
            song_row = (LinearLayout) itemView.findViewById(R.id.inflate_allsong_row);
            textViewSongName = (TextView) itemView.findViewById(R.id.inflate_allsong_textsongname);
            sectionHeader = (TextView) itemView.findViewById(R.id.section_header);
            textViewSongArtisNameAndDuration = (TextView) itemView
                    .findViewById(R.id.inflate_allsong_textsongArtisName_duration);
            imageSongThm = (ImageView) itemView.findViewById(R.id.inflate_allsong_imgSongThumb);
            imagemore = (ImageView) itemView.findViewById(R.id.img_moreicon);
            // Every row, headings included, gets this listener. onClick then ignores rows whose
            // type is neither 0 nor 1.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Heading rows (type 2) match no case, so tapping them does nothing.
            switch (getItemViewType()) {
                case 0:
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the adapter
                    // has pending changes, and playSongs then plays nothing.
                    playSongs(getAdapterPosition());
                    break;
                case 1:
                    playSongs(getAdapterPosition());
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
        // Clears the shared static list, so the previous play list is lost. Headings are skipped,
        // so indices here differ from adapter positions. For example, results ["Local", A, B,
        // "Online", C] with C tapped at position 4 give the list [A, B, C], with C at index 2.
        Constants.playMixSongsList.clear();
        for (int i = 0; i < searchResults.size(); i++) {
            if (searchResults.get(i) instanceof SongDetail) {
                SongDetail songDetail = (SongDetail) searchResults.get(i);
                // The same fields are rewritten on every tap, and setPath rebuilds the path from
                // the stream URL each time, so the client id is not appended twice.
                if (songDetail.getType().equals("online")) {
                    songDetail.setPath(songDetail.getStream_url() + "?client_id=" + mContext.getString(R
                            .string.sound_cloud_client_id));

                    songDetail.setArtist(songDetail.getUsername());
                    songDetail.setDisplay_name(songDetail.getTitle());
                    songDetail.setImageUri(songDetail.getArtwork_url());
                } else {
                    String imageUri = "content://media/external/audio/media/" + songDetail.getId
                            () + "/albumart";
                    songDetail.setImageUri(imageUri);
                }
                // The adapter's own SongDetail objects are added, so the play list and the search
                // results share the instances changed above.
                Constants.playMixSongsList.add(songDetail);
            }

        }
        // mContext must be a DMPlayerBaseActivity for the cast below.
        SongDetail song = (SongDetail) searchResults.get(pos);
        ((DMPlayerBaseActivity) mContext).loadSongsDetails(song);
        Constants.ActType = "DmPlayer";
        if (song != null) {

            // If the tapped song is the current one and is playing, it is paused. Otherwise,
            // whether it is a different song or the same song paused, the whole rebuilt list is
            // handed over starting at the tapped song, with the All ordinal and -1.
            if (MediaController.getInstance().isPlayingAudio(song) && !MediaController
                    .getInstance().isAudioPaused()) {
                MediaController.getInstance().pauseAudio(song);
                Log.e("TAG", "PLAY");
            } else {
                MediaController.getInstance().setPlaylist(mContext, Constants.playMixSongsList,
                        song, PhoneMediaControl.SonLoadFor.All.ordinal(), -1);
                Log.e("TAG", "All PLAY ONLINE");
            }

        }


    }

}
