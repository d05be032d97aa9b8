/*
 * Reads a whole MP3 file into memory and skips any ID3v2 tag at the start. It then walks the Layer
 * III frame headers, recording each frame's byte offset, its length and a gain value taken from
 * its side information. create checks the extension and that the file exists, then runs read. The
 * getters then expose the frame count, the gains, the sample rate and the samples per frame.
 * writeFile copies a range of frames byte for byte into a new file. Every valid header overwrites
 * the sample rate and the samples per frame, so both describe the last frame parsed.
 */
package app.audio;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Locale;

/**
 * An MP3 file read frame by frame: each frame's place in the file and its gain (the highest global
 * gain of its granules), enough to draw a waveform and to write a part of the song as a new MP3.
 */
public class SoundFile {
    private static final int[] BITRATES_V1 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] BITRATES_V2 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
    private static final int[] SAMPLE_RATES = {44100, 48000, 32000};

    private final File file;
    private int numFrames;
    /**
     * These three arrays run in parallel by frame index and grow together in addFrame; only the
     * first numFrames entries hold data.
     */
    private int[] offsets = new int[1024];
    private int[] lengths = new int[1024];
    private int[] gains = new int[1024];
    private int sampleRate;
    private int samplesPerFrame;

    public interface ProgressListener {
        /** Returns false to stop reading. */
        boolean onProgress(double fractionComplete);
    }

    private SoundFile(File file) {
        this.file = file;
    }

    /** Reads an .mp3 file; null for any other extension. A listener's false ends the reading early. */
    public static SoundFile create(String path, ProgressListener listener) throws IOException {
        File file = new File(path);
        if (!path.toLowerCase(Locale.US).endsWith(".mp3")) {
            return null;
        }
        if (!file.exists()) {
            throw new FileNotFoundException(path);
        }
        SoundFile soundFile = new SoundFile(file);
        soundFile.read(listener);
        return soundFile;
    }

    private void read(ProgressListener listener) throws IOException {
        // The length is cast to int, so the whole file must fit in a single array.
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int done = 0;
            while (done < data.length) {
                int n = in.read(data, done, data.length - done);
                if (n < 0) break;
                done += n;
            }
        }
        int pos = 0;
        if (data.length > 10 && data[0] == 'I' && data[1] == 'D' && data[2] == '3') {
            // The tag size is stored as four 7-bit bytes and excludes the 10-byte tag header. For
            // example, bytes 00 00 02 01 give 2*128+1 = 257, so the frame search starts at byte
            // 267.
            pos = 10 + ((data[6] & 0x7F) << 21 | (data[7] & 0x7F) << 14 | (data[8] & 0x7F) << 7 | (data[9] & 0x7F));
        }
        while (pos + 4 <= data.length) {
            int header = (data[pos] & 0xFF) << 24 | (data[pos + 1] & 0xFF) << 16 | (data[pos + 2] & 0xFF) << 8 | (data[pos + 3] & 0xFF);
            int length = frameLength(header);
            // An invalid header, or a frame that runs past the end of the data, moves the scan
            // forward by one byte until the next sync pattern is found.
            if (length <= 0 || pos + length > data.length) {
                pos++;
                continue;
            }
            addFrame(pos, length, gain(data, pos, header));
            pos += length;
            // The listener is asked once every 16 frames, with the fraction of bytes consumed so
            // far; returning false keeps the frames already read.
            if (listener != null && numFrames % 16 == 0 && !listener.onProgress((double) pos / data.length)) {
                break;
            }
        }
        // A file with no parseable frame, including an empty file, fails here instead of producing
        // a SoundFile with no frames.
        if (numFrames == 0) {
            throw new IOException("No MP3 frame in " + file);
        }
    }

    /** The length in bytes of the Layer III frame this header starts, or 0 when it starts none. */
    private int frameLength(int header) {
        // Accepts only headers whose 11 sync bits are all set and whose layer bits are 01 (Layer
        // III). In the version field, 3 is MPEG-1, 2 is MPEG-2, 0 is MPEG-2.5 and 1 is reserved.
        if ((header & 0xFFE00000) != 0xFFE00000 || ((header >> 17) & 3) != 1) return 0;
        int version = (header >> 19) & 3;
        int bitrateIndex = (header >> 12) & 15;
        int rateIndex = (header >> 10) & 3;
        if (version == 1 || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) return 0;
        boolean mpeg1 = version == 3;
        int rate = SAMPLE_RATES[rateIndex] / (mpeg1 ? 1 : version == 2 ? 2 : 4);
        int bitrate = (mpeg1 ? BITRATES_V1 : BITRATES_V2)[bitrateIndex] * 1000;
        sampleRate = rate;
        samplesPerFrame = mpeg1 ? 1152 : 576;
        // For example, MPEG-1 at bitrate index 9 (128 kbps) and 44100 Hz gives 144*128000/44100 =
        // 417 bytes by integer division, plus 1 when the padding bit is set.
        return (mpeg1 ? 144 : 72) * bitrate / rate + ((header >> 9) & 1);
    }

    /** The highest global gain of the frame's granules, read from its side information. */
    private static int gain(byte[] data, int pos, int header) {
        boolean mpeg1 = ((header >> 19) & 3) == 3;
        boolean mono = ((header >> 6) & 3) == 3;
        int channels = mono ? 1 : 2;
        // Side information starts after the 4-byte header, plus a 2-byte CRC when the protection
        // bit is 0; this value is a bit offset, not a byte offset.
        int bit = (pos + 4 + (((header >> 16) & 1) == 0 ? 2 : 0)) * 8;
        // Skips main_data_begin (9 bits in MPEG-1, 8 otherwise) and the private bits (5 for mono
        // or 3 for stereo in MPEG-1, 1 or 2 otherwise). In MPEG-1 it also skips 4 scfsi bits per
        // channel.
        bit += mpeg1 ? 9 + (mono ? 5 : 3) + 4 * channels : 8 + channels;
        int max = 0;
        for (int granule = 0; granule < (mpeg1 ? 2 : 1); granule++) {
            for (int channel = 0; channel < channels; channel++) {
                // global_gain is 8 bits wide and sits 21 bits into each granule-channel block,
                // after part2_3_length (12 bits) and big_values (9 bits).
                max = Math.max(max, bits(data, bit + 21, 8));
                // Each granule-channel block is 59 bits long in MPEG-1 and 63 otherwise, because
                // scalefac_compress takes 9 bits there instead of 4.
                bit += mpeg1 ? 59 : 63;
            }
        }
        return max;
    }

    private static int bits(byte[] data, int bit, int count) {
        int value = 0;
        for (int i = 0; i < count; i++, bit++) {
            int index = bit >> 3;
            // Bits past the end of the data read as 0, so a truncated last frame yields a smaller
            // gain instead of an exception.
            int b = index < data.length ? (data[index] >> (7 - (bit & 7))) & 1 : 0;
            value = value << 1 | b;
        }
        return value;
    }

    private void addFrame(int offset, int length, int gain) {
        // Capacity doubles when the arrays are full: 1024, then 2048, then 4096 frames.
        if (numFrames == offsets.length) {
            offsets = Arrays.copyOf(offsets, numFrames * 2);
            lengths = Arrays.copyOf(lengths, numFrames * 2);
            gains = Arrays.copyOf(gains, numFrames * 2);
        }
        offsets[numFrames] = offset;
        lengths[numFrames] = length;
        gains[numFrames] = gain;
        numFrames++;
    }

    public int getNumFrames() {
        return numFrames;
    }

    public int[] getFrameGains() {
        // Returns a trimmed copy, so callers get exactly numFrames entries and cannot alter the
        // stored gains.
        return Arrays.copyOf(gains, numFrames);
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getSamplesPerFrame() {
        return samplesPerFrame;
    }

    /** Writes numFrames frames from startFrame on as a new MP3 file. */
    public void writeFile(File out, int startFrame, int numFrames) throws IOException {
        // this.numFrames is the parsed count, while the parameter of the same name is the
        // requested count. The range is clipped to the parsed frames, and a negative start begins
        // at frame 0. An empty range still creates an empty output file.
        int end = Math.min(this.numFrames, startFrame + numFrames);
        try (RandomAccessFile in = new RandomAccessFile(file, "r"); FileOutputStream stream = new FileOutputStream(out)) {
            byte[] buffer = new byte[4096];
            for (int i = Math.max(0, startFrame); i < end; i++) {
                // The buffer grows to fit any frame longer than 4096 bytes and is never shrunk
                // back.
                if (lengths[i] > buffer.length) buffer = new byte[lengths[i]];
                in.seek(offsets[i]);
                in.readFully(buffer, 0, lengths[i]);
                stream.write(buffer, 0, lengths[i]);
            }
        }
    }
}
