/*
 * Exposes a byte range of a file channel as a digest source: updateDigests maps the requested
 * slice read-only and feeds the same bytes to every digest, and getByteCount reports the range
 * size.
 */
package sg.cymeza.voicechat;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public final class FileChannelSegment implements ChunkedDigestSource {
    public final FileChannel channel;
    public final long offset;
    public final long size;

    public FileChannelSegment(FileChannel channel, long offset, long size) {
        this.channel = channel;
        this.offset = offset;
        this.size = size;
    }

    @Override
    public final void updateDigests(MessageDigest[] digests, long relativeOffset, int length) throws IOException {
        // relativeOffset counts from this segment's start, so the slice begins at offset plus
        // relativeOffset in the file.
        MappedByteBuffer buffer = channel.map(FileChannel.MapMode.READ_ONLY, this.offset + relativeOffset, length);
        buffer.load();
        for (int i = 0; i < digests.length; i++) {
            MessageDigest messageDigest = digests[i];
            ((Buffer) buffer).position(0);
            messageDigest.update(buffer);
        }
    }

    @Override
    public final long getByteCount() {
        return size;
    }
}
