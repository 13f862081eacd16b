/*
 * Runnable that loads the room's model with the OWNER role when it is absent or not yet started.
 * If the model is then loaded and started, it passes the LiveRoomState callback to that model's
 * notifyStateChanged.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.room.controllers.ModelFactory;
import sg.dalvadex.live.room.controllers.ModelRole;
import sg.dalvadex.live.room.controllers.SessionModelManager;

public final class OwnerRoleAssigner implements Runnable {
    public final LiveRoomState callback;
    public final ModelFactory room;
    public final SessionModelManager controller;

    public OwnerRoleAssigner(LiveRoomState callback, ModelFactory room, SessionModelManager controller) {
        super();

        this.room = room;
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ModelFactory room = this.room;

        ModelRole role;
        // Loads when the factory is not loaded, or when it is loaded but its model exists and has
        // not started. A loaded factory with a null model is left as it is.
        if (!room.isLoaded()) {
            role = ModelRole.OWNER;
            this.controller.loadModel(room, null, role);
        } else {
            SessionModel model = room.getModel();

            if (model != null && !model.isStarted()) {
                role = ModelRole.OWNER;
                this.controller.loadModel(room, null, role);
            }
        }

        // Read again after the possible load, so the check below sees the current model rather
        // than the one from before loadModel.
        SessionModel model = room.getModel();

        // Notifies only when the factory is loaded, the model is non-null and the model has
        // started.
        if (!(!room.isLoaded() || model == null || !model.isStarted())) {
            model.notifyStateChanged(this.callback);
        }
    }
}
