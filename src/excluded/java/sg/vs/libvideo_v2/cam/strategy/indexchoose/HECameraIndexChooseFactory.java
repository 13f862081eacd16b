/*
 * Holds two kinds of process-wide camera state. A float cache keyed by tag and data string is
 * persisted as JSON through CameraAttributeCache. getIndexValue loads that JSON once,
 * setIndexValue records changes, and saveCache writes the cache back, each under a lock on
 * indexCache. chooseIndex builds a CameraStrategy from HEABConfig and the device on its first call
 * and reuses it afterwards.
 */
package sg.vs.libvideo_v2.cam.strategy.indexchoose;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import sg.cymeza.voicechat.CameraAttributeCache;
import sg.cymeza.voicechat.CameraStrategy;
import sg.cymeza.voicechat.DefaultCameraStrategy;
import sg.cymeza.voicechat.Logger;
import sg.cymeza.voicechat.ThemedDialog;
import sg.cymeza.voicechat.SamsungCameraStrategy;
import sg.vs.libvideo_v2.HEABConfig;

public final class HECameraIndexChooseFactory {
    /**
     * Built once by chooseIndex and kept; later calls reuse it whatever facing or context they
     * pass.
     */
    public static CameraStrategy chooser = null;
    public static CameraChooseStrategy strategy = CameraChooseStrategy.SAMSUNG_FRONT_OPTIMIZE;
    public static final HashMap<String, Float> indexCache = new HashMap<>();
    /**
     * loaded makes the JSON load happen once; dirty is set by setIndexValue on an added or changed
     * value and gates saveCache.
     */
    public static boolean loaded = false;
    public static boolean dirty = false;

    public static float getIndexValue(int tag, String data) {
        // Empty or null data returns 0 at once, without loading the cache.
        if (TextUtils.isEmpty(data)) {
            return 0.0f;
        }
        synchronized (indexCache) {
            Float value;
            if (!loaded) {
                String cache = CameraAttributeCache.getInstance().getFov();
                // loaded is set before parsing, so a missing or unparsable cache is not read
                // again; entries parsed before a failure stay, and non-numeric values are stored
                // as 0.
                loaded = true;
                if (cache != null) {
                    try {
                        Logger.info("HECameraIndexFactory", "|  from:" + cache);
                        JSONObject config = new JSONObject(cache);
                        Iterator<String> keys = config.keys();
                        while (keys.hasNext()) {
                            String keyKey = keys.next();
                            double nodesValue = config.optDouble(keyKey, 0.0f);
                            indexCache.put(keyKey, Float.valueOf((float) nodesValue));
                        }
                    } catch (Exception e) {
                    }
                }
            }
            // Keys join tag and data with an underscore, so tag 1 and data "abc" give "1_abc", the
            // same format setIndexValue writes.
            String token = tag + "_" + data;
            value = indexCache.get(token);
            if (value != null) {
                return value.floatValue();
            }
            return 0.0f;
        }
    }

    public static int chooseIndex(int cameraFacing, Context context, boolean isDebug) {
        if (chooser == null) {
            strategy = HEABConfig.cameraChooseStrategy;
            int count = 0;
            // The Samsung path runs only when the configured strategy asks for it and the
            // manufacturer matches ignoring case; otherwise count stays 0.
            if (strategy == CameraChooseStrategy.SAMSUNG_FRONT_OPTIMIZE && Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
                // Count the front-facing cameras
                if (cameraFacing == 2) {
                    CameraManager m = (CameraManager) context.getSystemService("camera");
                    try {
                        for (String id : m.getCameraIdList()) {
                            CameraCharacteristics character = m.getCameraCharacteristics(id);
                            Integer facing = character.get(CameraCharacteristics.LENS_FACING);
                            if (facing != null && facing == 0) {
                                count++;
                            }
                        }
                    } catch (Exception e) {
                        // A failure while listing or reading cameras is only logged, and count
                        // keeps the matches found before it.
                        Logger.error("HECameraHelper", "Failed to access camera: ", e);
                    }
                } else {
                    int num = Camera.getNumberOfCameras();
                    Camera.CameraInfo info = new Camera.CameraInfo();
                    for (int i = 0; i < num; i++) {
                        Camera.getCameraInfo(i, info);
                        if (info.facing == 1) {
                            count++;
                        }
                    }
                }
                if (count > 1) {
                    chooser = new SamsungCameraStrategy(context, cameraFacing);
                    return chooser.choose(isDebug);
                }
            }
            // With at most one match, the configured strategy decides: OLD_STRATEGY_ONLINE gets
            // ThemedDialog, everything else gets DefaultCameraStrategy.
            if (strategy == CameraChooseStrategy.OLD_STRATEGY_ONLINE) {
                chooser = new ThemedDialog(context, cameraFacing);
            } else {
                chooser = new DefaultCameraStrategy(context, cameraFacing);
            }
        }
        return chooser.choose(isDebug);
    }

    public static void saveCache() {
        synchronized (indexCache) {
            // Writing is skipped while the map is empty or no value has been set through
            // setIndexValue; a failed write is ignored.
            if (!indexCache.isEmpty() && dirty) {
                try {
                    JSONObject json = new JSONObject();
                    for (Map.Entry<String, Float> entry : indexCache.entrySet()) {
                        String key = entry.getKey();
                        Float value = entry.getValue();
                        json.put(key, value);
                    }
                    CameraAttributeCache.getInstance().setFov(json.toString());
                } catch (Exception e) {
                }
            }
        }
    }

    public static void setIndexValue(String data, int tag, float index) {
        synchronized (indexCache) {
            String token = tag + "_" + data;
            Float indexCached = indexCache.get(token);
            // Storing an equal value again, such as 1.5 over 1.5, neither rewrites the entry nor
            // sets dirty.
            if (indexCached == null || indexCached.floatValue() != index) {
                dirty = true;
                indexCache.put(token, Float.valueOf(index));
            }
        }
    }

    public enum CameraChooseStrategy {
        DEFAUTL_CHOOSE_MAIN,
        SAMSUNG_FRONT_OPTIMIZE,
        OLD_STRATEGY_ONLINE
    }
}
