/*
 * Toggles an image's selection when its cell in the folder grid is clicked, then rebinds that one
 * cell and forwards the click to the adapter's optional clickCallback. A cell whose thumbnail has
 * no drawable is refused with a toast and changes nothing. In multi-select mode, an image already
 * in the app's selected list is found by path, and its badge is rewritten from the stored entry
 * before that entry is toggled.
 */
package app.adapter;

import android.view.View;
import android.widget.Toast;

import com.renvomex.moviemakerwithsong.R;

import media.slideshow.app.model.ImageItem;

public class FolderItemClickListener implements View.OnClickListener {
    public final ImageItem item;
    public final ImageFolderAdapter adapter;
    public final ImageFolderAdapter.ImageFolderViewHolder holder;
    public final int position;

    public FolderItemClickListener(final ImageFolderAdapter adapter, final ImageFolderAdapter.ImageFolderViewHolder holder, final ImageItem item, final int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        //IF THE IMAGE COULD NOT BE LOADED SHOW MSG
        if (holder.thumb.getDrawable() == null) {
            Toast.makeText(adapter.app, "Image currpted or not support.", Toast.LENGTH_LONG).show();
            return;
        }

        // Comparing paths finds the selected entry for this cell's image, and the entry from the
        // selected list is toggled rather than the cell's own item.
        if (adapter.activity.multiSelect) {
            for (int i = 0; i < adapter.app.getSelectedImages().size(); i++) {
                ImageItem selected = adapter.app.getSelectedImages().get(i);

                if (selected.path.equals(item.path)) {
                    // The badge shows the stored number plus one, e.g. number 2 is displayed as
                    // "3"; "%01d" prints the integer in plain decimal.
                    holder.countText.setText(String.format("%01d", selected.number + 1));
                    holder.countText.setBackgroundColor(adapter.context.getResources().getColor(R.color.transparent_black));
                    adapter.app.toggleImage(selected);
                    adapter.notifyItemChanged(position);

                    if (adapter.clickCallback != null) {
                        adapter.clickCallback.onItemClick(v, item);
                    }

                    // Returning here keeps the toggle below from running a second time on the same
                    // image.
                    return;
                }
            }
        }

        //Call the app's toggleImage method every time a image is clicked
        adapter.app.toggleImage(item);
        // Only this position is rebound, so badges of other cells are not refreshed by this click.
        adapter.notifyItemChanged(position);

        if (adapter.clickCallback != null) {
            adapter.clickCallback.onItemClick(v, item);
        }
    }
}
