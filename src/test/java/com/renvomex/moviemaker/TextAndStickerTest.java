/*
 * Drives the text-and-sticker editor, opened from the arrange screen for the second chosen photo.
 * setUp waits until the editor shows that photo and then opens the text dialog, so each test
 * starts with the dialog showing; type fills its input and presses done. The tests cover styling
 * text and saving it as a sticker, adding a sticker from the grid dialog, and returning the edited
 * file to the arrange screen. They also cover the cancelled result for an empty frame, dragging
 * and deleting a sticker by touch, refusing empty text, and the tool panels opening one at a time.
 */
package com.renvomex.moviemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvomex.moviemaker.activy_movi.AddTextAndSticky;
import com.renvomex.moviemaker.activy_movi.ImageEditActty;
import com.renvomex.moviemakerwithsong.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;


@RunWith(RobolectricTestRunner.class)
public class TextAndStickerTest {
    private MyApplican_movi app;
    private ImageEditActty arrange;
    private AddTextAndSticky editor;

    @Before
    public void setUp() throws Exception {
        TestDevice.setUp();
        app = MyApplican_movi.instance;
        TestDevice.chooseThreePhotos();
        arrange = Robolectric.buildActivity(ImageEditActty.class).setup().get();
        // Lets the RecyclerView lay out its rows; without this, findViewHolderForAdapterPosition
        // would find no holder.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = arrange.findViewById(R.id.rvSwap);
        // Position 1 is the second photo, the same index the first test reads back after the
        // result comes in.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivEdit).performClick();
        editor = TestDevice.next(arrange, AddTextAndSticky.class);
        // The photo reaches the ImageView only after setup, so the test polls for up to 5 s until
        // it has a drawable.
        TestDevice.waitFor(() -> ((ImageView) editor.findViewById(R.id.imgEditStickerText)).getDrawable() != null, 5000);
        editor.findViewById(R.id.btnText).performClick();
    }

    private void type(String text) {
        editor.textInput.setText(text);
        editor.doneButton.performClick();
    }

    @Test
    public void textAndAStickerAreSavedOnThePhotoInItsPlace() throws Exception {
        type("Hello");
        assertEquals("Hello", editor.mainText.getText().toString());
        float size = editor.mainText.getTextSize();
        editor.sizeLayout.performClick();
        editor.sizeSeekBar.setProgress(40);
        // Moving the size seek bar to 40 must change the text size by more than 0.1.
        assertNotEquals(size, editor.mainText.getTextSize(), 0.1f);
        editor.styleLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The font list needs the preceding idle to lay out, so that a holder exists at position
        // 2.
        editor.fontStyleList.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(editor.typeface, editor.mainText.getTypeface());
        editor.colorLayout.performClick();
        // Pressing the positive button without touching any swatch still leaves the text white.
        android.support.v7.app.AlertDialog picker = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.graphics.Color.WHITE, editor.mainText.getCurrentTextColor());
        // Saving the text turns it into the first sticker view and fills the static captureBitmap.
        editor.saveButton.performClick();
        assertEquals(1, editor.stickerViews.size());
        org.junit.Assert.assertNotNull(AddTextAndSticky.captureBitmap);
        editor.findViewById(R.id.btnSticker).performClick();
        Dialog stickers = ShadowDialog.getLatestDialog();
        GridView grid = stickers.findViewById(R.id.gvStickerList);
        // A GridView makes no children until it is laid out; populateItems makes them, so
        // getChildAt(0) is not null.
        shadowOf(grid).populateItems();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals(2, editor.stickerViews.size());
        editor.doneAction.performClick();
        // Finishing happens after the image is written, so the test polls with real time for up to
        // 10 s.
        TestDevice.waitFor(editor::isFinishing, 10000);
        Intent result = shadowOf(editor).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        String path = result.getStringExtra("ImgPath");
        assertTrue(new File(path).exists());
        Bitmap saved = BitmapFactory.decodeFile(path);
        Bitmap original = BitmapFactory.decodeFile(app.getSelectedImages().get(1).path);
        // Either a different width or different pixels counts as a changed photo.
        assertTrue(saved.getWidth() != original.getWidth() || !saved.sameAs(original));
        // Feeds the editor's result back to the arrange screen, which must then point photo 1 at
        // the new file.
        shadowOf(arrange).receiveResult(new Intent(arrange, AddTextAndSticky.class), Activity.RESULT_OK, result);
        assertEquals(path, app.getSelectedImages().get(1).path);
    }

    @Test
    public void aFrameWithNothingOnItIsNotSavedAndComesBackCancelled() throws Exception {
        editor.textDialog.dismiss();
        // With the text dialog gone and the drawable cleared, the frame holds nothing, and the
        // editor must answer RESULT_CANCELED.
        editor.editImage.setImageDrawable(null);
        editor.doneAction.performClick();
        TestDevice.waitFor(editor::isFinishing, 10000);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are both 0 and the meta state is 0; the event goes straight to
        // the view, not through the window.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void aStickerMovesWithAFingerAndItsDeleteHandleRemovesIt() {
        editor.textDialog.dismiss();
        editor.findViewById(R.id.btnSticker).performClick();
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gvStickerList);
        shadowOf(grid).populateItems();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        View sticker = editor.stickerViews.get(0);
        // The offsets assume a 96-pixel square centred in the sticker view. For example, a 296 by
        // 296 view gives left = top = 100, so the first down lands at the square's centre (148,
        // 148) and the drag moves by 80 across and 40 down.
        float left = (sticker.getWidth() - 96) / 2f, top = (sticker.getHeight() - 96) / 2f;
        touch(sticker, android.view.MotionEvent.ACTION_DOWN, left + 48, top + 48);
        touch(sticker, android.view.MotionEvent.ACTION_MOVE, left + 128, top + 88);
        touch(sticker, android.view.MotionEvent.ACTION_UP, left + 128, top + 88);
        // A down at the square's top-left corner must not delete the sticker.
        touch(sticker, android.view.MotionEvent.ACTION_DOWN, left, top);
        assertEquals(1, editor.stickerViews.size());
        // The test expects a down at (left + 80, top + 40) to hit the delete handle, which removes
        // the sticker from stickerViews and from stickerFrame.
        touch(sticker, android.view.MotionEvent.ACTION_DOWN, left + 80, top + 40);
        assertEquals(0, editor.stickerViews.size());
        assertEquals(0, editor.stickerFrame.getChildCount());
    }

    @Test
    public void anEmptyTextIsRefused() {
        type("");
        // Done with empty text shows a literal message, while Save shows a string resource; the
        // two messages differ.
        assertEquals("add text first", ShadowToast.getTextOfLatestToast());
        editor.saveButton.performClick();
        assertEquals(editor.getString(R.string.add_text_first_to_continue), ShadowToast.getTextOfLatestToast());
        assertEquals(0, editor.stickerViews.size());
    }

    @Test
    public void aPanelOpensOnlyWithTextAndClosesTheOthers() {
        // Before any text exists, opening a panel is refused and the panel stays hidden.
        editor.patternLayout.performClick();
        assertEquals(editor.getString(R.string.please_add_text_first), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, editor.patternContainer.getVisibility());
        type("Hi");
        // From here on, opening a panel hides the one shown before it, so at most one container is
        // visible.
        editor.sizeLayout.performClick();
        assertEquals(View.VISIBLE, editor.sizeContainer.getVisibility());
        editor.patternLayout.performClick();
        assertEquals(View.VISIBLE, editor.patternContainer.getVisibility());
        assertEquals(View.GONE, editor.sizeContainer.getVisibility());
        editor.blurLayout.performClick();
        assertEquals(View.VISIBLE, editor.blurContainer.getVisibility());
        assertEquals(View.GONE, editor.patternContainer.getVisibility());
    }
}
