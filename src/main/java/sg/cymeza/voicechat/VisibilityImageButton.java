/*
 * ImageButton that records the last visibility set through the public setter. Calling
 * setVisibilityInternal with rememberLast false changes visibility without updating
 * lastVisibility.
 */
package sg.cymeza.voicechat;

import android.widget.ImageButton;

public class VisibilityImageButton extends ImageButton {

    public int lastVisibility;

    protected VisibilityImageButton() {
        super(null);
    }

    @Override
    public final void setVisibility(final int visibility) {
        this.setVisibilityInternal(visibility, true);
    }

    public final void setVisibilityInternal(final int visibility, final boolean rememberLast) {
        super.setVisibility(visibility);
        if (rememberLast) {
            lastVisibility = visibility;
        }
    }
}
