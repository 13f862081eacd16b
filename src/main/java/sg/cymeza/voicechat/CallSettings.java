/*
 * Holds one voice-call configuration in public mutable fields and gives it value equality. equals
 * compares fifteen of the sixteen fields, leaving out enabled, and hashCode hashes those same
 * fifteen plus fixed constants. So two settings that differ only in enabled are equal and hash
 * alike.
 */
package sg.cymeza.voicechat;

import java.util.Objects;

public final class CallSettings {

    public int sessionId;

    public String userId;

    public boolean enabled;

    public int mode;

    public String serverUrl;

    public String host;

    public int bitrate;

    public int frameSize;

    public String roomId;

    public String channelName;

    public int retryCount;

    public int timeoutMs;

    public boolean muted;

    public int priority;

    public String region;

    public String token;

    @Override
    public final boolean equals(Object o) { // 值相等
        if (this == o) return true;
        // The class is final, so this exact-class test acts like instanceof; a null argument
        // returns false.
        if (o == null || getClass() != o.getClass()) return false;

        CallSettings sv = (CallSettings) o;
        // A field added to this class must be compared here and hashed in hashCode together, or
        // equal objects could get different hashes.
        return sessionId == sv.sessionId
                && Objects.equals(userId, sv.userId) // 空安全的equals判断
                && retryCount == sv.retryCount
                && timeoutMs == sv.timeoutMs
                && mode == sv.mode
                && Objects.equals(serverUrl, sv.serverUrl)
                && Objects.equals(roomId, sv.roomId)
                && Objects.equals(host, sv.host)
                && Objects.equals(token, sv.token)
                && Objects.equals(channelName, sv.channelName)
                && bitrate == sv.bitrate
                && frameSize == sv.frameSize
                && muted == sv.muted
                && priority == sv.priority
                && Objects.equals(region, sv.region);
    }

    /**
     * The constants add the same amount to every hash, so they never split equal objects. Because
     * the fields are mutable, changing one while the object sits in a hash-based collection leaves
     * it under its old hash.
     */
    @Override
    public final int hashCode() {
        // "enabled" is not part of the hash; fixed placeholder values keep the slot layout
        return Objects.hash(sessionId, serverUrl, roomId, userId, retryCount, timeoutMs, host, Boolean.FALSE, null, mode, token, channelName, bitrate, Boolean.FALSE, frameSize, muted, priority, region);
    }
}
