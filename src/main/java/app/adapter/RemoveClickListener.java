/*
 * Removes one image from GridAdapter's selection, notifies the adapter's clickCallback, shows a
 * toast when a required minimum is no longer met and rebinds the whole grid.
 */
package app.adapter;

import android.view.View;
import android.widget.Toast;

import com.renvomex.moviemaker.activy_movi.ImageSelectionActy;
import com.renvomex.moviemakerwithsong.R;

import media.slideshow.app.model.ImageItem;

public class RemoveClickListener implements View.OnClickListener {
    public final ImageItem item;
    public final GridAdapter adapter;
    public final int position;

    public RemoveClickListener(final GridAdapter adapter, final int position, final ImageItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {

        // With a minimum required, currentIndex is clamped to at most one before the removed spot,
        // e.g. currentIndex 5 and position 3 give min(5, 2) = 2, and position 0 gives 0.
        if(adapter.activity.minImagesRequired)
        adapter.app.currentIndex = Math.min(adapter.app.currentIndex, Math.max(0, position - 1));

        // The size check keeps get(position) inside the static selectedItems list.
        if (ImageSelectionActy.multiSelectActive && (position < ImageSelectionActy.selectedItems.size())) {
            if (adapter.app.getSelectedImages().contains(
                    ImageSelectionActy.selectedItems.get(position).path)) ImageSelectionActy.selectedItems.remove(position);
        }

        adapter.app.removeImageAt(position);

        if (adapter.clickCallback != null) {
            adapter.clickCallback.onItemClick(v, item);
        }

        // needsMoreImages() is read after the removal, so the toast appears once 3 or fewer images
        // remain while a minimum is required.
        if (adapter.needsMoreImages()) {
            Toast.makeText(adapter.activity, R.string.at_least_3_images_require_if_you_want_to_remove_this_images_than_add_more_images_, Toast.LENGTH_LONG).show();

        }
        // A full rebind gives every remaining cell fresh listeners carrying its shifted position.
        adapter.notifyDataSetChanged();

    }
}
