/*
 * Builds a file-server token request for the current user and sends it over the SDK host's
 * lbsLinkd link, with a TokenCallback set to handle the reply. The request carries either a 32-bit
 * or a 64-bit uid, the client IP, a download or upload type, and some device details. If there is
 * no uid, or the request could not be sent, the caller's callback is not run inside this call.
 * Instead, a runnable is scheduled on the scheduler's executor to answer it one second later.
 */
package sg.cymeza.voicechat.titan.nerv.token;

import java.util.concurrent.TimeUnit;

import sg.cymeza.voicechat.AppFlags;
import sg.cymeza.voicechat.AppInfo;
import sg.cymeza.voicechat.AuthInfoProvider;
import sg.cymeza.voicechat.BaseService;
import sg.cymeza.voicechat.CallbackRunnable;
import sg.cymeza.voicechat.DeviceInfo;
import sg.cymeza.voicechat.ErrorCodeNotifier;
import sg.cymeza.voicechat.ExtraMarker;
import sg.cymeza.voicechat.ServerConfigHelper;
import sg.cymeza.voicechat.TaskScheduler;
import sg.cymeza.voicechat.TitanLogger;
import sg.cymeza.voicechat.TitanSdkHost;
import sg.cymeza.voicechat.TokenRequestCoalescer;
import sg.cymeza.voicechat.VoiceService;
import sg.cymeza.voicechat.titan.UidWrapper;

public final class NervTokenFetcher implements ExtraMarker {

    /** The SDK host whose lbsLinkd link carries the request. */
    public final TitanSdkHost session;

    public final AuthInfoProvider authInfo;

    public final ServerConfigHelper serverConfig;

    public final DeviceInfo deviceInfo;

    public final TaskScheduler scheduler;

    /** The scheduler runs the delayed answers and the token replies. */
    public NervTokenFetcher(
            TitanSdkHost session,
            AuthInfoProvider authInfo,
            ServerConfigHelper serverConfig,
            DeviceInfo deviceInfo,
            TaskScheduler scheduler
    ) {
        this.session = session;
        this.authInfo = authInfo;
        this.serverConfig = serverConfig;
        this.deviceInfo = deviceInfo;
        this.scheduler = scheduler;
    }

    /**
     * isDownload picks REQ_DOWNLOAD or REQ_UPLOAD, and ip goes into the request unchanged as the
     * client IP; the outcome reaches callback later, never as a return value.
     */
    public final void requestToken(boolean isDownload, int ip, TokenRequestCoalescer.CoalescedCallback callback) {
        final PRequestFileServerReq req = new PRequestFileServerReq();
        // The uid is turned into a string and parsed again so UidWrapper can tell whether it needs
        // 64 bits; exactly one of uid and uid64 carries the value and the other is 0, so a 32-bit
        // uid 42 gives uid=42, uid64=0.
        final UidWrapper uidVal = UidWrapper.fromString(String.valueOf(this.authInfo.getUid()));
        if (uidVal.isUid64()) {
            req.uid = 0;
            req.uid64 = uidVal.uid64();
        } else {
            req.uid = uidVal.uid32();
            req.uid64 = 0;
        }
        req.ip = ip;
        TitanLogger logger = TitanLogger.Holder.INSTANCE;
        logger.debug(
                "YYProtocolNervTokenFetcher",
                new StringBuilder("requestToken  isDownload ").append(isDownload).append(" uid ").append(req.uid).append(" uid64 ").append(req.uid64)
                        .append(", clientIp: ").append(req.ip).toString()
        );
        // The country code is filled only when device info exists and the AppFlags switch is on;
        // otherwise the field keeps its default.
        if (this.deviceInfo != null && AppFlags.countryCodeEnabled) {
            req.countryCode = this.deviceInfo.createDeviceInfo().getCountryCode();
        }
        req.type = isDownload ? PRequestFileServerReq.REQ_DOWNLOAD : PRequestFileServerReq.REQ_UPLOAD;
        req.taskId = 0L;
        this.serverConfig.getClass();
        req.appid = 126;
        req.version = 1;
        // Without device info the client version is sent as 0.
        req.clientVersion = this.deviceInfo != null ? AppInfo.getVersionCode() : 0;
        logger.debug("YYProtocolNervTokenFetcher", "requestToken " + req);
        // Both ids zero means there is no user to ask for; nothing is sent and a CallbackRunnable
        // wrapping the callback runs after 1000 ms.
        if (req.uid == 0 && req.uid64 == 0) {
            logger.info("YYProtocolNervTokenFetcher", "requestToken but uid==0");
            this.scheduler.executor.schedule(new CallbackRunnable(callback), 1000L, TimeUnit.MILLISECONDS);
            return;
        }
        TokenCallback tokenCallback = new TokenCallback(this, callback);
        boolean sent = false;
        TitanSdkHost titanSdkHost = this.session;
        BaseService baseService = titanSdkHost.lbsLinkd;
        // With no lbsLinkd link, sent stays false and the failure branch below runs; a link that
        // is not a VoiceService throws ClassCastException at the cast.
        if (baseService != null) {
            VoiceService voiceService = (VoiceService) baseService;
            sent = voiceService.sendRequest(req, tokenCallback);
        }
        // A failed send answers the callback through ErrorCodeNotifier after the same one-second
        // delay.
        if (!sent) {
            logger.info("YYProtocolNervTokenFetcher", "requestToken sendYYProto fail");
            this.scheduler.executor.schedule(new ErrorCodeNotifier(callback), 1000L, TimeUnit.MILLISECONDS);
        }
    }
}
