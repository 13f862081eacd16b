package sg.cymeza.voicechat

import android.app.ActivityManager
import android.app.servertransaction.ClientTransaction
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.IBinder
import android.os.Message
import java.lang.reflect.InvocationTargetException
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

class DauStatusRecorder : MessageHandler2 {
    companion object {
        private const val RECORD_PAGE_REPORT_KEY = "current_page_report"
        private const val RECORD_LAST_UPDATED_TS_KEY = "record_last_updated_ts"
        private const val SP_NAME = "stat_dau_status_record"

        /**
         * Calls finishActivity(token, 0, null, 0) on the object from ActivityManager.getService().
         * Reflection failures propagate to the caller.
         */
        @JvmStatic
        @Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
        fun finishActivityByToken(activity: IBinder?) {
            //通过 finishActivity 结束 token 对应的 activity
            val service = ActivityManager::class.java.getDeclaredMethod("getService").invoke(null)

            val activityClass = service.javaClass

            val int_class = Int::class.javaPrimitiveType
            activityClass.getDeclaredMethod(
                "finishActivity",
                IBinder::class.java,
                int_class,
                Intent::class.java,
                int_class
            ).apply {
                // The method is found on the runtime class of the service object, so access checks
                // are lifted before invoking.
                isAccessible = true
                this.invoke(service, activity, 0, null, 0)
            }
        }

        /**
         * Any exception stops reading and adds a "JSONException" entry with its text, alongside
         * entries already read. Nothing is thrown.
         */
        @JvmStatic
        fun readRecords(): HashMap<String, String> {
            val states: HashMap<String, String> = hashMapOf()
            try {
                val context: Context = AppContext2.appContext
                val shared: SharedPreferences = MMKVFactory.getPrefs(SP_NAME)
                // Runs before reading, so data from an earlier day is never returned.
                clearIfNotToday(shared)

                val old_data = shared.getString(RECORD_PAGE_REPORT_KEY, null) ?: return states
                val oldRecord: JSONArray = JSONArray(old_data)
                for (i in 0 until oldRecord.length()) {
                    val record = oldRecord.getJSONObject(i)
                    // Elements with no keys are skipped.
                    val pageNames: JSONArray = record.names() ?: continue
                    for (j in 0..<pageNames.length()) {
                        val keyName = pageNames.getString(j)
                        // A later element overwrites an earlier one with the same key.
                        record.getString(keyName).apply { states[keyName] = this }
                    }
                }
            } catch (e: Exception) {
                states["JSONException"] = e.toString()
            }
            return states
        }

        @JvmStatic
        fun startsWithLetter(text: String?): Boolean {
            // Only ASCII letters count; for example, "é" returns false.
            return !text.isNullOrEmpty() && (text[0] in 'a'..'z' || text[0] in 'A'..'Z')
        }

        @JvmStatic
        fun toLowerCaseEn(pagePath: String?): String = pagePath?.lowercase(Locale.ENGLISH) ?: ""

        @JvmStatic
        fun toLowerCaseTrimmed(pagePath: String?): String = toLowerCaseEn(pagePath).trim()

        @JvmStatic
        fun finishActivityOf(message: Message?) {
            //依次尝试三种方式取 activityToken
            try {
                finishActivityByToken((message!!.obj as ClientTransaction).activityToken)
            } catch (e: Throwable) {
                try {
                    val obj = message!!.obj
                    finishActivityByToken(obj.javaClass.getDeclaredMethod("getActivityToken").invoke(obj) as IBinder?)
                } catch (e1: Throwable) {
                    try {
                        val obj = message!!.obj
                        finishActivityByToken(obj.javaClass.getDeclaredField("mActivityToken").get(obj) as IBinder?)
                    } catch (e2: Throwable) {
                    }
                }
            }
        }

        @JvmStatic
        fun checkCopyBounds(srcPos: Int, dstLength: Int, dstPos: Int, length: Int, srcLength: Int) {
            // Same bounds as an array copy: srcPos 2 with length 3 needs srcLength of at least 5.
            ArgChecks.checkArgument(length >= 0)
            ArgChecks.checkArgument(srcPos >= 0)
            ArgChecks.checkArgument(dstPos >= 0)
            ArgChecks.checkArgument(srcPos + length <= srcLength)
            ArgChecks.checkArgument(dstPos + length <= dstLength)
        }

        @JvmStatic
        fun clearIfNotToday(shared: SharedPreferences) {
            // With no stored timestamp, 0 reads as the epoch day, so the store is cleared.
            val lastRecordTime = shared.getLong(RECORD_LAST_UPDATED_TS_KEY, 0)
            fun Long.toPCalendar(): Calendar = Calendar.getInstance().apply { time = Date(this@toPCalendar) }
            val recordCalendar = lastRecordTime.toPCalendar()
            val currentCalendar = Calendar.getInstance()

            // Compared in the default time zone, by era, year and day of year.
            val isSameDay = currentCalendar != null
                    && currentCalendar[Calendar.ERA] == recordCalendar[Calendar.ERA]//纪年
                    && currentCalendar[Calendar.YEAR] == recordCalendar[Calendar.YEAR]
                    && currentCalendar[Calendar.DAY_OF_YEAR] == recordCalendar[Calendar.DAY_OF_YEAR]
            if (isSameDay) {
                //当天
            } else {
                // Drops both the report and the timestamp.
                shared.edit().clear().apply()
                DeviceIdStore.releaseLogger()
            }
        }

        @JvmStatic
        fun saveRecords(states: HashMap<String, String>) {
            try {
                val recordDatas = JSONArray()
                val record = JSONObject()
                for ((key, value) in states) {
                    record.put(key, value)
                }
                // The whole map becomes one JSON object in a one-element array, replacing the
                // previous report.
                recordDatas.put(record)
                val context: Context = AppContext2.appContext
                val shared: SharedPreferences = MMKVFactory.getPrefs(SP_NAME)
                // Must run before the put; clearing afterwards would wipe the new record on the
                // first save of a day.
                clearIfNotToday(shared)
                shared.edit()
                    .putString(RECORD_PAGE_REPORT_KEY, recordDatas.toString())
                    .putLong(RECORD_LAST_UPDATED_TS_KEY, System.currentTimeMillis())
                    .apply()
            } catch (e: Exception) {
                DeviceIdStore.logWarn("DauStatusRecorder", "${e}")
            }
        }
    }

    /**
     * Each of these lifecycle messages finishes the activity whose token the message carries.
     */
    override fun onStartActivityMessage(gemw: Message?) {
        finishActivityOf(gemw)
    }

    override fun onResumeActivityMessage(gemw: Message?) {
        finishActivityOf(gemw)
    }

    override fun onPauseActivityMessage(gemw: Message?) {
        finishActivityOf(gemw)
    }

    override fun onStopActivityMessage(gemw: Message?) {
        finishActivityOf(gemw)
    }
}
