/*
 * Ends the robot call flow when media playback finishes.
 */
package sg.cymeza.voicechat;

import android.media.MediaPlayer;

public final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    public final RobotCallController owner;

    public MediaCompletionListener(RobotCallController owner) {
        this.owner = owner;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        YYLog.info(RobotCallController.TAG, "mediaPlayer completion");
        // The completion is logged under the controller's tag first. Whether the call actually
        // stops is left to stopCallIfNeeded.
        owner.stopCallIfNeeded();
    }
}
