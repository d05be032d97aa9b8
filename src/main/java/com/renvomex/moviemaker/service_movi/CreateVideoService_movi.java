/*
 * Renders a finished video on a worker thread that onStartCommand starts, so the blocking decode
 * and encode work stays off the main thread. createVideo first waits for ImageCreatorService_movi
 * to stop, then copies the frame paths that service appended to videoImages. It writes overlaid
 * JPEGs to a temporary "video" folder, encodes them to a silent MP4, and then either muxes in the
 * MP3 or copies the silent file to the output path. report weights stage one as 0–25% and stage
 * two as 25–100% of the notification bar. The finally block always cancels that notification and
 * stops the service, whether the run succeeded or threw.
 */
package com.renvomex.moviemaker.service_movi;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.renvomex.moviemaker.MyApplican_movi;
import com.renvomex.moviemakerwithsong.R;

import org.apache.commons.io.FileUtils;
import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.Codec;
import org.jcodec.common.DemuxerTrack;
import org.jcodec.common.MuxerTrack;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Packet;
import org.jcodec.common.model.Picture;
import org.jcodec.containers.mp3.MPEGAudioDemuxer;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.jcodec.containers.mp4.muxer.MP4Muxer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import app.core.shared.ProgressCallback;
import app.movie.editor.model.MusicTrack;
import app.movie.editor.utils.AppFolders;

/**
 * Makes the video named by "VideoName" in the album folder: stage one draws the chosen frame over
 * each rendered frame, stage two encodes them as H.264 (each photo lasting the chosen speed) and
 * adds the project's MP3 music, cut to the video's length. Progress goes to the registered
 * ProgressCallback and to notification 1001; at the end the callback opens the video.
 */
public class CreateVideoService_movi extends Service {
    /**
     * Used both as the encoder's frame rate and as the divisor that turns a frame count into
     * seconds for cutting the music, so the two always agree.
     */
    public static final int FPS = 15;
    /**
     * report posts to this one ID on every update and the finally block in onStartCommand cancels
     * it, so each run shows a single progress notification.
     */
    public static final int NOTIFICATION_ID = 1001;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String name = intent.getStringExtra("VideoName");
        // The class is added here and removed in the finally block, so it stays registered only
        // while the worker thread runs.
        MyApplican_movi.runningServices.add(getClass());
        new Thread(() -> {
            try {
                File video = createVideo(MyApplican_movi.instance, new File(AppFolders.outputDir, name));
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(video)));
                ProgressCallback callback = MyApplican_movi.instance.getProgressCallback();
                // The callback is posted to the main looper so openVideo runs on the UI thread
                // rather than on this worker.
                if (callback != null) new Handler(Looper.getMainLooper()).post(() -> callback.openVideo(video.getAbsolutePath()));
            } catch (Exception e) {
                // Failures are only logged, so the callback never gets openVideo; the finally
                // block still clears the notification and stops the service.
                e.printStackTrace();
            } finally {
                ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
                MyApplican_movi.runningServices.remove(getClass());
                stopSelf();
            }
        }).start();
        // If the process is killed, the system does not restart the service with this intent.
        return START_NOT_STICKY;
    }

    public File createVideo(MyApplican_movi app, File out) throws IOException, InterruptedException {
        // Polls every 100 ms with no time limit, so every frame path is in videoImages before they
        // are copied.
        while (MyApplican_movi.isServiceRunning(this, ImageCreatorService_movi.class)) {
            Thread.sleep(100);
        }
        ArrayList<String> frames;
        // The renderer appends, and stopAndClear clears, under this same monitor, so the copy is a
        // consistent snapshot that later changes don't touch.
        synchronized (app.videoImages) {
            frames = new ArrayList<>(app.videoImages);
        }
        int frameRes = app.getFrameIndex();
        // 0 and ic_trans both mean no overlay; any other value is a drawable ID, decoded once and
        // reused for every frame.
        Bitmap overlay = frameRes == 0 || frameRes == R.drawable.ic_trans ? null : BitmapFactory.decodeResource(getResources(), frameRes);
        // Holds the overlaid JPEGs and the silent MP4; it is deleted only after a successful run
        // reaches the end.
        File work = new File(AppFolders.tempDir, "video");
        AppFolders.saveFolder(work);
        ArrayList<File> drawn = new ArrayList<>();
        for (int i = 0; i < frames.size(); i++) {
            // The copy is mutable so a Canvas can draw on it; if a frame can't be decoded, this
            // throws and ends the whole run through the catch in onStartCommand.
            Bitmap frame = BitmapFactory.decodeFile(frames.get(i)).copy(Bitmap.Config.ARGB_8888, true);
            if (overlay != null) {
                // The overlay is stretched to the full frame, whatever its own aspect ratio.
                new Canvas(frame).drawBitmap(overlay, null, new Rect(0, 0, frame.getWidth(), frame.getHeight()), new Paint(Paint.FILTER_BITMAP_FLAG));
            }
            // The zero-padded index keeps names in list order, e.g. frame 7 becomes 00007.jpg.
            File file = new File(work, String.format(Locale.US, "%05d.jpg", i));
            try (FileOutputStream stream = new FileOutputStream(file)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 95, stream);
            }
            drawn.add(file);
            // Stage-one percentage, e.g. after 3 of 12 frames: 100 * 3 / 12 = 25.
            report(app, true, 100f * (i + 1) / frames.size());
        }
        out.getParentFile().mkdirs();
        File silent = new File(work, "video.mp4");
        SequenceEncoder encoder = SequenceEncoder.createSequenceEncoder(silent, FPS);
        int videoFrames = 0;
        for (int i = 0; i < drawn.size(); i++) {
            Picture picture = toPicture(BitmapFactory.decodeFile(drawn.get(i).getAbsolutePath()));
            // isStill tests the original path, because the overlaid copies lose the "_s" suffix. A
            // still repeats round(speed * 15) times, e.g. speed 0.5 gives round(7.5) = 8; speed
            // 0.02 gives round(0.3) = 0, raised to 1.
            int repeats = ImageCreatorService_movi.isStill(frames.get(i)) ? Math.max(1, Math.round(app.getSpeed() * FPS)) : 1;
            for (int r = 0; r < repeats; r++) {
                encoder.encodeNativeFrame(picture);
            }
            // Counts the repeats so that videoFrames / FPS is the real length, e.g. 150 frames
            // give 10 s.
            videoFrames += repeats;
            report(app, false, 100f * (i + 1) / drawn.size());
        }
        // Finishing writes the MP4 index; addMusic reads this file, so it must come first.
        encoder.finish();
        MusicTrack music = app.getMusicData();
        // Only an existing file whose name ends in .mp3 is muxed; anything else leaves the video
        // silent.
        if (music != null && music.getPath() != null && music.getPath().toLowerCase(Locale.US).endsWith(".mp3") && new File(music.getPath()).exists()) {
            addMusic(silent, new File(music.getPath()), out, (double) videoFrames / FPS);
        } else {
            FileUtils.copyFile(silent, out);
        }
        AppFolders.deleteFile(work);
        return out;
    }

    /**
     * Stage one goes to onProgressUpdate and stage two to onProgressComplete, each with that
     * stage's own 0–100 value.
     */
    private void report(MyApplican_movi app, boolean stageOne, float progress) {
        ProgressCallback callback = app.getProgressCallback();
        if (callback != null) {
            if (stageOne) callback.onProgressUpdate(progress);
            else callback.onProgressComplete(progress);
        }
        // For example, stage one at 50 gives 12.5, shown as 13; stage two at 50 gives 25 + 37.5 =
        // 62.5, shown as 63.
        float overall = stageOne ? progress * 0.25f : 25f + progress * 0.75f;
        // The builder is rebuilt on every call; setOngoing keeps the user from swiping it away
        // while work runs.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.photo_video_maker_with_music_logo)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("Creating video")
                .setOngoing(true)
                .setProgress(100, Math.round(overall), false);
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, builder.build());
    }

    /** An RGB picture of the bitmap, as the encoder takes it (samples offset by -128). */
    public static Picture toPicture(Bitmap bitmap) {
        // Clearing the low bit rounds each side down to even, e.g. 481x361 becomes 480x360,
        // dropping the last column and row.
        int width = bitmap.getWidth() & ~1, height = bitmap.getHeight() & ~1;
        Picture picture = Picture.create(width, height, ColorSpace.RGB);
        byte[] data = picture.getPlaneData(0);
        // getPixels with stride width copies just the top-left width x height area into one
        // row-major array.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            // The channels are interleaved R, G, B, each shifted into the signed range: 255
            // becomes 127 and 0 becomes -128.
            data[3 * i] = (byte) (((pixels[i] >> 16) & 0xFF) - 128);
            data[3 * i + 1] = (byte) (((pixels[i] >> 8) & 0xFF) - 128);
            data[3 * i + 2] = (byte) ((pixels[i] & 0xFF) - 128);
        }
        return picture;
    }

    /** Puts the video's H.264 packets and the MP3's frames, up to the video's length, in one MP4. */
    public static void addMusic(File video, File mp3, File out, double seconds) throws IOException {
        // Try-with-resources closes all three channels, even when demuxing or muxing throws.
        try (SeekableByteChannel videoIn = NIOUtils.readableChannel(video);
             SeekableByteChannel audioIn = NIOUtils.readableChannel(mp3);
             SeekableByteChannel target = NIOUtils.writableChannel(out)) {
            DemuxerTrack videoTrack = MP4Demuxer.createMP4Demuxer(videoIn).getVideoTrack();
            MPEGAudioDemuxer audio = new MPEGAudioDemuxer(audioIn);
            MP4Muxer muxer = MP4Muxer.createMP4MuxerToChannel(target);
            // The H.264 packets are copied as they are, under the source track's codec metadata,
            // with no re-encoding.
            MuxerTrack videoOut = muxer.addVideoTrack(Codec.H264, videoTrack.getMeta().getVideoCodecMeta());
            Packet packet;
            while ((packet = videoTrack.nextFrame()) != null) {
                videoOut.addFrame(packet);
            }
            MuxerTrack audioOut = muxer.addAudioTrack(Codec.MP3, audio.getMeta().getAudioCodecMeta());
            // Stops at the first packet at or past the video's length, e.g. with seconds 10.0 a
            // packet at 9.98 is added and one at 10.005 ends the loop. An MP3 shorter than the
            // video simply runs out.
            while ((packet = audio.nextFrame()) != null && packet.getPtsD() < seconds) {
                audioOut.addFrame(packet);
            }
            // Writes the MP4 index of both tracks; the file can't be played without it.
            muxer.finish();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service only works through start commands; it offers no binding.
        return null;
    }
}
