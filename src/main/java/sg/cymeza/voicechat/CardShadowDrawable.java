/*
 * Offers static padding math for a card shadow. The drawable itself draws nothing and reports
 * itself translucent.
 */
package sg.cymeza.voicechat;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public final class CardShadowDrawable extends Drawable {
    public static final double COS_45 = Math.cos(Math.toRadians(45.0d));

    public static float calculateVerticalPadding(float shadowSize, float cornerRadius, boolean addPadding) {
        // Vertical padding is 1.5 times the shadow size. addPadding adds the part of a rounded
        // corner beyond its 45-degree point, (1 - cos 45) times the radius.
        float padding = 1.5f * shadowSize;
        // For shadow 4 and radius 10 this is 6 + 0.293 * 10, about 8.93; without addPadding it is
        // 6.
        return addPadding ? (float) (((1.0d - COS_45) * ((double) cornerRadius)) + ((double) padding)) : padding;
    }

    public static float calculateHorizontalPadding(float shadowSize, float cornerRadius, boolean addPadding) {
        // Same corner term over the plain shadow size, so shadow 4 and radius 10 gives about 6.93.
        return addPadding ? (float) (((1.0d - COS_45) * ((double) cornerRadius)) + ((double) shadowSize)) : shadowSize;
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
