/*
 * Lists every MovieTheme constant in PreviewActy's theme picker, each cell showing the drawable at
 * the same index of thumbIds and outlined when its theme is the app's selectedTheme. Clicks go to
 * ThemeClickListener, which reads themes, app and activity from this adapter. loadTheme runs a new
 * ThemeLoaderThread for the given name.
 */
package app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renvomex.moviemaker.MyApplican_movi;
import com.renvomex.moviemaker.activy_movi.PreviewActy;
import com.renvomex.moviemakerwithsong.R;

import java.util.ArrayList;
import java.util.Arrays;

import media.slideshow.app.MovieTheme;

public class ThemeAdapter extends RecyclerView.Adapter {
    public ArrayList<MovieTheme> themes;
    public MyApplican_movi app = MyApplican_movi.instance;

    public PreviewActy activity;
    public LayoutInflater inflater;

    //theme thumb image
    public int[] thumbIds = new int[]{
            R.drawable.t1, R.drawable.t2, R.drawable.t3, R.drawable.t4, R.drawable.t5, R.drawable.t6,
            R.drawable.t7, R.drawable.t8, R.drawable.t9, R.drawable.t10, R.drawable.t11, R.drawable.t12,
            R.drawable.t13, R.drawable.t14, R.drawable.t15, R.drawable.t16, R.drawable.t17, R.drawable.t18,
            R.drawable.t19,
    };

    public ThemeAdapter(PreviewActy activity){
        this.activity = activity;
        // Themes follow the enum's declaration order and position i shows thumbIds[i], so thumbIds
        // needs at least as many entries as MovieTheme has constants; a shorter array throws
        // ArrayIndexOutOfBoundsException when binding.
        this.themes = new ArrayList<>(Arrays.asList(MovieTheme.values()));
        this.inflater = LayoutInflater.from(activity);
    }

    public void loadTheme(String themeName) {
        // A fresh thread is started on every call, and the caller does not wait for it.
        new ThemeLoaderThread(this, themeName).start();
    }

    @Override
    public int getItemCount() {
        return this.themes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ThemeViewHolder h = (ThemeViewHolder) holder;

        final MovieTheme theme = this.themes.get(position);

        //load quick list view images
        Glide.with(app)
                .load(thumbIds[position])
                .into(h.thumb);

        // Theme values are enum constants, so == compares them by identity.
        if(theme == app.selectedTheme){
            h.thumb.setBackgroundResource(R.drawable.selectimages_box);
        }else{
            // Background 0 removes an outline a recycled holder may still carry from another
            // position.
            h.thumb.setBackgroundResource(0);
        }

        //view click on
        h.clickableView.setOnClickListener(new ThemeClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.movieme_items, parent, false);
        return new ThemeViewHolder(view);
    }

    public class ThemeViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public View clickableView;

        public ThemeViewHolder(View v) {
            super(v);

            thumb = ((ImageView) v.findViewById(R.id.ivThumb));
            clickableView = v.findViewById(R.id.clickableView);
        }
    }
}
