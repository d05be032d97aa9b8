/*
 * Clears Glide's disk cache off the main thread. Glide requires clearDiskCache to run on a
 * background thread, which is why this is a Thread subclass.
 */
package app.listeners;

import com.bumptech.glide.Glide;
import com.renvomex.moviemaker.activy_movi.PreviewActy;

public class DiskCacheClearThread extends Thread {
    public final PreviewActy previewActy;

    public DiskCacheClearThread(PreviewActy p_activity) {
        this.previewActy = p_activity;
    }

    @Override
    public void run() {
        Glide.get(previewActy).clearDiskCache();
    }
}
