/*
 * Base for components that take no part in the component event bus: it subscribes to an empty
 * event list and leaves view setup, listener setup and event handling empty. All of these are
 * marked final, so subclasses cannot change them.
 */
package sg.dalvadex.live.room

import android.util.SparseArray
import sg.cymeza.voicechat.AlbumTabPresenter
import sg.cymeza.voicechat.BaseCallbacks
import sg.cymeza.voicechat.ComponentEvent
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.ComponentHost
import sg.cymeza.voicechat.core.component.AbstractComponent
import sg.dalvadex.live.component.bus.ComponentBusEvent

abstract class SimpleAbstractComponent(help: ComponentHelp<*>) :
    AbstractComponent<AlbumTabPresenter?, ComponentEvent, ComponentHost>(help),
    BaseCallbacks {


    final override fun getEvents(): Array<ComponentEvent> {
        return arrayOf<ComponentBusEvent>() as Array<ComponentEvent>
    }

    final override fun initViews() {

    }

    final override fun setUpListeners() {

    }

    final override fun onEvent(event: ComponentEvent?, args: SparseArray<Any>?) {
        event as ComponentBusEvent?
    }
}
