/*
 * Listener that logs each bind result under the media SDK module tag and then passes the flag to
 * the manager's ssrcBinder through setBound.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.mediasdk.MediaSdkManager;

public final class MediaServiceBindListener implements BooleanListener {
    public final MediaSdkManager manager;

    public MediaServiceBindListener(MediaSdkManager mediaSdkManager) {
        this.manager = mediaSdkManager;
    }

    @Override
    public final void onToggled(boolean bound) {
        final String TAG = MediaSdkManager.MODULE_TAG;
        MediaTopics.INIT_MEDIA.log(TAG, "yyMedia bound result = " + bound);
        manager.ssrcBinder.setBound(bound);
    }
}
