/*
 * Runs a close action for one of two screens as a no-argument callback. Action 0 treats the
 * fragment as a room report page, logs a report event and asks the common live component to close
 * with its close icon. Any other action treats it as a prepare page and closes with its back icon.
 */
package sg.cymeza.voicechat

import androidx.fragment.app.Fragment

import sg.dalvadex.live.component.common.BaseLiveCommonComponent
import sg.dalvadex.live.component.common.LiveCommonApi
import sg.dalvadex.live.impeach.ImpeachReport
import sg.dalvadex.live.impeach.report.room.UserReportLiveRoomFragment
import sg.dalvadex.live.liveswitchable.LiveVideoAudienceActivity
import sg.dalvadex.live.room.prepare.LiveVideoPrepareFragment

class FragmentUiAction(private val fragment: Fragment, private val binding: ViewBinding, private val action: Int) :
    Function0<Unit> {
    override fun invoke() {
        when (action) {
            0 -> {
                val fragment = (fragment as UserReportLiveRoomFragment)
                val binding = binding as ActivityUserReportLiveroomBinding
                val data = fragment.getViewModel().roomData.getData()
                val roomComponent = fragment.getRoomComponent()
                // Falls back to uid 0 when there is no room component or no user data.
                ImpeachReport.reportImpeach(2, roomComponent?.getUserData()?.uid ?: 0, data.page)
                val component = (fragment.activity as? LiveVideoAudienceActivity)?.let {
                    // The component is resolved only when the host is the audience activity.
                    // Otherwise component is null and nothing closes.
                    ComponentResolver.resolveComponent(it, LiveCommonApi::class.java)
                }
                (component as? BaseLiveCommonComponent)?.onCloseClicked(binding.ivClose)
            }
            else -> {
                val fragment = (fragment as LiveVideoPrepareFragment)
                val binding = binding as LiveVideoPrepareBinding
                // Unlike branch 0, these casts are unchecked, so a host activity or component of
                // another type throws ClassCastException.
                val component = ((fragment.activity as CompatBaseActivity<*>).component as ComponentManager)
                    .resolveComponent(LiveCommonApi::class.java) as BaseLiveCommonComponent
                component.onCloseClicked(binding.ivBack)
            }
        }

    }

}
