/*
 * Writes a client address notice into a ByteBuffer in a fixed field order: ip, port, str, channel,
 * then countryCode, with both strings encoded by ProtoCodec. Only encoding is supported, since
 * unmarshall always throws. size() adds the fixed 7 bytes to ProtoCodec's size for each string, so
 * any change to field order or types in marshall must be mirrored there.
 */
package sg.dalvadex.live.debugtool.proto;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;

        public class PSS_NotifyClientIp implements Marshallable {
            public int ip;
            public short port;
            public String str;
            public byte channel;
            public String countryCode;

            @Override
            public final ByteBuffer marshall(ByteBuffer buffer) {
                buffer.putInt(ip);
                // The short carries the port's 16 bits; a port above 32767 holds a negative value
                // in Java, but the bytes written are the same.
                buffer.putShort(port);
                ProtoCodec.marshall(buffer, str);
                buffer.put(channel);
                ProtoCodec.marshall(buffer, countryCode);
                return buffer;
            }

            @Override
            public final void unmarshall(ByteBuffer buffer) {
                throw new UnsupportedOperationException();
            }

            @Override
            public final int size() {
                // 4 bytes ip + 2 bytes port + 1 byte channel
                return 7 + ProtoCodec.calcMarshallSize(str) + ProtoCodec.calcMarshallSize(countryCode);
            }
        }
