package sg.dalvadex.live.room

import android.util.SparseArray
import sg.cymeza.voicechat.BaseCallbacks
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.Event
import sg.cymeza.voicechat.core.component.AbstractComponent
import sg.dalvadex.live.component.bus.ComponentBusEvent

abstract class SimpleAbstractComponent(help: ComponentHelp):AbstractComponent(help),
    BaseCallbacks {


    /**
     * Always empty, so no bus events are registered; the final overrides stop subclasses from
     * adding views, listeners or event handling.
     */
    final override fun getEvents(): Array<Event<*>> {
        return arrayOf<ComponentBusEvent>() as Array<Event<*>>
    }

    final override fun initViews() {

    }

    final override fun setUpListeners() {

    }

    final override fun onEvent(event: Event<*>?, args: SparseArray<Any>?) {
        // Throws ClassCastException for any other event type; null passes.
        event as ComponentBusEvent?
    }
}
