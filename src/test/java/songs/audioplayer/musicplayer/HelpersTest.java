/*
 * Checks two helper classes against a Robolectric application context. Preferences round-trips a
 * boolean, a string and a map under its own key constants. ViewHelperUtils converts dp to pixels
 * and reports where a view sits within the activity's content frame.
 */
package songs.audioplayer.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import songs.audioplayer.musicplayer.uicomponent.ViewHelperUtils;
import songs.audioplayer.musicplayer.utility.Preferences;

/** Preferences and ViewHelperUtils. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void preferencesStoreAndReadBackBooleansStringsAndMaps() {
        Context context = RuntimeEnvironment.getApplication();
        Preferences.setValue(context, Preferences.isSongsFave, true);
        Preferences.setValue(context, Preferences.isSetPlayList, "Mix");
        Map<String, String> favorites = new HashMap<>();
        favorites.put("7", "Falling in Love Again");
        Preferences.saveMap(context, Preferences.faveMap, favorites);

        assertTrue(Preferences.getValue_Boolean(context, Preferences.isSongsFave, false));
        assertEquals("Mix", Preferences.getValue_String(context, Preferences.isSetPlayList));
        // A key that was never written reads back as an empty string, not null.
        assertEquals("", Preferences.getValue_String(context, "never set"));
        // getMap returns the stored map as a JSON object string, here with the one entry keyed
        // "7".
        assertEquals("{\"7\":\"Falling in Love Again\"}", Preferences.getMap(context, Preferences.faveMap));
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void convertsDpAndFindsAViewsPlaceInTheContent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // At hdpi the density is 1.5, so 3 dp is 4.5 px; the expected 4 shows the fraction is
        // dropped rather than rounded up.
        assertEquals(4, ViewHelperUtils.dpToPx(3, activity.getResources()));

        LinearLayout outer = new LinearLayout(activity);
        outer.setPadding(10, 20, 0, 0);
        TextView view = new TextView(activity);
        outer.addView(view, new LinearLayout.LayoutParams(50, 50));
        activity.setContentView(outer, new FrameLayout.LayoutParams(300, 300));
        // Measuring and laying out by hand gives the views real positions without waiting for a
        // layout pass.
        outer.measure(0, 0);
        outer.layout(0, 0, 300, 300);
        FrameLayout content = activity.findViewById(android.R.id.content);
        // The text view sits at the outer layout's padding, so its place relative to the content
        // is the content frame's own top plus 20, and its left plus 10.
        assertEquals(content.getTop() + 20, ViewHelperUtils.getRelativeTop(view));
        assertEquals(content.getLeft() + 10, ViewHelperUtils.getRelativeLeft(view));
    }
}
