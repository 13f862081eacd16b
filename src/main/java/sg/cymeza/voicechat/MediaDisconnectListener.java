/*
 * Turns media SDK network-quality callbacks into call disconnect reasons and reports them through
 * the session's onMediaDisconnected function.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.call.session.CallMediaDisconnectReason;
import sg.dalvadex.live.call.session.CallSessionCallbacks;
import sg.dalvadex.live.room.media.MediaSdkCallbackAdapter;

public final class MediaDisconnectListener extends MediaSdkCallbackAdapter {
    public final CallSessionCallbacks callback;

    public MediaDisconnectListener(CallSessionCallbacks callSessionCallbacks) {
        this.callback = callSessionCallbacks;
    }

    @Override
    public final void onNetworkQualityChanged(int i, int i2) {
        CallSessionCallbacks callSessionCallbacks;
        CallMediaDisconnectReason callMediaDisconnectReason;
        // With a first argument of 1, second values from 11 to 13 are ignored and any other value
        // reports MS_DISCONNECT: (1, 5) disconnects, while (1, 12) does nothing.
        if (i == 1) {
            if (i2 < 11 || i2 > 13) {
                callSessionCallbacks = this.callback;
                callMediaDisconnectReason = CallMediaDisconnectReason.MS_DISCONNECT;
            } else {
                return;
            }
        } else if (i2 != 3) {
            return;
        } else {
            callSessionCallbacks = this.callback;
            callMediaDisconnectReason = CallMediaDisconnectReason.DEVICE_ERROR;
        }
        callSessionCallbacks.getOnMediaDisconnected().invoke(callMediaDisconnectReason);
    }
}
