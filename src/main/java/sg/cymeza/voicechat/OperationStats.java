package sg.cymeza.voicechat;

/** Phase timestamps (ms) and outcome of one native library extraction under the file lock. */
public final class OperationStats {
    public String message;
    public long startTimeMs;
    public long endTimeMs;
    public long bytesReceived;
    public long durationMs;
    public long bytesSent;
    public long retryCount;
    public Throwable error;
    public int errorCode;
}
