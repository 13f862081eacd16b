/*
 * Handles one click on a guest PK mic slot's edit menu, delivered to this suspend callback as a
 * (slot, option) pair. The INFO option opens a user card for the slot's user on the component's
 * fragment manager. Every other option is handed to the mic service as a debounced task. If the
 * session model or the mic service can't be found, the click ends without any effect.
 */
package sg.cymeza.voicechat

import kotlin.Pair

import sg.cymeza.voicechat.core.component.AbstractComponent
import sg.dalvadex.base.ext.DebounceType
import sg.dalvadex.live.component.usercard.UserCardDialog
import sg.dalvadex.live.component.usercard.model.UserCardStruct
import sg.dalvadex.live.pk.guest.GuestPkComponent
import sg.dalvadex.live.pk.guest.base.GuestPkEditOption
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.controllers.SessionModelManager

class GuestPkEditOptionCollector(val component: GuestPkComponent) : suspend (Pair<PkMicSlot.UserSlot, GuestPkEditOption>) -> Unit {
    override suspend fun invoke(v: Pair<PkMicSlot.UserSlot, GuestPkEditOption>) {
        LogFacade.info(
            "GuestPk_GuestPkComponent",
            "observeUIData: editOptionClick.collect=$v"
        )
        val option = v.second
        val user = v.first
        if (option === GuestPkEditOption.INFO) {
            val uid = user.uid
            val baseComponent: AbstractComponent<*, *, ComponentHost> = component
            // The sixth argument is true only when the slot's user is not the current room owner;
            // the other arguments are fixed.
            UserCardStruct(
                uid,
                null,
                false,
                null,
                true,
                uid != RoomHelper.getSessionState().ownerUid(),
                false,
                true,
                null,
                false
            ).let { struct ->
                UserCardDialog().apply {
                    setCardArguments("0", struct)
                    show(baseComponent.view.supportFragmentManager)
                }
            }
        } else {
            val model = SessionModelManager.findModel(GuestPkSessionModel::class.java) as GuestPkSessionModel?
            if (model != null) {
                val service = model.serviceAlias[GuestPkMicService::class.java] as GuestPkMicService?
                if (service != null) {
                    LogFacade.info(
                        "GuestPk_GuestPkMicService",
                        "selectMicOption: who=$user, option=$option"
                    )
                    // Runs the choice task for this user and option on the dispatcher from
                    // getBackgroundDispatcher, under the DROP_LATEST debounce type.
                    service.executeDebounceTask(
                        DebounceType.DROP_LATEST,
                        DispatcherHolder.getBackgroundDispatcher(),
                        selectMicSideTask(user, option, service)
                    )
                }
            }
        }
    }
}
