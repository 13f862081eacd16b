package sg.cymeza.voicechat

import androidx.fragment.app.FragmentActivity
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import java.util.Calendar
import java.util.concurrent.TimeUnit
import sg.dalvadex.live.login.role.Role
import sg.dalvadex.live.sign.DailyCheckInDialog
import sg.dalvadex.live.sign.DailyCheckInWork

/** Daily check-in state of the current account: the entry flags, the reset at midnight and the reward dialog. */
object DailyCheckInManager : RoleActionListener {
    private const val TAG = "DailyCheckInManager"
    private const val RESET_WORK_NAME = "daily_check_in_reset"

    /** Set by MainActivity while it lives; the midnight reset is enqueued through it. */
    @JvmField
    var workManager: WorkManagerHolder? = null

    @JvmField
    @Volatile
    var checkedIn: Boolean = false

    @JvmField
    @Volatile
    var hasReward: Boolean = false

    @JvmField
    @Volatile
    var isShowTaskCenter: Boolean = false

    @JvmField
    @Volatile
    var isTodayCheckInCompleted: Boolean = false

    private var statusDay: String = ""

    @JvmStatic
    val instance: DailyCheckInManager
        get() = this

    fun update(force: Boolean) = refreshStatus(force)

    /** Enqueues [DailyCheckInWork] to run just after the next local midnight, replacing any earlier one. */
    @JvmStatic
    fun scheduleDailyReset() {
        val holder = workManager ?: run {
            LogFacade.warn(TAG, "scheduleDailyReset: no work manager")
            return
        }
        val now = System.currentTimeMillis()
        val midnight = Calendar.getInstance().apply {
            timeInMillis = now
            add(Calendar.DAY_OF_YEAR, 1)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        val request = OneTimeWorkRequest.Builder(DailyCheckInWork::class.java)
            .setInitialDelay(midnight - now, TimeUnit.MILLISECONDS)
            .build()
        try {
            holder.enqueueUniqueWork(RESET_WORK_NAME, ExistingWorkPolicy.REPLACE, request)
            LogFacade.debug(TAG, "daily reset scheduled in ${midnight - now} ms")
        } catch (e: Exception) {
            LogFacade.error(TAG, "scheduleDailyReset failed", e)
        }
    }

    /** On a new day (or when forced) today's check-in flags are cleared and the entry is asked to show again. */
    @JvmStatic
    fun refreshStatus(force: Boolean) {
        val today = TimeUtils2.getDayKey(System.currentTimeMillis())
        synchronized(this) {
            if (!force && today == statusDay) return
            statusDay = today
        }
        checkedIn = false
        isTodayCheckInCompleted = false
        LogFacade.info(TAG, "refreshStatus force=$force day=$today")
        LiveEventBus.get(Boolean::class.java, "show_daily_check_in_entry").postValue(true)
    }

    /** Shows the check-in reward dialog for [list] over the current activity, if it can host one. */
    @JvmStatic
    fun showRewardDialog(list: List<DailyCheckInBean>) {
        val activity = AppContext2.getTopActivity() as? FragmentActivity
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            LogFacade.warn(TAG, "showRewardDialog: no activity")
            return
        }
        hasReward = list.isNotEmpty()
        DailyCheckInDialog().apply { setData(list) }.show(activity.supportFragmentManager)
    }

    override fun onRoleSelected(role: Role) {
        refreshStatus(true)
    }

    override fun onRoleRequested(role: Role, action: String?, extra: RoleChangeExtra?) {
        LogFacade.debug(TAG, "role requested $role action=$action")
    }

    override fun onRoleRemoved(target: Role) {
        checkedIn = false
        hasReward = false
        isShowTaskCenter = false
        isTodayCheckInCompleted = false
        synchronized(this) { statusDay = "" }
    }
}
