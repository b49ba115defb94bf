/*
 * Shows online search results as a vertical list backed by SearchAdapterOnline. When its view is
 * created, the fragment takes the shared Utils.notifier slot. Whatever code holds that slot calls
 * notify with a result list, which swaps the adapter data, refreshes the rows and toggles the
 * empty-result label.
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
import songs.audioplayer.musicplayer.adapter.SearchAdapterOnline;
import songs.audioplayer.musicplayer.models.SongDetail;
import songs.audioplayer.musicplayer.utility.INotifier;
import songs.audioplayer.musicplayer.utility.Utils;

public class ChildFragmentOnline extends Fragment implements INotifier {

    private static final String TAG = "ChildFragmentOnline";
    /**
     * Static and shared by every instance, so it holds the context from the latest newInstance
     * call.
     */
    private static Context context;
    private RecyclerView recyclerView;
    private ArrayList<SongDetail> songList = new ArrayList<SongDetail>();
    private SearchAdapterOnline adapter;
    private TextView tv_empty_result;


    public ChildFragmentOnline() {

    }

    public static ChildFragmentOnline newInstance(int page, Context mContext) {
        ChildFragmentOnline f = new ChildFragmentOnline();
        // Only the context is kept, and it is stored in the shared static field.
        context = mContext;
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragmentchild_online, null);
        // Each new view takes over the slot, so results go to the most recently created fragment.
        Utils.notifier = ChildFragmentOnline.this;
        setupInitialViews(rootView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SearchAdapterOnline(getActivity());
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
        // Only clears the slot if this fragment still owns it, which leaves a newer fragment's
        // registration intact.
        if (Utils.notifier == this) {
            Utils.notifier = null;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void notify(List data) {
        // Valid only after onCreateView has created the adapter and the label. A null list fails
        // at the size check.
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
