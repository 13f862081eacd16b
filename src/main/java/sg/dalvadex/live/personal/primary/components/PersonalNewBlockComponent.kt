/*
 * Shows a cover over a user's new personal page when that user has been reported or blacklisted,
 * and handles the cover's buttons. updateReportVisibility picks one mode from juvenile ban, report
 * state and blacklist, then shows the matching part of the cover. onCreate wires the buttons and
 * the report and follow-state observers, then runs the first check. onDestroy posts a profile
 * event while the user is still reported.
 */
package sg.dalvadex.live.personal.primary.components

import sg.cymeza.voicechat.setDebouncedClickListener
import android.view.View
import sg.cymeza.voicechat.ActionRunner3
import sg.cymeza.voicechat.BackClickAction
import sg.cymeza.voicechat.BeenBlockBinding
import sg.cymeza.voicechat.BlackListManager
import sg.cymeza.voicechat.DisposableObservers
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MoreClickListener
import sg.cymeza.voicechat.MultiActionFunction3
import sg.cymeza.voicechat.ObserverDispatcher4
import sg.cymeza.voicechat.PersonalLaunchHost
import sg.cymeza.voicechat.ReportBlockBinding
import sg.cymeza.voicechat.StringBuilderLogger
import sg.cymeza.voicechat.SwitchedCallback
import sg.cymeza.voicechat.UnblockClickListener
import sg.cymeza.voicechat.UserReportManager
import sg.cymeza.voicechat.UserReportProfileEvent
import sg.cymeza.voicechat.ViewExtensions
import sg.evreria.arch.disposables.bindTo

class PersonalNewBlockComponent(lifecycleOwner: LifecycleProvider, support: PersonalLaunchHost) :
    AbsPersonalNewComponent(lifecycleOwner, support) {

    /**
     * Checks run in order, and the first match wins. A user who is both reported and blacklisted
     * gets mode 1, the report cover. A juvenile ban gives mode 3, which hides the whole cover
     * because the root shows only for modes 1 and 2. The source is only written to the log.
     */
    fun updateReportVisibility(source: String) {
        val binding: ReportBlockBinding = support.config().holderG
        val uid = userId

        // 3: juvenile ban, 1: reported, 2: blocked, 0: none
        val mode = when {
            followViewModel.userInfo.value?.isJuvenilesBan() == 1 -> 3
            UserReportManager.isReported(4, uid) -> 1
            BlackListManager.isBlack(uid) -> 2
            else -> 0
        }
        StringBuilderLogger.logInt(
            StringBuilder("checkIfShowReportPage from uid $userId $source mode "),
            mode,
            "PersonalBlockComponent")
        val root: View = binding.root
        root.visibility = if (mode == 1 || mode == 2) View.VISIBLE else View.GONE
        val reportRoot: View = binding.reportRoot
        reportRoot.visibility = if (mode == 1) View.VISIBLE else View.GONE
        val blockRoot: View = binding.blockRoot
        blockRoot.visibility = if (mode == 2) View.VISIBLE else View.GONE
    }

    /**
     * A result counts only when it is for category 4, the same one passed to isReported, and for
     * the user shown here. Even then it returns the report flag itself, so a non-report result for
     * the right user is false.
     */
    fun isValidReportResult(roomId: Int, isReport: Boolean, uid: Long): Boolean {
        if (roomId != 4) {
            return false
        }
        // The uid is compared with userId widened to Long. A mismatch is logged with both values
        // and rejected.
        if (uid != userId.toLong()) {
            LogFacade.error("PersonalBlockComponent",
                "isValidReportResult() uid is not fit, cur is:$uid, need is:$userId")
            return false
        }
        return isReport
    }

    override fun onCreate() {
        super.onCreate()

        val host = support
        val binding: ReportBlockBinding = host.config().holderG
        // Continue: the reported profile is shown anyway, so the report cover goes away.
        setDebouncedClickListener(binding.continueButton) { binding.root.setVisibility(View.GONE) }
        setDebouncedClickListener(binding.unblockButton, UnblockClickListener(this, 5))
        setDebouncedClickListener(binding.backButton, BackClickAction(this, 2))

        // The been-block layout is bound from its root view here, so its back button can get a
        // handler.
        val beenBlockBinding = BeenBlockBinding.bind(host.config().beenBlock.root)
        setDebouncedClickListener(beenBlockBinding.beenBlockBack, ActionRunner3(this, 8))

        // Report events from live rooms and from profiles are observed with this component's
        // lifecycle. Their handlers are callback objects created with this component.
        UserReportManager.liveRoomEvents.observe(this, ObserverDispatcher4(this, 4))
        UserReportManager.profileEvents.observe(this, SwitchedCallback(this, 3))

        val stateLiveData = followViewModel.stateLiveData
        val stateObserver = MultiActionFunction3(this, 4)
        // The follow-state observation returns a disposable. It is bound to the lifecycle so the
        // observer is released with the component.
        val disposable = DisposableObservers.observe(stateLiveData, stateObserver)
        disposable.bindTo(lifecycle)

        val ivPersonMore = host.config().header.ivPersonMore
        setDebouncedClickListener(ivPersonMore, MoreClickListener(this, 3))

        // The first evaluation is tagged "start" in the log, before any observer has fired.
        updateReportVisibility("start")
    }

    override fun onDestroy() {
        super.onDestroy()
        // The profile event is posted only if the user is still reported in category 4 when the
        // component is destroyed.
        if (UserReportManager.isReported(4, userId)) {
            UserReportManager.post(UserReportProfileEvent(userId))
        }
    }
}
