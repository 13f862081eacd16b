/*
 * Handles signaling pushes for the network SDK. It forwards overwall configuration to the antiban
 * accessor and uploads logs at most once per 30 minutes. The single instance lives in
 * SignMsgProcessorHolder, which builds it together with the LogTriggerReceiver that calls back
 * into uploadLog.
 */
package sg.cymeza.voicechat;

import android.content.BroadcastReceiver;

import java.util.concurrent.TimeUnit;

public final class PushSignHandler {
    public BroadcastReceiver logReceiver;
    /**
     * Wall-clock time of the last accepted upload. It starts at 0, so a first call normally passes
     * the limit.
     */
    public long lastUploadTime;

    public static void handleOverwallConfigPush(String str) {
        BaseService baseService = TitanSdkHost.Holder.INSTANCE.overwallLinkd;
        String message = "receive signCmd with overwall_config push but not passed.";
        // Needs both a linked service and a config string. Otherwise only the not-passed message
        // is logged.
        if (baseService != null && str != null) {
            AntibanCallbacks mantisSdk = (AntibanCallbacks) baseService;
            AntibanAccessor antibanAccessor = mantisSdk.getAntibanAccessor();
            antibanAccessor.applyConfig(str);
            message = "---- pass signCmd overwall_config push to sdk with serviceBind: " + ServiceGlobals.isBound();
        }
        LogFacade.debug("SignMsgProcesser", message);
    }

    public final void uploadLog(int i) {
        long now = System.currentTimeMillis();
        // Math.abs also counts a clock moved backwards as elapsed time. Example: last upload at
        // 1,000,000 ms and a call at 2,200,000 ms give 1,200,000 ms, which is within 1,800,000, so
        // the call returns.
        if (Math.abs(now - this.lastUploadTime) <= TimeUnit.MINUTES.toMillis(30)) {
            SdkLog.info("SignMsgProcesser", "upload log return, min interval time is 30 minutes.");
            return;
        } else {
            // The time is stored before the upload starts, so a second call made during an upload
            // is already limited.
            this.lastUploadTime = now;
            LogUploader2.UploadRequest request = new LogUploader2.UploadRequest(i);
            request.callback = new ResetOnErrorCallback(this);
            request.upload();
            return;
        }
    }

    public final static class SignMsgProcessorHolder {
        public static final PushSignHandler instance;

        static {
            // Class initialization runs once on first access, so every caller shares this handler
            // and its receiver.
            PushSignHandler handler = new PushSignHandler();
            handler.logReceiver = new LogTriggerReceiver(handler);
            instance = handler;
        }

    }

}
