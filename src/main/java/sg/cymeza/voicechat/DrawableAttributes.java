package sg.cymeza.voicechat;

import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

/**
 * A value of -1 marks alpha, dither or filterBitmap as unset. Only the values that are set are
 * applied.
 */
public final class DrawableAttributes {

    public int alpha = -1;
    public ColorFilter colorFilter;
    public int dither = -1;
    public int filterBitmap = -1;
    /**
     * A separate flag lets a null colorFilter be applied, not skipped.
     */
    public boolean hasColorFilter;

    public final void applyTo(Drawable drawable) {
        if (drawable == null) {
            return;
        }
        int i = this.alpha;
        if (i != -1) {
            drawable.setAlpha(i);
        }
        if (this.hasColorFilter) {
            drawable.setColorFilter(this.colorFilter);
        }
        int i2 = this.dither;
        boolean z = false;
        if (i2 != -1) {
            // Any nonzero value means enabled.
            drawable.setDither(i2 != 0);
        }
        int i3 = this.filterBitmap;
        if (i3 != -1) {
            if (i3 != 0) {
                z = true;
            }
            drawable.setFilterBitmap(z);
        }
    }
}
