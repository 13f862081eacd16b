/*
 * Keeps a set of posted notifications that may be shown again, saves it as a JSON array in the
 * app's files directory, and re-shows records that are still on screen. dispatch builds a record,
 * hands it to the executor through RecordAddTask and, for a repeat group, starts the timer. Each
 * timer tick runs dispatchRepeatNotify with source 2 on the executor and then reschedules itself.
 * dispatchRepeatNotify trims pendingNotifications to notifications still active, orders them by
 * group priority, lets the config pick indexes, re-shows up to maxRepeatCount, saves the set and
 * updates per-day counters by source. canRepeat and increaseDailyCount share their own preferences
 * store for interval and daily limits.
 */
package sg.cymeza.voicechat;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RepeatNotifyManager extends BaseNotifier<BaseConfig> implements Marker10 {
    /**
     * Record add, cancel and clear tasks and each timer tick run on this executor.
     */
    public ExecutorService executor;
    /**
     * Holds RepeatNotifyRecord values, so it keeps one entry per tag and id pair, because equality
     * uses only those two fields.
     */
    public HashSet pendingNotifications;
    public SaveToDiskTask saveTask;
    /**
     * Set after the first timer is posted, so later non-forced scheduleTimer calls post nothing.
     */
    public boolean timerScheduled;

    /**
     * One saved notification; in JSON its fields are stored under the keys st, tag, id, gn, rps,
     * bpt and cid.
     */
    public static final class RepeatNotifyRecord {
        public String channelId;
        public long createTime;
        public String groupName;
        public int notificationId;
        public String repeatPolicy;
        public int strategyType;
        public String tag;

        /**
         * Only the id and tag are compared. This lets a probe record built from an active
         * status-bar notification, which has no group or policy, match a saved record.
         */
        @Override
        public final boolean equals(Object obj) {
            if (!(obj instanceof RepeatNotifyRecord)) {
                return false;
            }
            RepeatNotifyRecord repeatNotifyRecord = (RepeatNotifyRecord) obj;
            if (this.notificationId != repeatNotifyRecord.notificationId) {
                return false;
            }
            String str = this.tag;
            return str == null ? repeatNotifyRecord.tag == null : str.equals(repeatNotifyRecord.tag);
        }

        @Override
        public final String toString() {
            return "tag:" + this.tag + " id:" + this.notificationId + " gn:" + this.groupName + " bpt:" + this.strategyType + " cid: " + this.channelId;
        }

        /**
         * Hashes the same tag and id text that equals compares, so equal records always share a
         * hash; a null tag hashes as the text null.
         */
        @Override
        public final int hashCode() {
            StringBuilder sb = new StringBuilder();
            sb.append("tag:");
            sb.append(this.tag);
            sb.append(" id:");
            sb.append(this.notificationId);
            return sb.toString().hashCode();
        }

        /**
         * Any missing required key throws inside the try, so the record is logged and null is
         * returned. cid is optional, and isNull is true both for an absent key and for a JSON
         * null.
         */
        public static RepeatNotifyRecord fromJson(JSONObject json) {
            try {
                long createTime = json.getLong("st");
                String tag = json.getString("tag");
                int notificationId = json.getInt("id");
                String groupName = json.getString("gn");
                String repeatPolicy = json.getString("rps");
                int strategyType = json.getInt("bpt");
                String channelId = !json.isNull("cid") ? json.getString("cid") : null;
                RepeatNotifyRecord repeatNotifyRecord = new RepeatNotifyRecord();
                repeatNotifyRecord.createTime = createTime;
                repeatNotifyRecord.tag = tag;
                repeatNotifyRecord.notificationId = notificationId;
                repeatNotifyRecord.groupName = groupName;
                repeatNotifyRecord.repeatPolicy = repeatPolicy;
                repeatNotifyRecord.strategyType = strategyType;
                repeatNotifyRecord.channelId = channelId;
                return repeatNotifyRecord;
            } catch (JSONException e) {
                DependencyHolder.log("StrategyRepeatNotify", "invalid FromJson " + e.getMessage());
                return null;
            }
        }
    }

    public RepeatNotifyManager(Context context, NotificationChannelsProvider notificationChannelsProvider) {
        super(context, notificationChannelsProvider);
    }

    // Checks the minimal interval since the last repeat and the daily repeat limit; -1 disables a check.
    public static boolean canRepeat(String name, String lastTimeKey, String dateKey, String countKey, long minInterval, int dailyLimit) {
        // The context returned here is not used; the preferences come from the named store below.
        NotifyCenter.InstanceHolder.INSTANCE.host.getContext();
        SharedPreferences preferences = MMKVFactory.getPreferences("repeatNotifyStrategySp");
        HashSet<String> names = BaseConfig.names;
        boolean intervalPassed;
        // Example: with minInterval 60000 and the last repeat 30000 ms ago, elapsed 30000 is less
        // than 60000, so the interval check fails. A missing timestamp defaults to 0, which makes
        // elapsed huge, so a first call passes.
        if (minInterval != -1L) {
            long lastTime = preferences.getLong(lastTimeKey, 0L);
            long elapsed = System.currentTimeMillis() - lastTime;
            if (elapsed < minInterval) {
                DependencyHolder.log("StrategyRepeatNotify", name + " too frequent. te: " + elapsed);
                intervalPassed = false;
            } else {
                intervalPassed = true;
            }
        } else {
            intervalPassed = true;
        }
        boolean underLimit;
        if (dailyLimit != -1) {
            int date = preferences.getInt(dateKey, 0);
            int today = DateUtil.today();
            int count = preferences.getInt(countKey, 0);
            // The stored count only applies to the stored day. Example: limit 3 with count 3 today
            // fails, while any earlier stored date counts as zero, so it passes for every positive
            // limit.
            if (date == today) {
                if (dailyLimit > count) {
                    underLimit = true;
                } else {
                    DependencyHolder.log("StrategyRepeatNotify", name + " today limit : " + dailyLimit + " " + count);
                    underLimit = false;
                }
            } else if (dailyLimit > 0) {
                underLimit = true;
            } else {
                // A daily limit of 0 blocks even on a new day, while -1 skips the check.
                DependencyHolder.log("StrategyRepeatNotify", name + " day limit : " + dailyLimit);
                underLimit = false;
            }
        } else {
            underLimit = true;
        }
        // Both checks always run, so both log lines can appear. This method only reads; counts
        // advance only through increaseDailyCount.
        return intervalPassed && underLimit;
    }

    /**
     * Adds the stored records to the given set without clearing it. If the main file is missing or
     * empty the backup is read instead, which covers a save that stopped after the rename but
     * before the new content was written. Entries that fail fromJson are skipped, and a JSON error
     * ends the loop while keeping the records already added.
     */
    public static void loadFromDisk(HashSet hashSet) {
        File filesDir = NotifyCenter.InstanceHolder.INSTANCE.host.getContext().getApplicationContext().getFilesDir();
        File file = new File(filesDir, ".sdNs");
        File backupFile = new File(filesDir, ".sdNs_bu");
        String content = file.exists() ? FileTextUtil.readFileToString(file) : null;
        if (TextUtils.isEmpty(content) && backupFile.exists()) {
            content = FileTextUtil.readFileToString(backupFile);
        }
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONArray jsonArray = new JSONArray(content);
                for (int i = 0; i < jsonArray.length(); i++) {
                    RepeatNotifyRecord record = RepeatNotifyRecord.fromJson(jsonArray.getJSONObject(i));
                    if (record != null) {
                        hashSet.add(record);
                    }
                }
            } catch (JSONException e) {
                DependencyHolder.log("StrategyRepeatNotify", "syncFromDisk failed " + e.getMessage());
            }
        }
    }

    // Day-based counter: restarts at 1 on a new day, else increments.
    public static void increaseDailyCount(String dateKey, String countKey) {
        NotifyCenter.InstanceHolder.INSTANCE.host.getContext();
        SharedPreferences preferences = MMKVFactory.getPreferences("repeatNotifyStrategySp");
        // Example: with a stored date equal to today and count 4, the count becomes 5. On any
        // other day the date is set to today and the count restarts at 1. apply writes
        // asynchronously.
        int date = preferences.getInt(dateKey, 0);
        int today = DateUtil.today();
        int count = preferences.getInt(countKey, 0);
        SharedPreferences.Editor editor;
        if (date == today) {
            editor = preferences.edit().putInt(countKey, count + 1);
        } else {
            editor = preferences.edit().putInt(dateKey, today).putInt(countKey, 1);
        }
        editor.apply();
    }

    // The previous file is kept as a backup until the new content has been written.
    public static void saveToDisk(HashSet hashSet) {
        JSONArray jsonArray = new JSONArray();
        BufferedWriter writer = null;
        // A null set still runs the code below and replaces the file with an empty JSON array.
        if (hashSet != null) {
            for (RepeatNotifyRecord repeatNotifyRecord : (HashSet<RepeatNotifyRecord>) hashSet) {
                JSONObject json = new JSONObject();
                try {
                    json.put("st", repeatNotifyRecord.createTime);
                    String str = repeatNotifyRecord.tag;
                    // A null tag or group name is stored as an empty string, so it loads back as
                    // empty text, not null.
                    if (str == null) {
                        str = "";
                    }
                    json.put("tag", str);
                    json.put("id", repeatNotifyRecord.notificationId);
                    String str2 = repeatNotifyRecord.groupName;
                    if (str2 == null) {
                        str2 = "";
                    }
                    json.put("gn", str2);
                    json.put("rps", repeatNotifyRecord.repeatPolicy);
                    json.put("bpt", repeatNotifyRecord.strategyType);
                    // With a null channel id the key is dropped, and fromJson reads that back as
                    // null.
                    json.put("cid", repeatNotifyRecord.channelId);
                } catch (JSONException e) {
                    DependencyHolder.log("StrategyRepeatNotify", "invalid ToJson " + e.getMessage());
                    json = null;
                }
                jsonArray.put(json);
            }
        }
        File dir = NotifyCenter.InstanceHolder.INSTANCE.host.getContext().getApplicationContext().getFilesDir();
        if (dir != null) {
            try {
                if (dir.exists()) {
                    dir.isDirectory();
                } else {
                    dir.mkdirs();
                }
            } catch (Exception e2) {
                DependencyHolder.log("fUtilErr", "createOrExistsDir failed with " + e2);
            }
        }
        File file = new File(dir, ".sdNs");
        File backupFile = new File(dir, ".sdNs_bu");
        // The rename turns the current file into the backup that loadFromDisk reads when the main
        // file is empty or missing.
        if (file.exists()) {
            file.renameTo(backupFile);
        }
        try {
            file.createNewFile();
        } catch (IOException e3) {
            DependencyHolder.log("StrategyRepeatNotify", "createNewFile failed " + e3.getMessage());
        }
        String content = jsonArray.toString();
        try {
            writer = new BufferedWriter(new FileWriter(file));
        } catch (IOException e) {
            // If the writer cannot be opened, the method returns with the backup still in place.
            return;
        }
        boolean written = false;
        try {
            writer.write(content);
            writer.flush();
            written = true;
        } catch (IOException e) {
            // the backup stays when writing fails
        } finally {
            try {
                writer.close();
            } catch (IOException e) {
            }
        }
        // The backup is removed only after write and flush both succeed.
        if (written) {
            backupFile.delete();
        }
    }

    /**
     * Only records whose group the config marks as repeatable are shown again. The tag, id,
     * strategy type, policy and source i are copied onto a new builder and passed to the host, and
     * createTime is reset to now. The return value tells the caller whether to count this record
     * against the repeat limit.
     */
    public final boolean notifyFromSaved(RepeatNotifyRecord repeatNotifyRecord, int i) {
        if (config.isRepeatGroup(repeatNotifyRecord.groupName)) {
            DependencyHolder.log("StrategyRepeatNotify", "notifyFromSave " + repeatNotifyRecord + " from " + i);
            NotifyCenter center = NotifyCenter.InstanceHolder.INSTANCE;
            NotificationBuilder builder = center.createSession("doNotDisturb");
            builder.tag = repeatNotifyRecord.tag;
            builder.notifyId = repeatNotifyRecord.notificationId;
            int strategyType = builder.bizPushType = repeatNotifyRecord.strategyType;
            String repeatPolicy = builder.rawPushStr = repeatNotifyRecord.repeatPolicy;
            builder.source = i;
            center.host.showNotification(builder, strategyType, repeatPolicy);
            repeatNotifyRecord.createTime = System.currentTimeMillis();
            return true;
        } else {
            return false;
        }
    }

    /**
     * i is the trigger source; values 1, 2 and 3 are counted as recover, timer and instant, and
     * the timer passes 2. The method returns true only when at least one record was shown again
     * and the daily counters were updated.
     */
    public final boolean dispatchRepeatNotify(int i) {
        NotificationManager notificationManager = this.notificationManager;
        // getActiveNotifications needs API 23, so older versions stop here.
        if (Build.VERSION.SDK_INT < 23) {
            this.config.getClass();
            DependencyHolder.log("StrategyRepeatNotify", "disable below Android6");
            return false;
        }
        HashSet hashSet = this.pendingNotifications;
        try {
            int size = hashSet.size();
            HashSet activeRecords = new HashSet(32);
            // Each probe record carries only the tag and id, which is all equals compares, so
            // retainAll keeps the pending records still on screen. Example: with pending (a,1) and
            // (b,2) and only (a,1) active, the size goes from 2 to 1 and recordDiff(2, 1) is
            // recorded.
            for (StatusBarNotification statusBarNotification : notificationManager.getActiveNotifications()) {
                String tag = statusBarNotification.getTag();
                int id = statusBarNotification.getId();
                RepeatNotifyRecord repeatNotifyRecord = new RepeatNotifyRecord();
                repeatNotifyRecord.tag = tag;
                repeatNotifyRecord.notificationId = id;
                activeRecords.add(repeatNotifyRecord);
            }
            hashSet.retainAll(activeRecords);
            int size2 = hashSet.size();
            if (size != size2) {
                NotifyStrategyStats.recordDiff(size, size2);
            }
        } catch (Exception e) {
            String message = e.toString();
            NotifyCenter.InstanceHolder.INSTANCE.host.getContext();
            SharedPreferences preferences = MMKVFactory.getPreferences("notifyStrategySp");
            int errDate = preferences.getInt("errRecDate", 0);
            int today = DateUtil.today();
            if (errDate != today) {
                preferences.edit().putInt("errRecDate", today).apply();
                HashMap<String, String> map2 = new HashMap<>(4);
                map2.put("action", "5");
                map2.put("err_msg", message);
                DependencyHolder.report("1", map2);
            }
            DependencyHolder.log("StrategyRepeatNotify", "err occurs when compare. detail: " + e);
            this.config.getClass();
            return false;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            this.config.getClass();
        }
        BaseConfig baseConfig = this.config;
        HashSet<String> names = BaseConfig.names;
        // A max count of zero or less skips re-showing, but the set is still saved below. Because
        // remaining equals maxCount, no counters change.
        int maxCount = baseConfig.maxRepeatCount();
        int remaining;
        if (maxCount > 0) {
            // Maps each group name to its position in the priority array, and the comparator sorts
            // the records with this map.
            String[] groupPriorities = this.config.groupPriorities();
            HashMap map = new HashMap(16);
            if (groupPriorities != null) {
                for (int k = 0; k < groupPriorities.length; k++) {
                    map.put(groupPriorities[k], Integer.valueOf(k));
                }
            }
            RepeatNotifyRecord[] repeatNotifyRecordArr = (RepeatNotifyRecord[]) hashSet.toArray(new RepeatNotifyRecord[0]);
            Arrays.sort(repeatNotifyRecordArr, new GroupPriorityComparator(map));
            // On API 26 and above one afterChannel is shared by every info, while each
            // beforeChannel comes from the record's own channel id. A null id uses the default
            // resolver, and the cache avoids looking up the same id twice.
            NotificationChannel afterChannel = Build.VERSION.SDK_INT >= 26 ? RepeatChannelResolver.resolve(notificationManager) : null;
            RepeatNotificationInfo[] repeatNotificationInfoArr = new RepeatNotificationInfo[repeatNotifyRecordArr.length];
            CompactMap channelCache = null;
            for (int k = 0; k < repeatNotifyRecordArr.length; k++) {
                RepeatNotifyRecord repeatNotifyRecord2 = repeatNotifyRecordArr[k];
                RepeatNotificationInfo repeatNotificationInfo = new RepeatNotificationInfo();
                repeatNotificationInfo.notifyId = repeatNotifyRecord2.notificationId;
                repeatNotificationInfo.notifyTag = repeatNotifyRecord2.tag;
                repeatNotificationInfo.groupName = repeatNotifyRecord2.groupName;
                repeatNotificationInfo.rawPushStr = repeatNotifyRecord2.repeatPolicy;
                repeatNotificationInfo.bizPushType = repeatNotifyRecord2.strategyType;
                repeatNotificationInfoArr[k] = repeatNotificationInfo;
                if (Build.VERSION.SDK_INT >= 26) {
                    if (channelCache == null) {
                        channelCache = new CompactArrayMap<>();
                    }
                    String channelId = repeatNotifyRecordArr[k].channelId;
                    NotificationChannel beforeChannel;
                    if (channelId == null) {
                        beforeChannel = DefaultChannelResolver.resolve(notificationManager);
                    } else {
                        beforeChannel = (NotificationChannel) channelCache.getOrDefault(channelId, null);
                        if (beforeChannel == null) {
                            beforeChannel = notificationManager.getNotificationChannel(channelId);
                            channelCache.put(channelId, beforeChannel);
                        }
                    }
                    RepeatNotificationInfo repeatNotificationInfo2 = repeatNotificationInfoArr[k];
                    repeatNotificationInfo2.beforeChannel = beforeChannel;
                    repeatNotificationInfo2.afterChannel = afterChannel;
                }
            }
            LinkedHashSet<RepeatNotifyRecord> selected = null;
            // A null index list falls back to every record in sorted order, while an empty list
            // saves and returns false. Out-of-range indexes are dropped, and the LinkedHashSet
            // keeps the config's order and drops duplicates. If every index is out of range,
            // selected stays null and the full array is used.
            List<Integer> indexes = this.config.selectRepeatIndexes(repeatNotificationInfoArr);
            if (indexes != null) {
                if (indexes.size() <= 0) {
                    saveToDisk(hashSet);
                    return false;
                }
                for (Integer num : indexes) {
                    int index = num;
                    if (index >= 0 && index < repeatNotifyRecordArr.length) {
                        if (selected == null) {
                            selected = new LinkedHashSet<>();
                        }
                        selected.add(repeatNotifyRecordArr[index]);
                    }
                }
            }
            // Records outside a repeat group are skipped without being counted. Example: with
            // maxCount 2 and three repeatable records, the first two are shown and the loop breaks
            // at remaining 0.
            remaining = maxCount;
            if (selected != null && !selected.isEmpty()) {
                for (RepeatNotifyRecord repeatNotifyRecord4 : selected) {
                    if (notifyFromSaved(repeatNotifyRecord4, i)) {
                        remaining--;
                        if (remaining <= 0) {
                            break;
                        }
                    }
                }
            } else {
                for (RepeatNotifyRecord repeatNotifyRecord5 : repeatNotifyRecordArr) {
                    if (notifyFromSaved(repeatNotifyRecord5, i)) {
                        remaining--;
                        if (remaining <= 0) {
                            break;
                        }
                    }
                }
            }
        } else {
            remaining = maxCount;
        }
        // Saving after the re-show also persists the createTime values that notifyFromSaved
        // refreshed.
        saveToDisk(hashSet);
        if (maxCount != remaining) {
            NotifyCenter.InstanceHolder.INSTANCE.host.getContext();
            SharedPreferences preferences = MMKVFactory.getPreferences("notifyStrategySp");
            int timerCount = preferences.getInt("timerCountNum", 0);
            int recoverCount = preferences.getInt("recoverCountNum", 0);
            int instantCount = preferences.getInt("instantCountNum", 0);
            int today = DateUtil.today();
            int countDate = preferences.getInt("repeatCountDate", 0);
            // On a new day the previous day's counts are reported with "2", unless no date was
            // ever stored, and then all three counters are reset to zero.
            if (countDate != today) {
                if (countDate != 0) {
                    NotifyStrategyStats.reportCounts(timerCount, recoverCount, "2", instantCount);
                }
                preferences.edit().putInt("repeatCountDate", today).putInt("timerCountNum", 0).putInt("recoverCountNum", 0).putInt("instantCountNum", 0).apply();
                recoverCount = 0;
                instantCount = 0;
                timerCount = 0;
            }
            if (i == 1) {
                recoverCount++;
                preferences.edit().putInt("recoverCountNum", recoverCount).apply();
            } else if (i == 2) {
                timerCount++;
                preferences.edit().putInt("timerCountNum", timerCount).apply();
            } else if (i == 3) {
                instantCount++;
                preferences.edit().putInt("instantCountNum", instantCount).apply();
            }
            int total = timerCount + recoverCount + instantCount;
            // Example: timer 30, recover 15 and instant 5 give a total of 50, so the counts are
            // reported with "1"; a total of 51 sends no report.
            if (total > 0 && total % 50 == 0) {
                NotifyStrategyStats.reportCounts(timerCount, recoverCount, "1", instantCount);
            }
            return true;
        }
        return false;
    }

    /**
     * Synchronized so that concurrent callers post only one timer. Without force only the first
     * call posts. Each tick runs the dispatch on the executor and calls back with force true, so
     * the timer repeats every repeatInterval.
     */
    public final synchronized void scheduleTimer(boolean force) {
        if (!this.timerScheduled || force) {
            NotificationHost host = NotifyCenter.InstanceHolder.INSTANCE.host;
            host.postDelayed(config.repeatInterval(), new Runnable() {
                @Override
                public void run() {
                    RepeatNotifyManager.this.executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            DependencyHolder.log("StrategyRepeatNotify", "timerReached");
                            RepeatNotifyManager.this.dispatchRepeatNotify(2);
                            RepeatNotifyManager.this.scheduleTimer(true);
                        }
                    });
                }
            });
            this.timerScheduled = true;
        }
    }

    @Override
    public final void cancel(int notificationId, String tag) {
        this.executor.execute(new RecordCancelTask(this, tag, notificationId));
    }

    @Override
    public final void cancelAll() {
        this.config.getClass();
        Executor executor = this.executor;
        this.config.getClass();
        executor.execute(new RecordClearTask(this));
    }

    @Override
    public final void dispatch(String tag, String groupName, String repeatPolicy, int notificationId, int strategyType, String channelId) {
        RepeatNotifyRecord repeatNotifyRecord = new RepeatNotifyRecord();
        repeatNotifyRecord.tag = tag;
        repeatNotifyRecord.notificationId = notificationId;
        repeatNotifyRecord.groupName = groupName;
        repeatNotifyRecord.repeatPolicy = repeatPolicy;
        repeatNotifyRecord.strategyType = strategyType;
        repeatNotifyRecord.channelId = channelId;
        repeatNotifyRecord.createTime = System.currentTimeMillis();
        this.executor.execute(new RecordAddTask(this, repeatNotifyRecord));
        if (config.isRepeatGroup(groupName)) {
            scheduleTimer(false);
        }
    }

    @Override
    public final List<NotificationChannel> getChannels() {
        NotificationChannel channel = RepeatChannelFactory.create();
        ChannelVibrationHelper.disableVibration(channel);
        ChannelSetupHelper.configure(channel);
        ChannelSoundHelper.disableSound(channel);
        ChannelLightsHelper.disableChannelLights(channel);
        ChannelBadgeHelper.enableBadge(channel);
        return Collections.singletonList(channel);
    }

    @Override
    public final void prepareNotification(NotificationBuilder notificationBuilder) {
        notificationBuilder.visibility = 2;
        notificationBuilder.lights = true;
        BaseNotifier notifier = NotifyCenter.InstanceHolder.INSTANCE.config.defaultNotifier;
        if (notifier == null) {
            InvokeSourceReporter.reportInvokeSource("1");
        } else {
            notifier.showNotification(notificationBuilder);
        }
    }
}
