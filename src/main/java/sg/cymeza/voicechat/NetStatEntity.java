/*
 * Mutable record of one network request's stats: flags, IPs, codes, host, timing, exception name
 * and URL. clone copies every field and turns an empty host or exception name into "". toString
 * prints a subset, showing the int fields as unsigned. onValueChanged marks the record invalid
 * whatever value it receives.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

public final class NetStatEntity implements BoolCallback {
    public boolean hasStarted;
    public boolean bodyReadFinish;
    public boolean hasRetry;
    public boolean hasUpdateToken;
    public boolean isSecure;
    public boolean invalid;
    public boolean hasResponse;
    public boolean jsonProtoInvalid;
    public String statType;
    /**
     * Stored as a signed int; toString shows it unsigned, as it does serverIp.
     */
    public int clientIp;
    public int serverIp;
    public int statusCode;
    public int protoErrCode;
    public String hostName;
    public long startUtcTs;
    public long during;
    public String exceptionClassName;
    public String url;
    public long startElapsedTs;

    public NetStatEntity() {
    }

    @Override
    public final NetStatEntity clone() {
        NetStatEntity result = new NetStatEntity();
        result.hasStarted = this.hasStarted;
        result.bodyReadFinish = this.bodyReadFinish;
        result.hasRetry = this.hasRetry;
        result.hasUpdateToken = this.hasUpdateToken;
        result.isSecure = this.isSecure;
        result.invalid = this.invalid;
        result.hasResponse = this.hasResponse;
        result.jsonProtoInvalid = this.jsonProtoInvalid;
        result.statType = this.statType;
        result.clientIp = this.clientIp;
        result.serverIp = this.serverIp;
        result.statusCode = this.statusCode;
        result.protoErrCode = this.protoErrCode;
        result.hostName = TextUtils.isEmpty(this.hostName) ? "" : this.hostName;
        result.startUtcTs = this.startUtcTs;
        result.during = this.during;
        // new String makes a distinct object with the same characters; its content is equal to the
        // original.
        result.exceptionClassName = TextUtils.isEmpty(this.exceptionClassName) ? "" : new String(this.exceptionClassName);
        result.url = this.url;
        result.startElapsedTs = this.startElapsedTs;
        return result;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("#mStatType: ").append(this.statType).append("\n");
        // Masking with 4294967295 reads the int as unsigned, e.g. -1 prints 4294967295 and
        // -1062731775 prints 3232235521.
        stringBuilder.append("#mClientIp: ").append(((long) this.clientIp) & 4294967295L).append("\n");
        stringBuilder.append("#mServerIp: ").append(((long) this.serverIp) & 4294967295L).append("\n");
        stringBuilder.append("#mStatusCode: ").append(((long) this.statusCode) & 4294967295L).append("\n");
        stringBuilder.append("#mProtoErrCode: ").append(((long) this.protoErrCode) & 4294967295L).append("\n");
        stringBuilder.append("#mHostName: ").append(this.hostName).append("\n");
        stringBuilder.append("#mExceptionClassName: ").append(this.exceptionClassName).append("\n");
        stringBuilder.append("#mStartUtcTs: ").append(this.startUtcTs).append("\n");
        stringBuilder.append("#mDuring: ").append(this.during).append("\n");
        stringBuilder.append("#mHasStarted: ").append(this.hasStarted).append("\n");
        stringBuilder.append("#mBodyReadFinish: ").append(this.bodyReadFinish).append("\n");
        stringBuilder.append("#mHasRetry: ").append(this.hasRetry).append("\n");
        stringBuilder.append("#mHasUpdateToken: ").append(this.hasUpdateToken).append("\n");
        stringBuilder.append("#mIsInvalid: ").append(this.invalid).append("\n");
        stringBuilder.append("#mIsJsonProtoInVaild: ").append(this.jsonProtoInvalid).append("\n");
        return stringBuilder.toString();
    }

    @Override
    public final void onValueChanged(boolean value) {
        this.invalid = true;
    }
}
