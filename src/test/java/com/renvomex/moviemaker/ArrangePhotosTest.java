package com.renvomex.moviemaker;

import static com.renvomex.moviemaker.TestDevice.photo;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvomex.moviemaker.activy_movi.ImageEditActty;
import com.renvomex.moviemaker.activy_movi.PreviewActy;
import com.renvomex.moviemakerwithsong.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import media.slideshow.app.model.ImageItem;

@RunWith(RobolectricTestRunner.class)
public class ArrangePhotosTest {
    private MyApplican_movi app;

    @Before
    public void setUp() throws Exception {
        TestDevice.setUp();
        app = MyApplican_movi.instance;
    }

    private void choose(File... photos) {
        app.loadImages();
        for (File file : photos) {
            for (ImageItem item : app.getImages()) {
                if (item.path.equals(file.getAbsolutePath())) app.toggleImage(item);
            }
        }
    }

    private static View removeButton(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ivRemove);
    }

    @Test
    public void draggingTheLastPhotoToTheFrontReordersTheSlideshow() throws Exception {
        File a = photo("Trip", "a", TestDevice.RED), b = photo("Trip", "b", TestDevice.GREEN), c = photo("Trip", "c", TestDevice.BLUE);
        choose(a, b, c);
        ImageEditActty arrange = Robolectric.buildActivity(ImageEditActty.class).setup().get();
        RecyclerView list = arrange.findViewById(R.id.rvSwap);
        assertEquals(3, list.getAdapter().getItemCount());
        arrange.adapter.moveItem(2, 1);
        arrange.adapter.moveItem(1, 0);
        List<ImageItem> order = app.getSelectedImages();
        assertEquals(c.getAbsolutePath(), order.get(0).path);
        assertEquals(a.getAbsolutePath(), order.get(1).path);
        assertEquals(b.getAbsolutePath(), order.get(2).path);
        assertEquals(View.GONE, removeButton(list, 0).getVisibility());
        arrange.findViewById(R.id.tvNext).performClick();
        assertEquals(PreviewActy.class.getName(), shadowOf(arrange).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void removingStopsAtThreePhotos() throws Exception {
        choose(photo("Trip", "a", TestDevice.RED), photo("Trip", "b", TestDevice.GREEN),
                photo("Trip", "c", TestDevice.BLUE), photo("Trip", "d", TestDevice.RED));
        ImageEditActty arrange = Robolectric.buildActivity(ImageEditActty.class).setup().get();
        RecyclerView list = arrange.findViewById(R.id.rvSwap);
        assertEquals(View.VISIBLE, removeButton(list, 3).getVisibility());
        removeButton(list, 3).performClick();
        assertEquals(3, app.getSelectedImages().size());
        assertEquals(View.GONE, removeButton(list, 0).getVisibility());
    }
}
