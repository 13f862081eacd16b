// Stand-in for SVGAPlayer's protobuf messages (com.opensource.svgaplayer.proto): a whole movie; ADAPTER checks the wire format and keeps only the movie params.
package com.opensource.svgaplayer.proto;

import java.io.IOException;

/** An SVGA movie. No renderer runs here, so a decoded movie keeps only its params (field 2). */
public final class MovieEntity {
    public static final Adapter ADAPTER = new Adapter();

    /** The movie's view box, frame rate and frame count; null when the movie has none. */
    public final MovieParams params;

    public MovieEntity() {
        this(null);
    }

    public MovieEntity(MovieParams params) {
        this.params = params;
    }

    /** viewBoxWidth (1, float), viewBoxHeight (2, float), fps (3), frames (4). */
    public static final class MovieParams {
        public float viewBoxWidth;
        public float viewBoxHeight;
        public int fps;
        public int frames;
    }

    /** Reads MovieEntity messages in protobuf wire format. */
    public static final class Adapter {
        Adapter() {
        }

        /** Walks every field of bytes, throwing IOException on a malformed message. */
        public MovieEntity decode(byte[] bytes) throws IOException {
            MovieParams params = null;
            int pos = 0;
            while (pos < bytes.length) {
                long[] tag = varint(bytes, pos);
                pos = (int) tag[1];
                int wireType = (int) (tag[0] & 7);
                if ((tag[0] >>> 3) == 0) {
                    throw new IOException("field number 0");
                }
                switch (wireType) {
                    case 0:
                        pos = (int) varint(bytes, pos)[1];
                        break;
                    case 1:
                        pos += 8;
                        break;
                    case 2: {
                        long[] len = varint(bytes, pos);
                        if (len[0] < 0 || len[0] > bytes.length) {
                            throw new IOException("bad length");
                        }
                        int start = (int) len[1];
                        pos = (int) (len[1] + len[0]);
                        if ((tag[0] >>> 3) == 2 && pos <= bytes.length) {
                            params = decodeParams(bytes, start, pos);
                        }
                        break;
                    }
                    case 5:
                        pos += 4;
                        break;
                    default:
                        throw new IOException("unsupported wire type " + wireType);
                }
                if (pos > bytes.length) {
                    throw new IOException("truncated message");
                }
            }
            return new MovieEntity(params);
        }

        private static MovieParams decodeParams(byte[] bytes, int pos, int end) throws IOException {
            MovieParams params = new MovieParams();
            while (pos < end) {
                long[] tag = varint(bytes, pos);
                pos = (int) tag[1];
                int field = (int) (tag[0] >>> 3);
                int wireType = (int) (tag[0] & 7);
                if (wireType == 5) {
                    if (pos + 4 > end) {
                        throw new IOException("truncated message");
                    }
                    int bits = (bytes[pos] & 0xFF) | (bytes[pos + 1] & 0xFF) << 8
                            | (bytes[pos + 2] & 0xFF) << 16 | (bytes[pos + 3] & 0xFF) << 24;
                    if (field == 1) {
                        params.viewBoxWidth = Float.intBitsToFloat(bits);
                    } else if (field == 2) {
                        params.viewBoxHeight = Float.intBitsToFloat(bits);
                    }
                    pos += 4;
                } else if (wireType == 0) {
                    long[] value = varint(bytes, pos);
                    pos = (int) value[1];
                    if (field == 3) {
                        params.fps = (int) value[0];
                    } else if (field == 4) {
                        params.frames = (int) value[0];
                    }
                } else if (wireType == 1) {
                    pos += 8;
                } else if (wireType == 2) {
                    long[] len = varint(bytes, pos);
                    pos = (int) (len[1] + len[0]);
                } else {
                    throw new IOException("unsupported wire type " + wireType);
                }
            }
            if (pos > end) {
                throw new IOException("truncated message");
            }
            return params;
        }

        /** {value, position after it}. */
        private static long[] varint(byte[] bytes, int pos) throws IOException {
            long value = 0;
            for (int shift = 0; shift < 64; shift += 7) {
                if (pos >= bytes.length) {
                    throw new IOException("truncated varint");
                }
                byte b = bytes[pos++];
                value |= (long) (b & 0x7F) << shift;
                if ((b & 0x80) == 0) {
                    return new long[] {value, pos};
                }
            }
            throw new IOException("malformed varint");
        }
    }
}
