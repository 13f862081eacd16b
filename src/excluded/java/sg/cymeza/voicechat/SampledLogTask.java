/*
 * Formats one log message into a short tagged entry and keeps a single sampled entry in shared
 * preferences. Each new entry replaces the stored one with falling probability, so every entry
 * seen so far has the same chance of being the one kept. The entry carries a level character, a
 * process marker cached on the SdkLogger and the logger's lastSeenTime. The count of entries seen
 * is stored next to it. Nothing is stored when the preferences are not initialized or have no
 * sampled-log slot.
 */
package sg.cymeza.voicechat;

import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

public final class SampledLogTask implements Runnable {
    public final SdkLogger logger;
    /**
     * Position in the level-character string read at run time; it must be from 0 to 8, or
     * substring throws.
     */
    public final int index;
    public final String message;
    public final Object argX;
    public final Object argW;
    public final Object argV;

    public SampledLogTask(SdkLogger sdkLogger, int index, String message, Object argX, Object argW, Object argV) {
        this.logger = sdkLogger;
        this.index = index;
        this.message = message;
        this.argX = argX;
        this.argW = argW;
        this.argV = argV;
    }

    @Override
    public final void run() {
        CampaignPrefs prefs = ((MeasurementService) this.logger.service).prefs;
        MeasurementService.ensureInitialized(prefs);
        // While the preferences are not initialized, the message is dropped without being stored.
        if (!prefs.initialized) {
            this.logger.getTag();
            return;
        }
        // A prefixChar of 0 means the process marker is not yet known; once worked out, it stays
        // cached on the logger. The main-process check is double-checked under the config's lock,
        // so it is computed once per config.
        if (this.logger.prefixChar == 0) {
            ProcessConfig config = this.logger.getConfig();
            if (config.isMainProcess == null) {
                synchronized (config) {
                    if (config.isMainProcess == null) {
                        ApplicationInfo applicationInfo = config.getContext().getApplicationInfo();
                        String currentProcessName = ProcessNames.getCurrentProcessName();
                        if (applicationInfo != null) {
                            String processName = applicationInfo.processName;
                            config.isMainProcess = Boolean.valueOf(processName != null && processName.equals(currentProcessName));
                        }
                        // This is still null only when getApplicationInfo returned null. The check
                        // then defaults to the main process and logs an error.
                        if (config.isMainProcess == null) {
                            config.isMainProcess = Boolean.TRUE;
                            config.getLogger().errorLog.log("My process not in the list of running processes");
                        }
                    }
                }
            }
            if (config.isMainProcess.booleanValue()) {
                this.logger.prefixChar = 'C';
            } else {
                this.logger.prefixChar = 'c';
            }
        }
        // A negative lastSeenTime is replaced before use, so the entry never carries a negative
        // value.
        if (this.logger.lastSeenTime < 0) {
            this.logger.lastSeenTime = 82001;
        }
        // Picks one character by index; for example, index 4 gives 'I'.
        String levelChar = "01VDIWEA?".substring(this.index, this.index + 1);
        String message = this.message;
        char prefixChar = this.logger.prefixChar;
        long lastSeenTime = this.logger.lastSeenTime;
        String formatted = SdkLogger.formatMessage(true, message, this.argX, this.argW, this.argV);
        // The entry starts with "2", then the level character, the process marker and lastSeenTime
        // (for example "2IC" followed by the time). appendBoth then joins it to the formatted
        // message with ":".
        String entry = BuilderUtils.appendBoth(new StringBuilder("2").append(levelChar).append(prefixChar).append(lastSeenTime), ":", formatted);
        if (entry.length() > 1024) {
            entry = this.message.substring(0, Math.min(1024, this.message.length()));
        }
        SampledLogPrefs sampledLog = prefs.sampledLog;
        if (sampledLog != null) {
            sampledLog.owner.checkWorkerThread();
            // A zero period timestamp is initialized before counting starts.
            if (sampledLog.owner.getPreferences().getLong(sampledLog.timestampKey, 0L) == 0L) {
                sampledLog.initTimestamp();
            }
            if (entry == null) {
                entry = "";
            }
            long count = sampledLog.owner.getPreferences().getLong(sampledLog.countKey, 0L);
            // The first entry of a period is stored outright, with its count set to 1.
            if (count <= 0L) {
                SharedPreferences.Editor firstEdit = sampledLog.owner.getPreferences().edit();
                firstEdit.putString(sampledLog.valueKey, entry);
                firstEdit.putLong(sampledLog.countKey, 1);
                firstEdit.apply();
                return;
            }
            // keeps one entry per period, each with equal chance
            boolean replace = (sampledLog.owner.getUtils().getRandom().nextLong() & Long.MAX_VALUE) < Long.MAX_VALUE / (count + 1);
            SharedPreferences.Editor edit = sampledLog.owner.getPreferences().edit();
            if (replace) {
                edit.putString(sampledLog.valueKey, entry);
            }
            // The count grows whether or not the entry was kept, so each later entry gets smaller
            // odds.
            edit.putLong(sampledLog.countKey, count + 1);
            edit.apply();
        }
    }
}
