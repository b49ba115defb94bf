/*
 * Builds a pager with one page per entry of R.array.library_pages. After each pager update it
 * pushes the static result lists held in Constants to whichever page listeners Utils currently
 * holds.
 */
package songs.audioplayer.musicplayer.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import songs.audioplayer.musicplayer.R;
import songs.audioplayer.musicplayer.childfragment.ChildFragmentOffline;
import songs.audioplayer.musicplayer.childfragment.ChildFragmentOnline;
import songs.audioplayer.musicplayer.childfragment.ChildFragmentPlaylist;
import songs.audioplayer.musicplayer.utility.Constants;
import songs.audioplayer.musicplayer.utility.Utils;

/**
 * Pages Offline, Online and Playlist. The first two list the last search's device and SoundCloud
 * results, handed to them once their pages have registered in Utils.
 */
public class FragmentLibrary extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_library, container, false);
        final String[] titles = getResources().getStringArray(R.array.library_pages);
        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        // Keeps every page alive: with three titles the limit is 2, so from any page the other two
        // stay created.
        viewPager.setOffscreenPageLimit(titles.length - 1);
        // The child fragment manager ties the pages' lifetime to this fragment.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is the offline page and 1 the online page; every further position
                // gets a playlist page.
                if (position == 0) {
                    return ChildFragmentOffline.newInstance(position, getActivity());
                } else if (position == 1) {
                    return ChildFragmentOnline.newInstance(position, getActivity());
                }
                return ChildFragmentPlaylist.newInstance(position, getActivity());
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }

            // finishUpdate runs after every pager change, so the stored lists are re-sent each
            // time. The null checks skip pages that have no listener in Utils yet.
            @Override
            public void finishUpdate(ViewGroup container) {
                super.finishUpdate(container);
                if (Utils.iNotifierOffline != null) {
                    Utils.iNotifierOffline.notifyOffline(Constants.searchArrayList);
                }
                if (Utils.notifier != null) {
                    Utils.notifier.notify(Constants.onlineArrayList);
                }
            }
        });
        return rootView;
    }
}
