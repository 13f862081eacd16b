/*
 * Mutable fields shared by packet headers: length, version, ssrc id and two timestamps.
 */
package sg.cymeza.voicechat;

public abstract class PacketHeader {
    public int length;
    public long ssrcId;
    public int version;
    public long ackTimestamp;
    public long timestampMs;
}
