/*
 * Shows offline search results as a vertical list. onCreateView builds the list and its
 * SearchAdapterOffline, then places the fragment in the shared Utils.iNotifierOffline slot.
 * Whatever code holds that slot calls notifyOffline with new results, which replaces the adapter
 * data, redraws the rows and shows or hides the empty-result label.
 */
package songs.audioplayer.musicplayer.childfragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import songs.audioplayer.musicplayer.R;
import songs.audioplayer.musicplayer.adapter.SearchAdapterOffline;
import songs.audioplayer.musicplayer.models.SongDetail;
import songs.audioplayer.musicplayer.utility.INotifierOffline;
import songs.audioplayer.musicplayer.utility.Utils;

public class ChildFragmentOffline extends Fragment implements INotifierOffline {

    private static final String TAG = "ChildFragmentOffline";
    /**
     * Static, so every instance shares the context passed to the most recent newInstance call.
     */
    private static Context context;
    private RecyclerView recyclerView;
    private ArrayList<SongDetail> songList = new ArrayList<SongDetail>();
    private SearchAdapterOffline adapter;
    private TextView tv_empty_result;

    public ChildFragmentOffline() {

    }

    public static ChildFragmentOffline newInstance(int page, Context mContext) {
        ChildFragmentOffline f = new ChildFragmentOffline();
        // Only the context is kept, and it goes into the shared static field.
        context = mContext;
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragmentchild_offline, null);
        // The newest created view becomes the receiver for offline results, and a later fragment
        // replaces this one in the slot.
        Utils.iNotifierOffline = ChildFragmentOffline.this;
        setupInitialViews(rootView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SearchAdapterOffline(getActivity());
        recyclerView.setAdapter(adapter);
        return rootView;
    }

    public void setupInitialViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        tv_empty_result = (TextView) view.findViewById(R.id.tv_empty_result);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the slot only while it still points here, so destroying an older fragment does
        // not unregister a newer one.
        if (Utils.iNotifierOffline == this) {
            Utils.iNotifierOffline = null;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void notifyOffline(List data) {
        // onCreateView must have run first, since the adapter and the label are created there.
        // data must be non-null because its size is read below.
        adapter.updateSearchResults(data);
        adapter.notifyDataSetChanged();
        // show the empty-result label only when there is nothing to list
        if (data.size() > 0) {
            tv_empty_result.setVisibility(View.GONE);

        } else {
            tv_empty_result.setVisibility(View.VISIBLE);
        }
    }
}
