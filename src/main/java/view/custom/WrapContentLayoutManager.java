package view.custom;

import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Layout manager of the app's lists, built from a span count and an orientation.
 */
public class WrapContentLayoutManager extends StaggeredGridLayoutManager {

    public WrapContentLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }
}
