/*
 * Gives drawable tinting and layout-direction access that also works below API 23. On API 23 and
 * later, the layout-direction calls go straight to Drawable through Api23Impl. On older releases,
 * each call looks up the Drawable method by reflection once and caches it in a static field. After
 * a failed invoke, the cached method is dropped, so later calls return the fallback value. The
 * tint helpers call Drawable directly on every release.
 */
package sg.cymeza.voicechat;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Method;

/** @noinspection ALL*/
public final class DrawableCompatHelper {
    /**
     * The Fetched flags record that a lookup has already run, so a failed lookup is never retried;
     * the Method fields stay null when lookup or invocation failed.
     */
    public static boolean sGetLayoutFetched;
    public static Method sGetLayoutMethod;
    public static boolean sSetLayoutFetched;
    public static Method sSetLayoutMethod;

    /**
     * Below API 23, any drawable that is not a Marker8 is wrapped in a WrappedDrawable; on newer
     * releases, or for a Marker8, the same drawable is returned.
     */
    public static Drawable wrapForLayoutDirection(Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return drawable;
        }
        if (!(drawable instanceof Marker8)) {
            WrappedDrawable wrapped = new WrappedDrawable(drawable);
            WrappedDrawable.ensureInitialized();
            return wrapped;
        }
        return drawable;
    }

    public static void applyTintMode(Drawable drawable, PorterDuff.Mode mode) {
        drawable.setTintMode(mode);
    }

    public static void applyTintList(Drawable drawable, ColorStateList tintList) {
        drawable.setTintList(tintList);
    }

    public static void applyTint(int color, Drawable drawable) {
        drawable.setTint(color);
    }

    public static final class Api23Impl {
        public static boolean setLayoutDirection3(int layoutDirection, Drawable drawable) {
            return drawable.setLayoutDirection(layoutDirection);
        }

        public static int getLayoutDirection3(Drawable drawable) {
            return drawable.getLayoutDirection();
        }
    }

    public static boolean setLayoutDirection2(int layoutDirection, Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Api23Impl.setLayoutDirection3(layoutDirection, drawable);
        }
        // Lookup runs only on the first pre-23 call, and the flag is set even when the method is
        // not found.
        if (!sSetLayoutFetched) {
            try {
                sSetLayoutMethod = Drawable.class.getDeclaredMethod("setLayoutDirection"
                        , Integer.TYPE);
                sSetLayoutMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
                Log.i("DrawableCompat", "Failed to retrieve setLayoutDirection(int) method", e);
            }
            sSetLayoutFetched = true;
        }

        if (sSetLayoutMethod != null) {
            try {
                sSetLayoutMethod.invoke(drawable, layoutDirection);
                return true;
            } catch (Exception e) {
                Log.i("DrawableCompat", "Failed to invoke setLayoutDirection(int) via reflection",
                        e);
                // Clearing the method makes every later call skip reflection and return false.
                sSetLayoutMethod = null;
            }
        }

        return false;
    }

    /**
     * Returns 0 when the method could not be found or its invocation failed.
     */
    public static int getLayoutDirection2(Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Api23Impl.getLayoutDirection3(drawable);
        }
        if (!sGetLayoutFetched) {
            try {
                sGetLayoutMethod = Drawable.class.getDeclaredMethod("getLayoutDirection");
                sGetLayoutMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
                Log.i("DrawableCompat", "Failed to retrieve getLayoutDirection() method", e);
            }
            sGetLayoutFetched = true;
        }

        if (sGetLayoutMethod != null) {
            try {
                return ((Integer) sGetLayoutMethod.invoke(drawable));
            } catch (Exception e) {
                Log.i("DrawableCompat", "Failed to invoke getLayoutDirection() via reflection",
                        e);
                sGetLayoutMethod = null;
            }
        }

        return 0;
    }
}
