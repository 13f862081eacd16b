/*
 * On a play-from-URI event, passes the extras bundle to MediaSessionCompat.z and then calls
 * onReady on the wrapped callback; the URI itself is not used.
 */
package sg.cymeza.voicechat;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;

public class MediaSessionPlayFromUriCallback<T extends MediaSessionPlayCallback> extends MediaSessionCallbackProxy<T> {
    @Override
    public final void onPlayFromUri(final Uri uri, final Bundle bundle) {
        MediaSessionCompat.z(bundle);
        ((MediaSessionPlayCallback)this.callback).onReady();
    }
    
    public MediaSessionPlayFromUriCallback(final MediaSessionCompat.z.y callback) {
        super(callback);
    }
}
