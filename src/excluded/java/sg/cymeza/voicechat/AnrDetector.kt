/*
 * Scans the ActivityManager's processes in error state for a not-responding entry whose uid
 * matches this process, and on a match turns the main thread's current stack into a JSON array of
 * frame strings. That string and the entry's short message go on to InstrumentData only when
 * ReportManager.isReportable accepts the main thread. CrashShieldUtil can skip the whole scan and
 * receives any Throwable the scan throws.
 */
package sg.cymeza.voicechat

import android.app.ActivityManager
import android.os.Looper
import com.facebook.internal.instrument.InstrumentData
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import org.json.JSONArray

object AnrDetector {
    @JvmField
    val uid = android.os.Process.myUid()
    @JvmField
    val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    @JvmField
    var lastTrace = ""
    @JvmField
    val checkTask = AnrCheckTask(0)


  @JvmStatic
  fun checkProcessErrors(manager: ActivityManager) {
        if (CrashShieldUtil.isShielded(AnrDetector::class.java)) {
            return
        }
        try {
          val processList = manager.processesInErrorState
          processList?.forEach { processInfo ->
            if (processInfo.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING &&
                processInfo.uid == uid
            ) {
              val mainThread: Thread = Looper.getMainLooper().thread
              val stackTrace: Array<StackTraceElement> = mainThread.stackTrace
              val jsonArray = JSONArray()
              for (element in stackTrace) {
                jsonArray.put(element.toString())
              }
              val logTrace = jsonArray.toString()
              // lastTrace stops the same stack from being passed on twice in a row, and it changes
              // only when a trace passes both checks.
              if (logTrace != lastTrace &&
                  ReportManager.isReportable(
                      mainThread
                  )
              ) {
                lastTrace = logTrace
                InstrumentData.z.z(processInfo.shortMsg, logTrace).y()
              }
            }
          }
        } catch (t: Throwable){
            CrashShieldUtil.recordCrash(t, AnrDetector::class.java)
        }
    }
}
