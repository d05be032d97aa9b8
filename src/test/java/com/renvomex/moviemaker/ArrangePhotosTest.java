/*
 * Exercises the arrange screen on the selection that MyApplican_movi holds. Each test makes
 * photos, selects them through the application object and builds ImageEditActty. It then acts on
 * the screen's list: drags go through the ItemTouchHelper callback attached to that list, and
 * removals go through each row's remove button. Results are read back from
 * app.getSelectedImages(), so the screen and the picker must work on that one ordered selection.
 * The first test also checks that the picker's numbers follow the rearranged order.
 */
package com.renvomex.moviemaker;

import static com.renvomex.moviemaker.TestDevice.photo;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import com.renvomex.moviemaker.activy_movi.ImageEditActty;
import com.renvomex.moviemaker.activy_movi.ImageSelectionActy;
import com.renvomex.moviemaker.activy_movi.PreviewActy;
import com.renvomex.moviemakerwithsong.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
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

    /**
     * Loads the device's images into the application and toggles each one whose path matches a
     * given file, so the selection order follows the argument order. A file with no matching item
     * is skipped without error.
     */
    private void choose(File... photos) {
        app.loadImages();
        for (File file : photos) {
            for (ImageItem item : app.getImages()) {
                if (item.path.equals(file.getAbsolutePath())) app.toggleImage(item);
            }
        }
    }

    /**
     * Idles first so the adapter has bound its rows. For a position that is not bound,
     * findViewHolderForAdapterPosition returns null and this line throws.
     */
    private static View removeButton(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ivRemove);
    }

    /** Drags the photo at one place onto another through the screen's own touch callback, and drops it. */
    private static void drag(ImageEditActty arrange, int from, int to) throws Exception {
        RecyclerView list = arrange.findViewById(R.id.rvSwap);
        shadowOf(Looper.getMainLooper()).idle();
        // ItemTouchHelper keeps its callback in the private field mCallback. The helper is read as
        // the list's first item decoration, because attaching it to a RecyclerView adds it as one.
        Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
        field.setAccessible(true);
        ItemTouchHelper.Callback callback = (ItemTouchHelper.Callback) field.get(list.getItemDecorationAt(0));
        RecyclerView.ViewHolder dragged = list.findViewHolderForAdapterPosition(from);
        // onMove moves the item onto the target's place, and clearView is what a real drop calls
        // at the end, so any work the screen does only on drop also runs.
        callback.onMove(list, dragged, list.findViewHolderForAdapterPosition(to));
        callback.clearView(list, dragged);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> order() {
        List<String> names = new ArrayList<>();
        // Strips .jpg so the result reads as bare photo names, such as a, b, c.
        for (ImageItem item : app.getSelectedImages()) names.add(new File(item.path).getName().replace(".jpg", ""));
        return names;
    }

    @Test
    public void draggingTheLastPhotoToTheFrontRenumbersTheChosenPhotos() throws Exception {
        File a = photo("Trip", "a", TestDevice.RED), b = photo("Trip", "b", TestDevice.GREEN), c = photo("Trip", "c", TestDevice.BLUE);
        choose(a, b, c);
        ImageEditActty arrange = Robolectric.buildActivity(ImageEditActty.class).setup().get();
        RecyclerView list = arrange.findViewById(R.id.rvSwap);
        assertEquals(3, list.getAdapter().getItemCount());
        // Moving position 2 to position 0 takes c to the front: a, b, c becomes c, a, b.
        drag(arrange, 2, 0);
        assertEquals(Arrays.asList("c", "a", "b"), order());
        // With three photos chosen, even the first row offers no removal; the last test shows
        // three is where removing stops.
        assertEquals(View.GONE, removeButton(list, 0).getVisibility());
        arrange.findViewById(R.id.tvAddMore).performClick();
        ImageSelectionActy picker = TestDevice.next(arrange, ImageSelectionActy.class);
        RecyclerView photos = picker.findViewById(R.id.rvImages);
        shadowOf(Looper.getMainLooper()).idle();
        // For each photo of the Trip folder, the picker's label must be its 1-based place in the
        // new order: c is labelled 1, a is labelled 2 and b is labelled 3.
        List<ImageItem> shown = app.filterImages("Trip");
        for (int i = 0; i < shown.size(); i++) {
            String label = ((TextView) photos.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.textView1)).getText().toString();
            assertEquals(String.valueOf(order().indexOf(new File(shown.get(i).path).getName().replace(".jpg", "")) + 1), label);
        }
        // isEditMode is static and outlives the test. It is cleared before tapping Next, which is
        // expected to open the preview.
        MyApplican_movi.isEditMode = false;
        arrange.findViewById(R.id.tvNext).performClick();
        assertEquals(PreviewActy.class.getName(), shadowOf(arrange).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDragAcrossRowsMovesOnePhotoAndKeepsTheOthersInOrder() throws Exception {
        choose(photo("Trip", "a", TestDevice.RED), photo("Trip", "b", TestDevice.GREEN), photo("Trip", "c", TestDevice.BLUE),
                photo("Trip", "d", TestDevice.RED), photo("Trip", "e", TestDevice.GREEN));
        ImageEditActty arrange = Robolectric.buildActivity(ImageEditActty.class).setup().get();
        // Moving 3 to 0 takes d to the front and shifts a, b and c right. Moving 1 to 4 then takes
        // a from second place to last, giving d, b, c, e, a.
        drag(arrange, 3, 0);
        assertEquals(Arrays.asList("d", "a", "b", "c", "e"), order());
        drag(arrange, 1, 4);
        assertEquals(Arrays.asList("d", "b", "c", "e", "a"), order());
    }

    @Test
    public void removingStopsAtThreePhotos() throws Exception {
        choose(photo("Trip", "a", TestDevice.RED), photo("Trip", "b", TestDevice.GREEN),
                photo("Trip", "c", TestDevice.BLUE), photo("Trip", "d", TestDevice.RED));
        ImageEditActty arrange = Robolectric.buildActivity(ImageEditActty.class).setup().get();
        RecyclerView list = arrange.findViewById(R.id.rvSwap);
        // With four photos the last row shows its remove button. After one removal three photos
        // remain, and row 0 hides its button.
        assertEquals(View.VISIBLE, removeButton(list, 3).getVisibility());
        removeButton(list, 3).performClick();
        assertEquals(3, app.getSelectedImages().size());
        assertEquals(View.GONE, removeButton(list, 0).getVisibility());
    }
}
