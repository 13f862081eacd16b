/*
 * Computes a landscape camera preview size from a display's real pixel size and caches it.
 * getInstance lazily builds one shared resolver with double-checked locking, and getPreviewSize
 * computes the size once and then returns the cached value. computePreviewSize reads the display
 * chosen by selectDisplay. It replaces a too-small size with the quirk-reported or default size,
 * swaps sides so width is the longer one, and caps the area at MAX_PREVIEW_SIZE. It then prefers a
 * larger verified PRIV resolution from the cropping quirk.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.util.Size;
import android.view.Display;

import androidx.camera.camera2.internal.compat.quirk.DeviceQuirks;
import androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk;
import androidx.camera.core.impl.SurfaceConfig;

import java.util.Locale;

public final class DisplaySizeResolver {
    public static final Size DEFAULT_PREVIEW_SIZE;
    public static final Size MAX_PREVIEW_SIZE;
    public static final Size MIN_PREVIEW_SIZE;
    public static final Object LOCK = new Object();
    public static volatile DisplaySizeResolver instance = null;
    public volatile Size cachedSize;
    public final ExtraCroppingQuirkHolder croppingQuirk;
    public final DisplayManager displayManager;
    public final SmallDisplaySizeQuirk smallDisplayQuirk;

    /**
     * Not synchronized: two threads may both compute the size, and the last write wins.
     */
    public Size getPreviewSize() {
        if (this.cachedSize == null) {
            this.cachedSize = computePreviewSize();
        }
        return this.cachedSize;
    }

    /**
     * The volatile instance field makes the double-checked pattern publish a fully built object;
     * the context is only used by the first call that creates it.
     */
    public static DisplaySizeResolver getInstance(Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new DisplaySizeResolver(context);
                }
            }
        }
        return instance;
    }

    public DisplaySizeResolver(Context context) {
        this.croppingQuirk = new ExtraCroppingQuirkHolder();
        this.smallDisplayQuirk = DeviceQuirks.get(SmallDisplaySizeQuirk.class);
        this.displayManager = (DisplayManager) context.getSystemService("display");
    }

    public Size computePreviewSize() {
        Point point = new Point();
        // Passing false counts displays that are off too, so a phone with its screen off still
        // yields a size.
        selectDisplay(false).getRealSize(point);
        Size displaySize = new Size(point.x, point.y);
        Size previewSize = ResolutionPresets.ZERO_SIZE;
        // The check compares areas, so 300x200 = 60000 is below 320x240 = 76800 and gets replaced
        // by the quirk size or 640x480.
        if (displaySize.getWidth() * displaySize.getHeight() < ResolutionPresets.area(MIN_PREVIEW_SIZE)) {
            if (this.smallDisplayQuirk != null) {
                Size snapped = this.smallDisplayQuirk.getDisplaySize();
                displaySize = snapped != null ? snapped : DEFAULT_PREVIEW_SIZE;
            } else {
                displaySize = DEFAULT_PREVIEW_SIZE;
            }
        }
        // Orientation is normalised: 1080x2400 becomes 2400x1080.
        if (displaySize.getHeight() > displaySize.getWidth()) {
            displaySize = new Size(displaySize.getHeight(), displaySize.getWidth());
        }
        // Only the area is compared, so 2400x1080 = 2592000 exceeds 1920x1080 = 2073600 and
        // becomes exactly 1920x1080.
        if (displaySize.getWidth() * displaySize.getHeight() > MAX_PREVIEW_SIZE.getWidth() * MAX_PREVIEW_SIZE.getHeight()) {
            displaySize = MAX_PREVIEW_SIZE;
        }
        if (this.croppingQuirk.mQuirk != null) {
            Size croppedSize = this.croppingQuirk.mQuirk.getVerifiedResolution(SurfaceConfig.ConfigType.PRIV);
            // A verified size wins only with a strictly larger area, and it is returned without
            // the MAX cap.
            if (croppedSize != null && croppedSize.getWidth() * croppedSize.getHeight() > displaySize.getWidth() * displaySize.getHeight()) {
                return croppedSize;
            }
        }
        return displaySize;
    }

    /**
     * With a single display it is returned whatever its state. Otherwise the largest is taken;
     * when excludeOff finds none, off displays are tried as well. An empty display array ends in
     * the IllegalArgumentException.
     */
    public Display selectDisplay(boolean excludeOff) {
        Display[] displays = this.displayManager.getDisplays();
        if (displays.length == 1) {
            return displays[0];
        }
        Display bestDisplay = pickLargestDisplay(displays, excludeOff);
        if (bestDisplay == null) {
            if (excludeOff) {
                bestDisplay = pickLargestDisplay(displays, false);
            }
            if (bestDisplay == null) {
                throw new IllegalArgumentException("No display can be found from the input display manager!");
            }
        }
        return bestDisplay;
    }

    /**
     * State 1 is Display.STATE_OFF. The strict comparison keeps the first display on ties, and
     * starting at -1 lets even a 0x0 display be chosen.
     */
    public static Display pickLargestDisplay(Display[] displays, boolean excludeOffState) {
        Display best = null;
        int maxPixels = -1;
        for (Display display : displays) {
            if (excludeOffState) {
                if (display.getState() == 1) {
                    continue;
                }
            }
            Point pt = new Point();
            display.getRealSize(pt);
            int pixels = pt.x * pt.y;
            if (pixels > maxPixels) {
                maxPixels = pixels;
                best = display;
            }
        }
        return best;
    }

    static {
        MIN_PREVIEW_SIZE = new Size(320, 240);
        DEFAULT_PREVIEW_SIZE = new Size(640, 480);
        MAX_PREVIEW_SIZE = new Size(1920, 1080);
    }
}
