package sg.cymeza.voicechat;

import android.graphics.drawable.GradientDrawable;

/** Builds a GradientDrawable: a shape with a solid colour, or a linear gradient, and rounded corners. */
public class GradientDrawableBuilder {
    public int shape = GradientDrawable.RECTANGLE;
    public int solidColor;
    public boolean useGradient;
    public int gradientType = GradientDrawable.LINEAR_GRADIENT;
    public int startColor;
    public int endColor;
    /** Direction of a linear gradient in degrees, a multiple of 45: 0 is left to right, 90 bottom to top. */
    public int angle;
    public float cornerRadius;

    public GradientDrawableBuilder cornerRadius(int radiusPx) {
        this.cornerRadius = radiusPx;
        return this;
    }

    public GradientDrawableBuilder setCornerRadius(int radiusPx) {
        return cornerRadius(radiusPx);
    }

    public GradientDrawable build() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        if (useGradient) {
            drawable.setGradientType(gradientType);
            drawable.setOrientation(orientationOf(angle));
            drawable.setColors(new int[]{startColor, endColor});
        } else {
            drawable.setColor(solidColor);
        }
        if (cornerRadius > 0f) {
            drawable.setCornerRadius(cornerRadius);
        }
        return drawable;
    }

    private static GradientDrawable.Orientation orientationOf(int angle) {
        switch (((angle % 360) + 360) % 360) {
            case 45:
                return GradientDrawable.Orientation.BL_TR;
            case 90:
                return GradientDrawable.Orientation.BOTTOM_TOP;
            case 135:
                return GradientDrawable.Orientation.BR_TL;
            case 180:
                return GradientDrawable.Orientation.RIGHT_LEFT;
            case 225:
                return GradientDrawable.Orientation.TR_BL;
            case 270:
                return GradientDrawable.Orientation.TOP_BOTTOM;
            case 315:
                return GradientDrawable.Orientation.TL_BR;
            default:
                return GradientDrawable.Orientation.LEFT_RIGHT;
        }
    }
}
