package sg.cymeza.voicechat;

import sg.dalvadex.live.room.controllers.micconnect.MicController;

// Checks whether a MicController is in multi-mic mode, treating an NPE as false.
public final class MicModeUtils {
    public static boolean isMultiMicController(MicController controller) {
        try {
            // Mode 2 counts as multi-mic. A null controller is caught and reported as false.
            return controller.getControllerMode() == 2;
        } catch (NullPointerException e) {
            AppLog.error(LogTags.TAG, "NPE in tryGet: isMultiMicController");
            return false;
        }
    }
}
