package songs.audioplayer.musicplayer.fragments;

import android.support.v4.app.Fragment;

/**
 * A drawer screen that nothing gives content yet.
 */
public class FragmentFevorite extends Fragment {
}
