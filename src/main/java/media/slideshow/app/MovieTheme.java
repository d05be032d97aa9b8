/*
 * Pairs each theme with a transition Kind, two direction values and a music resource.
 * drawTransition clears to black, then switches on kind, with dx and dy selecting the direction or
 * variant. Both bitmaps are drawn at the origin, so they are expected to match the canvas size.
 * ImageCreatorService_movi calls it with t strictly between 0 and 1.
 */
package media.slideshow.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.renvomex.moviemakerwithsong.R;

/**
 * The slideshow themes, in the order of their thumbnails t1..t19: each has its music and its own
 * transition from one photo to the next.
 */
public enum MovieTheme {
    Shine(Kind.FADE, 0, 0, R.raw.theme_01),
    Travel(Kind.SLIDE, 1, 0, R.raw.theme_02),
    Party(Kind.SLIDE, -1, 0, R.raw.theme_03),
    Summer(Kind.SLIDE, 0, 1, R.raw.theme_04),
    Winter(Kind.SLIDE, 0, -1, R.raw.theme_05),
    Love(Kind.ZOOM_IN, 0, 0, R.raw.theme_06),
    Memories(Kind.ZOOM_OUT, 0, 0, R.raw.theme_07),
    Wedding(Kind.WIPE, 1, 0, R.raw.theme_08),
    Birthday(Kind.WIPE, -1, 0, R.raw.theme_09),
    Nature(Kind.WIPE, 0, 1, R.raw.theme_10),
    Ocean(Kind.WIPE, 0, -1, R.raw.theme_11),
    Dream(Kind.CIRCLE, 0, 0, R.raw.theme_12),
    Sunset(Kind.SPLIT, 1, 0, R.raw.theme_13),
    City(Kind.SPLIT, 0, 1, R.raw.theme_14),
    Friends(Kind.SLIDE, 1, 1, R.raw.theme_15),
    Family(Kind.SLIDE, -1, -1, R.raw.theme_16),
    Retro(Kind.WIPE, 1, 1, R.raw.theme_17),
    Spring(Kind.CIRCLE, 1, 0, R.raw.theme_18),
    Night(Kind.FADE, 1, 0, R.raw.theme_19);

    enum Kind {FADE, SLIDE, ZOOM_IN, ZOOM_OUT, WIPE, CIRCLE, SPLIT}

    private final Kind kind;
    /**
     * For SLIDE, WIPE and SPLIT these are direction signs; for FADE and CIRCLE a non-zero dx only
     * picks the variant.
     */
    private final int dx, dy;
    private final int music;

    MovieTheme(Kind kind, int dx, int dy, int music) {
        this.kind = kind;
        this.dx = dx;
        this.dy = dy;
        this.music = music;
    }

    public int getThemeMusic() {
        return music;
    }

    /**
     * Draws the way from photo a to photo b at t (0..1) onto a square canvas of both their size. For
     * FADE, dx 1 fades through black; for CIRCLE, dx 1 closes on a, not opens on b.
     */
    public void drawTransition(Canvas canvas, Bitmap a, Bitmap b, float t) {
        int size = canvas.getWidth();
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // Clearing first leaves black wherever neither photo is drawn, such as slide gaps, the
        // margins of a zoom, or the middle of a fade through black.
        canvas.drawColor(0xFF000000);
        switch (kind) {
            case FADE:
                if (dx == 0) {
                    canvas.drawBitmap(a, 0, 0, paint);
                    // b is drawn over a with alpha t, e.g. t = 0.25 gives 64.
                    paint.setAlpha(Math.round(255 * t));
                    canvas.drawBitmap(b, 0, 0, paint);
                } else {
                    // With alpha |1 - 2t|, t = 0.25 shows a at 128, t = 0.5 shows pure black, and
                    // t = 0.75 shows b at 128.
                    paint.setAlpha(Math.round(255 * Math.abs(1 - 2 * t)));
                    canvas.drawBitmap(t < 0.5f ? a : b, 0, 0, paint);
                }
                break;
            case SLIDE:
                // a moves against (dx, dy) while b follows from that side. For example, Travel at
                // t = 0.5 on a 480 canvas puts a at x = -240 and b at x = 240.
                canvas.drawBitmap(a, -dx * t * size, -dy * t * size, paint);
                canvas.drawBitmap(b, dx * (1 - t) * size, dy * (1 - t) * size, paint);
                break;
            case ZOOM_IN:
            case ZOOM_OUT:
                boolean in = kind == Kind.ZOOM_IN;
                canvas.drawBitmap(in ? a : b, 0, 0, paint);
                // ZOOM_IN grows b from nothing over a; ZOOM_OUT shrinks a over b. Both scale about
                // the canvas centre.
                float scale = in ? t : 1 - t;
                canvas.save();
                canvas.scale(scale, scale, size / 2f, size / 2f);
                canvas.drawBitmap(in ? b : a, 0, 0, paint);
                canvas.restore();
                break;
            case WIPE:
                canvas.drawBitmap(a, 0, 0, paint);
                canvas.save();
                float w = t * size;
                // A positive sign grows the clip from the left or top edge, a negative one from
                // the right or bottom, and 0 spans the full axis. For example, Wedding at t = 0.5
                // shows b in x 0..240; Retro grows b as a square from the top-left corner.
                canvas.clipRect(dx < 0 ? size - w : 0, dy < 0 ? size - w : 0,
                        dx == 0 ? size : dx > 0 ? w : size, dy == 0 ? size : dy > 0 ? w : size);
                canvas.drawBitmap(b, 0, 0, paint);
                canvas.restore();
                break;
            case CIRCLE:
                // 0.75 of the side exceeds the half-diagonal (about 0.707), so by the end the
                // circle covers the corners, e.g. 360 > 339 at 480.
                float radius = (dx == 0 ? t : 1 - t) * size * 0.75f;
                Path circle = new Path();
                circle.addCircle(size / 2f, size / 2f, radius, Path.Direction.CW);
                canvas.drawBitmap(dx == 0 ? a : b, 0, 0, paint);
                canvas.save();
                canvas.clipPath(circle);
                canvas.drawBitmap(dx == 0 ? b : a, 0, 0, paint);
                canvas.restore();
                break;
            case SPLIT:
                canvas.drawBitmap(a, 0, 0, paint);
                canvas.save();
                float half = t * size / 2f;
                // The band opens from the centre along each axis whose sign is positive. For
                // example, Sunset at t = 0.5 shows b in x 120..360 at full height.
                canvas.clipRect(dx > 0 ? size / 2f - half : 0, dy > 0 ? size / 2f - half : 0,
                        dx > 0 ? size / 2f + half : size, dy > 0 ? size / 2f + half : size);
                canvas.drawBitmap(b, 0, 0, paint);
                canvas.restore();
                break;
        }
    }
}
