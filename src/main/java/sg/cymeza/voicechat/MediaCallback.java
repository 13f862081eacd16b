/*
 * Callback whose single method receives a MediaSdkListener through onMediaEvent.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.room.media.MediaSdkListener;

public interface MediaCallback<T> {
    void onMediaEvent(MediaSdkListener mediaSdkListener);
}
