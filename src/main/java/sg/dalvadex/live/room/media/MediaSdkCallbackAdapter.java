/*
 * Gives empty bodies for every MediaSdkCallback method except onNetworkQualityChanged, which stays
 * abstract for each subclass to implement. All the empty methods except onVideoSizeChanged are
 * final, so only those two can be supplied by a subclass.
 */
package sg.dalvadex.live.room.media;

import java.util.ArrayList;

public abstract class MediaSdkCallbackAdapter implements IMediaSdkService.MediaSdkCallback {

    @Override
    public final void onAudioEnabled(boolean enabled) {

    }

    @Override
    public final void onStreamStateChanged(int streamId, boolean active) {

    }

    /**
     * Not final, so a subclass may handle size changes but does not have to.
     */
    @Override
    public void onVideoSizeChanged(int streamId, int width, int height) {

    }

    @Override
    public final void onStarted() {

    }

    @Override
    public final void onAudioDataReceived(int streamId, ArrayList sources, long timestamp,
                                          int sampleRate, byte[] pcmData, int size) {
    }

    @Override
    public final void onRemoteVideoChanged(int uri, int streamId, int streamType, short status,
                                           boolean mute) {

    }

    @Override
    public final void onStopped() {

    }
}
