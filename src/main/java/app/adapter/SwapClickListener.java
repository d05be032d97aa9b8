/*
 * Removes one image from the SwapAdapter list: it clamps the app's currentIndex, raises the static
 * MyApplican_movi.itemsChanged flag, removes the entry, notifies the clickCallback and rebinds
 * every cell.
 */
package app.adapter;

import android.view.View;

import com.renvomex.moviemaker.MyApplican_movi;

import media.slideshow.app.model.ImageItem;

public class SwapClickListener implements View.OnClickListener {
    public final ImageItem item;
    public final SwapAdapter adapter;
    public final int position;

    public SwapClickListener(final SwapAdapter adapter, final int position, final ImageItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // currentIndex is clamped to at most one before the removed spot, e.g. currentIndex 4 and
        // position 2 give min(4, 1) = 1, and position 0 gives 0.
        adapter.app.currentIndex = Math.min(adapter.app.currentIndex, Math.max(0, position - 1));
        MyApplican_movi.itemsChanged = true;
        adapter.app.removeImageAt(position);

        if (adapter.clickCallback != null) {
            adapter.clickCallback.onItemClick(v, item);
        }

        // A full rebind gives every remaining cell fresh listeners carrying its shifted position.
        adapter.notifyDataSetChanged();
    }
}
