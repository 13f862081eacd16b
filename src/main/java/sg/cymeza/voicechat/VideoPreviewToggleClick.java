/*
 * Toggles video preview playback on click. While the video plays, it shows the play button and
 * pauses; otherwise it hides the button and resumes. The playing state is read from the video view
 * at click time, so the button follows the player's actual state.
 */
package sg.cymeza.voicechat;

import android.view.View;

import sg.dalvadex.live.imchat.video.VideoMsgPreviewFragment;

public final class VideoPreviewToggleClick
        implements View.OnClickListener {
    public final VideoMsgPreviewFragment fragment;

    public VideoPreviewToggleClick(VideoMsgPreviewFragment videoMsgPreviewFragment) {
        this.fragment = videoMsgPreviewFragment;
    }

    @Override
    public final void onClick(View view) {
        VideoMsgPreviewFragment videoMsgPreviewFragment = this.fragment;
        ImVideoMessageHolder viewHolder = videoMsgPreviewFragment.viewHolder;
        boolean playing = viewHolder.videoView.isPlaying();
        View playButton = viewHolder.playButton;
        if (playing) {
            AppUtils3.setVisibility(View.VISIBLE, playButton);
            videoMsgPreviewFragment.pauseVideo();
        } else {
            AppUtils3.setVisibility(View.GONE, playButton);
            videoMsgPreviewFragment.resumeVideo();
        }
    }
}
