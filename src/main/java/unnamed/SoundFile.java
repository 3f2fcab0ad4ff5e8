/*
 * create checks the extension, then read walks the RIFF chunks and accepts only 16-bit PCM.
 * readSamples loads the sample bytes, trims them to whole samples and computes one RMS gain per
 * frame. The pcm bytes, channel count and sample rate kept here are reused by writeRanges, which
 * every write method calls with pairs of frame positions, so writes only work on an instance that
 * create returned.
 */
package unnamed;

import com.android.misoundrecorder.RecorderService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * A 16-bit PCM WAV file, what the recorder writes, read into frames of 1024 samples, each with a
 * gain for the waveform. Ranges of frames are written back as new WAV files.
 */
public class SoundFile {
    /**
     * Called after each block of up to 64 KiB is read, with the share read so far, between 0 and
     * 1.
     */
    public interface ProgressListener {
        /** Returns false to stop reading. */
        boolean reportProgress(double fractionComplete);
    }

    /**
     * A frame spans this many samples per channel, so its byte size is 1024 × channels × 2.
     */
    private static final int SAMPLES_PER_FRAME = 1024;
    private int sampleRate;
    private int channels;
    private byte[] pcm;
    private int numFrames;
    /**
     * One RMS value per frame, from 0 up to 32768 for 16-bit samples.
     */
    private int[] frameGains;

    /** The file read into frames, or null when it is not a PCM WAV file or reading was stopped. */
    public static SoundFile create(String path, ProgressListener listener) throws IOException {
        // Only the extension is checked here; content that is not RIFF WAVE or not 16-bit PCM is
        // rejected by read.
        if (!path.toLowerCase(Locale.US).endsWith(".wav")) {
            return null;
        }
        SoundFile soundFile = new SoundFile();
        return soundFile.read(new File(path), listener) ? soundFile : null;
    }

    private static int readInt(byte[] b, int offset) {
        // Little-endian: the bytes 0x10 0x00 0x00 0x00 give 16, and a set top bit in the last byte
        // gives a negative int.
        return (b[offset] & 0xff) | (b[offset + 1] & 0xff) << 8 | (b[offset + 2] & 0xff) << 16 | (b[offset + 3] & 0xff) << 24;
    }

    private static int readShort(byte[] b, int offset) {
        // Unsigned, 0 to 65535; a caller that needs a signed sample casts the result to short.
        return (b[offset] & 0xff) | (b[offset + 1] & 0xff) << 8;
    }

    private static void readFully(InputStream in, byte[] b, int length) throws IOException {
        int done = 0;
        // InputStream.read may return fewer bytes than asked for, so this loops; reaching the end
        // of the stream before length bytes throws instead of leaving the array partly filled.
        while (done < length) {
            int n = in.read(b, done, length - done);
            if (n < 0) {
                throw new IOException("Unexpected end of file");
            }
            done += n;
        }
    }

    private boolean read(File file, ProgressListener listener) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            byte[] header = new byte[12];
            readFully(in, header, 12);
            if (!new String(header, 0, 4, "US-ASCII").equals("RIFF") || !new String(header, 8, 4, "US-ASCII").equals("WAVE")) {
                return false;
            }
            byte[] chunk = new byte[8];
            // Runs until a chunk returns a result. A file with no data chunk reaches its end
            // inside readFully, which throws IOException.
            while (true) {
                readFully(in, chunk, 8);
                String id = new String(chunk, 0, 4, "US-ASCII");
                int size = readInt(chunk, 4);
                if (id.equals("fmt ")) {
                    byte[] fmt = new byte[size];
                    readFully(in, fmt, size);
                    // Offset 0 is the format tag, which is 1 for PCM, and offset 14 is the bits
                    // per sample; any other value makes create return null.
                    if (readShort(fmt, 0) != 1 || readShort(fmt, 14) != 16) {
                        return false;
                    }
                    channels = readShort(fmt, 2);
                    sampleRate = readInt(fmt, 4);
                } else if (id.equals("data")) {
                    // channels is still 0 when data comes before fmt, and such a file is rejected.
                    if (channels == 0) {
                        return false;
                    }
                    // A header left unfinished says 0: the samples then run to the end of the file.
                    int length = size > 0 ? (int) Math.min(size, file.length()) : (int) file.length();
                    return readSamples(in, length, listener);
                } else {
                    in.skip(size);
                }
            }
        }
    }

    private boolean readSamples(InputStream in, int length, ProgressListener listener) throws IOException {
        byte[] buffer = new byte[length];
        int done = 0;
        while (done < length) {
            // Blocks of at most 65536 bytes let the listener be told, and able to cancel, between
            // blocks.
            int n = in.read(buffer, done, Math.min(65536, length - done));
            if (n < 0) {
                // An early end is not an error: only the bytes read so far are used.
                break;
            }
            done += n;
            if (listener != null && !listener.reportProgress((double) done / length)) {
                return false;
            }
        }
        int frameBytes = SAMPLES_PER_FRAME * channels * 2;
        // Trims a trailing partial sample. In stereo, 4099 bytes read leaves 4096, since 4099 % 4
        // = 3.
        pcm = new byte[done - done % (channels * 2)];
        System.arraycopy(buffer, 0, pcm, 0, pcm.length);
        // Rounded up, so a last partial frame counts. Stereo frames are 4096 bytes, and 10000
        // bytes give (10000 + 4095) / 4096 = 3 frames.
        numFrames = (pcm.length + frameBytes - 1) / frameBytes;
        frameGains = new int[numFrames];
        for (int frame = 0; frame < numFrames; frame++) {
            int end = Math.min(pcm.length, (frame + 1) * frameBytes);
            double sum = 0;
            int count = 0;
            // The samples of all channels in the frame are mixed into one RMS; i + 1 < end keeps a
            // read from running past the frame's last byte.
            for (int i = frame * frameBytes; i + 1 < end; i += 2) {
                double sample = (short) readShort(pcm, i);
                sum += sample * sample;
                count++;
            }
            // The RMS is truncated to int: samples 3 and -4 give sqrt((9 + 16) / 2) ≈ 3.54, stored
            // as 3.
            frameGains[frame] = count > 0 ? (int) Math.sqrt(sum / count) : 0;
        }
        return true;
    }

    public int getNumFrames() {
        return numFrames;
    }

    public int getSamplesPerFrame() {
        return SAMPLES_PER_FRAME;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int[] getFrameGains() {
        return frameGains;
    }

    public String getFiletype() {
        return "WAV";
    }

    public int getAvgBitrateKbps() {
        // Integer division truncates: mono at 44100 Hz gives 44100 × 16 / 1000 = 705.
        return sampleRate * channels * 16 / 1000;
    }

    /** Writes the frames from startFrame on, numFrames of them. */
    public void writeFile(File outFile, int startFrame, int numFrames) throws IOException {
        writeRanges(outFile, new int[]{startFrame, numFrames});
    }

    /** Writes the file without the frames cut from the middle: the part before, then the part after. */
    public void writeFileWithoutRange(File outFile, int startFrame, int numFrames, int afterStart, int afterFrames)
            throws IOException {
        writeRanges(outFile, new int[]{startFrame, numFrames, afterStart, afterFrames});
    }

    /** Writes the file with the selection played twice: up to its end, then from its start on. */
    public void writeFileWithInsert(File outFile, int startFrame, int numFrames, int insertStart, int insertFrames)
            throws IOException {
        writeRanges(outFile, new int[]{startFrame, numFrames, insertStart, insertFrames});
    }

    /** Ranges as pairs of first frame and frame count, clipped to the file. */
    private void writeRanges(File outFile, int[] ranges) throws IOException {
        int frameBytes = SAMPLES_PER_FRAME * channels * 2;
        int[] bounds = new int[ranges.length];
        long dataSize = 0;
        for (int i = 0; i < ranges.length; i += 2) {
            // Frame positions become byte offsets. Each start is clamped to the range 0 through
            // pcm.length, and each end is capped at pcm.length, so a range past the end is cut
            // short. Mono with 5000 pcm bytes and range {1, 5} gives start 2048 and end min(5000,
            // 12288) = 5000, which is 2952 bytes.
            bounds[i] = Math.min(pcm.length, Math.max(0, ranges[i]) * frameBytes);
            bounds[i + 1] = Math.min(pcm.length, Math.max(0, ranges[i] + ranges[i + 1]) * frameBytes);
            // A range whose end is not after its start adds nothing here and is skipped when
            // writing.
            dataSize += Math.max(0, bounds[i + 1] - bounds[i]);
        }
        try (OutputStream out = new FileOutputStream(outFile)) {
            // The header is written first with the summed byte count, so it matches exactly the
            // sample bytes that follow.
            out.write(RecorderService.wavHeader(dataSize, sampleRate, channels));
            for (int i = 0; i < bounds.length; i += 2) {
                if (bounds[i + 1] > bounds[i]) {
                    out.write(pcm, bounds[i], bounds[i + 1] - bounds[i]);
                }
            }
        }
    }
}
