/*
 * Backs the reorderable list of chosen images, reading the shared selected list from
 * MyApplican_movi on every count and bind. moveItem swaps two entries in that list and reports the
 * move to the RecyclerView. Each cell gets a remove button wired to SwapClickListener, hidden at 3
 * or fewer images, and an edit button wired to EditTextClickListener, made visible when
 * ImageEditActty.editEnabled is set.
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
import com.renvomex.moviemaker.activy_movi.ImageEditActty;
import com.renvomex.moviemakerwithsong.R;

import java.util.ArrayList;
import java.util.Collections;

import media.slideshow.app.model.ImageItem;

public class SwapAdapter extends RecyclerView.Adapter {
    public ItemCallback<Object> clickCallback;
    public MyApplican_movi app;
    public Context context;
    public LayoutInflater inflater;
    public RequestManager glide;

    public SwapAdapter(Context context) {
        this.context = context;
        this.app = MyApplican_movi.instance;
        this.inflater = LayoutInflater.from(context);
        this.glide = Glide.with(context);
    }

    /**
     * Swaps the entries in the shared list itself, so later binds and other readers see the new
     * order; e.g. from 1 and to 2 turn [A, B, C] into [A, C, B]. synchronized serialises
     * concurrent calls on this adapter.
     */
    public synchronized void moveItem(int from, int to) {
        Collections.swap(app.getSelectedImages(), from, to);
        notifyItemMoved(from, to);
    }

    @Override
    public int getItemCount() {
        return app.getSelectedImages().size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ImageItem item;
        SwapViewHolder h = (SwapViewHolder) holder;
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
        // Remove is hidden at 3 or fewer images, e.g. 3 images hide it and 4 show it.
        if (app.getSelectedImages().size() <= 3) {
            h.removeButton.setVisibility(View.GONE);
        } else {
            h.removeButton.setVisibility(View.VISIBLE);
        }
        // When editEnabled is false this bind leaves the edit button's visibility as it already
        // was.
        if (ImageEditActty.editEnabled) {
            h.editButton.setVisibility(View.VISIBLE);
        }

        // Listeners are rebuilt on each bind so they capture the current position and item rather
        // than those of a recycled holder's earlier row.
        h.removeButton.setOnClickListener(new SwapClickListener(this, position, item));
        h.editButton.setOnClickListener(new EditTextClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.swap_es, parent, false);
        RecyclerView.ViewHolder holder = new SwapViewHolder(view);

        if (getItemViewType(viewType) == 1) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
        }

        return holder;
    }

    public class SwapViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView thumb;
        public ImageView removeButton;
        public ImageView editButton;

        public SwapViewHolder(View view) {
            super(view);
            this.rootView = view;
            this.thumb = ((ImageView) view.findViewById(R.id.ivThumb));
            this.removeButton = ((ImageView) view.findViewById(R.id.ivRemove));
            this.editButton = ((ImageView) view.findViewById(R.id.ivEdit));
        }
    }
}
