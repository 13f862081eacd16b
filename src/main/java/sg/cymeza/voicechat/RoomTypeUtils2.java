/*
 * Static helpers that read the current room's state from the session models.
 */
package sg.cymeza.voicechat;

import androidx.lifecycle.LiveData;

import sg.dalvadex.live.room.RoomHelper;
import sg.dalvadex.live.room.controllers.SessionModelManager;

public final class RoomTypeUtils2 {
    /**
     * Returns the current multi-room theme's id, or 0 when the model, its LiveData or the held
     * value is missing.
     */
    public static final int getLiveStatus() {
        // The result is discarded; a null main controller throws here.
        RoomHelper.getMainController().getClass();
        MultiRoomThemeSessionModel model = (MultiRoomThemeSessionModel) SessionModelManager.findModel(MultiRoomThemeSessionModel.class);
        if (model != null) {
            LiveData themeData = model.themeData;
            if (themeData != null) {
                MultiRoomThemeStruct theme = (MultiRoomThemeStruct) themeData.getValue();
                if (theme != null) {
                    return theme.getId();
                }
            }
        }
        return 0;
    }

    /**
     * 1 means a voice room and 0 anything else; isVoiceRoomType tests the same encoding.
     */
    public static final int getVoiceRoomType() {
        return RoomHelper.getSessionState().isVoiceRoom() ? 1 : 0;
    }

    public static final boolean isVoiceRoomType(int i) {
        return i == 1;
    }
}
