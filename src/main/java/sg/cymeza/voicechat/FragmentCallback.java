package sg.cymeza.voicechat;

import android.graphics.drawable.Animatable;

/**
 * Listener of an animated image loaded without autoplay: the receiver decides when to start it.
 */
public interface FragmentCallback {
    void onLoadSuccess(Animatable animatable);

    void onLoadFailed();
}
