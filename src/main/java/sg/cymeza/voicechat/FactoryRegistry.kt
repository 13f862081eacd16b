package sg.cymeza.voicechat

import androidx.lifecycle.Observer
import sg.dalvadex.live.room.controllers.ModelFactory

/** Registers observers of a room model factory: each is told every model the factory delivers, at once if one is loaded. */
object FactoryRegistry {
    @JvmStatic
    fun register(factory: ModelFactory, observer: Observer<Any?>) {
        factory.listeners.add(ModelFactory.FactoryListener(false) { model -> observer.onChanged(model) })
        factory.model?.let { observer.onChanged(it) }
    }
}
