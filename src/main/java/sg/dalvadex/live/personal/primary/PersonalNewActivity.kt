/*
 * Hosts the personal page. onCreate inflates the layout and reads a PersonalNewLaunch from the
 * intent. It reports an ACTION_0 event for that user, or finishes if the extra is missing. On
 * Android 15 and later it turns off edge-to-edge, sets the navigation bar's colour and contrast,
 * and attaches its own insets listener. The statReported flag lets the startup signal on
 * PersonalViewModel be emitted at most once, and a link state of 2 seen first in runPendingTasks
 * stops it from being emitted at all.
 */
package sg.dalvadex.live.personal.primary

import sg.cymeza.voicechat.BaseViewModel
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.pririza.mobile.edge2edge.Edge2EdgeCompat
import sg.cymeza.voicechat.AlbumTabPresenter
import sg.cymeza.voicechat.AppLog2
import sg.cymeza.voicechat.AppUtils3
import sg.cymeza.voicechat.CompatBaseActivity
import sg.cymeza.voicechat.NavBarContrastHelper
import sg.cymeza.voicechat.PersonalInsetsListener
import sg.cymeza.voicechat.PersonalViewModel
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ServiceGlobals
import sg.cymeza.voicechat.ViewModelHelper2
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.applyNavigationBarColor
import sg.cymeza.voicechat.emitValue

/**
 * Description: 个人中心container
 */
class PersonalNewActivity : CompatBaseActivity<AlbumTabPresenter>() {
    override fun isIMQuickFragmentActivity(): Boolean {
        return true
    }

    /**
     * On SDK 35 and later this sets up the window and returns false. On older versions it changes
     * nothing and returns true.
     */
    override fun isIMQuickFragmentActivityAlt(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            val window = window
            Edge2EdgeCompat.Disabler.disable(window)
            applyNavigationBarColor(window, INITIAL_STATE)
            NavBarContrastHelper.disableNavBarContrast(window)
            findViewById<View>(android.R.id.content)
                .setOnApplyWindowInsetsListener(PersonalInsetsListener(this))
            return false
        }
        return true
    }

    /**
     * One-way flag: once true, it is never reset in this activity.
     */
    private var statReported = false

    override fun onReportEvent(tag: Int) {
        super.onReportEvent(tag)
        // Emits only for tag 2, while the service is bound and an activity is visible, and only
        // before the flag is set. The view model is requested with this activity as owner, and
        // PersonFragment also takes its PersonalViewModel from the activity's store.
        if (ServiceGlobals.isBound() && hasVisibleActivities() && tag == 2 && !statReported) {
            statReported = true
            val viewModel = ViewModelHelper2.getOrCreateViewModel(
                this,
                PersonalViewModel::class.java,
                null
            ) as PersonalViewModel
            BaseViewModel.emitValue(viewModel.startupSignal, true)
        }
    }

    override fun runPendingTasks() {
        super.runPendingTasks()
        val serviceState = AppUtils3.linkdState
        // Setting the flag here without emitting means a later tag 2 in onReportEvent no longer
        // emits startupSignal.
        if (serviceState == 2 && !statReported) {
            statReported = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layoutInflater: LayoutInflater = AppLog2.getLayoutInflater(this)
        val rootView = layoutInflater.inflate(R.layout.an, null, false)
            ?: throw NullPointerException("rootView")
        setContentView(rootView as ConstraintLayout)
        // This is the same key string PersonFragment reads from the activity's intent, and it
        // converts this PersonalNewLaunch into a PersonalLaunch.
        val launchInfo = intent.getParcelableExtra<PersonalNewLaunch>("key_personal_act_user")
        if (launchInfo != null) {
            val userInfoStruct1 = launchInfo.userInfoStruct
            // Reports type 1 with the entry code as source. The uid falls back to 0 when the
            // launch has no user struct.
            PersonReport.report(
                PersonReport.ACTION_0,
                userInfoStruct1?.uid ?: 0,
                PERSONAL_LAUNCH,
                launchInfo.enterFrom
            )
        } else {
            // The activity finishes when no launch data is present, and the error is then logged.
            finish()
            YYLog.error("PersonalActivity", "onCreate not enough data")
        }
    }

    companion object {
        private const val PERSONAL_LAUNCH = 1
        private const val INITIAL_STATE = 0
    }
}
