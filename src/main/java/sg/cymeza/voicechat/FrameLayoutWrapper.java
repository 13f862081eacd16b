/*
 * Exposes a held FrameLayout as a ViewBinding3, whose getView returns that same frame instance
 * every time.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.FrameLayout;

public final class FrameLayoutWrapper implements ViewBinding3 {
    public final FrameLayout frame;

    public FrameLayoutWrapper(final FrameLayout frame) {
        this.frame = frame;
    }

    @Override
    public final View getView() {
        return this.frame;
    }
}
