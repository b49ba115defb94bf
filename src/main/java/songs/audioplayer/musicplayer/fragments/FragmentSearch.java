/*
 * Runs the search screen. Songs on the device are loaded once into songList through a
 * PhoneMediaControl callback, and each new query filters them by title. The result list mixes
 * header strings with SongDetail items, for example "Songs", up to ten matching songs, then
 * "Online Songs". A SoundCloud search for the same text then runs, and its tracks are appended
 * after that header when onResponse fires. The adapter and the SoundCloud client are created in
 * onCreateView. Offline matches and online tracks are also written to shared lists in Constants.
 */
package songs.audioplayer.musicplayer.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import songs.audioplayer.musicplayer.R;
import songs.audioplayer.musicplayer.activities.DMPlayerBaseActivity;
import songs.audioplayer.musicplayer.adapter.SearchAdapter;
import songs.audioplayer.musicplayer.models.SongDetail;
import songs.audioplayer.musicplayer.phonemidea.PhoneMediaControl;
import songs.audioplayer.musicplayer.soundcloud.SoundCloudCallback;
import songs.audioplayer.musicplayer.soundcloud.SoundCloudClient;
import songs.audioplayer.musicplayer.utility.Constants;

public class FragmentSearch extends Fragment implements SearchView.OnQueryTextListener, View.OnTouchListener,SoundCloudCallback {

    /**
     * This is a raw list that holds both header strings and SongDetail items. It starts as an
     * immutable empty list, so onQueryTextChange replaces it with a new ArrayList before adding
     * anything.
     */
    private List searchResults = Collections.emptyList();
    private SearchAdapter adapter;
    private String queryString;
    private RecyclerView recyclerView;
    private SharedPreferences sharedPreferences;
    private SearchView mSearchView;
    private InputMethodManager mImm;
    /**
     * Starts as null, so the first query never equals it and is always processed.
     */
    private String previousQuery;
    private SoundCloudClient soundCloudClient;
    /**
     * The loaded list replaces this one. Until loading completes it is empty, so searches made
     * earlier find no offline songs.
     */
    private ArrayList<SongDetail> songList = new ArrayList<>();


    public FragmentSearch() {
        searchResults = Collections.emptyList();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu is never invoked and the search view is never set
        // up.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        getActivity().getMenuInflater().inflate(R.menu.menu_search, menu);
        mSearchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.menu_search));
        mSearchView.setOnQueryTextListener(this);
        mSearchView.setQueryHint(getString(R.string.text_search));
        // Both calls keep the search field open as a text box instead of collapsing it to an icon.
        mSearchView.setIconifiedByDefault(false);
        mSearchView.setIconified(false);
        MenuItemCompat.setOnActionExpandListener(menu.findItem(R.id.menu_search), new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                if (((DMPlayerBaseActivity) getActivity()).getExpand()) {
                    getActivity().onBackPressed();
                } else {
                    ((DMPlayerBaseActivity) getActivity()).showFragment(Constants.FRAG_SELECTED);
                    ((DMPlayerBaseActivity) getActivity()).toolbarStatusBar();
                    ((DMPlayerBaseActivity) getActivity()).navigationDrawer();
                }

                // Returning false stops the menu item from collapsing itself; the screen is left
                // through the activity's back handling or fragment switch above instead.
                return false;
            }
        });

        // Expands the search item as soon as the menu is built, so the field is open when the
        // screen appears.
        menu.findItem(R.id.menu_search).expandActionView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated with a null parent, so the layout parameters on the XML root are
        // not applied.
        View v = inflater.inflate(R.layout.fragment_search, null);


        setupInitialViews(v);
        loadAllSongs();
        mImm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SearchAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        // The client reports results back to this fragment through onResponse and onFailure.
        soundCloudClient = new SoundCloudClient(this, getString(R.string.sound_cloud_client_id));
        return v;
    }

    private void setupInitialViews(View inflatreView) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView = (RecyclerView) inflatreView.findViewById(R.id.recyclerview);
    }

    private void loadAllSongs() {
        PhoneMediaControl mPhoneMediaControl = PhoneMediaControl.getInstance();
        PhoneMediaControl.setPhonemediacontrolinterface(new PhoneMediaControl.PhoneMediaControlINterface() {
            @Override
            public void loadSongsComplete(ArrayList<SongDetail> songsList_) {
                songList = songsList_;

                Log.e("TAG:", "SongsListSize: " + songsList_.size());
            }
        });
        mPhoneMediaControl.loadMusicList(getActivity(), -1L, PhoneMediaControl.SonLoadFor.All, "");
    }

    private void searchSoundCloud(String query) {
        // NETWORK REQUEST FOR SOUND CLOUND API
        soundCloudClient.searchTracks(query, "10");
    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        // A submitted query usually equals previousQuery already, so this call often changes
        // nothing and the main effect is hiding the keyboard.
        onQueryTextChange(query);
        hideInputManager();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newQuery) {

        // Repeated identical text is ignored, which also avoids sending a second SoundCloud
        // request for the same query.
        if (!newQuery.equals(previousQuery)) {
            // A query that is empty or only whitespace clears the results and sends no request.
            if (newQuery.trim().length() != 0) {
                // search here and update adapter
                searchResults = new ArrayList<>();
                //query on song list
                List<SongDetail> songList = getOfflineSongs(newQuery);
                if (!songList.isEmpty()) {
                    searchResults.add("Songs");
                    // Caps the offline section at ten songs. For example, 25 matches give "Songs"
                    // plus the first 10 songs, which is 11 entries, and the online header below
                    // makes 12.
                    searchResults.addAll((songList.size() >= 10) ? songList.subList(0, 10) : songList);
                }
                Log.e("TAG", "SearchResult Size: " + searchResults.size());
                // The online header is added even when no offline song matched, so the list is
                // never empty while a request is pending, and onResponse depends on that.
                searchResults.add("Online Songs");
                // Clears the online tracks of the previous query before the new request is sent.
                Constants.onlineArrayList.clear();
                searchSoundCloud(newQuery);

            } else
                searchResults.clear();
            adapter.updateSearchResults(searchResults);
            adapter.notifyDataSetChanged();
            previousQuery = newQuery;
        }
        return true;
    }


    /**
     * Matches are case-insensitive substring matches on the title against the trimmed query, so
     * "Rock " matches "Hard rock live". Songs with a null title are skipped. The returned list is
     * the shared Constants.searchArrayList itself, so the next call clears and refills it.
     */
    public List<SongDetail> getOfflineSongs(String queryString) {
        Constants.searchArrayList.clear();
        for (SongDetail request : songList) {
            if (request.getTitle() != null && request.getTitle().toLowerCase().contains(queryString.trim().toLowerCase()))
                Constants.searchArrayList.add(request);
        }
        return Constants.searchArrayList;
    }

    public void hideInputManager() {
        // Both references can be null before the menu and the view exist, so each one is checked.
        if (mSearchView != null) {
            if (mImm != null) {
                mImm.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);
            }
            mSearchView.clearFocus();
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        hideInputManager();
        // Returning false lets the touch continue to the view after the keyboard is hidden.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFailure(IOException exception) {

        Log.e("TAG","onFailure");
    }

    @Override
    public void onResponse(SongDetail[] songDetails) {

        // SoundCloudClient delivers only the newest query's tracks. A reply that arrives after the
        // query was cleared finds the list empty, without its "Online Songs" header, and is dropped.
        if (searchResults.isEmpty()) {
            return;
        }
        // The tracks land after the "Online Songs" header, because that header is the last entry
        // added for the current query.
        searchResults.addAll(Arrays.asList(songDetails));
        // Kept for the Library's Online page.
        Constants.onlineArrayList.addAll(Arrays.asList(songDetails));
        adapter.updateSearchResults(searchResults);
        adapter.notifyDataSetChanged();

    }
}
