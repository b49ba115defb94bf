/*
 * Builds the song dialogs: picking or creating a playlist for a song, and showing a song's
 * details. addToPlayList lists stored playlists through getPlayListFromDatabase and can hand off
 * to createNewPlayList, which writes the playlist and then the song on a background task. Each
 * dialog method casts its Context to Activity to inflate its layout, so callers must pass an
 * Activity. Each dialog is shown before its views are filled in, which works because the layout is
 * already inflated.
 */
package songs.audioplayer.musicplayer.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import songs.audioplayer.musicplayer.R;
import songs.audioplayer.musicplayer.adapter.PlayListAdapter;
import songs.audioplayer.musicplayer.dbhandler.PlayListSongsTableHelper;
import songs.audioplayer.musicplayer.dbhandler.PlayListTableHelper;
import songs.audioplayer.musicplayer.models.PlayList;
import songs.audioplayer.musicplayer.models.SongDetail;
import songs.audioplayer.musicplayer.phonemidea.DMPlayerUtility;

public class DialogManger {

    public static void addToPlayList(final Context context, final SongDetail songDetail) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        // A context that is not an Activity, such as the application context, throws
        // ClassCastException here.
        final View dialogView = ((Activity) context).getLayoutInflater().inflate(R.layout.dialog_playlist_layout, null);
        dialogBuilder.setView(dialogView);

        final AlertDialog b = dialogBuilder.create();
        b.show();

        TextView tv_create_new = (TextView) dialogView.findViewById(R.id.tv_create_new);
        RecyclerView recycler_view = (RecyclerView) dialogView.findViewById(R.id.recycler_view);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        recycler_view.setLayoutManager(mLayoutManager);

        // getPlayListFromDatabase closes this cursor, so it must not be used after that call.
        Cursor cursor = PlayListTableHelper.getInstance(context).getAllPlayList();
        ArrayList<PlayList> playLists = getPlayListFromDatabase(cursor);

        // With no stored playlists the list is hidden and only the create-new option remains.
        if (playLists.size() > 0) {
            recycler_view.setVisibility(View.VISIBLE);
            PlayListAdapter playListAdapter = new PlayListAdapter(context, playLists, songDetail, b);
            recycler_view.setAdapter(playListAdapter);
            playListAdapter.notifyDataSetChanged();
        } else {
            recycler_view.setVisibility(View.GONE);
        }

        tv_create_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first so the name dialog replaces this one instead of opening on top
                // of it.
                b.dismiss();
                createNewPlayList(songDetail, context);
            }
        });
    }

    public static void dialogSongsInfo(final Context context, final SongDetail songDetail) {

        // Dialog view start here
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialogs_layout_songs_info, null);
        dialogBuilder.setView(dialogView);

        final AlertDialog b = dialogBuilder.create();
        b.show();

        TextView tv_title = (TextView) dialogView.findViewById(R.id.tv_title);
        TextView tv_desc = (TextView) dialogView.findViewById(R.id.tv_desc);
        TextView btn_ok = (TextView) dialogView.findViewById(R.id.btn_ok);
        TextView tv_url = (TextView) dialogView.findViewById(R.id.tv_url);

        tv_title.setText(songDetail.getTitle());

        String length = "";

        // Offline durations go to getAudioDuration as stored. Any other type goes to the else
        // branch, which divides by 1000 first, so "215000" becomes 215.
        if (songDetail.getType().equals(Constants.SONG_TYPE_OFFLINE)) {
            try {
                // An empty or non-numeric offline duration is caught here and leaves length empty.
                length = DMPlayerUtility.getAudioDuration(Long.parseLong(songDetail.getDuration()));
            } catch (NumberFormatException e) {
                Log.e("TAG", "Exception: " + e.getMessage());
            }
        } else {
            String dur;
            // An empty online duration becomes "0", so the parse below gets a number.
            if (TextUtils.isEmpty(songDetail.getDuration())) {
                dur = "0";
            } else {
                dur = String.valueOf(Long.valueOf(songDetail.getDuration()) / 1000);
            }

            try {
                length = DMPlayerUtility.getAudioDuration(Long.parseLong(dur));
            } catch (NumberFormatException e) {
                Log.e("TAG", "Exception: " + e.getMessage());
            }
        }

        // Only online songs get the permalink line and a visible link view; every other type hides
        // the link view.
        if (songDetail.getType().equals(Constants.SONG_TYPE_ONLINE)) {
            tv_url.setVisibility(View.VISIBLE);
            String songsInfo = "Artist : " + songDetail.getArtist() + "\n" + "Name : " + songDetail.getDisplay_name() +
                    "\n" + "Songs Length : " + length + "\n" + "\n" + "Song URL : ";
            tv_desc.setText(songsInfo);
            tv_url.setText(songDetail.getPermalink_url());
        } else {
            tv_url.setVisibility(View.GONE);
            String songsInfo = "Artist : " + songDetail.getArtist() + "\n" + "Name : " + songDetail.getDisplay_name() +
                    "\n" + "Songs Length : " + length + "\n";
            tv_desc.setText(songsInfo);
        }

        tv_url.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                b.dismiss();

                // Dismisses the dialog, then opens the permalink in whichever app handles
                // ACTION_VIEW for that URI.
                String url = songDetail.getPermalink_url();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                context.startActivity(i);
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                b.dismiss();
            }
        });

    }

    public static void createNewPlayList(final SongDetail songDetail, final Context context) {

        // Dialog view start here
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        final View dialogView = ((Activity) context).getLayoutInflater().inflate(R.layout.dialog_new_playlist_layout, null);
        dialogBuilder.setView(dialogView);

        final AlertDialog b = dialogBuilder.create();
        b.show();

        final EditText edt_playlist = (EditText) dialogView.findViewById(R.id.edt_playlist);
        TextView tv_create = (TextView) dialogView.findViewById(R.id.tv_create);
        TextView tv_cancel = (TextView) dialogView.findViewById(R.id.tv_cancel);

        tv_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty name is rejected; a name made of spaces passes.
                if (edt_playlist.getText().toString().equals("")) {
                    edt_playlist.setError("Enter playlist name");
                } else {
                    b.dismiss();

                    // The name is read on the main thread before the task starts, because views
                    // must not be touched from the background thread.
                    final String playListName = edt_playlist.getText().toString();

                    AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {

                            try {

                                // insertPlayList returns the new row's id, and that id links the
                                // song to the playlist below.
                                Long last_id = PlayListTableHelper.getInstance(context).insertPlayList(new PlayList(0, playListName));
                                Log.e("LAST ID", "" + last_id);
                                // Only the id matters here, so the title is left empty. The Long
                                // is turned into an int through a string, so an id beyond the int
                                // range throws and is caught below.
                                PlayList playList = new PlayList(Integer.parseInt("" + last_id), "");
                                PlayListSongsTableHelper.getInstance(context).insertInSongsList(songDetail, playList);
                            } catch (Exception e) {
                                Log.e("TAG", "Exception: " + e.getMessage());
                            }

                            return null;
                        }
                    };

                    // Shown when the task is queued, before either insert has run.
                    Toast.makeText(context, "1 song added to playlist", Toast.LENGTH_SHORT).show();

                    // Newer releases run the task on the thread pool so it does not wait behind
                    // other AsyncTasks on the serial executor; older ones use execute().
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else task.execute();
                }

            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                b.dismiss();
            }
        });
    }

    public static ArrayList<PlayList> getPlayListFromDatabase(Cursor cursor) {
        ArrayList<PlayList> playLists = new ArrayList<>();
        try {
            // A null or empty cursor yields an empty list, never null.
            if ((cursor != null) && (cursor.getCount() >= 1)) {
                while (cursor.moveToNext()) {
                    // Columns are looked up by the names _id and title on each row, and the long
                    // id is cast to int for PlayList.
                    long ID = cursor.getLong(cursor.getColumnIndex("_id"));
                    String title = cursor.getString(cursor.getColumnIndex("title"));

                    PlayList playList = new PlayList((int) ID, title);
                    playLists.add(playList);
                }
            }
            // The cursor is closed on both the normal and the exception path, and rows read before
            // an exception are still returned.
            closeCrs(cursor);
        } catch (Exception e) {
            closeCrs(cursor);
            Log.e("TAG", "Exception: " + e.getMessage());
        }
        return playLists;
    }

    /**
     * Accepts null, and logs rather than rethrows any error from close.
     */
    private static void closeCrs(Cursor crs) {

        try {
            if (crs != null) {
                crs.close();
            }
        } catch (Exception exception) {
            Log.e("tmessages", exception.toString());
        }

    }
}
