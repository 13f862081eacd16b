/*
 * Controller listener that logs each load failure with its exception; other callbacks keep the
 * base behaviour.
 */
package sg.ixvalin.live.image;

import sg.cymeza.voicechat.BaseImageListener;
import sg.cymeza.voicechat.LogFacade;

public final class YYNormalImageViewListener extends BaseImageListener {

    @Override
    public final void onFailure(String id, Throwable throwable) {
        LogFacade.error("YYNormalImageView", "onFailure " + throwable);
    }
}
