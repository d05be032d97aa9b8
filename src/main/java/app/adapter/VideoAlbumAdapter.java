/*
 * Binds a list of VideoItem entries to inflated item_video rows, showing each name and loading
 * each thumbnail from the video path with Glide. A tap sets the static openedFromAlbum flag and
 * starts VideoPlayActy with the video's path and the row's current adapter position. The list and
 * the flag are static, so every reader sees the values from the class itself, not from one
 * adapter.
 */
package app.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvomex.moviemaker.activy_movi.VideoAlbumAcy;
import com.renvomex.moviemaker.activy_movi.VideoPlayActy;
import com.renvomex.moviemakerwithsong.R;

import java.util.ArrayList;
import java.util.List;

import app.movie.maker.model.VideoItem;

/**
 * The album's videos, each with its thumbnail and name; a tap plays it.
 */
public class VideoAlbumAdapter extends RecyclerView.Adapter<VideoAlbumAdapter.VideoViewHolder> {
    /**
     * Each constructor call replaces this list, so readers see the list of the adapter created
     * most recently.
     */
    public static List<VideoItem> videoList = new ArrayList<>();
    public static boolean openedFromAlbum;
    public final VideoAlbumAcy activity;

    public VideoAlbumAdapter(VideoAlbumAcy activity, ArrayList<VideoItem> videos) {
        this.activity = activity;
        // A null list becomes an empty one, so getItemCount returns 0.
        videoList = videos == null ? new ArrayList<>() : videos;
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        VideoItem video = videoList.get(position);
        holder.name.setText(video.videoName);
        Glide.with(activity).load(video.videoPath).into(holder.thumb);
        holder.itemView.setOnClickListener(v -> {
            openedFromAlbum = true;
            Intent intent = new Intent(activity, VideoPlayActy.class);
            intent.putExtra(Intent.EXTRA_TEXT, video.videoPath);
            // The position is read at tap time rather than captured at bind time, so it reflects
            // any moves made since the row was bound.
            intent.putExtra("video_position", holder.getAdapterPosition());
            activity.startActivity(intent);
        });
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumb;
        public final TextView name;

        public VideoViewHolder(View view) {
            super(view);
            thumb = view.findViewById(R.id.ivThumb);
            name = view.findViewById(R.id.tvVideoName);
        }
    }
}
