/*
 * Releases the native metadata behind a camera TotalCaptureResult by reflection, reading the
 * mResults field from the result's superclass and invoking a close-like method of
 * CameraMetadataNative on it. Both reflective handles are cached in static fields, so only the
 * first successful call pays for the lookup. Every exception is swallowed, so a failed lookup or
 * call leaves the result untouched and never reaches the caller.
 */
package sg.cymeza.voicechat;

import android.hardware.camera2.TotalCaptureResult;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.LinkedList;

public final class CaptureResultReflector {
    /**
     * Cached across all instances, and it stays null while no matching method has been found,
     * which makes each later call try the lookup again.
     */
    public static Method releaseMethod;
    public static Field resultsField;
    public int capacity;
    public final LinkedList<TotalCaptureResult> results;

    public CaptureResultReflector(int capacity) {
        this.capacity = 1;
        results = new LinkedList<>();
        this.capacity = capacity;
    }

    public static void releaseResult(TotalCaptureResult totalCaptureResult) {
        try {
            if (resultsField == null) {
                Class<?> superclass = totalCaptureResult.getClass().getSuperclass();
                if (superclass != null) {
                    Field declaredField = superclass.getDeclaredField("mResults");
                    resultsField = declaredField;
                    declaredField.setAccessible(true);
                }
            }
            if (releaseMethod == null) {
                // Prefer the first "close" method, otherwise fall back to "finalize"
                Method[] declaredMethods = Class.forName("android.hardware.camera2.impl.CameraMetadataNative").getDeclaredMethods();
                Method methodClose = null;
                Method methodFinalize = null;
                // The loop stops at the first name containing "close"; a name containing
                // "finalize" is only remembered, and later matches overwrite earlier ones. For
                // methods [finalize, close] the result is close, and for [finalize] alone it is
                // finalize.
                for (Method declaredMethod : declaredMethods) {
                    if (declaredMethod.getName().contains("close")) {
                        methodClose = declaredMethod;
                        break;
                    } else if (declaredMethod.getName().contains("finalize")) {
                        methodFinalize = declaredMethod;
                    }
                }
                if (methodClose != null) {
                    methodFinalize = methodClose;
                }
                releaseMethod = methodFinalize;
                // With neither method found there is nothing to call, so the method returns before
                // invoking.
                if (methodFinalize == null) {
                    return;
                } else {
                    methodFinalize.setAccessible(true);
                }
            }
            releaseMethod.invoke(resultsField.get(totalCaptureResult), new Object[0]);
        } catch (Exception unused) {
        }
    }
}
