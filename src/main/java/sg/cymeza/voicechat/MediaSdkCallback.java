/*
 * Handles a backpack query result by clearing BubbleImageCache's static bitmapPool. It answers
 * each media event by reporting a successful prepare to the listener.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.protocol.payment.PCS_QryUserBackpackRes;
import sg.dalvadex.live.room.media.IMediaSdkService;
import sg.dalvadex.live.room.media.MediaSdkListener;
import sg.dalvadex.mediasdk.MediaSdkManager;

/**
 * Callbacks for backpack query results and media SDK preparation.
 */
public final class MediaSdkCallback implements Tagged, BackpackListener, MediaCallback {

    @Override
    public final void onResult(int result, PCS_QryUserBackpackRes qryUserBackpackRes) {
        // Both arguments are ignored; any result clears the pool reference.
        BubbleImageCache.bitmapPool = null;
    }

    @Override
    public final void onMediaEvent(MediaSdkListener eventBackKey) {
        String str = MediaSdkManager.MODULE_TAG;
        // Success is reported at once, without checking any state first.
        eventBackKey.onPrepareResult(IMediaSdkService.PREPARE_RESULT.SUCCEED);
    }
}
