/*
 * A Drawable that draws a horizontal bar whose filled width follows the drawable's level, from 0
 * to 10000. The intrinsic height switches between a collapsed and an expanded size with the
 * inherited shown flag. Drawing maps a fixed coordinate box onto the bounds, then draws a dimmed
 * full-width track when showBackground is set, and then the filled part.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public final class LevelIndicatorDrawable extends TintedDrawable {

    public static final RectF THIN_BOUNDS = new RectF(-180, -1, 180, 1);
    public static final RectF THICK_BOUNDS = new RectF(-180, -5, 180, 5);

    public final int collapsedHeight;
    public final int expandedHeight;

    public final float alphaScale;

    public boolean showBackground = true;

    public LevelIndicatorDrawable(Context context) {
        super(context);

        final Resources res = context.getResources();
        final float density = res.getDisplayMetrics().density;

        // At density 2.0, collapsed is round(6.4) = 6 px and expanded is 32 px.
        collapsedHeight = Math.round(2f * 1.6f * density);
        expandedHeight = Math.round(16 * density);

        alphaScale = AppUtils.getDisabledAlpha(context);
    }

    @Override
    public int getIntrinsicHeight() {
        return shown ? expandedHeight : collapsedHeight;
    }

    @Override
    public void configurePaint(Paint paint) {
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public boolean onLevelChange(int level) {
        // Returning true tells the framework the appearance changed with the level.
        invalidateSelf();
        return true;
    }

    @Override
    public void drawContent(Canvas canvas, int width, int height, Paint paint) {
        final RectF bounds = shown ? THICK_BOUNDS : THIN_BOUNDS;

        // Makes the 360-unit-wide box fill the width. The height maps to 2 units thin or 10 units
        // thick.
        canvas.scale((float) width / bounds.width(), (float) height / bounds.height());
        // Moves the origin to the box centre, so the zero-centred THIN_BOUNDS lands in the middle.
        canvas.translate(bounds.width() / 2f, bounds.height() / 2f);

        // the bar itself is always drawn with the thin bounds; the thick bounds only add padding
        if (showBackground) {
            // The track is drawn with the alpha scaled by the disabled-alpha factor, and full
            // alpha is restored for the bar.
            paint.setAlpha(Math.round(alpha * alphaScale));
            canvas.drawRect(THIN_BOUNDS, paint);
            paint.setAlpha(alpha);
        }

        final int level = getLevel();
        if (level != 0) {
            // Saves so the level scale affects only the bar. Level 5000 halves the width, keeping
            // the left edge at -180.
            final int restoreIndex = canvas.save();

            // stretch horizontally by the level fraction, anchored at the left edge
            canvas.scale(level / 10000.0F, 1f, THIN_BOUNDS.left, 0f);

            canvas.drawRect(THIN_BOUNDS, paint);

            canvas.restoreToCount(restoreIndex);
        }
    }
}
