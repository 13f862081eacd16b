// Stand-in for SVGAPlayer's protobuf messages (com.opensource.svgaplayer.proto): a whole movie; ADAPTER checks the wire format and keeps no fields.
package com.opensource.svgaplayer.proto;

import java.io.IOException;

/** An SVGA movie. No renderer runs here, so a decoded movie carries no fields. */
public final class MovieEntity {
    public static final Adapter ADAPTER = new Adapter();

    /** Reads MovieEntity messages in protobuf wire format. */
    public static final class Adapter {
        Adapter() {
        }

        /** Walks every field of bytes, throwing IOException on a malformed message. */
        public MovieEntity decode(byte[] bytes) throws IOException {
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
                        pos = (int) (len[1] + len[0]);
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
            return new MovieEntity();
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
