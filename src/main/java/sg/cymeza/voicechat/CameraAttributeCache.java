/*
 * Lazily created singleton that keeps a camera field-of-view string in the cameraAttributeReported
 * preferences store. The store and its editor are opened on first use, and reads and writes all
 * run under the same lock.
 */
package sg.cymeza.voicechat;

import android.content.SharedPreferences;

public final class CameraAttributeCache {

    public static volatile CameraAttributeCache instance;

    public SharedPreferences.Editor editor;

    public SharedPreferences prefs;

    public final Object lock = new Object();

    public static CameraAttributeCache getInstance() {
        // Double-checked locking; because instance is volatile, other threads see the fully built
        // object.
        if (instance == null) {
            synchronized (CameraAttributeCache.class) {
                if (instance == null) {
                    instance = new CameraAttributeCache();
                }
            }
        }
        return instance;
    }

    public final void ensureInitialized(boolean withEditor) {
        // AppContext.context must be set before getFov or setFov is called, because nothing is
        // opened until then.
        if (AppContext.context == null) {
            return;
        }
        synchronized (this.lock) {
            if (prefs == null) {
                prefs = MMKVFactory.getPreferences("cameraAttributeReported");
            }
            // The editor is created only for writes; getFov passes false and opens just the
            // preferences.
            if (withEditor && editor == null) {
                editor = prefs.edit();
            }
        }
    }

    public final String getFov() {
        ensureInitialized(false);
        synchronized (this.lock) {
            return this.prefs.getString("fov", null);
        }
    }

    public final void setFov(String fov) {
        ensureInitialized(true);
        synchronized (this.lock) {
            editor.putString("fov", fov);
            editor.apply();
        }
    }
}
