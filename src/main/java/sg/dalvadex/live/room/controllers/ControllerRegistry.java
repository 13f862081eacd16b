package sg.dalvadex.live.room.controllers;

import sg.cymeza.voicechat.SessionModel;
import sg.dalvadex.live.room.RoomHelper;

/** Looks up the current room's controllers and session models by class; null when absent. */
public final class ControllerRegistry {
    private ControllerRegistry() {
    }

    public static <T extends BaseLiveController> T getController(Class<T> clazz) {
        return RoomHelper.getSession().controllerManager.getController(clazz);
    }

    public static SessionModel getModel(Class<?> clazz) {
        return SessionModelManager.findModel(clazz);
    }
}
