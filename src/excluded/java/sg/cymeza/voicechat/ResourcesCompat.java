/*
 * Resource helpers: a per-thread TypedValue holder, font callbacks that post to the main thread, a
 * color lookup that uses the theme-aware API from API 23 on, and a color-state-list cache. The
 * cache maps a Resources/Theme key to a SparseArray of entries by resource id, and every write
 * goes through cacheLock. Keys are held weakly, so a key's entries can disappear once nothing else
 * references that key.
 */
package sg.cymeza.voicechat;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.Objects;
import java.util.WeakHashMap;

public final class ResourcesCompat {
    public static final ThreadLocal<TypedValue> typedValueHolder = new ThreadLocal<>();

    public abstract static class FontCallback {

        /**
         * A new main-looper Handler is made on each call, so the posted task runs later on the
         * main thread, not inline in the caller.
         */
        public final void notifyFontRetrieved(Typeface typeface) {
            new Handler(Looper.getMainLooper()).post(new PostedTask(2, this, typeface));
        }
        public abstract void onFontRetrieved(Typeface typeface);

        public final void notifyFontFailed() {
            new Handler(Looper.getMainLooper()).post(new FailureTask(-3, 1, this));
        }
    }

    public static final class Api23Impl {

        public static ColorStateList getColorStateList(Resources resources, int id, Resources.Theme theme) {
            return resources.getColorStateList(id, theme);
        }

        /**
         * Reads R.color.uf with a null theme, whatever theme the Resources is used with.
         */
        public static int getColor(Resources resources) {
            return resources.getColor(R.color.uf, null);
        }
    }

    public static final WeakHashMap<ResourcesKey, SparseArray<ColorStateListCacheEntry>> caches = new WeakHashMap<>(0);

    public static final Object cacheLock = new Object();

    /**
     * Below API 23 the single-argument getColor is used; both branches read the same resource,
     * R.color.uf.
     */
    public static int getColor(Resources resources) {
        if (Build.VERSION.SDK_INT >= 23) {
            return Api23Impl.getColor(resources);
        }
        return resources.getColor(R.color.uf);
    }

    /**
     * SparseArray.append falls back to put when resId is not above the existing keys, so a second
     * call with the same key and resId replaces the earlier entry.
     */
    public static void addToCache(ResourcesKey key, int resId, ColorStateList colorStateList, Resources.Theme theme) {
        synchronized (cacheLock) {
            WeakHashMap<ResourcesKey, SparseArray<ColorStateListCacheEntry>> weakHashMap = caches;
            SparseArray<ColorStateListCacheEntry> sparseArray = weakHashMap.get(key);
            if (sparseArray == null) {
                sparseArray = new SparseArray<>();
                weakHashMap.put(key, sparseArray);
            }
            // Each entry records the Resources' configuration at the time of caching, along with
            // the theme.
            sparseArray.append(resId, new ColorStateListCacheEntry(colorStateList, key.resources.getConfiguration(), theme));
        }
    }


    public static final class ColorStateListCacheEntry {
        public final ColorStateList colorStateList;

        public final Configuration configuration;

        public final int themeHash;

        public ColorStateListCacheEntry(ColorStateList colorStateList, Configuration configuration, Resources.Theme theme) {
            this.colorStateList = colorStateList;
            this.configuration = configuration;
            // A null theme is stored as hash 0.
            this.themeHash = theme == null ? 0 : theme.hashCode();
        }
    }

    /**
     * Cache key pairing a Resources with an optional theme. Equal keys need equal Resources and
     * equal or both-null themes, which matches hashCode built from the same two fields.
     */
    public static final class ResourcesKey {
        public final Resources resources;
        public final Resources.Theme theme;

        public ResourcesKey(Resources resources, Resources.Theme theme) {
            this.resources = resources;
            this.theme = theme;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || ResourcesKey.class != o.getClass()) {
                return false;
            }
            ResourcesKey key = (ResourcesKey) o;
            return this.resources.equals(key.resources) && Objects.equals(this.theme, key.theme);
        }

        @Override
        public final int hashCode() {
            return Objects.hash(this.resources, this.theme);
        }
    }
}
