/*
 * Lists playlists in a RecyclerView shown inside a dialog, and adds one given song to whichever
 * playlist the user taps. Each row binds a playlist title from the caller's list. A click closes
 * the dialog, shows a toast, and then writes the song into that playlist through
 * PlayListSongsTableHelper on a background AsyncTask.
 */
package songs.audioplayer.musicplayer.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import songs.audioplayer.musicplayer.R;
import songs.audioplayer.musicplayer.dbhandler.PlayListSongsTableHelper;
import songs.audioplayer.musicplayer.models.PlayList;
import songs.audioplayer.musicplayer.models.SongDetail;

public class PlayListAdapter extends RecyclerView.Adapter<PlayListAdapter.CustomViewHolder> {

    /**
     * Rows are read from this list by adapter position; it is the caller's list, not a copy.
     */
    List<PlayList> infos = null;
    private Context mContext;
    /**
     * The single song that every row click inserts, whichever playlist is chosen.
     */
    private SongDetail songDetails;
    /**
     * Dismissed on each row click, before the database write starts.
     */
    AlertDialog alertDialog;
    private ArrayList<PlayList> arrayList;

    public PlayListAdapter(Context context, List<PlayList> infos, SongDetail songDetails, AlertDialog alertDialog) {

        this.infos = infos;
        arrayList = new ArrayList<PlayList>();
        arrayList.addAll(infos);
        this.songDetails = songDetails;
        mContext = context;
        this.alertDialog = alertDialog;
    }

    @Override
    public PlayListAdapter.CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means layout_* attributes on the item's root view are
        // ignored.
        View layout = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_playlist, null);

        CustomViewHolder viewholder = new CustomViewHolder(layout);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(final PlayListAdapter.CustomViewHolder customViewHolder, int i) {
        // Held as a final local so the click listener keeps this row's playlist rather than
        // relying on a later position.
        final PlayList list = infos.get(i);
        customViewHolder.tv_title.setText(list.getTitle());
        customViewHolder.rel_contain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", songDetails.getTitle());
                AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        // Any failure is only logged here, so the caller gets no sign that the
                        // insert did not happen.
                        try {
                            Log.e("TAG", "Songs Path: " + songDetails.getPath());
                            PlayListSongsTableHelper.getInstance(mContext).insertInSongsList(songDetails, list);

                        } catch (Exception e) {
                            Log.e("Exception", "" + e.getMessage());
                            Log.e("TAG", "Exception: " + e.getMessage());
                        }
                        return null;
                    }
                };
                // The dismiss and the toast run before the task is even started, so the toast does
                // not confirm that the song was saved.
                alertDialog.dismiss();
                Toast.makeText(mContext, "1 song added to playlist", Toast.LENGTH_SHORT).show();
                // On newer API levels plain execute() runs tasks one at a time, so the thread pool
                // lets inserts run in parallel.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    task.execute();
                }


            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return (null != infos ? infos.size() : 0);
    }


    public class CustomViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rel_contain;
        TextView tv_title;

        public CustomViewHolder(View view) {
            super(view);
            this.tv_title = (TextView) view.findViewById(R.id.tv_title);
            this.rel_contain = (RelativeLayout) view.findViewById(R.id.rel_contain);

        }

    }
}
