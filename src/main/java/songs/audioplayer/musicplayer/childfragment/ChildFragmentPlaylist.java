/*
 * Loads every playlist from PlayListTableHelper in a background AsyncTask and shows them in a
 * two-column grid through the inner cursor-backed adapter. For each row it binds, the adapter
 * reads the playlist title and id, asks PlayListSongsTableHelper for the song count and songs, and
 * loads the first song's artwork with Glide. Tapping a card with a nonzero count opens
 * AlbumAndArtisDetailsActivity for that playlist, and a zero count shows a toast instead. The
 * static context set by newInstance is shared by the database helpers and the click handler. init
 * swaps in a new cursor once the adapter exists.
 */
package songs.audioplayer.musicplayer.childfragment;

import android.app.Activity;
import android.content.AsyncQueryHandler;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import songs.audioplayer.musicplayer.R;
import songs.audioplayer.musicplayer.activities.AlbumAndArtisDetailsActivity;
import songs.audioplayer.musicplayer.adapter.CursorRecyclerViewAdapter;
import songs.audioplayer.musicplayer.dbhandler.PlayListSongsTableHelper;
import songs.audioplayer.musicplayer.dbhandler.PlayListTableHelper;
import songs.audioplayer.musicplayer.models.SongDetail;
import songs.audioplayer.musicplayer.phonemidea.DMPlayerUtility;
import songs.audioplayer.musicplayer.phonemidea.PhoneMediaControl;
import songs.audioplayer.musicplayer.utility.LogWriter;

public class ChildFragmentPlaylist extends Fragment {

    private static final String TAG = "ChildFragmentPlaylist";
    /**
     * Static and shared by every instance. The helper lookups in the task and the adapter use it,
     * and the click handler casts it to Activity.
     */
    private static Context context;
    private RecyclerView recyclerView;
    private PlaylistRecyclerAdapter mAdapter;
    /**
     * The cursor last accepted by the adapter's changeCursor. init reads it to tell whether the
     * swap produced a usable cursor.
     */
    private Cursor mPlaylistCursor;
    private String mArtistId;
    boolean mIsUnknownAlbum;
    boolean mIsUnknownArtist;

    public ChildFragmentPlaylist() {

    }

    public static ChildFragmentPlaylist newInstance(int page, Context mContext) {
        ChildFragmentPlaylist f = new ChildFragmentPlaylist();
        context = mContext;
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragmentchild_album, null);
        setupView(view, savedInstanceState);
        return view;
    }


    private void setupView(View v, Bundle icicle) {
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerview_grid);
        // Two cards per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        populateData(icicle);
    }

    public void resetView() {
        // Returns the grid to its first card, and needs recyclerView from onCreateView.
        recyclerView.scrollToPosition(0);
    }

    private void populateData(final Bundle icicle) {
        // The query runs off the main thread, and the adapter is attached in onPostExecute on the
        // main thread. If the cursor is null, no adapter is set and the grid stays empty. If the
        // fragment has left its activity meanwhile, the cursor is closed instead.
        new AsyncTask<Void, Void, Void>() {
            Cursor cursor;

            @Override
            protected Void doInBackground(Void... params) {
                cursor = PlayListTableHelper.getInstance(context).getAllPlayList();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (cursor != null && getActivity() != null) {
                    mAdapter = new PlaylistRecyclerAdapter(getActivity(), cursor);
                    recyclerView.setAdapter(mAdapter);
                } else if (cursor != null) {
                    cursor.close();
                }
            }
        }.execute();


    }

    /**
     * This does nothing until populateData has created the adapter. After changeCursor,
     * mPlaylistCursor is null when c was null or the activity was finishing, and then the database
     * error is shown.
     */
    public void init(Cursor c) {
        if (mAdapter != null) {
            mAdapter.changeCursor(c);
            if (mPlaylistCursor == null) {
                DMPlayerUtility.displayDatabaseError(getActivity());
            }
        }
    }

    private Cursor getPlaylistCursor(AsyncQueryHandler async, String filter) {
        // Returns the full playlist list from PlayListTableHelper whatever arguments are passed.
        return PlayListTableHelper.getInstance(context).getAllPlayList();
    }

    /**
     * Turns each playlist row into a grid card. mPlaylistTitle and mPlaylistId are scratch fields
     * that readPlaylistRow refills, so they always hold the last row read.
     */
    public class PlaylistRecyclerAdapter extends CursorRecyclerViewAdapter<PlaylistRecyclerAdapter.ViewHolder> {

        private final String mUnknownAlbum;
        private final String mUnknownArtist;
        private final Resources mResources;
        private String mPlaylistTitle;
        private String mPlaylistId;

        /**
         * Together these remember the filter of the last query, so that a repeated filter can
         * reuse the current cursor.
         */
        private String mConstraint = null;
        private boolean mConstraintIsValid = false;

        protected PlaylistRecyclerAdapter(Context context, Cursor cursor) {
            super(context, cursor);
            // The labels are resolved once from the creating context and reused on every bind.
            mUnknownAlbum = context.getString(R.string.unknown_album_name);
            mUnknownArtist = context.getString(R.string.unknown_artist_name);
            mResources = context.getResources();
        }


        @Override
        public void changeCursor(Cursor cursor) {
            // While the activity is finishing, an incoming cursor is closed and treated as null,
            // so no new rows are bound to a screen that is closing.
            if (getActivity().isFinishing() && cursor != null) {

                cursor.close();
                cursor = null;
            }
            // Passing the same cursor again does nothing. A different cursor, or null, is recorded
            // in mPlaylistCursor before the base adapter receives it.
            if (cursor != mPlaylistCursor) {
                mPlaylistCursor = cursor;
                readPlaylistRow(cursor);
                super.changeCursor(cursor);
            }
        }


        public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
            String s = constraint.toString();
            // For example, after a query for "rock", a second call with "rock" returns getCursor()
            // unchanged, while "pop" runs a new query.
            if (mConstraintIsValid && (s == null && mConstraint == null || s != null && s.equals(mConstraint))) {
                return getCursor();
            }
            Cursor c = getPlaylistCursor(null, s);
            // The filter is remembered only after the new cursor has been fetched.
            mConstraint = s;
            mConstraintIsValid = true;
            return c;
        }


        // reads the playlist title and id of the current row
        private void readPlaylistRow(Cursor cursor) {
            // A null cursor leaves the previous title and id in place.
            if (cursor != null) {
                Log.e("TAG", "Cursor is Not null");
                // Both fields are overwritten on every call.
                mPlaylistTitle = cursor.getString(cursor.getColumnIndex("title"));
                mPlaylistId = cursor.getString(cursor.getColumnIndex("_id"));

            }
        }

        @Override
        public void onBindViewHolder(final ViewHolder view, Cursor cursor) {
            // Refills the scratch fields from the row being bound, so the lines below use this
            // row's title and id.
            readPlaylistRow(cursor);
            String name = mPlaylistTitle;
            String displayname = name;

            view.tv_id.setText(mPlaylistId);
            // Each bind makes two database lookups, one for the count label and one for the songs
            // used for artwork. The song cursor is closed as soon as it has been read.
            int count = PlayListSongsTableHelper.getInstance(ChildFragmentPlaylist.context).getSongCount(mPlaylistId);
            Cursor songCursor = PlayListSongsTableHelper.getInstance(ChildFragmentPlaylist.context).getPlayListSong(mPlaylistId);
            List<SongDetail> list = getSongsFromSQLDBCursor(songCursor);
            if (songCursor != null) {
                songCursor.close();
            }
            // With no songs, the artwork id stays 0.
            int artSongId = 0;
            if (list.size() > 0) {
                Log.e("TAG", "" + list.get(0).getAlbum_id());
                artSongId = list.get(0).getId();
            }
            // For example, 3 songs gives "3 Songs". onClick later splits this text on the space to
            // read the count back.
            String countText = count + " Songs";

            // A null or "<unknown>" title shows the unknown-album label, and any other title is
            // shown as it is. The raw title goes into the tag.
            boolean unknown = name == null || name.equals("<unknown>");
            if (displayname == null) {

                displayname = mUnknownAlbum;
                view.playlistName.setText(unknown ? mUnknownAlbum : displayname);
            } else {

                view.playlistName.setText(unknown ? mUnknownAlbum : displayname);
            }
            view.playlistName.setTag(name);
            // countText is built by concatenation, so it is never null and always ends in "
            // Songs", and the count line therefore shows countText.
            unknown = countText == null || countText.equals("<unknown>");
            view.songCount.setText(unknown ? mUnknownArtist : countText);
            view.songCount.setTag(countText);
            String sArtworkUri = "content://media/external/audio/media/" + artSongId + "/albumart";
            Glide.with(ChildFragmentPlaylist.this.getActivity()).load(sArtworkUri).thumbnail(0.5f).crossFade().
                    diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_music_holder).into(view.icon);

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewgroup, int position) {

            // attachToRoot is false because RecyclerView attaches the item view itself.
            return new ViewHolder(LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.inflate_grid_item, viewgroup, false));
        }

        protected class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView playlistName, songCount, tv_id;
            ImageView icon;

            public ViewHolder(View itemView) {
                super(itemView);
                playlistName = (TextView) itemView.findViewById(R.id.line1);
                songCount = (TextView) itemView.findViewById(R.id.line2);
                tv_id = (TextView) itemView.findViewById(R.id.line3);
                icon = (ImageView) itemView.findViewById(R.id.icon);
                icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The whole card responds to taps, not only the image.
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // Reads the count back from the label. "0 Songs" gives "0", which leads to the
                // toast instead of the details screen.
                String text = songCount.getText().toString().split(" ")[0];
                if (!text.equals("0")) {
                    try {
                        // The playlist id comes from the third line set in onBindViewHolder. A
                        // non-numeric id, or a context that is not an Activity, throws and is only
                        // logged.
                        long playlistId = Long.parseLong(tv_id.getText().toString());
                        Intent mIntent = new Intent(ChildFragmentPlaylist.context, AlbumAndArtisDetailsActivity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putLong("id", playlistId);
                        // The ordinal of SonLoadFor.playlist tells the details screen what kind of
                        // id it received.
                        mBundle.putLong("tagfor", PhoneMediaControl.SonLoadFor.playlist.ordinal());
                        mBundle.putString("albumname", ((TextView) v.findViewById(R.id.line1)).getText().toString().trim());
                        mBundle.putString("title_one", songCount.getText().toString());
                        mBundle.putString("title_sec", "");
                        mIntent.putExtras(mBundle);
                        ((Activity) ChildFragmentPlaylist.context).startActivity(mIntent);
                        ((Activity) ChildFragmentPlaylist.context).overridePendingTransition(0, 0);
                    } catch (Exception e) {
                        Log.e("TAG", "Exception: " + e.getMessage());
                        LogWriter.info(TAG, e.toString());
                    }
                } else {
                    Toast.makeText(getActivity(), "No songs found.", Toast.LENGTH_SHORT).show();
                }

            }
        }

        private ArrayList<SongDetail> getSongsFromSQLDBCursor(
                Cursor cursor) {
            // A null cursor or one with no rows yields an empty list.
            ArrayList<SongDetail> songsList = new ArrayList<SongDetail>();

            if (cursor != null) {
                try {
                    if (cursor.getCount() >= 1) {

                        // moveToNext advances from the cursor's current position, so a freshly
                        // queried cursor is read from its first row.
                        while (cursor.moveToNext()) {

                            long ID = cursor.getLong(cursor
                                    .getColumnIndex("_id"));
                            long album_id = cursor.getLong(cursor
                                    .getColumnIndex("album_id"));
                            String ARTIST = cursor.getString(cursor
                                    .getColumnIndex("artist"));
                            String TITLE = cursor.getString(cursor
                                    .getColumnIndex("title"));

                            String DISPLAY_NAME = cursor
                                    .getString(cursor
                                            .getColumnIndex("display_name"));
                            String DURATION = cursor.getString(cursor
                                    .getColumnIndex("duration"));
                            String TYPE = cursor.getString(cursor
                                    .getColumnIndex("type"));
                            String PERMALINK_URL = cursor.getString(cursor
                                    .getColumnIndex("permalink_url"));

                            String Path = cursor.getString(cursor
                                    .getColumnIndex("path"));
                            String imageUri = cursor.getString(cursor
                                    .getColumnIndex("image_uri"));
                            // For example, a stored duration of "215" becomes "215000". A duration
                            // that is not a number throws, and the catch below keeps only the rows
                            // read before it.
                            SongDetail mSongDetail = new SongDetail((int) ID, (int) album_id, ARTIST, TITLE, Path, DISPLAY_NAME,
                                    Long.parseLong(DURATION) * 1000 + "", TYPE, imageUri, PERMALINK_URL);
                            songsList.add(mSongDetail);

                        }
                    }

                } catch (Exception e) {
                    Log.e("TAG", "Exception: " + e.getMessage());
                }
            }


            return songsList;
        }

        private long getPlaylistID(int position) {
            return getItemId(position);
        }
    }
}
