/*
 * Runs one of three actions, picked by the integer type, as a no-argument callback, casting the
 * two untyped arguments to whatever that branch needs. Type 0 reports a match with the peer uid
 * and switches the eye-effect window. Type 1 opens the fortune description dialog from the
 * activity that hosts a view holder. Any other type selects the avatar page at the title's tagged
 * index and reports it. Arguments that do not match the type fail their casts with
 * ClassCastException.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.call.StartCallParam
import sg.dalvadex.live.call.com.CallEyeEffectViewComponent
import sg.dalvadex.live.home.fortune.FortuneDescribeDialog
import sg.dalvadex.live.match.eye.setting.EyeMatchAvatarFragment
import sg.dalvadex.live.match.eye.setting.EyeMatchReport

class EyeMatchActionFunction(private val type: Int, private val first: Any?, private val second: Any?) : () -> Unit {

    override fun invoke() {
        when(type) {
            0 -> {
                // A null first is accepted here, and the report then sends an empty uid. Second
                // must still be a CallEyeEffectViewComponent.
                val param = first as StartCallParam?
                EyeMatchReport.reportMatch("11", param?.peerUid?.toString() ?: "")
                (second as CallEyeEffectViewComponent).switchWindow()
            }
            1 -> {
                val holder = first as FortuneUserAdapter.FortuneUserViewHolder
                val user = second as HomeTabUser
                // If no activity is found for the holder's root view, no dialog is shown.
                FragmentUtils.findActivity(holder.binding.root)?.let {
                    FortuneDescribeDialog.Launcher.show(user.fortuneId, it.supportFragmentManager)
                }
            }
            else -> {
                (first as ItemAvatarTitleBinding).run {
                    // The title's tag must hold the tab index as an Int (AvatarTitleAdapter sets it
                    // on bind). Indices 0 to 2 report "4" to "6", and any other index reports nothing.
                    val index = tvTitle.tag as Int
                    (second as EyeMatchAvatarFragment).binding.vpAvatarItems.setCurrentItem(index, true)
                    when(index) {
                        0 -> EyeMatchReport.report("4")
                        1 -> EyeMatchReport.report("5")
                        2 -> EyeMatchReport.report("6")
                        else -> {}
                    }
                }
            }
        }
    }
}
