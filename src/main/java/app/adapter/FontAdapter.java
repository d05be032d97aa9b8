/*
 * Lists the font asset paths as rows that each show the sample "Abc" drawn in that font. A tap
 * applies the font through the editor activity and stores its index under "posOfFontStyle" in the
 * "positionPref" preferences. Each bind reads that stored index back to decide whether its row is
 * shown as chosen. PatternAdapter opens the same preferences file under a different key.
 */
package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvomex.moviemaker.activy_movi.AddTextAndSticky;

import app.common.ui.helpers.AnimationUtils;

/**
 * The fonts of the text editor, each name drawn in its font; a tap applies it to the text.
 */
public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {
    public final AddTextAndSticky activity;
    public final String[] fonts;
    public final SharedPreferences preferences;

    public FontAdapter(AddTextAndSticky activity, String[] fonts) {
        this.activity = activity;
        this.fonts = fonts;
        this.preferences = activity.getSharedPreferences("positionPref", Context.MODE_PRIVATE);
    }

    @Override
    public int getItemCount() {
        return fonts.length;
    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FontViewHolder(AnimationUtils.listRow(activity));
    }

    @Override
    public void onBindViewHolder(FontViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        view.setText("Abc");
        // createFromAsset runs on every bind, so each entry of fonts must be a path inside the
        // app's assets.
        view.setTypeface(Typeface.createFromAsset(activity.getAssets(), fonts[position]));
        // The stored default of -1 matches no position, so no row is marked until a font has been
        // tapped.
        AnimationUtils.showChosen(view, preferences.getInt("posOfFontStyle", -1) == position);
        view.setOnClickListener(v -> {
            activity.applyFont(position);
            preferences.edit().putInt("posOfFontStyle", position).apply();
            // Every row is redrawn because the previously chosen row's position is not tracked
            // here.
            notifyDataSetChanged();
        });
    }

    public static class FontViewHolder extends RecyclerView.ViewHolder {
        public FontViewHolder(View view) {
            super(view);
        }
    }
}
