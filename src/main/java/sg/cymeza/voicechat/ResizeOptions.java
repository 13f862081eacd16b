/*
 * Immutable, positive target width and height for an image request, with value equality on those
 * two dimensions.
 */
package sg.cymeza.voicechat;

public final class ResizeOptions {

    public final int width;
    public final int height;

    public final float maxBitmapSize;
    public final float roundUpFraction;

    public ResizeOptions(int width, int height) {
        // Both dimensions must be positive; a zero or negative width or height fails
        // checkArgumentFlag.
        PushTokenUtils.checkArgumentFlag(width > 0);
        PushTokenUtils.checkArgumentFlag(height > 0);
        this.width = width;
        this.height = height;
        // These two fixed values are the same for every instance and take no part in equals,
        // hashCode or toString.
        this.maxBitmapSize = 2048.0f;
        this.roundUpFraction = 0.6666667f;
    }

    public final boolean equals(Object obj) {
        boolean z;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ResizeOptions)) {
            return false;
        }
        ResizeOptions resizeOptions = (ResizeOptions) obj;
        int i = this.width;
        int i2 = resizeOptions.width;
        if (i != i2) {
            return false;
        }
        if (i != i2 || this.height != resizeOptions.height) {
            z = false;
        } else {
            z = true;
        }
        return z;
    }

    public final int hashCode() {
        // Example: 100x50 gives (100 + 31) * 31 + 50 = 4061 + 50 = 4111.
        return ((this.width + 31) * 31) + this.height;
    }

    public final String toString() {
        return this.width + "x" + this.height;
    }
}
