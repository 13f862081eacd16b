/*
 * Groups a Bitmap releaser, two JSON helpers and directory paths that are resolved lazily into
 * static fields. initDirs fills each directory field only while it is null, so the first values
 * found stay for the life of the process. For the external dirs it prefers external storage when
 * it is mounted and falls back to the internal dirs. DEFAULT and the object that getInstance
 * creates on demand are separate instances.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.graphics.Bitmap;

import com.vk.sdk.api.model.VKApiModel;

import java.io.File;
import java.lang.reflect.Array;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FileCacheManager implements CloseableReleaser {
    public static File cacheDir;
    public static File externalCacheDir;
    public static File medialogDir;
    public static final FileCacheManager DEFAULT = new FileCacheManager();
    public static FileCacheManager instance;
    public static File externalFilesDir;
    public static File filesDir;

    public FileCacheManager() {
    }

    /**
     * Casts the resource to Bitmap before recycling it, so any other type throws
     * ClassCastException.
     */
    @Override
    public void release(Object resource) {
        ((Bitmap) resource).recycle();
    }

    /**
     * True only for a non-null object whose key holds the integer 1. A missing key falls back to 0
     * and gives false, and so does a value of 2; the string "1" is coerced by optInt and gives
     * true.
     */
    public static boolean optBoolean(JSONObject jsonObject, String key) {
        return jsonObject != null && jsonObject.optInt(key, 0) == 1;
    }

    /**
     * cls must be an array class, because Array.newInstance fails on the null component type of a
     * non-array class. Elements are stored as opt returns them, except where the component type
     * extends VKApiModel and the element is a JSONObject: then a new instance is made through the
     * no-arg constructor and the result of its parse is stored. Reflection errors, including a
     * type mismatch in Array.set, are rethrown as JSONException with the original message.
     */
    public static Object parseArray(JSONArray jsonArray, Class cls) throws JSONException {
        Object newInstance = Array.newInstance(cls.getComponentType(), jsonArray.length());

        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                Object opt = jsonArray.opt(i);
                Class<?> componentType = cls.getComponentType();

                if (VKApiModel.class.isAssignableFrom(componentType)) {
                    if ((opt instanceof JSONObject)) {
                        VKApiModel vKApiModel = (VKApiModel) componentType.newInstance();
                        opt = vKApiModel.parse((JSONObject) opt);
                    }
                }
                Array.set(newInstance, i, opt);
            } catch (IllegalArgumentException e) {
                throw new JSONException(e.getMessage());
            } catch (IllegalAccessException e) {
                throw new JSONException(e.getMessage());
            } catch (InstantiationException e) {
                throw new JSONException(e.getMessage());
            }
        }

        return newInstance;
    }

    public static void initDirs() {
        if (cacheDir == null) {
            cacheDir = AppContext2.getContext().getCacheDir();
        }
        if (filesDir == null) {
            filesDir = AppContext2.getContext().getFilesDir();
        }
        if (externalCacheDir == null) {
            Context context = AppContext2.getContext();
            // Clearing the field first lets the fallback below cover both an unmounted storage and
            // a null return from getExternalCacheDir.
            externalCacheDir = null;

            if (StorageUtils3.isExternalStorageMounted()) {
                externalCacheDir = context.getExternalCacheDir();
            }

            if (externalCacheDir == null) {
                externalCacheDir = context.getCacheDir();
            }
        }
        if (externalFilesDir == null) {
            Context context = AppContext2.getContext();
            externalFilesDir = null;

            if (StorageUtils3.isExternalStorageMounted()) {
                externalFilesDir = context.getExternalFilesDir(null);
            }
            if (externalFilesDir == null) {
                externalFilesDir = context.getFilesDir();
            }
        }
        if (medialogDir == null) {
            // The path is built from the root dir, the file separator and medialog.
            String rootDir = NewResourceUtils.getRootDir();
            medialogDir = new File(BuilderUtils.appendBoth(
                    StringBuilderUtils3.newStringBuilder(rootDir), File.separator, "medialog"));
        }
    }

    public static FileCacheManager getInstance() {
        if (instance == null) {
            instance = new FileCacheManager();
        }
        return instance;
    }

}
