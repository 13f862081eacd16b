/*
 * Runs one of five fixed UI actions on the stored target when invoked, chosen by caseIndex. Each
 * case casts the target to the type it needs, so a target paired with the wrong index throws
 * ClassCastException. Only case 3 returns a new object; every other case returns Unit.
 */
package sg.cymeza.voicechat

import kotlin.Unit

import sg.dalvadex.live.home.coffeematch.CoffeeMatchShakeGuideDialog
import sg.dalvadex.live.home.tab.room.RoomTabFragment
import sg.dalvadex.live.personal.primary.PersonReport
import sg.dalvadex.live.personal.primary.components.PersonalRelationComponent
import sg.dalvadex.live.svip.view.PrivilegeActivity

class ActionInvoker : () -> Any {
    @JvmField
    val target: Any?
    @JvmField
    val caseIndex: Int
    /**
     * caseIndex picks the branch: 0 is the dialog, 1 the room tab, 2 the relation component, 3 the
     * controller host, and any other value finishes a PrivilegeActivity.
     */
    constructor(target: Any?, caseIndex: Int) {
        this.target = target
        this.caseIndex = caseIndex
    }

    override fun invoke(): Any {
        val y = this.target
        when (this.caseIndex) {
            0 -> {
                val dialog = y as CoffeeMatchShakeGuideDialog
                // The score card turns over; once it has, the dialog shows the match-again card.
                dialog.binding.coffeeMatchCardView.flip { dialog.showMatchCard(true) }
                return Unit
            }
            1 -> {
                val fragment = y as RoomTabFragment
                // The string is read through NewResourceUtils first; if that throws, ResourceUtils
                // supplies the same resource id.
                val s = try {
                    NewResourceUtils.getString(R.string.a0a)
                } catch (e2: Exception) {
                    ResourceUtils.getString(R.string.a0a)
                }
                // Rooms are refreshed only when the network check on that string passes; otherwise
                // nothing happens.
                if (NetworkUtils3.check(s)) {
                    fragment.refreshRooms(false)
                }
                return Unit
            }
            2 -> {
                val component = y as PersonalRelationComponent
                // The relation open is reported with the launching user's uid and entry source
                // before the action is emitted.
                PersonReport.report(
                    8,
                    component.support.getLaunch().userInfoStruct.uid,
                    1,
                    component.support.getLaunch().enterFrom
                )
                val viewModel = component.infoViewModel
                // OpenRelation carries the current relation state, or byte 0 when no state is set
                // yet.
                FlowUtils.emit(
                    viewModel.actions,
                    RelationAction.OpenRelation(viewModel.relationState.current() ?: 0.toByte())
                )
                return Unit
            }
            3 -> {
                return ControllerHost.Controller(y as ControllerHost)
            }
            else -> {
                (y as PrivilegeActivity).finish()
                return Unit
            }
        }
    }
}
