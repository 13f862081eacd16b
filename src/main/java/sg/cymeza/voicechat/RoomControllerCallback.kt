/*
 * Handles each ModelFactory by loading a config model for the given live type and role, then
 * starting it with the room state. Any other kind of factory is ignored. A loaded factory is left
 * alone when its model is missing or already started.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.room.controllers.ModelFactory
import sg.dalvadex.live.room.controllers.ModelLiveType
import sg.dalvadex.live.room.controllers.ModelRole
import sg.dalvadex.live.room.controllers.SessionModelManager

class RoomControllerCallback(val controller: SessionModelManager, val liveType: ModelLiveType, val role: ModelRole, val callback: LiveRoomState) : (ModelFactory) -> Unit {

    override fun invoke(factory: ModelFactory) {
        if (factory is ModelFactory.ConfigModelFactory) {
            if (factory.isLoaded()) {
                val model = factory.model
                if (model == null || model.isStarted) {
                    return
                }
            }
            
            // This is reached by any unloaded factory, and by a loaded one whose model has not
            // started yet.
            controller.loadModel(factory, liveType, role)
            val model = factory.model
            // The room state is passed to onStart only when loadModel leaves a loaded, started model.
            if (factory.isLoaded() && model != null && model.isStarted) {
                model.onStart(callback)
            }
        }
    }
}
