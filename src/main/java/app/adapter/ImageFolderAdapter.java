/*
 * Lists the images of the app's current folder, as returned by filterImages(getCurrentFolder()),
 * for ImageSelectionActy. Each cell shows a Glide thumbnail and a badge holding the image's
 * number, blank and transparent when that number is 0. In multi-select mode the constructor points
 * the activity's static selectedItems at the app's selected list and raises multiSelectActive.
 * Binding drops that flag once selectedItems is empty, and otherwise rewrites the badge from a
 * selected entry matched by path. Clicks go to FolderItemClickListener, which reads this adapter's
 * app, activity, context and clickCallback.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.renvomex.moviemaker.MyApplican_movi;
import com.renvomex.moviemaker.activy_movi.ImageSelectionActy;
import com.renvomex.moviemakerwithsong.R;

import media.slideshow.app.model.ImageItem;

public class ImageFolderAdapter extends RecyclerView.Adapter {
    public ItemCallback<Object> clickCallback;
    public MyApplican_movi app = MyApplican_movi.instance;
    public Context context;
    public LayoutInflater inflater;
    public RequestManager glide;
    public ImageSelectionActy activity;

    public ImageFolderAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.glide = Glide.with(context);
        // The context must be an ImageSelectionActy; any other context makes this cast throw
        // ClassCastException.
        activity = (ImageSelectionActy) context;

        if (activity.multiSelect) {
            ImageSelectionActy.multiSelectActive = true;
            // selectedItems takes the list getSelectedImages() returns at construction time.
            ImageSelectionActy.selectedItems = app.getSelectedImages();
        }
    }

    @Override
    public int getItemCount() {
        // The folder is filtered again on every count and bind, so both follow the app's current
        // folder at the moment they are called.
        return app.filterImages(app.getCurrentFolder()).size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageItem item;
        ImageFolderViewHolder h = (ImageFolderViewHolder) holder;
        item = app.filterImages(app.getCurrentFolder()).get(position);
        h.countText.setSelected(true);
        // Number 0 means not selected: e.g. number 0 shows "" on a transparent background, while
        // number 4 shows "4" on transparent_black.
        h.countText.setText(item.number == 0 ? "" : String.format("%01d", item.number));
        glide.load(item.path)
                .into(h.thumb);

        h.countText.setBackgroundColor(item.number == 0 ? Color.TRANSPARENT : context.getResources().getColor(R.color.transparent_black));

        // With nothing in selectedItems the static flag is lowered, and the path match below is
        // skipped until something raises it again.
        if (ImageSelectionActy.selectedItems.size() == 0) {
            ImageSelectionActy.multiSelectActive = false;
        }

        if (activity.multiSelect && ImageSelectionActy.multiSelectActive) {
            for (int i = 0; i < app.getSelectedImages().size(); i++) {
                ImageItem selected = app.getSelectedImages().get(i);

                // Matching by path lets a selected entry mark this cell even when it is a
                // different ImageItem object from the folder item.
                if (selected.path.equals(item.path)) {
                    h.countText.setText(String.format("%01d", selected.number));
                    h.countText.setBackgroundColor(context.getResources().getColor(R.color.transparent_black));
                }
            }
        }
        //view click
        h.clickableView.setOnClickListener(new FolderItemClickListener(this, h, item, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.itemy_folder, parent, false);
        return new ImageFolderViewHolder(v);
    }

    public class ImageFolderViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public TextView countText;
        /**
         * Sits over the thumbnail and badge so one view takes the click for the whole cell.
         */
        public View clickableView; // A custom view that will receive the select / unselect clicked events

        public ImageFolderViewHolder(View v) {
            super(v);
            thumb = ((ImageView) v.findViewById(R.id.imageView1));
            countText = ((TextView) v.findViewById(R.id.textView1));
            clickableView = v.findViewById(R.id.clickableView);
        }
    }
}
