/*
 * Declares adding and removing drawables, invalidating, drawing background and overlay layers onto
 * a Canvas, and releasing the overlay.
 */
package sg.cymeza.voicechat;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public interface OverlayDrawer {

    void addDrawable(Drawable drawable);

    void removeDrawable(Drawable drawable);

    void invalidateOverlay();

    void drawBackground(Canvas canvas);

    void drawOverlay(Canvas canvas);

    void releaseOverlay();
}
