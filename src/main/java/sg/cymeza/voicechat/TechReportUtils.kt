/*
 * Acts as a single session listener that forwards each session callback to a report object for
 * every registered type id. Only id 1 maps to the `reporter` field; any other id yields null and
 * is skipped. While `reporter` is null, every callback only logs.
 */
package sg.cymeza.voicechat

import java.util.concurrent.atomic.AtomicBoolean
import sg.dalvadex.live.login.role.Role

/**
 * Forwards [SessionListener] callbacks to the PK report instance for each registered report type.
 */
object TechReportUtils : PpBaseHolder(), SessionListener {

    /**
     * Volatile so a reporter set on one thread is seen by callbacks on other threads.
     */
    @JvmField
    @Volatile
    var reporter: PkStatusReport? = null

    /**
     * Built on the first getReporters call; it holds the single id 1.
     */
    @JvmField
    val reporterList: Lazy<List<Int>> = lazy {
        listOf(1)
    }

    init {
        AtomicBoolean(true)
        // On a role request, the reporter for id 1 is cleared, so later callbacks skip reporting.
        object : EmptyRoleListener() {
            override fun onRoleRequested(
                role: Role,
                room: String,
                extra: RoleChangeExtra
            ) {
                getReporters().forEach {
                    if (it == 1) {
                        reporter = null
                    }
                }
            }
        }
    }

    @JvmStatic
    fun getReporters(): List<Int> = reporterList.value

    @JvmStatic
    fun updateAllForeground() {
        getReporters().forEach {
            val report = if (it == 1) reporter else null
            report?.updateForeground()
        }
    }

    override fun onStart() {
        LogFacade.info("PkTechReportUtils", "updateAllAnrTimes")
        getReporters().forEach {
            val report = if (it == 1) reporter else null
            report?.updateAnrTimes()
        }
    }

    override fun onStop() {
        LogFacade.info("PkTechReportUtils", "updateAllNativeCrashTimes")
        getReporters().forEach {
            val report = if (it == 1) reporter else null
            report?.updateNativeCrashTime()
        }
    }

    /**
     * Passes the new connection flag to the reporter's UI-block update.
     */
    override fun onConnectionChanged(isConnected: Boolean) {
        LogFacade.info("PkTechReportUtils", "updateAllUiBlockTimes")
        getReporters().forEach {
            val report = if (it == 1) reporter else null
            report?.updateUiBlockTimes(
                isConnected
            )
        }
    }

    override fun onClose() {
        LogFacade.info("PkTechReportUtils", "updateAllJavaCrashTimes")
        getReporters().forEach {
            val report = if (it == 1) reporter else null
            report?.updateJavaCrashTime()
        }
    }
}
