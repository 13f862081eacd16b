/*
 * Performs one of nine small actions on target, chosen by kind. Kinds 1, 2 and 6 return a built
 * object or a call's result. The other kinds finish an activity, refresh a list, simulate a click,
 * run a stored block, or reset a callback, and then return Unit.
 */
package sg.cymeza.voicechat

import androidx.lifecycle.ViewModelProvider
import sg.dalvadex.live.account.ThirdAccountManagerFragment
import sg.dalvadex.live.gift.newpanel.component.LiveGiftPanelComponent
import sg.dalvadex.live.home.tab.home.HomeTabFragment
import sg.dalvadex.live.room.detail.RoomDetailDialog

class LazyInitAction(private val target: Any?, private val kind: Int) : () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            0 -> with(target as ThirdAccountManagerFragment) {
                activity?.finish()
            }
            1 -> with(target as ModuleRegistry) {
                return BannerComponent(this)
            }
            2 -> with((target as LiveGiftPanelComponent).view as ComponentHost) {
                return ViewModelProvider(getActivity()).get(MicSelectionController::class.java)
            }
            3 -> with(target as HomeTabFragment) {
                // refreshList(false) runs only when the network check returns true.
                if (NetworkUtils3.checkNetworkAndToast(ResourceUtils.getString(R.string.a0a))) {
                    refreshList(false)
                }
            }
            4 -> with(target as AvatarViewHolder2) {
                binding.root.performClick()
            }
            5 -> with(target as MediaTaskManager.SdkTask) {
                // Clearing the block after it runs means a repeated call does nothing until a new
                // block is set.
                block?.invoke()
                block = null
            }
            6 -> return RoomDetailDialog.invokeEditNoticeForOwner(target as RoomDetailDialog)
            7 -> with(target as ActionHolder) {
                button.performClick()
            }
            else -> with((target as MediaSdkProxy).callback) {
                resetState()
            }
        }
        // Every kind without its own return reaches this line and yields Unit.
        return Unit
    }
}
