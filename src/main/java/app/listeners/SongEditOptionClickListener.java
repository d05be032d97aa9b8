/*
 * Row click handler in SongEditActy.SongAdapter. It makes the tapped row the only selection,
 * toggles playback, loads the song if the row changed, and marks the song as changed.
 */
package app.listeners;

import android.view.View;

import com.renvomex.moviemaker.activy_movi.SongEditActy;

public class SongEditOptionClickListener implements View.OnClickListener {
    public final int position;
    public final SongEditActy.SongAdapter adapter;

    public SongEditOptionClickListener(SongEditActy.SongAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Clearing the map first keeps the selection to a single entry.
        adapter.selectedItems.clear();
        adapter.selectedItems.put(position, true);
        adapter.songEditActy.togglePlayback(-1);
        // Tapping the row that is already selected skips the reload, but still sets songChanged
        // and refreshes the list.
        if (adapter.selectedPosition != position) {
            adapter.songEditActy.selectedSong = adapter.songEditActy.songList.get(position);
            adapter.songEditActy.songPath = adapter.songEditActy.selectedSong.getPath();
            adapter.songEditActy.loadSong();
        }
        adapter.selectedPosition = position;
        adapter.songEditActy.songChanged = true;
        adapter.notifyDataSetChanged();
    }
}
