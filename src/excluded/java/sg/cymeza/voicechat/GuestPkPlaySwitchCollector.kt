package sg.cymeza.voicechat

import kotlin.coroutines.Continuation

import sg.ixvalin.live.image.YYNormalImageView
import sg.dalvadex.live.pk.guest.GuestPkComponent
import sg.dalvadex.live.room.RoomHelper

/**
 * Collects a Pair whose first element, a Boolean, selects PK start (true) or PK end (false)
 * handling; the second element is never read.
 */
@Suppress("UNCHECKED_CAST")
class GuestPkPlaySwitchCollector(
    private val component: GuestPkComponent,
    continuation: Continuation<in GuestPkPlaySwitchCollector>?
) : SuspendLambda(2, continuation as Continuation<Any?>?), Function2<Any?, Any?, Any?> {

    private var pkPlaySwitch: Any? = null

    /**
     * Each emitted value gets a fresh collector holding it, so values from separate emissions
     * never share the pkPlaySwitch field.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val collector = GuestPkPlaySwitchCollector(component, completion as Continuation<in GuestPkPlaySwitchCollector>)
        collector.pkPlaySwitch = value
        return collector
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // p1 must be a Pair and p2 a Continuation; any other type throws ClassCastException.
        return (create(p1 as Pair<*, *>, p2 as Continuation<*>) as GuestPkPlaySwitchCollector).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val pkPlaySwitch = this.pkPlaySwitch as Pair<*, *>
        LogFacade.info("GuestPk_GuestPkComponent", "collectModelData: pkPlaySwitch.collect=$pkPlaySwitch")
        val component = this.component
        if (pkPlaySwitch.first as Boolean) {
            // Outside multi-live rooms only the log line runs; no panel, mic scene or background
            // change happens.
            if (RoomHelper.currentRoom().isMultiLive()) {
                (component.view as ComponentView).component
                    ?.resolveComponent(MuteCallback::class.java)?.onMuteChanged(true)

                (component.view as ComponentView).component
                    ?.resolveComponent(ChatPanelController::class.java)?.updatePanel(false, false)

                (component.view as ComponentView).component
                    ?.resolveComponent(RoomCallbacks::class.java)?.refresh()

                // Start and end enter different mic scenes, so the two branches must stay paired.
                MicControllerFactory.instance().enterScene("guest.pkStart")
                // showPkBackground may return null; the background is shown on start and hidden on
                // end only when present.
                val background: YYNormalImageView? = component.showPkBackground()
                if (background != null) {
                    Y2MUtils.show(background)
                }
            }
        } else {
            if (RoomHelper.currentRoom().isMultiLive()) {
                (component.view as ComponentView).component
                    ?.resolveComponent(MuteCallback::class.java)?.onMuteChanged(false)

                (component.view as ComponentView).component
                    ?.resolveComponent(ChatPanelController::class.java)?.updatePanel(false, false)

                (component.view as ComponentView).component
                    ?.resolveComponent(MultiRoomGuestView::class.java)?.onGuestListCleared()

                (component.view as ComponentView).component
                    ?.resolveComponent(RoomCallbacks::class.java)?.refresh()

                MicControllerFactory.instance().enterScene("guest.pkEnd")
                val background: YYNormalImageView? = component.showPkBackground()
                if (background != null) {
                    Y2MUtils.hide(background)
                }
            }
        }
        // Completes synchronously and never suspends.
        return Unit
    }
}
