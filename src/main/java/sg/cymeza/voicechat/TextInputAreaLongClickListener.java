/*
 * Handles a long press on the chat input area to enter voice recording. Each step runs only if the
 * one before it passes: a presenter must exist, the input must not be hidden, the room must not be
 * multi-live, and the app must hold RECORD_AUDIO permission.
 */
package sg.cymeza.voicechat;

import android.view.View;

import android.widget.Toast;
import sg.cymeza.voicechat.core.mvp.mode.BaseMode;
import sg.dalvadex.live.imchat.timeline.TextInputArea;
import sg.dalvadex.live.room.RoomHelper;

public final class TextInputAreaLongClickListener implements View.OnLongClickListener {

    public final TextInputArea inputArea;

    public TextInputAreaLongClickListener(TextInputArea inputArea) {
        this.inputArea = inputArea;
    }

    @Override
    public final boolean onLongClick(View v) {
        TextInputArea inputArea = this.inputArea;

        // Without a presenter, or with the input hidden, the press is left unconsumed and nothing
        // changes.
        if (inputArea.presenter == null || inputArea.inputHidden) {
            return false;
        }
        // Voice input is not available in a multi-live room
        if (RoomHelper.getSessionState().isMultiLive()) {
            // Room owners and guests see different messages when they try voice input in a
            // multi-live room.
            int strId = RoomHelper.getSessionState().isMyRoom()
                    ? R.string.d1
                    : R.string.d2;
            ToastUtils.showToast(Toast.LENGTH_SHORT, AppUtils4.getString2(strId));
            // Returning true consumes the long press, so the view does no further handling for it.
            return true;
        }
        boolean hasPermission = PermissionUtils.hasPermissions(AppContextHolder.getContext(), "android.permission.RECORD_AUDIO");
        if (!hasPermission) {
            // Asks for the permission and returns without enabling recording, so a later long
            // press is needed once permission is granted.
            inputArea.presenter.requestRecordAudioPermission();
            return false;
        }
        inputArea.setVoiceMode(false);
        inputArea.vibrate();

        BaseMode mode = inputArea.presenter.mode;
        // A non-null presenter mode must implement VoiceMessageListener, otherwise the cast throws
        // ClassCastException.
        if (mode != null) {
            ((VoiceMessageListener) mode).onVoiceClosed();
        }

        inputArea.recordEnabled = true;
        return false;
    }
}
