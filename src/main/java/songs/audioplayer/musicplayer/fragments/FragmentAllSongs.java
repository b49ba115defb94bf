/*
 * Loads every device music file in the background and shows the songs in a SearchAdapterOffline
 * list. An empty-result message appears when none are found.
 */
package songs.audioplayer.musicplayer.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import songs.audioplayer.musicplayer.R;
import songs.audioplayer.musicplayer.adapter.SearchAdapterOffline;
import songs.audioplayer.musicplayer.models.SongDetail;
import songs.audioplayer.musicplayer.phonemidea.PhoneMediaControl;

/**
 * Lists every song on the device in the offline row list.
 */
public class FragmentAllSongs extends Fragment {

    private SearchAdapterOffline adapter;
    private TextView tv_empty_result;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragmentchild_offline, container, false);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        tv_empty_result = (TextView) rootView.findViewById(R.id.tv_empty_result);
        // Hidden until the load answers, so the message does not flash before songs arrive.
        tv_empty_result.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SearchAdapterOffline(getActivity());
        recyclerView.setAdapter(adapter);

        // Set before the load because the load keeps the listener current at its start. It also
        // replaces any listener another screen set.
        PhoneMediaControl.setPhonemediacontrolinterface(new PhoneMediaControl.PhoneMediaControlINterface() {
            @Override
            public void loadSongsComplete(ArrayList<SongDetail> songsList) {
                adapter.updateSearchResults(songsList);
                adapter.notifyDataSetChanged();
                // Visible only when the load returned no songs, for example when the MediaStore
                // query yields nothing.
                tv_empty_result.setVisibility(songsList.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
        // For All the id is ignored; MediaStore is filtered to music files and sorted by title,
        // ignoring case.
        PhoneMediaControl.getInstance().loadMusicList(getActivity(), -1L, PhoneMediaControl.SonLoadFor.All, "");
        return rootView;
    }
}
