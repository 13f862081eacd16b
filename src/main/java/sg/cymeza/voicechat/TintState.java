/*
 * Holds a tint color list and mode, with flags marking which were set.
 */
package sg.cymeza.voicechat;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public final class TintState {
    public ColorStateList tintList;
    public PorterDuff.Mode tintMode;
    public boolean hasTint;
    public boolean hasTintMode;
}
