package sg.cymeza.voicechat;

import sg.dalvadex.mediasdk.MediaSdkAccessKt;

/**
 * Stops the blast gift's mp4 sound effect: clears the sound-effect file parameter (100010) that
 * AnimPlayerListener set through the media SDK when the animation started.
 */
public final class MediaSdkStartTask implements Runnable {
    @Override
    public void run() {
        MediaSdkAccessKt.getManager().setParam(100010, 0, "");
    }
}
