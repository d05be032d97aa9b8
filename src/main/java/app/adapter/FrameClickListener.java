/*
 * On a tap, records the row as the adapter's selectedIndex and hands the frame value to the
 * activity. It then redraws every row so that only the new selection shows as chosen.
 */
package app.adapter;

import android.view.View;

/**
 * Chooses the frame drawn over the slideshow.
 */
public class FrameClickListener implements View.OnClickListener {
    public final FrameAdapter adapter;
    public final int frame;
    public final int position;

    public FrameClickListener(FrameAdapter adapter, int frame, int position) {
        this.adapter = adapter;
        this.frame = frame;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedIndex = position;
        adapter.activity.setSelectedFrame(frame);
        adapter.notifyDataSetChanged();
    }
}
