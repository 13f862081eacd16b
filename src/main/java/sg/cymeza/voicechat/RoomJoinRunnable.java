/*
 * Loads and then starts a session model for a live room. The listener is asked to load the model
 * when the factory is not loaded, or when the factory is loaded but its model has not started.
 * Afterwards onStart is called with the room state only if the factory is loaded and its model
 * exists and reports started.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.room.controllers.ModelFactory;
import sg.dalvadex.live.room.controllers.ModelLiveType;
import sg.dalvadex.live.room.controllers.ModelRole;
import sg.dalvadex.live.room.controllers.SessionModelManager;

public final class RoomJoinRunnable implements Runnable {
    public final SessionModelManager listener;
    public final LiveRoomState completionHandler;
    public final ModelFactory controller;
    public final ModelLiveType liveType;
    public final ModelRole role;

    public RoomJoinRunnable(LiveRoomState liveRoomState, ModelFactory liveController, ModelLiveType modelLiveType, ModelRole modelRole, SessionModelManager sessionListener) {
        this.controller = liveController;
        this.listener = sessionListener;
        this.liveType = modelLiveType;
        this.role = modelRole;
        this.completionHandler = liveRoomState;
    }

    @Override
    public final void run() {
        ModelFactory modelFactory = this.controller;
        if (modelFactory.isLoaded()) {
            SessionModel model = modelFactory.getModel();
            // A loaded factory with a null model gets no load call here, and the start check below
            // then skips it.
            if (model != null && !model.isStarted()) {
                this.listener.loadModel(modelFactory, this.liveType, this.role);
            }
        } else {
            this.listener.loadModel(modelFactory, this.liveType, this.role);
        }
        SessionModel model2 = modelFactory.getModel();
        // The model is fetched again after the load step instead of reusing the earlier reference.
        if (!modelFactory.isLoaded() || model2 == null || !model2.isStarted()) {
            return;
        }
        model2.onStart(this.completionHandler);
    }
}
