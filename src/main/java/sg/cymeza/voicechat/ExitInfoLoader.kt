/*
 * Builds AppExitInfo2 records from the system's recorded process exits for this package on Android
 * R and later, and returns an empty list on earlier versions. Each ApplicationExitInfo gets a
 * label for its reason, its sub-reason read by reflection, memory sizes scaled and its
 * process-state summary resolved through ExitStateLookup. It is the initializer of
 * ExitStateLookup.exitInfos, so it runs when that lazy value is first read.
 */
package sg.cymeza.voicechat

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import android.os.Build

object ExitInfoLoader : Function0<List<AppExitInfo2>> {

        override operator fun invoke(): List<AppExitInfo2> {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val activityManager = AppContext2.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                @Suppress("UNCHECKED_CAST")
                (ExitReasonQuery.getExitReasons(activityManager, AppInfo2.getPackageName()) as List<ApplicationExitInfo>)
                    .map { reason ->
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            // -1 remains when the mSubReason field cannot be found or read,
                            // because every reflection failure is swallowed.
                            var subReason = -1
                            try {
                                val field = ReflectionHelper.findField(reason::class.java, "mSubReason")
                                field.isAccessible = true
                                subReason = field.get(reason) as Int
                            } catch (_: Throwable) {
                            }
                            // Arguments follow AppExitInfo2's constructor order. pss and rss are
                            // shifted right by 10, which divides by 1024: for example, 204800 kB
                            // becomes 200 MB.
                            AppExitInfo2(
                                reason.pid,
                                reason.processName,
                                reason.reason,
                                subReason,
                                when (reason.reason) {
                                    // Each known reason constant maps to a fixed label, and any
                                    // other value becomes UNKNOWN.
                                    ApplicationExitInfo.REASON_EXIT_SELF -> "EXIT_SELF"
                                    ApplicationExitInfo.REASON_SIGNALED -> "SIGNALED"
                                    ApplicationExitInfo.REASON_LOW_MEMORY -> "LOW_MEMORY"
                                    ApplicationExitInfo.REASON_CRASH -> "APP CRASH(EXCEPTION)"
                                    ApplicationExitInfo.REASON_CRASH_NATIVE -> "APP CRASH(NATIVE)"
                                    ApplicationExitInfo.REASON_ANR -> "ANR"
                                    ApplicationExitInfo.REASON_INITIALIZATION_FAILURE -> "INITIALIZATION FAILURE"
                                    ApplicationExitInfo.REASON_PERMISSION_CHANGE -> "PERMISSION CHANGE"
                                    ApplicationExitInfo.REASON_EXCESSIVE_RESOURCE_USAGE -> "EXCESSIVE RESOURCE USAGE"
                                    ApplicationExitInfo.REASON_USER_REQUESTED -> "USER REQUESTED"
                                    ApplicationExitInfo.REASON_USER_STOPPED -> "USER STOPPED"
                                    ApplicationExitInfo.REASON_DEPENDENCY_DIED -> "DEPENDENCY DIED"
                                    ApplicationExitInfo.REASON_OTHER -> "OTHER KILLS BY SYSTEM"
                                    else -> "UNKNOWN"
                                },
                                try {
                                    // subreasonToString is invoked with a null receiver, as a
                                    // static method, and the result is formatted as value(label).
                                    // If anything fails, the text becomes value(exception), for
                                    // example -1(exception) when the field read had also failed.
                                    val method =
                                        ReflectionHelper.findMethod(
                                            reason::class.java,
                                            "subreasonToString",
                                            Int::class.java,
                                        )
                                    val subReasonString = method.invoke(null, subReason) as String
                                    "$subReason($subReasonString)"
                                } catch (t: Throwable) {
                                    "$subReason(exception)"
                                },
                                reason.status,
                                reason.importance,
                                reason.pss shr 10,
                                reason.rss shr 10,
                                reason.timestamp,
                                reason.description,
                                ActivityManager.isLowMemoryKillReportSupported(),
                                ExitStateLookup.lookupExitState(reason.processStateSummary),
                            )
                        } else {
                            AppExitInfo2(0, "", 0, 0, "", "", 0, 0, 0, 0, 0, "", false, "")
                        }
                    }
            } else {
                ArrayList()
            }
        }
}
