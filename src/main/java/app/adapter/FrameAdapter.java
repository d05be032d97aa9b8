/*
 * Supplies PreviewActy's frame picker with one cell per drawable in frameIds, each loaded through
 * Glide. A cell is outlined when its frame id matches activity.getSelectedFrame(), and position 0
 * stands for no frame. Each bind attaches a FrameClickListener built with that cell's frame id and
 * position.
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

public class FrameAdapter extends RecyclerView.Adapter {
    //Frame id Resource
    public int[] frameIds = new int[]{R.drawable.ic_frame_none, R.drawable.f1, R.drawable.f2, R.drawable.f3, R.drawable.f4, R.drawable.f5, R.drawable.f6, R.drawable.f7, R.drawable.f8, R.drawable.f9, R.drawable.f10,};
    //our Application Instance
    public MyApplican_movi app;
    public PreviewActy activity;
    public LayoutInflater inflater;
    public int selectedIndex = 0;

    public FrameAdapter(PreviewActy activity) {
        this.activity = activity;
        this.app = MyApplican_movi.instance;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getItemCount() {
        return frameIds.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final FrameViewHolder h = (FrameViewHolder) holder;
        // f is the frame id used for the selection match and for the click listener; position 0
        // maps to R.drawable.ic_trans, which differs from the ic_frame_none image that cell
        // displays.
        int f = 0;

        if (position == 0){
            f = R.drawable.ic_trans;
        }else{
            f = frameIds[position];
        }

        h.thumb.setScaleType(ImageView.ScaleType.FIT_XY);

        Glide.with(app)
                .load(frameIds[position])
                .into(h.thumb);

        // A selected frame of 0 outlines cell 0; otherwise the cell whose f equals the selected id
        // is outlined, e.g. a selection of R.drawable.f5 outlines position 5.
        if((activity.getSelectedFrame() == 0)&&position == 0){
            h.thumb.setBackgroundResource(R.drawable.selectimages_box);
        }
        else {
            if (f == activity.getSelectedFrame()) {
                h.thumb.setBackgroundResource(R.drawable.selectimages_box);
            } else {
                // Background 0 removes an outline a recycled holder may still carry from another
                // position.
                h.thumb.setBackgroundResource(0);
            }
        }

        //view click on
        h.clickableView.setOnClickListener(new FrameClickListener(this, f, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.movieme_items, parent, false);
        return new FrameViewHolder(view);
    }

    /**
     * Caches the thumbnail and the separate clickable overlay of the shared movieme_items layout.
     */
    public class FrameViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public View clickableView;

        public FrameViewHolder(View v) {
            super(v);

            thumb = ((ImageView) v.findViewById(R.id.ivThumb));
            clickableView = v.findViewById(R.id.clickableView);
        }
    }
}
