/*
 * Backs ImageSelectionActy's grid of chosen images, reading the shared selected list from
 * MyApplican_movi on every count and bind. A real image cell gets a Glide thumbnail, a remove
 * button wired to RemoveClickListener and an edit button wired to GridEditClickListener. Unless
 * hideExtra is set, 20 invisible placeholder cells follow the images. The remove button is hidden
 * while needsMoreImages() holds, so the activity's minimum image count cannot be undercut from the
 * grid.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.renvomex.moviemaker.MyApplican_movi;
import com.renvomex.moviemaker.activy_movi.ImageSelectionActy;
import com.renvomex.moviemakerwithsong.R;

import java.util.ArrayList;

import media.slideshow.app.model.ImageItem;

public class GridAdapter extends RecyclerView.Adapter {
    public ImageSelectionActy activity;
    public ItemCallback<Object> clickCallback;
    public MyApplican_movi app;
    public Context context;
    public LayoutInflater inflater;
    public boolean hideExtra = false;
    public RequestManager glide;

    public GridAdapter(Context context) {
        this.context = context;
        // The context must be an ImageSelectionActy; any other context makes this cast throw
        // ClassCastException.
        this.activity = (ImageSelectionActy) context;
        this.app = MyApplican_movi.instance;
        this.inflater = LayoutInflater.from(context);
        this.glide = Glide.with(context);
    }

    /**
     * True only when the activity requires a minimum and 3 or fewer images are selected, e.g. 3
     * selected with minImagesRequired gives true, 4 gives false, and any count gives false when
     * minImagesRequired is off.
     */
    public boolean needsMoreImages() {
        return app.getSelectedImages().size() <= 3 && activity.minImagesRequired;
    }

    @Override
    public int getItemCount() {
        final ArrayList<ImageItem> items = app.getSelectedImages();
        // unless hidden, 20 invisible placeholder cells follow the selected images
        return hideExtra ? items.size() : items.size() + 20;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a real image and type 1 a placeholder; with hideExtra every position is type
        // 0. E.g. with 5 images selected, position 4 is type 0 and position 7 is type 1.
        return hideExtra || position < app.getSelectedImages().size() ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageItem item;
        GridViewHolder h = (GridViewHolder) holder;

        if (getItemViewType(position) == 1) {
            // INVISIBLE rather than GONE keeps the placeholder's space in the grid while showing
            // nothing.
            h.rootView.setVisibility(View.INVISIBLE);
        } else {
            h.rootView.setVisibility(View.VISIBLE);
            ArrayList<ImageItem> items = app.getSelectedImages();

            // A position at or past the list's end binds an empty ImageItem rather than throwing
            // IndexOutOfBoundsException.
            if (items.size() <= position) {
                item = new ImageItem();
            } else {
                item = items.get(position);
            }

            glide.load(item.path)
                    .into(h.thumb);

            if (needsMoreImages()) {
                h.removeButton.setVisibility(View.GONE);
            } else {
                h.removeButton.setVisibility(View.VISIBLE);
            }

            // Listeners are rebuilt on each bind so they capture the current position and item; a
            // recycled holder would otherwise act on an old index.
            h.removeButton.setOnClickListener(new RemoveClickListener(this, position, item));
            h.editButton.setOnClickListener(new GridEditClickListener(this, position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.grid_ted_item, parent, false);
        GridViewHolder holder = new GridViewHolder(view);

        if (getItemViewType(viewType) == 1) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
        }

        return holder;
    }

    public class GridViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView thumb;
        public ImageView removeButton;
        public ImageView editButton;

        public GridViewHolder(View view) {
            super(view);
            this.rootView = view;
            this.thumb = ((ImageView) view.findViewById(R.id.ivThumb));
            this.removeButton = ((ImageView) view.findViewById(R.id.ivRemove));
            this.editButton = ((ImageView) view.findViewById(R.id.ivEdit));
        }
    }
}
