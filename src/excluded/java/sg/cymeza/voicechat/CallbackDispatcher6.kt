package sg.cymeza.voicechat

import sg.dalvadex.live.account.PhoneBindPwdVerifyFragment
import sg.dalvadex.live.room.controllers.micconnect.sessionmodel.invite.InviterTimeoutLauncher
import sg.dalvadex.live.room.controllers.micconnect.sessionmodel.invite.MicInviterSession
import sg.dalvadex.live.room.utils.CoroutineScopedState

/**
 * One callback class for several call sites: type picks both the cast of target and how arg is
 * read, so a target of the wrong class throws ClassCastException.
 */
class CallbackDispatcher6(
    val target: Any,
    val type: Int
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (type) {
            // Countdown tick: -1 marks the end, 1..60 shows the seconds left, and any other value
            // falls to the last branch.
            0 -> {
                val fragment = target as PhoneBindPwdVerifyFragment
                val it = arg as Int?
                if (it != null && it == -1) {
                    fragment.binding?.subtitleView?.isActivated = true
                    // Strings come from NewResourceUtils first and fall back to ResourceUtils if
                    // that lookup throws; the same pattern repeats throughout.
                    fragment.binding?.subtitleText?.text = try {
                        NewResourceUtils.getString(R.string.ib)
                    } catch (e: Exception) {
                        ResourceUtils.getString(R.string.ib)
                    }
                } else if (it!! in 1..60) {
                    fragment.binding?.subtitleView?.isActivated = false
                    // A tick of 45 is shown as "45s".
                    fragment.binding?.subtitleText?.text = "${it}s"
                } else {
                    LogFacade.info(fragment.logTag, "initObserver()  countDown:" + it)
                    fragment.binding?.subtitleView?.isActivated = true
                    fragment.binding?.subtitleText?.let { tv ->
                        tv.text = try {
                            NewResourceUtils.getString(R.string.akd)
                        } catch (e: Exception) {
                            ResourceUtils.getString(R.string.akd)
                        }
                    }
                }
            }
            else -> {
                // Every type other than 0 lands here: target is the inviter session whose state
                // just started, and the timeout runs in that state's own scope.
                target as MicInviterSession
                @Suppress("UNCHECKED_CAST")
                val scopedState = arg as CoroutineScopedState<MicInviterSession.State>
                InviterTimeoutLauncher(scopedState).launch(scopedState)
            }
        }
    }
}
