/*
 * Holds optional drawable settings and applies only those that were set, leaving the drawable's
 * other state alone.
 */
package sg.cymeza.voicechat;

import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

public final class DrawableAttributes {

    /**
     * -1 means unset for alpha, dither and filterBitmap; for the last two, 0 means false and any
     * other value means true.
     */
    public int alpha = -1;
    public ColorFilter colorFilter;
    public int dither = -1;
    public int filterBitmap = -1;
    /**
     * A separate flag marks the filter as set, because a null colorFilter is still a value to
     * apply.
     */
    public boolean hasColorFilter;

    public final void applyTo(Drawable drawable) {
        if (drawable == null) {
            return;
        }
        int alpha = this.alpha;
        if (alpha != -1) {
            drawable.setAlpha(alpha);
        }
        if (this.hasColorFilter) {
            drawable.setColorFilter(this.colorFilter);
        }
        int dither = this.dither;
        boolean filterEnabled = false;
        if (dither != -1) {
            drawable.setDither(dither != 0);
        }
        int filterBitmap = this.filterBitmap;
        if (filterBitmap != -1) {
            // For example, filterBitmap 2 enables filtering and 0 disables it.
            if (filterBitmap != 0) {
                filterEnabled = true;
            }
            drawable.setFilterBitmap(filterEnabled);
        }
    }
}
