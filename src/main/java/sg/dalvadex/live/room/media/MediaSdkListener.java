/*
 * Gets the SDK prepare result and speaking state changes.
 */
package sg.dalvadex.live.room.media;

public interface MediaSdkListener {

    void onPrepareResult(IMediaSdkService.PREPARE_RESULT result);

    void onSpeakingChanged(boolean speaking);
}
