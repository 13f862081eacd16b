/*
 * Lazily created singleton that owns a Runnable for uploading crash and ANR log files modified
 * within the last day. When the crash plugin's user context supplies a trigger, the task delegates
 * the upload to it. Otherwise it builds a LogUploadTask from the plugin's uid, appId and bytes
 * plus the app version, and posts it to TaskExecutor. Both paths pass the shared RecentFileFilter,
 * so only recent files are picked.
 */
package sg.cymeza.voicechat;

import android.content.Context;

import com.google.gson.Gson;

public final class CrashLogSender {

    public final RecentFileFilter recentFileFilter;
    public long lastSendTime;
    public final Runnable sendTask;

    /**
     * INSTANCE is built when SingletonHolder is first touched, and class initialisation guarantees
     * that happens once.
     */
    public static final class SingletonHolder {
        public static final CrashLogSender INSTANCE;

        static {
            INSTANCE = new CrashLogSender();
        }
    }

    public CrashLogSender() {
        this.sendTask = new Runnable() {
            @Override
            public final void run() {
                LogConfigurator config = null;
                CrashPluginConfig pluginConfig = CrashPlugin.CrashPluginHelper.getConfig();
                // No plugin config means no trigger, which falls through to the direct upload
                // path.
                if (pluginConfig != null) {
                    UserContext userContext = pluginConfig.userContext;
                    config = userContext.getTrigger();
                }

                CrashLogSender sender = CrashLogSender.this;
                if (config == null) {
                    sender.getClass();
                    long unsignedUid = 0;
                    long uid = 0;
                    byte[] bytes = null;
                    int appId = 0;
                    CrashPluginConfig currentConfig = CrashPlugin.CrashPluginHelper.getConfig();
                    if (currentConfig != null) {
                        UserContext userContext = currentConfig.userContext;
                        uid = userContext.getUid();
                        bytes = userContext.getBytes();
                        appId = currentConfig.appId;
                    }

                    CrashPlugin plugin = CrashPlugin.CrashPluginHelper.getInstance();
                    int uidBits = 32;
                    // Without a plugin instance, uids are taken as 32 bits wide.
                    if (plugin != null) {
                        uidBits = plugin.config.uidBits;
                    }

                    // a negative uid is read as unsigned 32 bits unless uids are 64 bits wide
                    if ((uid >= 0L) || (uidBits == 64)) {
                        unsignedUid = uid;
                    } else {
                        // Example: uid -1 becomes 4294967295.
                        unsignedUid = uid & 4294967295L;
                    }

                    String uidText = null;
                    if (unsignedUid >= 0L) {
                        uidText = Long.toString(unsignedUid, 10);
                    } else {
                        // unsigned decimal form of a negative long
                        uidText = Long.toString((unsignedUid >>> 1) / 5, 10) + (unsignedUid - ((unsignedUid >>> 1) / 5) * 10);
                    }

                    LogFacade.debug("CrashLogSender", StringFormatUtils.join("sSendXlogTask uid:", uid, ",appId", appId));

                    CrashLogSender owner = CrashLogSender.this;
                    Context context = AppContext2.get();
                    String version = AppInfo2.getVersion();

                    LogCategory logType = LogUploader.LOG_TYPE_CRASH_ANR;
                    LogUploadTask uploadTask = new LogUploadTask(8, 2, appId, context, owner.recentFileFilter, null, version, uidText, null, bytes);
                    TaskExecutor.post(uploadTask);
                    return;
                }

                config.upload(sender.recentFileFilter, LogUploader.getLogFilePattern(2), new NoOpCallback5());
            }
        };
        this.recentFileFilter = new RecentFileFilter();
        Gson gson = GsonHolder.GSON;
    }
}
