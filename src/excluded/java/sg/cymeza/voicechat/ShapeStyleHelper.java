/*
 * Holds the shape styling state of a StyledButton: stroke, colour lists, paddings, corner radius
 * and the drawables for the normal, disabled and pressed states. The fields are public and have no
 * setters here. applyTint pushes the tint settings onto the normal drawable only.
 */
package sg.cymeza.voicechat;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public final class ShapeStyleHelper {

    public final StyledButton owner;

    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG, so edges drawn with this paint are smoothed.
     */
    public final Paint paint = new Paint(1);

    public boolean hasChanged;

    public int strokeWidth;

    public ColorStateList solidColorList;

    public ColorStateList strokeColorList;

    public ColorStateList tintList;

    public PorterDuff.Mode tintMode;

    public int bottomPadding;

    public int topPadding;

    public int rightPadding;

    public int leftPadding;

    public GradientDrawable normalDrawable;

    public int radius;

    public GradientDrawable disabledDrawable;

    public GradientDrawable pressedDrawable;

    public ShapeStyleHelper(StyledButton owner) {
        new Rect();
        new RectF();
        hasChanged = false;
        this.owner = owner;
    }

    public void applyTint() {
        // Does nothing until normalDrawable exists, so call it again after that drawable is
        // created. A null tintMode keeps the drawable's current mode.
        if (this.normalDrawable != null) {
            Drawable drawable = this.normalDrawable;
            drawable.setTintList(this.tintList);
            if (this.tintMode != null) {
                Drawable drawable2 = this.normalDrawable;
                drawable2.setTintMode(this.tintMode);
            }
        }
    }
}
