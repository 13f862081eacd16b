/*
 * Holds absolute millisecond timestamps and flags from one session's startup and renders them as a
 * multi-line report of elapsed times. Each time is printed as a difference from a base: startTime
 * for sdk start, logins and total; mediaLoginTime for MS and VS connect, first voice play and both
 * i-frame marks; vsConnectTime for the first video packet. A zero timestamp means not yet recorded
 * and prints "-". reset returns every field to that empty state so the object can serve the next
 * session.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

public final class StartupTimings {
    public long sdkReadyTime;
    public long startTime;
    public long msConnectTime;
    public long firstVideoPacket;
    public long firstIFrameAssembled;
    public long sessionLoginTime;
    public long vsConnectTime;
    public long firstVoicePlay;
    public long mediaLoginTime;
    public long firstIFrame;
    public boolean isCached;
    public int msRedirectorCount;
    public int vsRedirectorCount;
    public String msCacheType;
    public String vsCacheType;
    /** The media server the session logged in to; cleared when the redirect is of another media type. */
    public String mediaServerInfo = "";

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // toString and appendTo share one renderer, so both outputs always match.
        appendTo(sb);
        return sb.toString();
    }

    public final void reset() {
        this.startTime = 0L;
        this.sessionLoginTime = 0L;
        this.mediaLoginTime = 0L;
        this.msConnectTime = 0L;
        this.vsConnectTime = 0L;
        this.firstIFrame = 0L;
        this.firstVideoPacket = 0L;
        this.firstIFrameAssembled = 0L;
        this.firstVoicePlay = 0L;
        this.sdkReadyTime = 0L;
        this.isCached = false;
        // reset sets the cache types to "" while a new object starts with null; TextUtils.isEmpty
        // treats both as empty.
        this.msCacheType = "";
        this.vsCacheType = "";
        this.mediaServerInfo = "";
        this.msRedirectorCount = 0;
        this.vsRedirectorCount = 0;
    }

    public final void appendTo(StringBuilder sb) {
        long sdkStart = this.sdkReadyTime - this.startTime;
        // Printed only when positive: startTime 1000 and sdkReadyTime 1250 give "sdk start:250",
        // while an unset sdkReadyTime gives a negative difference and the line is skipped.
        if (sdkStart > 0) {
            FragmentViewModelUtils.appendLabeled(sb, "sdk start:", sdkStart, "\n");
        }
        sb.append("session login:");
        long sessionLogin = this.sessionLoginTime;
        // startTime 1000 and sessionLoginTime 1400 print "session login:400"; an unset login
        // prints "-".
        sb.append(sessionLogin != 0 ? Long.valueOf(sessionLogin - this.startTime) : "-");
        sb.append(" / media login:");
        long mediaLogin = this.mediaLoginTime;
        sb.append(mediaLogin != 0 ? Long.valueOf(mediaLogin - this.startTime) : "-");
        sb.append(" / isCached:");
        sb.append(this.isCached);
        // The cache details are added only for a cached start with both cache types non-empty;
        // otherwise the redirector counts are left out as well.
        if (this.isCached && !TextUtils.isEmpty(this.msCacheType) && !TextUtils.isEmpty(this.vsCacheType)) {
            sb.append("\nmsCacheType:");
            sb.append(this.msCacheType);
            sb.append("  vsCacheType:");
            sb.append(this.vsCacheType);
            sb.append("\nmsRedirectorCount:");
            sb.append(this.msRedirectorCount);
            sb.append("  vsRedirectorCount:");
            sb.append(this.vsRedirectorCount);
        }
        sb.append("\nMS connect:");
        long msConnect = this.msConnectTime;
        sb.append(msConnect != 0 ? Long.valueOf(msConnect - this.mediaLoginTime) : "-");
        sb.append(" / VS connect:");
        long vsConnect = this.vsConnectTime;
        sb.append(vsConnect != 0 ? Long.valueOf(vsConnect - this.mediaLoginTime) : "-");
        sb.append("\nfirst voice-play:");
        long voicePlay = this.firstVoicePlay;
        sb.append(voicePlay != 0 ? Long.valueOf(voicePlay - this.mediaLoginTime) : "-");
        sb.append("\nfirst video-packet:");
        long videoPacket = this.firstVideoPacket;
        // The first video packet is measured from VS connect, not from media login like its
        // neighbours.
        sb.append(videoPacket != 0 ? Long.valueOf(videoPacket - this.vsConnectTime) : "-");
        sb.append(" / first i-frame assembled:");
        long iFrameAssembled = this.firstIFrameAssembled;
        sb.append(iFrameAssembled != 0 ? Long.valueOf(iFrameAssembled - this.mediaLoginTime) : "-");
        sb.append("\nfirst i-frame:");
        long iFrame = this.firstIFrame;
        sb.append(iFrame != 0 ? Long.valueOf(iFrame - this.mediaLoginTime) : "-");
        sb.append("\ntotal:");
        long total = this.firstIFrame;
        // The total runs from startTime to the first i-frame: startTime 1000 and firstIFrame 3500
        // print "total:2500".
        sb.append(total != 0 ? Long.valueOf(total - this.startTime) : "-");
    }
}
