/*
 * Hosts the main screen: one fragment container, a navigation drawer that picks its content, a
 * toolbar search action and a now-playing bar. A drawer tap stores its choice in the static
 * Constants.FRAG_SELECTED and then replaces the container's fragment, and a fresh onCreate shows
 * that same choice. loadSongsDetails fills the bar's text and both art images from one song.
 * Tapping the bar toggles isExpand, which only shows or hides the large art. Back collapses the
 * panel first, then closes the drawer, then leaves.
 */
package songs.audioplayer.musicplayer.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import songs.audioplayer.musicplayer.R;
import songs.audioplayer.musicplayer.fragments.FragmentAllSongs;
import songs.audioplayer.musicplayer.fragments.FragmentFeedBack;
import songs.audioplayer.musicplayer.fragments.FragmentFevorite;
import songs.audioplayer.musicplayer.fragments.FragmentLibrary;
import songs.audioplayer.musicplayer.fragments.FragmentQueue;
import songs.audioplayer.musicplayer.fragments.FragmentSearch;
import songs.audioplayer.musicplayer.fragments.FragmentSettings;
import songs.audioplayer.musicplayer.models.SongDetail;
import songs.audioplayer.musicplayer.utility.Constants;

/**
 * Main screen: toolbar, navigation drawer with the six screens, the screen that
 * Constants.FRAG_SELECTED names, and the now-playing bar that expands into a panel when tapped.
 */
public class DMPlayerBaseActivity extends AppCompatActivity {

    /**
     * The drawer's entries, in the order of R.array.drawer_items.
     */
    private static final String[] DRAWER_FRAGMENTS = {Constants.FRAG_ALL_SONG, Constants.FRAG_LIBRARY,
            Constants.FRAG_FAVORITE, Constants.FRAG_QUEUE, Constants.FRAG_SETTING, Constants.FRAG_FEEDBACK};

    private Toolbar toolbar;
    private DrawerLayout drawerLayout;
    private ListView drawerList;
    private ImageView img_expanded_art;
    private ImageView img_bottom_albumart;
    private TextView txt_playesongname;
    private TextView txt_songartistname;
    /**
     * True while the expanded art is visible. It is changed only through setExpand, so the flag
     * and the view stay in step.
     */
    private boolean isExpand;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dmplayer_base);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerList = (ListView) findViewById(R.id.list_drawer);
        img_expanded_art = (ImageView) findViewById(R.id.img_expanded_art);
        img_bottom_albumart = (ImageView) findViewById(R.id.img_bottom_albumart);
        txt_playesongname = (TextView) findViewById(R.id.txt_playesongname);
        txt_songartistname = (TextView) findViewById(R.id.txt_songartistname);

        toolbarStatusBar();
        navigationDrawer();
        findViewById(R.id.ll_now_playing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setExpand(!isExpand);
            }
        });
        // On recreation the fragment manager restores the container's fragment itself, so a new
        // one is shown only on a fresh start.
        if (savedInstanceState == null) {
            // FRAG_SELECTED is static, so within one process a fresh activity reopens the last
            // drawer choice.
            showFragment(Constants.FRAG_SELECTED);
        }
    }

    public void toolbarStatusBar() {
        setSupportActionBar(toolbar);
        // Works only after setSupportActionBar has made the toolbar the action bar; before that
        // getSupportActionBar gives no bar.
        getSupportActionBar().setTitle(R.string.app_name);
    }

    public void navigationDrawer() {
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // Sets the toolbar's drawer icon to match the drawer's current open or closed state.
        toggle.syncState();
        drawerList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.drawer_items)));
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes DRAWER_FRAGMENTS directly, so R.array.drawer_items may hold
                // no more than its six entries, in its order. For example, position 2 stores
                // FRAG_FAVORITE.
                Constants.FRAG_SELECTED = DRAWER_FRAGMENTS[position];
                showFragment(Constants.FRAG_SELECTED);
                drawerLayout.closeDrawer(GravityCompat.START);
            }
        });
    }

    /**
     * Shows the screen that fragSelected names in R.id.fragment; any other name shows all songs.
     */
    public void showFragment(String fragSelected) {
        Fragment fragment;
        if (Constants.FRAG_LIBRARY.equals(fragSelected)) {
            fragment = new FragmentLibrary();
        } else if (Constants.FRAG_FAVORITE.equals(fragSelected)) {
            fragment = new FragmentFevorite();
        } else if (Constants.FRAG_FEEDBACK.equals(fragSelected)) {
            fragment = new FragmentFeedBack();
        } else if (Constants.FRAG_SETTING.equals(fragSelected)) {
            fragment = new FragmentSettings();
        } else if (Constants.FRAG_QUEUE.equals(fragSelected)) {
            fragment = new FragmentQueue();
        } else {
            fragment = new FragmentAllSongs();
        }
        // replace removes whatever the container held, including a search screen, before adding
        // the new fragment. commit applies the change asynchronously.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            // The search screen is not stored in FRAG_SELECTED, so a fresh start returns to the
            // last drawer choice. Returning true marks the item handled.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment, new FragmentSearch()).commit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the song in the now-playing bar.
     */
    public void loadSongsDetails(SongDetail songDetail) {
        txt_playesongname.setText(songDetail.getTitle());
        txt_songartistname.setText(songDetail.getArtist());
        // The bar's art and the panel's art load the same URI. The placeholder shows while the
        // image loads, and DiskCacheStrategy.ALL caches both the source and the resized image on
        // disk.
        for (ImageView art : new ImageView[]{img_bottom_albumart, img_expanded_art}) {
            Glide.with(this).load(songDetail.getImageUri()).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_music_holder).into(art);
        }
    }

    /**
     * Whether the now-playing panel is expanded.
     */
    public boolean getExpand() {
        return isExpand;
    }

    private void setExpand(boolean expand) {
        isExpand = expand;
        // GONE also drops the image from layout, so the collapsed panel takes no space.
        img_expanded_art.setVisibility(expand ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Order matters: an expanded panel collapses first, an open drawer closes next, and only
        // then does the default back action run.
        if (isExpand) {
            setExpand(false);
        } else if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
