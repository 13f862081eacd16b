/*
 * Runs only in the main process and on API 30 or higher. It loads an ExitStatsRecord saved as JSON
 * under "sys_exit_info_record" and adds any newer exit infos to either the main history or the
 * ":service" history. At most once per calendar day, it reports each non-empty history through
 * SystemExitStatSink, then clears the record. The updated record is always written back, so each
 * run builds on the timestamps and counts left by the one before.
 */
package sg.cymeza.voicechat

import android.os.Build
import com.google.gson.Gson
import java.lang.reflect.Type
import java.util.Calendar
import sg.cymeza.voicechat.apm.plugins.crash.data.SystemExitStat
import sg.cymeza.voicechat.common.TimeUtils

class SystemExitReporter : Runnable {

    /**
     * Wraps each flattened history map in a SystemExitStat and hands it to CrashPlugin.reportStat.
     */
    object SystemExitStatSink : Function1<Map<String, String>, Unit> {
        override fun invoke(data: Map<String, String>) {
            val stat = SystemExitStat(data)
            CrashPlugin.reportStat(stat)
        }
    }

    override fun run() {
        if (!ProcessUtils.isMainProcess(ProcessUtils.getProcessName())) return
        if (Build.VERSION.SDK_INT < 30) return
        try {
            // A failure here is swallowed; the result is only logged and does not gate the rest of
            // run.
            val unsealed = CrashInitializer.unsealReflection(AppContextHolder.application)
            LogFacade.warn("DDAI", "Reflection.unseal = $unsealed")
        } catch (_: Exception) {}

        val gson = Gson()
        var record = ExitStatsRecord()
        val saved = AppPrefs.getSharedPreferences().getString("sys_exit_info_record", "")
        if (saved != null) {
            LogFacade.warn("DDAI", "getRecord>> $saved")
            try {
                val type: Type = EqDataList().type
                // If parsing throws, the empty ExitStatsRecord built above is kept, so earlier
                // history and timestamps start over.
                record = gson.fromJson(saved, type)
            } catch (_: Exception) {}
        }

        val exitInfos = ExitStateLookup.exitInfos.value
        // These copies hold the running maximum, while the comparisons below use the stored value.
        // Every info newer than the last run therefore counts, in any order. Example: stored
        // latestMain 100, infos 150 then 120: both are added and latestMain becomes 150.
        var latestMainTimestamp = record.latestMain
        var latestOtherTimestamp = record.latestOther

        if (Build.VERSION.SDK_INT >= 30) {
            for (info in exitInfos) {
                val processName = info.processName
                // A process counts as main when its name contains the package name and has no
                // colon.
                val isMain = processName.contains(PackageUtils.getPackageName(), ignoreCase = false) &&
                        !processName.contains(":", ignoreCase = false)

                if (isMain && info.exitTimestamp > record.latestMain) {
                    if (info.exitTimestamp > latestMainTimestamp) {
                        latestMainTimestamp = info.exitTimestamp
                    }
                    record.processNameMain = processName
                    ProcessInfoAppender.append(record.historyMain, info)
                    record.totalMain++
                } else if (processName.endsWith(":service", ignoreCase = false) && info.exitTimestamp > record.latestOther) {
                    if (info.exitTimestamp > latestOtherTimestamp) {
                        latestOtherTimestamp = info.exitTimestamp
                    }
                    record.processNameOther = processName
                    ProcessInfoAppender.append(record.historyOther, info)
                    record.totalOther++
                }
            }
            // Saved after the loop, so the next run skips the exits counted here.
            record.latestMain = latestMainTimestamp
            record.latestOther = latestOtherTimestamp
        }

        val reportTime = record.reportTime
        val reportCal = Calendar.getInstance()
        reportCal.setTimeInMillis(reportTime)
        val todayCal = Calendar.getInstance()

        // Reporting happens only when the stored reportTime falls on a different calendar day from
        // now.
        if (!TimeUtils.isSameDay(reportCal, todayCal)) {
            if (record.historyMain.isNotEmpty()) {
                val values = HashMap<String, String>()
                val entriesIterator = record.historyMain.entries.iterator()
                while (entriesIterator.hasNext()) {
                    val entry = entriesIterator.next()
                    val key = entry.key
                    val value = entry.value
                    if (key.startsWith("r_", ignoreCase = false)) {
                        value.toInt()
                    }
                    values[key] = value.toString()
                }
                // These keys are put after the history copy, so they replace any history entries
                // with the same names.
                values["process_name"] = record.processNameMain
                values["r_total"] = record.totalMain.toString()
                SystemExitStatSink.invoke(values)
            }
            if (record.historyOther.isNotEmpty()) {
                val values = HashMap<String, String>()
                val entriesIterator = record.historyOther.entries.iterator()
                while (entriesIterator.hasNext()) {
                    val entry = entriesIterator.next()
                    val key = entry.key
                    val value = entry.value
                    if (key.startsWith("r_", ignoreCase = false)) {
                        value.toInt()
                    }
                    values[key] = value.toString()
                }
                values["process_name"] = record.processNameOther
                values["r_total"] = record.totalOther.toString()
                SystemExitStatSink.invoke(values)
            }
            // Both histories and totals are reset after reporting, even when one of them was
            // empty. reportTime moves to now.
            record.historyMain.clear()
            record.historyOther.clear()
            record.totalMain = 0
            record.totalOther = 0
            record.reportTime = System.currentTimeMillis()
        }

        try {
            val json = gson.toJson(record)
            // commit() writes synchronously. Any exception is swallowed, which leaves the
            // previously saved record in place.
            AppPrefs.getSharedPreferences().edit().putString("sys_exit_info_record", json).commit()
        } catch (_: Exception) {}
    }
}
