package sg.cymeza.voicechat;

import java.nio.ByteBuffer;

/**
 * One POST request that wraps an encrypted packet when a TCP link disguises itself as HTTP. A
 * null header field makes the sender pick a random stock value.
 */
public final class HttpPacket {
    public ByteBuffer body;
    public String host;
    public String path;
    public String userAgent;
    public String contentType;
}
