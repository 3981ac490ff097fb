/*
 * The constructor parses once and keeps only a list of per-frame delays. Count, single delay and
 * total duration are all read from that list. Data that is not a GIF, or any block byte the loop
 * does not handle, ends the scan early and keeps the frames found so far.
 */
package app.decoder;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the frame layout of a GIF: how many frames it has and how long each one shows, in
 * milliseconds, from each frame's graphic control extension (no delay given counts as 0).
 */
public final class FrameDecoder {

    private final List<Integer> delays = new ArrayList<>();

    public FrameDecoder(byte[] data) {
        parse(data);
    }

    public static boolean isGif(byte[] data) {
        // Requiring more than 13 bytes ensures the header and screen descriptor, which parse
        // indexes directly, are present.
        return data != null && data.length > 13 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F';
    }

    private void parse(byte[] data) {
        if (!isGif(data)) return;
        int pos = 13;
        // The global colour table follows the screen descriptor when its flag is set.
        int flags = data[10] & 0xff;
        // Example: flags whose low three bits are 7 give 2<<7 = 256 entries of 3 bytes, so 768
        // bytes are skipped.
        if ((flags & 0x80) != 0) pos += 3 * (2 << (flags & 7));
        int pendingDelay = 0;
        while (pos < data.length) {
            int block = data[pos++] & 0xff;
            if (block == 0x21 && pos < data.length) {
                int label = data[pos++] & 0xff;
                // The delay's two bytes sit 2 and 3 past pos, low byte first; a stored 10 becomes
                // 100 ms.
                if (label == 0xf9 && pos + 4 < data.length) {
                    // Block size, packed fields, then the delay in hundredths of a second.
                    pendingDelay = ((data[pos + 2] & 0xff) | (data[pos + 3] & 0xff) << 8) * 10;
                }
                pos = skipSubBlocks(data, pos);
            } else if (block == 0x2c && pos + 9 <= data.length) {
                int imageFlags = data[pos + 8] & 0xff;
                // The image descriptor's fixed part is 9 bytes, with its packed flags last; a
                // local colour table is skipped the same way as the global one.
                pos += 9;
                if ((imageFlags & 0x80) != 0) pos += 3 * (2 << (imageFlags & 7));
                // The LZW code size, then the image data.
                pos = skipSubBlocks(data, pos + 1);
                // The last delay seen belongs to this frame. Resetting it gives 0 to a frame
                // without its own control extension.
                delays.add(pendingDelay);
                pendingDelay = 0;
            } else {
                // Any other byte, including the end-of-file marker, stops the scan.
                break;
            }
        }
    }

    private static int skipSubBlocks(byte[] data, int pos) {
        while (pos < data.length) {
            int size = data[pos++] & 0xff;
            // A zero-size block ends the chain; the returned position is just past it.
            if (size == 0) break;
            pos += size;
        }
        return pos;
    }

    public int getFrameCount() {
        return delays.size();
    }

    public int getFrameDelay(int frame) {
        // Out-of-range frames give 0 instead of throwing.
        return frame >= 0 && frame < delays.size() ? delays.get(frame) : 0;
    }

    /** The time one pass through all frames takes. */
    public int getDuration() {
        int total = 0;
        for (int delay : delays) total += delay;
        return total;
    }
}
