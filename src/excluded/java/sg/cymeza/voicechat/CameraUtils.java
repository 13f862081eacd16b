/*
 * Camera helpers that build an unattached SurfaceTexture for previews, sort the supported preview
 * sizes and pack them into a flat width/height int array, and map the default display's rotation
 * to degrees. The methods share no state, and only getDisplayRotation reads AppContext.context.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.util.Size;
import android.view.WindowManager;

import java.util.Arrays;

public final class CameraUtils {
    private static final String TAG = "CameraUtils";

    public static SurfaceTexture createPreviewTexture() {
        SurfaceTexture surfaceTexture;
        // Below API 26 the texture is built from a texture name and then detached from the GL
        // context. On API 26 and above, PreviewTextureFactory builds it instead.
        if (Build.VERSION.SDK_INT < 26) {
            surfaceTexture = new SurfaceTexture(36197);
            surfaceTexture.detachFromGLContext();
        } else {
            surfaceTexture = PreviewTextureFactory.create();
        }
        return surfaceTexture;
    }

    /**
     * Sorts the caller's array in place, logs the order, then interleaves the values. For example,
     * a sorted [1280x720, 640x480] becomes {1280, 720, 640, 480}. An empty array gives null, not
     * an empty int array.
     */
    public static int[] packPreviewSizes(Size[] sizeArr) {
        Arrays.sort(sizeArr, new PreviewSizeComparator());
        StringBuilder sb = new StringBuilder();
        sb.append("sortPreviewSize:[");
        int length = sizeArr.length;
        for (int i = 0; i < length; i++) {
            Size size = sizeArr[i];
            sb.append(size.getWidth());
            sb.append("*");
            sb.append(size.getHeight());
            sb.append(",");
        }
        sb.append("]");
        Logger5.log(TAG, sb.toString());
        int length2 = sizeArr.length;
        if (length2 > 0) {
            int[] iArr = new int[(length2 * 2)];
            for (int i2 = 0; i2 < length2; i2++) {
                int i3 = i2 * 2;
                iArr[i3] = sizeArr[i2].getWidth();
                iArr[i3 + 1] = sizeArr[i2].getHeight();
            }
            return iArr;
        }
        Logger5.log(TAG, "packSortedSupportedPreviewSize sortedPreviewSize empty");
        return null;
    }

    public static int getDisplayRotation() {
        int displayOrientation = 0;
        Context context = AppContext.context;
        if (context == null) {
            return 0;
        }
        // Rotation values 0 to 3 become 0, 90, 180 and 270 degrees. Any other value stays 0, and a
        // null AppContext.context also returns 0.
        int rotation = ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getRotation();
        if (rotation != 0) {
            if (rotation != 1) {
                if (rotation != 2) {
                    if (rotation == 3) {
                        displayOrientation = 270;
                    }
                } else {
                    displayOrientation = 180;
                }
            } else {
                displayOrientation = 90;
            }
        }
        return displayOrientation;
    }
}
