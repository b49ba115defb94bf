/*
 * Converts density-independent pixels to device pixels, and sums a view's offsets up to the
 * activity content view.
 */
package songs.audioplayer.musicplayer.uicomponent;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

public class ViewHelperUtils {

    public static int dpToPx(
            float dp, Resources resources) {

        float px = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());

        // The cast truncates: 0.7 dp at density 1.5 is 1.05 px and returns 1.
        return (int) px;
    }

    public static int getRelativeTop(View myView) {

        // The view must sit inside the content view, because the walk adds each parent's offset
        // until it reaches the view with that id.
        if (myView.getId() == android.R.id.content)
            return myView.getTop();
        else
            return myView.getTop() + getRelativeTop((View) myView.getParent());
    }

    public static int getRelativeLeft(View myView) {

        if (myView.getId() == android.R.id.content)
            return myView.getLeft();
        else
            return myView.getLeft() + getRelativeLeft((View) myView.getParent());
    }
}
