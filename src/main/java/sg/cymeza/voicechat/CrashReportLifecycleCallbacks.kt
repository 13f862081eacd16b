/*
 * Records activity lifecycle events into LogBuffer as short semicolon-terminated tokens, and sends
 * a crash statistic when the app first comes to the foreground. LogBuffer.flushing acts as a
 * once-per-day gate: it is set after a report and cleared only when lastWriteTime falls on a
 * different calendar day. LogBuffer.enabled carries the first_report flag and is cleared after the
 * first report.
 */
package sg.cymeza.voicechat

import android.app.Activity
import sg.cymeza.voicechat.apm.plugins.crash.data.CrashStat
import sg.cymeza.voicechat.common.TimeUtils
import java.util.Calendar

internal class CrashReportLifecycleCallbacks : ActivityTracker4() {

    override fun onFirstStarted() {
        // When the last report was on an earlier day, for example 23:50 yesterday against 00:10
        // now, the gate reopens so today can report again.
        if (LogBuffer.flushing) {
            val lastTime = LogBuffer.lastWriteTime
            val currentTime = System.currentTimeMillis()
            val lastCalendar = Calendar.getInstance().apply { timeInMillis = lastTime }
            val currentCalendar = Calendar.getInstance().apply { timeInMillis = currentTime }

            // 如果上次上报时间与现在不属于同一天，允许重新上报
            if (!TimeUtils.isSameDay(lastCalendar, currentCalendar)) {
                LogBuffer.flushing = false
            }
        }

        LogBuffer.append("fg;")

        // The report is sent only from the main process and only when the gate is open, so
        // secondary processes never send it.
        if (!LogBuffer.flushing && ProcessUtils.isMainProcess(ProcessUtils.getProcessName())) {
            // 设置发送数据的基本信息
            val appInfo = AppBootInfo(AppInfo.packageName ?: "", AppInfo.versionName ?: "")
            // 填充配置中的公共参数
            appInfo.extraParams.putAll(CrashPluginHelper.requireInstance().config.paramsProvider.provide())
            // 标记是否为首次上报
            appInfo.extraParams["first_report"] = LogBuffer.enabled.toString()
            // 发送本次统计
            CrashPluginHelper.reportStat(CrashStat.from(appInfo.toMap()))
            // 更新上报时间
            LogBuffer.lastWriteTime = System.currentTimeMillis()
            // Setting the gate and the time after reportStat keeps later foreground events on the
            // same day from reporting again.
            LogBuffer.flushing = true
            // 之后不再是首次上报
            LogBuffer.enabled = false
        }
    }

    override fun onPausedHook(activity: Activity) {
        // Tokens look like "MainActivity,p;" for a pause; c, r and d mark create, resume and
        // destroy, while fg and bg mark app-wide transitions.
        LogBuffer.append("${activity.javaClass.simpleName},p;")
    }

    override fun onResumedHook(activity: Activity) {
        LogBuffer.append("${activity.javaClass.simpleName},r;")
    }

    override fun onAllStopped() {
        LogBuffer.append("bg;")
    }

    override fun onDestroyedHook(activity: Activity) {
        LogBuffer.append("${activity.javaClass.simpleName},d;")
    }

    override fun onCreatedHook(activity: Activity) {
        LogBuffer.append("${activity.javaClass.simpleName},c;")
    }

}
