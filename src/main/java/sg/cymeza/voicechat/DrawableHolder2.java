/*
 * Read and replace access to one Drawable held by the implementer.
 */
package sg.cymeza.voicechat;

import android.graphics.drawable.Drawable;

public interface DrawableHolder2 {
    Drawable getDrawable();

    void setDrawable(Drawable drawable);
}
