/*
 * Shows each pattern drawable as a square tile; a tap fills the editor's text with that pattern
 * through applyPattern. The chosen index is kept under the key "position" in the "positionPref"
 * preferences, which FontAdapter also opens. Each bind compares that index with the tile's
 * position to give the chosen tile a shaded background. A tap stores the new index and redraws
 * every tile.
 */
package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvomex.moviemaker.activy_movi.AddTextAndSticky;
import com.renvomex.moviemakerwithsong.R;

/**
 * The patterns of the text editor; a tap fills the text with one.
 */
public class PatternAdapter extends RecyclerView.Adapter<PatternAdapter.PatternViewHolder> {
    public final AddTextAndSticky activity;
    public final int[] patterns;
    public final SharedPreferences preferences;

    public PatternAdapter(AddTextAndSticky activity, int[] patterns) {
        this.activity = activity;
        this.patterns = patterns;
        this.preferences = activity.getSharedPreferences("positionPref", Context.MODE_PRIVATE);
    }

    @Override
    public int getItemCount() {
        return patterns.length;
    }

    @Override
    public PatternViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(activity);
        // The sizes are raw pixels: the tile is 96 by 96, and the 6-pixel padding on each side
        // leaves 84 by 84 for the cropped image.
        view.setLayoutParams(new RecyclerView.LayoutParams(96, 96));
        view.setPadding(6, 6, 6, 6);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new PatternViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PatternViewHolder holder, int position) {
        ImageView view = (ImageView) holder.itemView;
        view.setImageResource(patterns[position]);
        boolean chosen = preferences.getInt("position", -1) == position;
        // A tile that is not chosen gets a transparent background, so a recycled tile loses any
        // earlier highlight.
        view.setBackgroundColor(chosen ? activity.getResources().getColor(R.color.colorPrimaryDarkShadow) : Color.TRANSPARENT);
        view.setOnClickListener(v -> {
            activity.applyPattern(position);
            // The index is stored before notifyDataSetChanged, so the redraw reads the new choice.
            preferences.edit().putInt("position", position).apply();
            notifyDataSetChanged();
        });
    }

    public static class PatternViewHolder extends RecyclerView.ViewHolder {
        public PatternViewHolder(View view) {
            super(view);
        }
    }
}
