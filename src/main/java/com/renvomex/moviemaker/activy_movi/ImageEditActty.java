/*
 * Shows the selection in a three-column grid through SwapAdapter and lets the user drag items to
 * reorder them, renumbering after each move. Add More sends the user to the picker in edit mode,
 * which returns here; an edited photo comes back in onActivityResult under request code 999 and
 * replaces the entry at the tapped position. Every return refreshes the grid.
 */
package com.renvomex.moviemaker.activy_movi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.renvomex.moviemaker.MyApplican_movi;
import com.renvomex.moviemakerwithsong.R;

import app.adapter.SwapAdapter;

/**
 * Puts the chosen photos in order: drag one onto another place, remove one (above three), edit
 * one with text and stickers, or add more; then on to the preview.
 */
public class ImageEditActty extends AppCompatActivity {
    /**
     * Request code for the picker; its result is not checked, since onActivityResult refreshes for
     * any code.
     */
    public static final int REQUEST_ADD = 103;
    public static boolean editEnabled = true;

    public MyApplican_movi app;
    public SwapAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_edit);
        app = MyApplican_movi.instance;
        adapter = new SwapAdapter(this);
        RecyclerView list = findViewById(R.id.rvSwap);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        list.setAdapter(adapter);
        // Dragging works in all four directions; the swipe flags are 0, so there is no swipe to
        // dismiss.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                // moveItem swaps, so a move further than a neighbour goes one neighbour at a time.
                int start = from.getAdapterPosition(), end = to.getAdapterPosition(), step = Integer.signum(end - start);
                // Dragging from 1 to 4 swaps 1-2, then 2-3, then 3-4, so the item lands at 4 and
                // the ones between shift back by one.
                for (int i = start; i != end; i += step) {
                    adapter.moveItem(i, i + step);
                }
                // Re-derives the badge numbers from the selection's order once the swaps are done.
                app.renumber();
                return true;
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
                super.clearView(recyclerView, holder);
                // A full refresh once the drag ends, so every cell shows its new number.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
            }
        }).attachToRecyclerView(list);
        findViewById(R.id.tvAddMore).setOnClickListener(v -> {
            // Tells the picker to return a result instead of opening another arranging screen.
            MyApplican_movi.isEditMode = true;
            startActivityForResult(new Intent(this, ImageSelectionActy.class), REQUEST_ADD);
        });
        findViewById(R.id.tvNext).setOnClickListener(v -> startActivity(new Intent(this, PreviewActy.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 999 with an ImgPath extra, the static clickedPosition says which
        // selection entry takes the edited path.
        if (requestCode == 999 && resultCode == RESULT_OK && data != null && data.getStringExtra("ImgPath") != null) {
            app.replaceImage(MyApplican_movi.clickedPosition, data.getStringExtra("ImgPath"));
        }
        // Refreshes for every result, including the picker's.
        adapter.notifyDataSetChanged();
    }
}
