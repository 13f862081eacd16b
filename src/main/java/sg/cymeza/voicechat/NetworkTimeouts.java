/*
 * Static timeout policy that branches on networkType: 2, 3 or anything else. setTimeoutConfigs
 * loads per-network overrides from a map. getTimeout uses an override when it is positive and a
 * built-in default otherwise, capped at defaultTimeoutMs. getDefaultTimeout and getFallbackTimeout
 * return fixed values for each type.
 */
package sg.cymeza.voicechat;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class NetworkTimeouts {

    /**
     * That is 300000 ms; getTimeout with false never returns more.
     */
    public static final int defaultTimeoutMs = (int) TimeUnit.MINUTES.toMillis(5);
    public static int networkType;
    public static int timeout2G;
    public static int timeout3G;
    public static int timeoutWifi;

    static {
        timeout2G = 0;
        timeout3G = 0;
        timeoutWifi = 0;
        // Starts at 3, so until something changes it the 3G override and its 15000 default apply.
        networkType = 3;
    }

    public static void setTimeoutConfigs(Map<String, Integer> configMap) {
        LogFacade.debug("YYTimeouts", "setTimeoutConfigs=" + configMap);
        // The overrides are reset first, so keys missing from a new map drop back to defaults, and
        // a null or empty map clears them all.
        timeout2G = 0;
        timeout3G = 0;
        timeoutWifi = 0;

        if (configMap != null) {
            try {
                if (!configMap.isEmpty()) {
                    for (Object entry : configMap.entrySet()) {
                        Map.Entry mapEntry = (Map.Entry) entry;
                        String key = (String) mapEntry.getKey();
                        Object valObj = mapEntry.getValue();
                        // Values that are not Integers count as 0, which getTimeout treats as
                        // unset.
                        int value = valObj instanceof Integer ? ((Integer) valObj).intValue() : 0;

                        // Keys match case-insensitively, e.g. {"wifi": 12000} sets timeoutWifi,
                        // and unknown keys are skipped.
                        if ("2G".equalsIgnoreCase(key)) {
                            timeout2G = value;
                        } else if ("3G".equalsIgnoreCase(key)) {
                            timeout3G = value;
                        } else if ("4G".equalsIgnoreCase(key)) {
                            // 4G values are not stored
                        } else if ("WIFI".equalsIgnoreCase(key)) {
                            timeoutWifi = value;
                        }
                    }
                }
            } catch (Exception e) {
                // malformed configs are ignored
            }
        }
    }

    public static int getDefaultTimeout() {
        int type = networkType;
        if (type == 2) return 20000;
        if (type == 3) return 15000;
        return 10000;
    }

    public static int getFallbackTimeout() {
        int type = networkType;
        if (type == 2) return 25000;
        if (type == 3) return 20000;
        return 8000;
    }

    /**
     * true skips the overrides. With false and networkType 2, a timeout2G of 0 gives min(300000,
     * 20000) = 20000, while a timeout2G of 400000 gives 300000.
     */
    public static int getTimeout(boolean isDefault) {
        if (isDefault) {
            return getDefaultTimeout();
        }

        int type = networkType;
        int timeout = defaultTimeoutMs;

        if (type == 2) {
            int val = timeout2G;
            return Math.min(timeout, val > 0 ? val : 20000);
        } else if (type == 3) {
            int val = timeout3G;
            return Math.min(timeout, val > 0 ? val : 15000);
        } else {
            int val = timeoutWifi;
            return Math.min(timeout, val > 0 ? val : 10000);
        }
    }
}
