/*
 * Keeps an eye-match avatar's eye video looping: playback starts once the video is prepared and
 * restarts each time it completes, while errors are only logged under the view's tag.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.imchat.widget.TextureVideoView;
import sg.dalvadex.live.match.eye.view.EyeMatchAvatarView;

public final class AvatarVideoListener implements TextureVideoView.VideoListener {
    public final EyeMatchAvatarView avatarView;

    public AvatarVideoListener(EyeMatchAvatarView avatarView) {
        this.avatarView = avatarView;
    }

    @Override
    public final void onError(int i, String str) {
        LogFacade.warn(this.avatarView.tag, "playVideo:" + str + "  error:" + i);
    }

    @Override
    public final void onStateChanged(TextureVideoView.State state) {
    }

    @Override
    public final void onPrepared() {
        TextureVideoView textureVideoView = this.avatarView.binding.videoAvatarEyes;
        // A view paused before preparation finished stays paused instead of starting on its own.
        if (textureVideoView.state != TextureVideoView.State.PAUSE) {
            textureVideoView.start();
        }
    }

    @Override
    public final void onCompletion() {
        this.avatarView.binding.videoAvatarEyes.start();
    }

    @Override
    public final void onProgress(int i) {
    }
}
