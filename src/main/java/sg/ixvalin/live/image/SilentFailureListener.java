/*
 * Image listener whose failure callback does nothing, so failures reported to it are dropped.
 */
package sg.ixvalin.live.image;

import sg.cymeza.voicechat.BaseImageListener;

public final class SilentFailureListener extends BaseImageListener {
    @Override
    public final void onFailure(String id, Throwable throwable) {
    }
}
