/*
 * Glide target that puts each loaded bitmap into PreviewActy.previewImage.
 */
package app.listeners;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.renvomex.moviemaker.activy_movi.PreviewActy;

public class PreviewBitmapTarget extends SimpleTarget {
    public final PreviewActy previewActy;

    public PreviewBitmapTarget(PreviewActy previewActy) {
        // Integer.MIN_VALUE for both sides is Glide's SIZE_ORIGINAL, so the image is loaded at its
        // own size rather than the view's size.
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this.previewActy = previewActy;
    }

    @Override
    public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
        previewActy.previewImage.setImageBitmap((Bitmap) resource);
    }
}
