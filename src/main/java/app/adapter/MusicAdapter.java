/*
 * Lists track names as plain text rows made by AnimationUtils.listRow. The row whose position
 * equals selectedIndex is marked as chosen. Each row is given a MusicItemClickListener that holds
 * this adapter and the row's position.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import java.util.List;

import app.common.ui.helpers.AnimationUtils;

/**
 * The app's own tracks; a tap plays one and asks whether to use it.
 */
public class MusicAdapter extends RecyclerView.Adapter<MusicAdapter.MusicViewHolder> {
    public final Context activity;
    public final List<String> names;
    /**
     * -1 matches no row, so nothing is marked until selectedIndex is set to a row's position.
     */
    public int selectedIndex = -1;

    public MusicAdapter(Context activity, List<String> names) {
        this.activity = activity;
        this.names = names;
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    @Override
    public MusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MusicViewHolder(AnimationUtils.listRow(activity));
    }

    @Override
    public void onBindViewHolder(MusicViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        view.setText(names.get(position));
        AnimationUtils.showChosen(view, position == selectedIndex);
        // A fresh listener is set on each bind, so a recycled row carries its current position
        // rather than the one it had when the row was built.
        view.setOnClickListener(new MusicItemClickListener(this, position));
    }

    public static class MusicViewHolder extends RecyclerView.ViewHolder {
        public MusicViewHolder(View view) {
            super(view);
        }
    }
}
