/*
 * Runs one of five deferred actions on target, picked by kind, and returns the result as Any. Each
 * branch first casts target to the type it expects, so a mismatched pair fails there with
 * ClassCastException. Kind 2 runs the lazy UI load of an audience room; the others return a value
 * or Unit.
 */
package sg.cymeza.voicechat

import android.text.TextUtils
import com.yy.iheima.util.Country
import sg.dalvadex.live.account.PhoneBindPwdVerifyFragment
import sg.dalvadex.live.component.common.AudienceLiveCommonComponent
import sg.dalvadex.live.component.liveobtnperation.newcomponent.FunctionBtnComponent
import sg.dalvadex.live.home.coffeematch.CoffeeMatchShakeGuideDialog
import sg.dalvadex.live.ranking.room.RoomContributionRankDialog
import sg.dalvadex.live.room.RoomHelper

class LazyLoadAction(
    private val target: Any,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any {
        val receiver = target
        when (kind) {
            0 -> {
                val fragment = receiver as PhoneBindPwdVerifyFragment
                val requestCode = PhoneBindPwdVerifyFragment.REQUEST_CODE
                // Returns the Country stored under "country" in the fragment arguments; missing
                // arguments or a missing entry throw IllegalArgumentException.
                val parcelable = fragment.getArguments()?.getParcelable<Country>("country")
                return parcelable ?: throw IllegalArgumentException("Required value was null.")
            }
            1 -> {
                // The cast is unchecked: any one-argument function passes it, and a wrong
                // parameter type only fails when the function is called.
                val callback = receiver as (Boolean) -> Unit
                callback(false)
                return Unit
            }
            2 -> {
                val component = receiver as AudienceLiveCommonComponent
                // When the activity is finishing or destroyed, only a log line is written and no
                // views load.
                if (component.getAudienceActivity().isFinishingOrDestroyed()) {
                    YYLog.info(AudienceLiveCommonComponent.TAG2, "LazyLoad triggerUILoad() called, idle triggered but isFinishedOrFinishing")
                } else {
                    YYLog.info(AudienceLiveCommonComponent.TAG2, "LazyLoad triggerUILoad() called in idle handler")
                    component.lazyLoadViews("audience.uiLoad.idle")
                    val wideMargin = FunctionBtnComponent.wideMargin
                    val owner = component.getAudienceActivity()
                    // Attaches a FunctionBtnComponent only if the registered LiveRoomCallbacks is
                    // not one already, then calls onClose on whatever the manager returns for that
                    // type afterwards.
                    if ((owner.getComponent() as ComponentManager).get(LiveRoomCallbacks::class.java) !is FunctionBtnComponent) {
                        FunctionBtnComponent(owner).attach()
                        val callbacks = (owner.getComponent() as ComponentManager).get(LiveRoomCallbacks::class.java)
                        callbacks?.onClose()
                    }
                    val callbacks = (component.component as ComponentManager).get(LiveRoomCallbacks::class.java)
                    if (callbacks != null) {
                        // Reset, load and clear run in this order, and only when component has
                        // callbacks.
                        SeatConfig.getInstance().reset()
                        SeatConfig.getInstance().load()
                        TextUtils.isEmpty(component.roomLanguage)
                        SeatConfig.getInstance().clear()
                        RoomHelper.getSessionState().isMultiLive()
                    }
                    // Runs whether or not callbacks was found; onMessage is skipped when it is
                    // null.
                    component.clearPlaybackState()
                    callbacks?.onMessage("onPostLazyLoadViews")
                }
                return Unit
            }
            3 -> {
                val fragment = receiver as CoffeeMatchShakeGuideDialog
                val companion = CoffeeMatchShakeGuideDialog.Companion
                // requireContext throws if the dialog is not attached, and each call builds a new
                // ShakeDetector2.
                val context = fragment.requireContext()
                return ShakeDetector2(context)
            }
            else -> {
                // Any other kind, negatives included, lands here; a null from onCloseClick becomes
                // Unit.
                val dialog = receiver as RoomContributionRankDialog
                return RoomContributionRankDialog.onCloseClick(dialog) ?: Unit
            }
        }
    }
}
