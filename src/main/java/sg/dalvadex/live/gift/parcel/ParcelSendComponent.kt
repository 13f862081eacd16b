/*
 * Base component for item sending. It publishes itself to a ServiceRegistry as the GiftApi service
 * and leaves views, listeners and event handling empty for subclasses to fill.
 */
package sg.dalvadex.live.gift.parcel

import android.util.SparseArray
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.ServiceRegistry
import sg.cymeza.voicechat.GiftApi
import sg.cymeza.voicechat.Marker11
import sg.cymeza.voicechat.core.component.AbstractComponent
import sg.dalvadex.live.component.bus.ComponentBusEvent
import sg.cymeza.voicechat.AlbumTabPresenter
import sg.cymeza.voicechat.ComponentHost

/**
 * 礼物发送过程中的分发
 */
abstract class ParcelSendComponent(ky: ComponentHelp<*>?) : AbstractComponent<AlbumTabPresenter, Marker11, ComponentHost>(ky), GiftApi {

    @Suppress("UNCHECKED_CAST")
    override fun getEvents(): Array<Marker11> {
        // An empty array subscribes to no event types.
        return emptyArray<ComponentBusEvent>() as Array<Marker11>
    }

    override fun onEvent(busEvent: Marker11, array: SparseArray<Any>?) {
        // Only an else branch exists, so every event that arrives is ignored.
        when ((busEvent as ComponentBusEvent)) {
            else -> {
            }

        }
    }

    override fun initViews() {
    }

    override fun setUpListeners() {
    }

    override fun attachParams(holder: ServiceRegistry) {
        // Registers this under the GiftApi key; detachParams removes the same key, so the
        // two calls must stay paired.
        holder.register(GiftApi::class.java, this)
    }


    override fun detachParams(holder: ServiceRegistry) {
        holder.remove(GiftApi::class.java)

    }
}
