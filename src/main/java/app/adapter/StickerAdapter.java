/*
 * Supplies a grid with one 150-pixel ImageView per asset path. The sticker bitmap is decoded from
 * the assets whenever its cell is drawn. getItem returns the path itself, and each position
 * doubles as its item id.
 */
package app.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * The stickers of one asset folder, for the sticker dialog's grid.
 */
public class StickerAdapter extends BaseAdapter {
    public final Context context;
    public final String[] paths;

    public StickerAdapter(Context context, String[] paths) {
        this.context = context;
        // A null array becomes an empty one, so getCount returns 0 instead of failing.
        this.paths = paths == null ? new String[0] : paths;
    }

    @Override
    public int getCount() {
        return paths.length;
    }

    @Override
    public Object getItem(int position) {
        return paths[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused when it is an ImageView, but its bitmap is still decoded again
        // on every call.
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        view.setLayoutParams(new AbsListView.LayoutParams(150, 150));
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        try (InputStream in = context.getAssets().open(paths[position])) {
            view.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return view;
    }
}
