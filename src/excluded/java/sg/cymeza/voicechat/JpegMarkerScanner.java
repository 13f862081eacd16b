package sg.cymeza.voicechat;

import java.io.IOException;
import java.util.Objects;

public final class JpegMarkerScanner {
    public final BufferPool source;
    /**
     * Absolute stream offset, including bytes skipped over segment bodies.
     */
    public int bytesRead;
    /**
     * Previous byte; state 5 takes the length high byte from here.
     */
    public int lastByte;
    public int segmentCount;
    /**
     * Offset of the 0xFF opening the latest SOS or EOI, updated only from the second such marker
     * on.
     */
    public int markerOffset;
    public int previousSegmentCount;
    public int state;
    public boolean afterEoi;

    public JpegMarkerScanner(BufferPool pool) {
        source = (BufferPool) Objects.requireNonNull(pool);
        bytesRead = 0;
        lastByte = 0;
        segmentCount = 0;
        markerOffset = 0;
        previousSegmentCount = 0;
        state = 0;
    }

    public final boolean scanMarkers(JpegInputStream stream) {
        // Snapshot used to tell whether this call reached a new SOS or EOI.
        int oldSegmentCount = previousSegmentCount;
        try {
            while (true) {
                int i2 = state;
                // State 6 is terminal: once reached, every later call reads nothing and returns
                // false.
                if (i2 == 6) {
                    break;
                }
                int i = stream.read();
                // End of currently available data keeps all state, so a later call resumes
                // mid-marker.
                if (i == -1) {
                    break;
                }

                bytesRead++;

                // The first byte after an EOI is consumed and ends scanning for good.
                if (afterEoi) {
                    state = 6;
                    afterEoi = false;
                    return false;
                }

                switch (state) {
                    case 0: // expecting start marker 0xFF
                        if (i == 0xFF) state = 1;
                        else state = 6; // invalid JPEG start
                        break;

                    case 1: // expecting second part of marker 0xD8
                        if (i == 0xD8) state = 2;
                        else state = 6;
                        break;

                    case 2: // inside main JPEG content (non-SOI block)
                        if (i == 0xFF) state = 3; // may be a marker
                        break;

                    case 3: // marker detected, waiting for second byte
                        switch (i) {
                            // Repeated 0xFF fill bytes keep waiting for the real marker code.
                            case 0xFF:
                                // still maybe part of marker
                                state = 3;
                                break;

                            case 0x00:
                                // 0xFF00 is literal data inside scan
                                state = 2;
                                break;

                            case 0xD9: { // EOI
                                afterEoi = true;

                                // offset of the 0xFF byte that opened this marker
                                int markerStart = bytesRead - 2;
                                if (segmentCount > 0) {
                                    markerOffset = markerStart;
                                }
                                previousSegmentCount = segmentCount;
                                segmentCount++;
                                state = 2;
                                break;
                            }

                            case 0xDA: { // SOS (actual compressed image data begins)
                                // offset of the 0xFF byte that opened this marker
                                int markerStart = bytesRead - 2;

                                if (segmentCount > 0) {
                                    markerOffset = markerStart;
                                }
                                previousSegmentCount = segmentCount;
                                segmentCount++;

                                // the segment length follows
                                state = 4;
                                break;
                            }

                            case 0x01:
                                // TEM markers (special, no length segment)
                                state = 2;
                                break;

                            default:
                                // RSTn markers (0xD0–0xD7) and SOI (0xD8)
                                if (i >= 0xD0 && i <= 0xD8) {
                                    state = 2;
                                } else {
                                    // normal segment starts like APP0, COM, DQT...
                                    state = 4;
                                }
                                break;
                        }
                        break;

                    case 4: // reading segment length high byte
                        state = 5;
                        break;

                    case 5: // reading segment length low byte, then skip segment body
                        // lastByte is assigned at the bottom of every iteration, so it holds the
                        // byte read in state 4.
                        int highByte = lastByte;
                        int lowByte = i;
                        // Example: bytes 0x00 0x10 give length 16, so 14 body bytes are skipped.
                        int length = (highByte << 8) + lowByte;

                        // segment length includes itself (2 bytes)
                        int skip = length - 2;

                        HeapAnalyzer.skipBytes(stream, skip);
                        bytesRead += skip;

                        state = 2;
                        break;

                    default:
                        // State 6 leaves the loop before the switch, so any value reaching here
                        // breaks the state invariant.
                        PushTokenUtils.checkState(false);
                        break;
                }

                lastByte = i;
            }
        } catch (IOException e) {
            ExceptionUtils.propagate(e);
            throw null;
        }

        // True only if this call saw at least one SOS or EOI and scanning has not stopped.
        return state != 6 && previousSegmentCount != oldSegmentCount;
    }
}
