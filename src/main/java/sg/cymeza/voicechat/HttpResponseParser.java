/*
 * Incremental parser for HTTP-style responses that build up in inputBuffer. parseHeaderLines
 * consumes CRLF-terminated lines and records headers and Content-Length on the current
 * PacketBuffer; a blank line hands off to prepareBody. prepareBody sizes a body buffer, capped at
 * 32768 bytes, from Content-Length or, when parseMode is 1, from a 4-byte little-endian prefix.
 * copyIntoBody then fills that buffer, through decoder when one is set. A complete body goes to
 * the listener, and control loops back to header parsing for any bytes left. After each step
 * inputBuffer sits at position 0 with its limit equal to the number of unread bytes.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;

public final class HttpResponseParser {
    /**
     * When set, every body byte, including the 4-byte size prefix in mode 1, passes through
     * decryptBuffer; header lines are always read as plain bytes.
     */
    public KeyExchange decoder;
    public HttpResponseListener listener;
    public ByteBuffer inputBuffer;
    public boolean chunked;
    public ByteBuffer bodyBuffer;
    public String requestLine;
    public PacketBuffer response;
    public String host;
    public String path;
    public String reason;
    /**
     * 1 means the body length comes from a 4-byte little-endian prefix at the start of the body;
     * any other value uses the Content-Length header.
     */
    public int parseMode;
    /**
     * 1 while reading header lines, 2 while reading the body, 3 once stopped after a size error.
     */
    public int parseStep;

    public final void prepareBody() {
        int parseMode = this.parseMode;
        ByteBuffer input = inputBuffer;
        if (parseMode == 1) {
            if (bodyBuffer == null) {
                // Until the whole 4-byte prefix has arrived, the method returns with nothing
                // consumed.
                if (input.remaining() < 4) {
                    return;
                }
                // Relies on inputBuffer starting at position 0, so that limit(4) exposes exactly
                // the prefix bytes.
                int limit = input.limit();
                ((Buffer) input).limit(4);
                KeyExchange decoder = this.decoder;
                ByteBuffer sizeBuffer;
                if (decoder != null) {
                    sizeBuffer = decoder.decryptBuffer(input.slice());
                } else {
                    sizeBuffer = input.slice();
                }
                sizeBuffer.order(ByteOrder.LITTLE_ENDIAN);
                int protoSize = sizeBuffer.getInt();
                if (protoSize >= 0 && protoSize <= 32768) {
                    YYLog.info("HttpLink", "allocate proto buffer: " + protoSize);
                    this.bodyBuffer = ByteBuffer.allocate(protoSize);
                    ((Buffer) sizeBuffer).flip();
                    // The prefix is copied into the body, so protoSize counts its own 4 bytes. A
                    // prefix of 20 gives a 20-byte buffer that holds the prefix plus 16 more input
                    // bytes.
                    this.bodyBuffer.put(sizeBuffer);
                }
                ((Buffer) input).limit(limit);
                ((Buffer) input).position(4);
                // compact, followed by the position and limit resets, drops the 4 prefix bytes and
                // returns the buffer to position 0 with limit equal to the unread count; 10
                // buffered bytes become 6.
                input.compact();
                ((Buffer) input).position(0);
                ((Buffer) input).limit(limit - 4);
                // A negative or oversized size drops all buffered input and the partial response,
                // then reports the error.
                if (protoSize < 0 || protoSize > 32768) {
                    this.parseStep = 3;
                    NetworkCapabilityListener2.logMessage("invalid proto size: ", protoSize, "HttpLink");
                    ((Buffer) this.inputBuffer).clear();
                    this.bodyBuffer = null;
                    this.response = null;
                    reportError();
                    return;
                }
            }
            if (input.hasRemaining()) {
                copyIntoBody();
                return;
            }
        } else {
            if (this.bodyBuffer == null) {
                PacketBuffer response = this.response;
                // response.position holds the Content-Length value that parseHeaderLines parsed.
                int contentLength = response.position;
                if (contentLength < 0 || contentLength > 32768) {
                    this.parseStep = 3;
                    HashMap headers = response.headers;
                    LogHelper2.logWithPrefix("invalid Content-Length: ", headers != null ? (String) headers.get("Content-Length") : null, "HttpLink");
                    ((Buffer) this.inputBuffer).clear();
                    this.bodyBuffer = null;
                    this.response = null;
                    reportError();
                    return;
                }
                YYLog.info("HttpLink", "allocate proto buffer: " + contentLength);
                this.bodyBuffer = ByteBuffer.allocate(contentLength);
            }
            // A Content-Length of 0 yields an empty buffer that is already full, so copyIntoBody
            // runs at once and delivers an empty body even with no input.
            if (input.hasRemaining() || !this.bodyBuffer.hasRemaining()) {
                copyIntoBody();
                return;
            }
        }
    }

    public final void reportError() {
        HttpResponseListener httpResponseListener = this.listener;
        if (httpResponseListener != null) {
            ((TcpChannel) httpResponseListener).getClass();
            YYLog.warn("lorlator-net-tcp", "Parse http response erro");
        }
    }

    public final void parseHeaderLines() {
        int parseStep = this.parseStep;
        // In step 1 the input is scanned byte by byte for LF, and a line counts only when the byte
        // before the LF is CR.
        if (parseStep == 1) {
            if (this.response == null) {
                this.response = new PacketBuffer();
            }
            while (true) {
                ByteBuffer input = this.inputBuffer;
                boolean hasRemaining = input.hasRemaining();
                String line = null;
                if (!hasRemaining) {
                    return;
                }
                if (input.get() == 10) {
                    if (input.get(input.position() - 2) == 13) {
                        int position = input.position();
                        int remaining = input.remaining();
                        // The line length excludes CR and LF: after "Host: a\r\n" the position is
                        // 9, and the line is 7 bytes read from index 0.
                        int lineLength = input.position() - 2;
                        ((Buffer) input).position(0);
                        byte[] bytes = new byte[lineLength];
                        input.get(bytes, 0, lineLength);
                        try {
                            line = new String(bytes, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                        }
                        ((Buffer) input).position(position);
                        // Compacting removes the consumed line, CRLF included, so the next line
                        // again starts at index 0.
                        input.compact();
                        ((Buffer) input).position(0);
                        ((Buffer) input).limit(remaining);
                        if (line != null) {
                            if (line.trim().length() > 0) {
                                // A line with no colon, such as the status line "HTTP/1.1 200 OK",
                                // is skipped; the split limit of 2 keeps any later colons inside
                                // the value.
                                String[] parts = line.split(":", 2);
                                if (parts != null && parts.length >= 2) {
                                    String rawName = parts[0];
                                    String value = "";
                                    String name;
                                    if (rawName != null) {
                                        name = rawName.trim();
                                    } else {
                                        name = "";
                                    }
                                    String rawValue = parts[1];
                                    if (rawValue != null) {
                                        value = rawValue.trim();
                                    }
                                    PacketBuffer response = this.response;
                                    if (response.headers == null) {
                                        response.headers = new HashMap<>();
                                    }
                                    // Empty names or values are dropped. A repeated header
                                    // replaces the earlier value, so the last valid Content-Length
                                    // wins.
                                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                                        response.headers.put(name, value);
                                        if (name.equalsIgnoreCase("Content-Length")) {
                                            try {
                                                // An unparsable number is ignored and leaves any
                                                // earlier length in place.
                                                response.position = Integer.parseInt(value);
                                            } catch (NumberFormatException e) {
                                            }
                                        }
                                    }
                                }
                                continue;
                            }
                            // An empty line ends the header section.
                            this.parseStep = 2;
                            prepareBody();
                        }
                        return;
                    }
                    // A bare LF is only logged, and scanning goes on; its bytes stay at the front
                    // and become part of the next CRLF-terminated line.
                    YYLog.error("HttpLink", "readHeaderLine, should end with \\r\\n");
                }
            }
        }
        // Step 2 resumes the body; any other step, including 3 after an error, does nothing.
        if (parseStep == 2) {
            prepareBody();
            return;
        }
    }

    public final void copyIntoBody() {
        // remaining is the space left in the body, and remaining2 is the number of unread input
        // bytes.
        int remaining = this.bodyBuffer.remaining();
        ByteBuffer input = this.inputBuffer;
        int remaining2 = input.remaining();
        KeyExchange decoder = this.decoder;
        // All of the input fits, so it is consumed entirely and inputBuffer is left at position 0
        // with limit 0.
        if (remaining >= remaining2) {
            ByteBuffer body = this.bodyBuffer;
            if (decoder != null) {
                body.put(decoder.decryptBuffer(input));
            } else {
                body.put(input);
            }
            ((Buffer) input).position(0);
            ((Buffer) input).limit(0);
        } else {
            // The input holds more than the body needs, so only the needed bytes are copied and
            // the rest is shifted to the front. For example, 100 needed out of 150 leaves 50 bytes
            // with limit 50.
            int limit = input.limit();
            ((Buffer) input).limit(remaining);
            if (decoder != null) {
                this.bodyBuffer.put(decoder.decryptBuffer(input.slice()));
            } else {
                this.bodyBuffer.put(input.slice());
            }
            ((Buffer) input).limit(limit);
            ((Buffer) input).position(remaining);
            input.compact();
            ((Buffer) input).position(0);
            ((Buffer) input).limit(limit - remaining);
        }
        // The body is complete: it is flipped for reading, attached to the response and handed to
        // the listener's handleRecvData.
        if (!this.bodyBuffer.hasRemaining()) {
            ((Buffer) this.bodyBuffer).flip();
            this.bodyBuffer.order(ByteOrder.LITTLE_ENDIAN);
            PacketBuffer response = this.response;
            ByteBuffer body = this.bodyBuffer;
            response.buffer = body;
            if (body != null) {
                body.limit();
            }
            this.bodyBuffer = null;
            YYLog.info("HttpLink", "response assembled");
            PacketBuffer packetBuffer = this.response;
            HttpResponseListener httpResponseListener = this.listener;
            if (httpResponseListener != null) {
                ((TcpChannel) httpResponseListener).handleRecvData(packetBuffer.buffer, false);
            }
            // State resets to header reading and parsing continues at once, so a further response
            // already in inputBuffer is handled within the same call.
            this.response = null;
            this.parseStep = 1;
            parseHeaderLines();
        }
    }

    public interface HttpResponseListener {
    }
}
