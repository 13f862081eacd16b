/*
 * Defines a fixed-layout binary header for live-room statistics, carrying app, user, device,
 * version, locale and per-session counter fields. marshall writes the fields in a set order into a
 * caller's ByteBuffer, size reports how many bytes that takes, and unmarshall reads them back in
 * the same order. The three methods must stay in step: adding, removing or reordering a field
 * means changing all three. Running out of input while reading is reported as InvalidProtocolData.
 */
package sg.dalvadex.live.room.stat;

import java.io.Serializable;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.StringKeys;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;
import sg.dalvadex.live.room.RoomConfig;

public class PLiveStatHeader implements Marshallable, Serializable {
    private static final long serialVersionUID = 1L;
    public int appId = RoomConfig.pingIntervalSec;
    public int uid;
    public byte platform;
    public byte netType;
    public int clientVersionCode;
    public int sdkVersionCode;
    public long statId;
    public byte statVersion;


    public String countryCode;
    public String language;
    public String model;
    public String osVersion;
    public String channel;
    /**
     * Each counter is sent as a 16-bit short, so it holds only -32768 to 32767.
     */
    public short heartCount, msgCount, giftCount, bulletCount;
    public long gid;

    @Override
    public ByteBuffer marshall(ByteBuffer bytes) {
        // Writing starts at the buffer's current position, and the same buffer is returned. The
        // caller must leave at least size() bytes remaining, or ByteBuffer throws
        // BufferOverflowException partway through.
        bytes.putInt(appId);
        bytes.putInt(uid);
        bytes.put(platform);
        bytes.put(netType);
        bytes.putInt(clientVersionCode);
        bytes.putInt(sdkVersionCode);
        bytes.putLong(statId);
        bytes.put(statVersion);

        ProtoCodec.putString(bytes, countryCode);
        ProtoCodec.putString(bytes, language);
        ProtoCodec.putString(bytes, model);
        ProtoCodec.putString(bytes, osVersion);
        ProtoCodec.putString(bytes, channel);
        bytes.putShort(heartCount);
        bytes.putShort(msgCount);
        bytes.putShort(giftCount);
        bytes.putShort(bulletCount);
        bytes.putLong(gid);
        return bytes;
    }

    @Override
    public int size() {
        // The fixed fields before the strings take 27 bytes: four ints (16), three bytes (3) and
        // one long (8).
        int size = 4 + 4 + 1 + 1 + 4 + 4 + 8 + 1;
        size += ProtoCodec.stringSize(countryCode);
        size += ProtoCodec.stringSize(language);
        size += ProtoCodec.stringSize(model);
        size += ProtoCodec.stringSize(osVersion);
        size += ProtoCodec.stringSize(channel);
        // The four shorts and the trailing long add 16 bytes. The total is therefore 43 bytes plus
        // whatever stringSize reports for each of the five strings.
        size += 2 + 2 + 2 + 2 + 8;
        return size;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes. The builder, gid and the closing brace are
        // passed to StringKeys.appendLongAndChar to finish the text.
        return StringKeys.appendLongAndChar(new StringBuilder("PLiveStatHeader{appId=").append(this.appId).append(", uid=").append(this.uid).append(", platform=").append(this.platform).append(", netType=").append(this.netType).append(", clientVersionCode=").append(this.clientVersionCode).append(", sdkVersionCode=").append(this.sdkVersionCode).append(", statId=").append(this.statId).append(", statVersion=").append(this.statVersion).append(", countryCode='").append(this.countryCode).append('\'').append(", language='").append(this.language).append('\'').append(", model='").append(this.model).append('\'').append(", osVersion='").append(this.osVersion).append('\'').append(", channel='").append(this.channel).append('\'').append(", heartCount=").append(this.heartCount).append(", msgCount=").append(this.msgCount).append(", giftCount=").append(this.giftCount).append(", bulletCount=").append(this.bulletCount).append(", gid="), this.gid, '}');
    }

    @Override
    public void unmarshall(ByteBuffer bytes) {
        // If the input ends partway, the fields already read keep their new values while later
        // fields keep their old ones.
        try {
            this.appId = bytes.getInt();
            this.uid = bytes.getInt();
            this.platform = bytes.get();
            this.netType = bytes.get();
            this.clientVersionCode = bytes.getInt();
            this.sdkVersionCode = bytes.getInt();
            this.statId = bytes.getLong();
            this.statVersion = bytes.get();
            this.countryCode = ProtoCodec.readString(bytes);
            this.language = ProtoCodec.readString(bytes);
            this.model = ProtoCodec.readString(bytes);
            this.osVersion = ProtoCodec.readString(bytes);
            this.channel = ProtoCodec.readString(bytes);
            this.heartCount = bytes.getShort();
            this.msgCount = bytes.getShort();
            this.giftCount = bytes.getShort();
            this.bulletCount = bytes.getShort();
            this.gid = bytes.getLong();
        } catch (BufferUnderflowException e) {
            // sneakyThrow always throws, so its return value is never used. Writing throw in front
            // of the call only tells the compiler this path ends.
            throw sneakyThrow(new InvalidProtocolData(e));
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the exception object is thrown unchanged and
        // callers need no throws clause.
        throw (T) thrown;
    }
}
