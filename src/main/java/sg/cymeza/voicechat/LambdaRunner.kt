/*
 * Wraps six unrelated UI actions in one no-argument function. Kinds 0 to 5 refresh a password Next
 * button, pass a VItem change to every registered listener, copy a user's display id, finish the
 * ranking activity, handle a carousel entry click and forward a click to a view. Any other kind,
 * including negative values, clears a media SDK notification.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.payment.UserVItemChangeNotification
import sg.dalvadex.live.protocol.room.activities.ActCenterEnterance
import sg.dalvadex.live.ranking.home.HomeRankActivity

/**
 * kind selects the action and the type arg must have. A mismatched arg throws ClassCastException.
 */
class LambdaRunner (val arg: Any?, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val fragment = arg as PasswordInputFragment
                // The next button is enabled only while the typed password is long enough.
                fragment.binding.nextButton.setButtonEnabled(fragment.stateViewBinding.passwordView.isPasswordLongEnough())
            }

            1 -> {
                val notification = arg as UserVItemChangeNotification

                for (listener in NotifyListenerRegistry.listeners) {
                    listener.onVItemChanged(notification)
                }
            }

            2 -> {
                val user = arg as PersonUserData?
                val msg = if (user != null && ChatUtils.isNotEmptyString(user.displayId)) {
                    ClipboardUtils.copy(AppContextHolder.getContext(), user.displayId)
                    ResourceHelper.getStringSafely(R.string.afi)
                } else {
                    ResourceHelper.getStringSafely(R.string.aii)
                }
                ToastUtils.showToast(0, msg)
            }

            3 -> {
                (arg as HomeRankActivity).finish()
            }

            4 -> {
                val holder = arg as CenterEnteranceViewHolder
                // The entry is read from the background view's tag. When the tag is null, only the
                // log line runs.
                val entry = holder.binding.ivBg.tag as ActCenterEnterance?
                LogFacade.info("liveEntry-carousel", "click entry=$entry")
                if (entry != null) {
                    // This entry id also sends a dialog report carrying the SVIP level, or -1 when
                    // there is no SVIP info.
                    if (entry.id == 86064) {
                        DialogShownReporter().reportSvipDialog(
                            "2", "14",
                            (SvipManager.svipInfo?.level ?: -1).toString()
                        )
                    }
                    holder.clickAction(entry)
                }
            }

            5 -> {
                val target = arg as ClickTarget
                val view = target.view
                view.performClick()
            }

            else -> {
                val sdk = arg as MediaSdkProxy
                sdk.callback.clearNotification()
            }
        }
    }
}
