/*
 * Tests the photo picker and the selection numbering that MyApplican_movi keeps. The first test
 * goes from the launcher through choosing a folder and tapping photos. It checks the three-photo
 * minimum and follows Next into the arrange screen with the same order. The second test drives the
 * application's toggle and remove calls directly to check that numbers close up, then checks that
 * the edit-mode picker hides removal at the minimum. The last test checks the launcher's message
 * when there are no photos.
 */
package com.renvomex.moviemaker;

import static com.renvomex.moviemaker.TestDevice.next;
import static com.renvomex.moviemaker.TestDevice.photo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvomex.moviemaker.activy_movi.ImageEditActty;
import com.renvomex.moviemaker.activy_movi.ImageSelectionActy;
import com.renvomex.moviemaker.activy_movi.LauncherActy;
import com.renvomex.moviemakerwithsong.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PickPhotosTest {
    @Before
    public void setUp() {
        TestDevice.setUp();
    }

    /**
     * Waits up to 5 s for the row to be bound and its thumbnail set, since the thumbnail can
     * arrive after the row. The tap goes to clickableView rather than the row itself.
     */
    private static void tap(RecyclerView photos, int position) throws InterruptedException {
        TestDevice.waitFor(() -> photos.findViewHolderForAdapterPosition(position) != null && ((ImageView) photos
                .findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imageView1)).getDrawable() != null, 5000);
        photos.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.clickableView).performClick();
    }

    private static String label(RecyclerView photos, int position) {
        // Idles so the label reflects the latest selection before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return ((TextView) photos.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.textView1)).getText().toString();
    }

    @Test
    public void picksThreePhotosOfAFolderAndGoesOnToArrangeThem() throws Exception {
        photo("Holiday", "a", TestDevice.RED);
        photo("Holiday", "b", TestDevice.GREEN);
        photo("Holiday", "c", TestDevice.BLUE);
        photo("Family", "d", TestDevice.RED);
        LauncherActy launcher = Robolectric.buildActivity(LauncherActy.class).setup().get();
        launcher.findViewById(R.id.rlCreateVideo).performClick();
        ImageSelectionActy picker = next(launcher, ImageSelectionActy.class);
        RecyclerView folders = picker.findViewById(R.id.rvFolders);
        // Four photos in two folders give two rows, each labelled with its name and photo count.
        // Their order is not assumed, so Holiday is found by its label.
        assertEquals(2, folders.getAdapter().getItemCount());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            names.add(((TextView) folders.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvFolderName)).getText().toString());
        }
        assertEquals(true, names.contains("Holiday (3)") && names.contains("Family (1)"));
        folders.findViewHolderForAdapterPosition(names.indexOf("Holiday (3)")).itemView.performClick();
        RecyclerView photos = picker.findViewById(R.id.rvImages);
        tap(photos, 0);
        tap(photos, 1);
        picker.findViewById(R.id.tvNext).performClick();
        // Two picks are too few, so Next shows a toast and starts nothing.
        assertEquals("Please select at least 3 images", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(picker).getNextStartedActivity());
        tap(photos, 2);
        // Labels give the pick order: the first photo tapped shows 1 and the third shows 3.
        assertEquals("1", label(photos, 0));
        assertEquals("3", label(photos, 2));
        List<String> chosen = new ArrayList<>();
        // Records the order before Next so it can be compared with the arrange screen's selection.
        for (media.slideshow.app.model.ImageItem item : MyApplican_movi.instance.getSelectedImages()) chosen.add(item.path);
        picker.findViewById(R.id.tvNext).performClick();
        next(picker, ImageEditActty.class);
        assertEquals(3, chosen.size());
        assertEquals(chosen.get(0), MyApplican_movi.instance.getSelectedImages().get(0).path);
    }

    @Test
    public void deselectingRenumbersAndRemovingKeepsTheMinimumInEditMode() throws Exception {
        photo("Holiday", "a", TestDevice.RED);
        photo("Holiday", "b", TestDevice.GREEN);
        photo("Holiday", "c", TestDevice.BLUE);
        photo("Holiday", "d", TestDevice.BLUE);
        MyApplican_movi app = MyApplican_movi.instance;
        app.loadImages();
        List<media.slideshow.app.model.ImageItem> folder = app.filterImages("Holiday");
        // Selecting all four numbers them 1 to 4. Deselecting b sets its number to 0 and moves c
        // and d down to 2 and 3.
        for (int i = 0; i < 4; i++) app.toggleImage(folder.get(i));
        app.toggleImage(folder.get(1));
        assertEquals(0, folder.get(1).number);
        assertEquals(2, folder.get(2).number);
        assertEquals(3, folder.get(3).number);
        // The selection is a, c, d, so removing index 0 takes out a, sets its number to 0 and
        // moves c to 1.
        app.removeImageAt(0);
        assertEquals(0, folder.get(0).number);
        assertEquals(1, folder.get(2).number);
        MyApplican_movi.isEditMode = true;
        ImageSelectionActy picker = Robolectric.buildActivity(ImageSelectionActy.class).setup().get();
        RecyclerView selected = picker.findViewById(R.id.rvSelected);
        // Toggling a back on gives c, d, a, three photos again. After refresh, the first selected
        // row hides its remove button.
        app.toggleImage(folder.get(0));
        picker.refresh();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(android.view.View.GONE, selected.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivRemove).getVisibility());
        // The static flag is reset so that later tests start outside edit mode.
        MyApplican_movi.isEditMode = false;
    }

    @Test
    public void withNoPhotosCreateVideoSaysSoAndStays() {
        LauncherActy launcher = Robolectric.buildActivity(LauncherActy.class).setup().get();
        launcher.findViewById(R.id.rlCreateVideo).performClick();
        // With no images, Create Video only shows a toast and starts no screen.
        assertEquals("No images found in device\nPlease add images in sdCard", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }
}
