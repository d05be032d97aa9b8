/*
 * A RecyclerView decoration that pads each item by the same number of pixels on all four sides.
 */
package app.movie.maker.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The same space around every item of a grid.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int space;

    public SpacingItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring items each add their own space, so two items end up twice space apart while
        // the outer edge gets one space; space 8 gives 16 between items and 8 at the border.
        outRect.set(space, space, space, space);
    }
}
