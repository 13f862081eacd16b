/*
 * Mutable statistics record for one request. Every field starts at zero except lastUpdated, which
 * starts at -1.
 */
package sg.cymeza.voicechat;

public final class RequestStats extends BaseStat {
    public int attempts;
    public long bytes;
    public long durationMs;
    public long endTime;
    public int errorCode;
    public long startTime;
    public int statusCode;
    public int retryCount;
    public long lastUpdated = -1;
}
