package sg.cymeza.voicechat;

import android.content.Context;

import sg.cymeza.voicechat.sdk.stat.info.basestat.BasicEvent;
import sg.cymeza.voicechat.sdk.stat.info.basestat.proto.IInfo;

import sg.cymeza.voicechat.sdk.stat.info.basestat.proto.HamoDailyReport;
import sg.cymeza.voicechat.sdk.stat.info.basestat.proto.HamoInstall;
import sg.cymeza.voicechat.sdk.stat.info.basestat.proto.HamoLogin;
import sg.cymeza.voicechat.sdk.stat.info.basestat.proto.HamoRegister;
import sg.cymeza.voicechat.sdk.stat.info.basestat.proto.StaticsInfo;

/** Sends the stat SDK's basic events (install, daily active, register, login) through {@link StatReporter3}. */
public class HamoStatisReporter {
    public final int delayInitFlag;
    public ReportCallback callback;
    /** Sends the basic events cached before the SDK was ready, then drops them from the cache. */
    public final EventHandler mmapHandler = new EventHandler() {
        @Override
        public void onError(MmapCacheWriter mmap, int status, Exception e) {
            StatLog.warn("HamoStatisSDK", "handle basic before init mmap data err, errCode: " + status + ", e: " + e);
        }

        @Override
        public boolean onEvent(MmapCacheWriter mmap, String cacheId, IInfo eventInfo) {
            sendCached((BasicEvent) eventInfo);
            AbstractMmapEventCache.removeCache(mmap, cacheId);
            return true;
        }

        @Override
        public void onComplete(MmapCacheWriter mmap) {
            StatLog.releaseLogger();
        }
    };

    public HamoStatisReporter(int delayInitFlag) {
        this.delayInitFlag = delayInitFlag;
    }

    /** Told about the basic events that were sent. */
    public interface ReportCallback {
    }

    public boolean reportInstall(int installType, Context context, boolean delayInit) {
        HamoInstall info = new HamoInstall();
        fill(context, info);
        info.putEventMap("install_type", String.valueOf(installType));
        return send(info, delayInit);
    }

    public void reportDailyReport(Context context, boolean delayInit) {
        HamoDailyReport info = new HamoDailyReport();
        fill(context, info);
        send(info, delayInit);
    }

    public void reportRegister(Context context, String registerType, boolean delayInit) {
        HamoRegister info = new HamoRegister();
        fill(context, info);
        info.putEventMap("register_type", registerType == null ? "" : registerType);
        send(info, delayInit);
    }

    public void reportLogin(Context context, String loginType, boolean delayInit) {
        HamoLogin info = new HamoLogin();
        fill(context, info);
        info.putEventMap("login_type", loginType == null ? "" : loginType);
        send(info, delayInit);
    }

    private void sendCached(BasicEvent event) {
        Context context = AppContext2.getContext();
        int uri = event.basicUri;
        if (uri == InstallReferrerHelper.CODE_BASE_1) {
            reportInstall(event.installType, context, true);
        } else if (uri == InstallReferrerHelper.CODE_BASE_2) {
            reportRegister(context, event.registerType, true);
        } else if (uri == InstallReferrerHelper.CODE_BASE_3) {
            reportLogin(context, event.loginType, true);
        } else if (uri == InstallReferrerHelper.CODE_BASE_4) {
            reportDailyReport(context, true);
        } else {
            StatLog.warn("HamoStatisSDK", "cached basic event with unknown uri " + uri + " dropped");
        }
    }

    private static void fill(Context context, StaticsInfo info) {
        StaticsInfoHelper.fillStaticsInfo(context != null ? context : AppContext2.getContext(), info, ChatSettingsHolder.getFactory());
    }

    private boolean send(StaticsInfo info, boolean delayInit) {
        StatReporter3 reporter = StatReporter3.getInstance();
        reporter.delayInitFlag = this.delayInitFlag;
        reporter.reportEvent(info, delayInit);
        return true;
    }
}
