/*
 * Static geometry helpers for rotation, sizes and crops. They normalise angles and swap width and
 * height for quarter turns. They also compare aspect ratios with one pixel of tolerance and build
 * a matrix mapping one rectangle onto another through a rotated, optionally mirrored unit square.
 */
package sg.cymeza.voicechat;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Size;

public final class MathUtil {
    public static final RectF UNIT_RECT = new RectF(-1f, -1f, 1f, 1f);

    /**
     * Maps any int into 0..359. For example, -90 gives (-90 + 360) % 360 = 270, and 450 gives 90.
     */
    public static int normalizeDegrees(int degrees) {
        return (degrees % 360 + 360) % 360;
    }

    public static Size getRotatedSize(int degrees, Size size) {
        // Only multiples of 90 pass, and 90 or 270 after normalising swaps the dimensions, so
        // 1920x1080 at -90 becomes 1080x1920.
        boolean valid = degrees % 90 == 0;
        Preconditions2.checkArgument("Invalid rotation degrees: " + degrees, valid);
        return isSwappedRotation(normalizeDegrees(degrees)) ? new Size(size.getHeight(), size.getWidth()) : size;
    }

    public static String rectToString(Rect rect) {
        return rect.toString() + "(" + rect.width() + "x" + rect.height() + ")";
    }

    public static Size rectSize(Rect rect) {
        return new Size(rect.width(), rect.height());
    }

    /**
     * Builds a ratio range for each size and reports whether the two ranges overlap. target always
     * gets the one-pixel range; size gets it only when exact is false.
     */
    public static boolean isAspectCompatible(Size size, boolean exact, Size target) {
        float lower;
        float upper;
        if (exact) {
            lower = ((float) size.getWidth()) / ((float) size.getHeight());
            upper = lower;
        } else {
            // Allow one pixel of tolerance in each dimension
            upper = (((float) size.getWidth()) + 1.0f) / (((float) size.getHeight()) - 1.0f);
            lower = (((float) size.getWidth()) - 1.0f) / (((float) size.getHeight()) + 1.0f);
        }
        float targetUpper = (((float) target.getWidth()) + 1.0f) / (((float) target.getHeight()) - 1.0f);
        float targetLower = (((float) target.getWidth()) - 1.0f) / (((float) target.getHeight()) + 1.0f);
        return upper >= targetLower && targetUpper >= lower;
    }

    /**
     * Expects an already normalised angle; -90 or 360 throw rather than being mapped.
     */
    public static boolean isSwappedRotation(int degrees) {
        if (degrees == 0 || degrees == 180) {
            return false;
        }
        if (degrees == 90 || degrees == 270) {
            return true;
        }
        throw new IllegalArgumentException(StringFormat.format("Invalid rotation degrees: ", degrees));
    }

    /**
     * True unless the rect starts at the origin and has exactly size's width and height.
     */
    public static boolean isCropped(Rect rect, Size size) {
        return rect.left != 0 || rect.top != 0 || rect.width() != size.getWidth() || rect.height() != size.getHeight();
    }

    /**
     * Maps source onto the [-1,1] square, rotates about its centre, mirrors horizontally if asked,
     * then stretches onto target. FILL does not preserve aspect ratio.
     */
    public static Matrix buildTransformMatrix(int degrees, RectF source, RectF target, boolean mirror) {
        Matrix matrix = new Matrix();
        matrix.setRectToRect(source, UNIT_RECT, Matrix.ScaleToFit.FILL);
        matrix.postRotate((float) degrees);
        if (mirror) {
            matrix.postScale(-1.0f, 1.0f);
        }
        Matrix targetMatrix = new Matrix();
        targetMatrix.setRectToRect(UNIT_RECT, target, Matrix.ScaleToFit.FILL);
        matrix.postConcat(targetMatrix);
        return matrix;
    }
}
