/*
 * Loads the device's photos on create, then keeps three lists on screen: folders across the top,
 * the current folder's photos in a three-column grid, and the selection in a strip. Every tap in
 * any list ends in refresh(), which redraws all three lists and the count, since one pick changes
 * numbers in both grids. Next needs three picks; in edit mode it returns RESULT_OK to its caller,
 * otherwise it opens the arranging screen, and either way it closes.
 */
package com.renvomex.moviemaker.activy_movi;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.renvomex.moviemaker.MyApplican_movi;
import com.renvomex.moviemakerwithsong.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter.GridAdapter;
import app.adapter.ImageFolderAdapter;
import media.slideshow.app.model.ImageItem;

/**
 * Picks the slideshow's photos: the device's folders, the photos of the chosen folder, and the
 * chosen photos in the order they were picked.
 */
public class ImageSelectionActy extends AppCompatActivity {
    /**
     * The fewest photos that next() accepts.
     */
    public static final int MIN_IMAGES = 3;
    public static boolean multiSelectActive;
    public static ArrayList<ImageItem> selectedItems = new ArrayList<>();

    public boolean multiSelect = true;
    public boolean minImagesRequired;
    public MyApplican_movi app;
    public ImageFolderAdapter imageAdapter;
    public GridAdapter gridAdapter;
    public FolderAdapter folderAdapter;
    public TextView countText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selection);
        app = MyApplican_movi.instance;
        minImagesRequired = MyApplican_movi.isEditMode;
        // Reloaded each time the screen opens, so photos taken in the meantime appear; pick
        // numbers survive the reload.
        app.loadImages();
        countText = findViewById(R.id.tvCount);
        folderAdapter = new FolderAdapter();
        imageAdapter = new ImageFolderAdapter(this);
        gridAdapter = new GridAdapter(this);
        // A click in either grid ends in refresh, so the count and all three lists stay in step.
        imageAdapter.clickCallback = (v, item) -> refresh();
        gridAdapter.clickCallback = (v, item) -> refresh();
        RecyclerView folders = findViewById(R.id.rvFolders);
        folders.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        folders.setAdapter(folderAdapter);
        RecyclerView images = findViewById(R.id.rvImages);
        images.setLayoutManager(new GridLayoutManager(this, 3));
        images.setAdapter(imageAdapter);
        RecyclerView selected = findViewById(R.id.rvSelected);
        selected.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        selected.setAdapter(gridAdapter);
        findViewById(R.id.tvNext).setOnClickListener(v -> next());
        refresh();
    }

    public void refresh() {
        // Shows the count, for example "4 selected".
        countText.setText(app.getSelectedImages().size() + " selected");
        imageAdapter.notifyDataSetChanged();
        gridAdapter.notifyDataSetChanged();
        folderAdapter.notifyDataSetChanged();
    }

    /** Goes on to arrange the photos, with at least three chosen. */
    public void next() {
        // With two picks the toast shows and the screen stays; with three it goes on.
        if (app.getSelectedImages().size() < MIN_IMAGES) {
            Toast.makeText(this, "Please select at least " + MIN_IMAGES + " images", Toast.LENGTH_SHORT).show();
            return;
        }
        // In edit mode the caller is the arranging screen, which waits for a result; otherwise a
        // new arranging screen opens. finish() follows both, so Back does not return here.
        if (MyApplican_movi.isEditMode) {
            setResult(RESULT_OK);
        } else {
            startActivity(new Intent(this, ImageEditActty.class));
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handled as on the arranging screen: the entry at clickedPosition takes the edited path,
        // then all lists redraw.
        if (requestCode == 999 && resultCode == RESULT_OK && data != null && data.getStringExtra("ImgPath") != null) {
            app.replaceImage(MyApplican_movi.clickedPosition, data.getStringExtra("ImgPath"));
            refresh();
        }
    }

    /** The device's photo folders: first photo, name and count; a tap shows that folder. */
    public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            // One row for each folder in the map.
            return app.folders.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(ImageSelectionActy.this).inflate(R.layout.item_album_folder, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Copies the keys into a list on every bind so it can index by position; the keys keep
            // the map's first-seen order.
            String folder = new ArrayList<>(app.folders.keySet()).get(position);
            List<ImageItem> photos = app.filterImages(folder);
            ((TextView) holder.itemView.findViewById(R.id.tvFolderName)).setText(folder + " (" + photos.size() + ")");
            // Every folder in the map has at least one photo, because loadImages creates a list
            // only as it adds to it, so get(0) always has an item.
            Glide.with(ImageSelectionActy.this).load(photos.get(0).path).into((ImageView) holder.itemView.findViewById(R.id.ivFolder));
            // Highlights the folder whose photos the grid shows.
            holder.itemView.setBackgroundColor(folder.equals(app.getCurrentFolder()) ? getResources().getColor(R.color.colorPrimaryDarkShadow) : Color.TRANSPARENT);
            holder.itemView.setOnClickListener(v -> {
                // Stores the tapped folder as current, then redraws so the highlight moves to it.
                app.setCurrentFolder(folder);
                refresh();
            });
        }
    }
}
