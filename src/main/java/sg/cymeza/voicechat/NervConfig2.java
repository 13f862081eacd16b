/*
 * Settings for a component rooted at workPath. The constructor fixes the path and token flags and
 * sets default thresholds, the log options stay mutable, and toString prints them all.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.TimeUnit;

public final class NervConfig2 {
    public final String workPath;
    public final boolean pathNoUid;
    public final boolean transferSameToken;
    public byte logLevel;
    public boolean logToFile;
    public boolean consoleLog;
    public long maxCacheThreshold;
    public long minRemainSpaceThreshold;
    public long expireIntervalSec;

    public NervConfig2(String workPath) {
        this.workPath = workPath;
        this.pathNoUid = true;
        this.transferSameToken = true;
        // 104857600 is 100 × 1024 × 1024 and 209715200 is twice that; the expiry is 4 × 3600 =
        // 14400 seconds.
        this.maxCacheThreshold = 104857600;
        this.minRemainSpaceThreshold = 209715200;
        this.expireIntervalSec = TimeUnit.HOURS.toSeconds(4);
    }

    @Override
    public final String toString() {
        // mUploadVersion is printed as a fixed 3 and has no field behind it.
        StringBuilder sb = new StringBuilder("NervConfig{")
                .append("mWorkPathReal='").append(this.workPath).append("'")
                .append(", mLogLevel=").append((int) this.logLevel)
                .append(", mLogToFile=").append(this.logToFile)
                .append(", mConsoleLog=").append(this.consoleLog)
                .append(", mUploadVersion=3")
                .append(", mMaxCacheThreshold=").append(this.maxCacheThreshold)
                .append(", mMinRemainSpaceThreshold=").append(this.minRemainSpaceThreshold)
                .append(", mExpireIntervalSec=").append(this.expireIntervalSec)
                .append(", mPathNoUid=").append(this.pathNoUid)
                .append(", mTranserNervSameToken=").append(this.transferSameToken)
                .append("}");
        return sb.toString();
    }
}
