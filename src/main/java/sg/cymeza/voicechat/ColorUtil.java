/*
 * Static ARGB helpers: replacing the alpha byte, compositing one color over another, and
 * converting CIE XYZ to 8-bit sRGB.
 */
package sg.cymeza.voicechat;

import android.graphics.Color;

public final class ColorUtil {
    static {
        new ThreadLocal<>();
    }

    /**
     * Keeps the low 24 RGB bits and puts alpha in the top byte; for example, 0xFF112233 with alpha
     * 128 gives 0x80112233. Values outside 0..255 throw.
     */
    public static int setAlpha(int color, int alpha) {
        if (alpha >= 0 && alpha <= 255) {
            return color & 16777215 | alpha << 24;
        } else {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
    }

    public static int compositeComponent(int fg, int fgAlpha, int bg, int bgAlpha, int alpha) {
        // A fully transparent result gives component 0, which also avoids dividing by zero.
        if (alpha == 0) {
            return 0;
        } else {
            fg *= 255;
            // Premultiplies both components by their alphas, weighting the background by the
            // foreground's transparency, then divides by the result alpha to un-premultiply.
            fg = fg * fgAlpha + bg * bgAlpha * (255 - fgAlpha);
            return fg / (alpha * 255);
        }
    }

    public static int compositeColors(int foreground, int background) {
        int bgAlpha = Color.alpha(background);
        int fgAlpha = Color.alpha(foreground);
        // Example: foreground red at alpha 128 over opaque black gives alpha 255 and red
        // (255*255*128)/(255*255) = 128.
        int alpha = 255 - (255 - fgAlpha) * (255 - bgAlpha) / 255;
        return Color.argb(alpha, compositeComponent(Color.red(foreground), fgAlpha, Color.red(background), bgAlpha, alpha), compositeComponent(Color.green(foreground), fgAlpha, Color.green(background), bgAlpha, alpha), compositeComponent(Color.blue(foreground), fgAlpha, Color.blue(background), bgAlpha, alpha));
    }

    /** Converts CIE XYZ values to an sRGB color. */
    public static int xyzToColor(double x, double y, double z) {
        double r = (-0.4986D * z + (-1.5372D * y + 3.2406D * x)) / 100.0D;
        double g = (0.0415D * z + (1.8758D * y + -0.9689D * x)) / 100.0D;
        double b = (1.057D * z + (-0.204D * y + 0.0557D * x)) / 100.0D;

        // Applies the standard sRGB transfer curve: linear below 0.0031308, otherwise 1.055 times
        // the 1/2.4 power minus 0.055.
        if (r > 0.0031308D) {
            r = Math.pow(r, 0.4166666666666667D) * 1.055D - 0.055D;
        } else {
            r = r * 12.92D;
        }

        if (g > 0.0031308D) {
            g = Math.pow(g, 0.4166666666666667D) * 1.055D - 0.055D;
        } else {
            g = g * 12.92D;
        }

        if (b > 0.0031308D) {
            b = Math.pow(b, 0.4166666666666667D) * 1.055D - 0.055D;
        } else {
            b = 12.92D * b;
        }

        // Each channel is rounded and clamped to 0..255, since out-of-gamut XYZ input can yield
        // values below 0 or above 1.
        int red = (int) Math.round(r * 255.0D);
        if (red >= 0) {
            red = Math.min(red, 255);
        } else {
            red = 0;
        }

        int green = (int) Math.round(g * 255.0D);
        if (green >= 0) {
            green = Math.min(green, 255);
        } else {
            green = 0;
        }

        int blue = (int) Math.round(b * 255.0D);
        if (blue >= 0) {
            blue = Math.min(blue, 255);
        } else {
            blue = 0;
        }

        return Color.rgb(red, green, blue);
    }
}
