/*
 * Draws the backgrounds of an ActionBarContainer by reading its fields at draw time, so it needs
 * no state of its own. When b is set, only drawable a is drawn. Otherwise w_3 is drawn first, then
 * v on top of it if c is set. getOutline makes the same a-or-w_3 choice and never consults v.
 * Alpha and colour filters are ignored.
 */
package sg.cymeza.voicechat;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ActionBarContainer;

public final class i6 extends Drawable {
    public final ActionBarContainer container;

    public i6(ActionBarContainer actionBarContainer) {
        this.container = actionBarContainer;
    }

    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        ActionBarContainer actionBarContainer = this.container;
        // Under b, a missing a draws nothing at all. The code does not fall back to w_3.
        if (actionBarContainer.b) {
            Drawable drawable = actionBarContainer.a;
            if (drawable != null) {
                drawable.draw(canvas);
                return;
            }
            return;
        }
        Drawable drawable2 = actionBarContainer.w_3;
        if (drawable2 != null) {
            drawable2.draw(canvas);
        }
        Drawable drawable3 = actionBarContainer.v;
        // v needs both a non-null value and c to be set. Because it is drawn after w_3, it paints
        // over w_3.
        if (drawable3 != null && actionBarContainer.c) {
            drawable3.draw(canvas);
        }
    }

    @Override // android.graphics.drawable.Drawable
    public final int getOpacity() {
        // 0 is PixelFormat.UNKNOWN, so the framework assumes nothing about whether this drawable
        // is opaque.
        return 0;
    }

    @Override // android.graphics.drawable.Drawable
    public final void getOutline(Outline outline) {
        Drawable drawable;
        ActionBarContainer actionBarContainer = this.container;
        if (actionBarContainer.b) {
            drawable = actionBarContainer.a;
            if (drawable == null) {
                return;
            }
        } else {
            drawable = actionBarContainer.w_3;
            if (drawable == null) {
                return;
            }
        }
        // The outline comes from whichever drawable draw would paint first. A missing one leaves
        // the outline untouched.
        drawable.getOutline(outline);
    }

    @Override // android.graphics.drawable.Drawable
    public final void setAlpha(int i) {
    }

    @Override // android.graphics.drawable.Drawable
    public final void setColorFilter(ColorFilter colorFilter) {
    }
}
