package sg.cymeza.voicechat.sdk.stat;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.HamoStatisManager;
import sg.cymeza.voicechat.StatsReporter3;

/**
 * GNStatReportWrapper.java
 * <p>
 * the stat reporter wrapper, which implements the {@link StatsReporter3} and collects the stats data
 * to be reported deferred or immediately.
 */

public class GNStatReportWrapper extends HashMap<String, String> implements StatsReporter3 {

    /**
     * get the map data of wrapper, it will copy the content to a new object not return itself.
     *
     * @return the map data of stats, which is a copy of the wrapper content, not itself.
     * @see HashMap#HashMap(Map)
     */
    @Override
    public Map<String, String> getStatMap() {
        // A copy, so later puts on this wrapper do not change a map already handed out.
        return new HashMap<>(this);
    }

    /**
     * put a key and value in the stats if the key is not empty and the value is not null.
     *
     * @param key   the key of added content pair.
     * @param value the value of added content pair.
     * @return the wrapper of stats itself.
     * @see HashMap#put(Object, Object)
     */
    @Override
    public StatsReporter3 putData(String key, String value) {
        // Empty keys and null values are dropped silently, and the call chain continues.
        if (!TextUtils.isEmpty(key) && null != value) {
            put(key, value);
        }
        return this;
    }

    /**
     * put data under the key built from key, subKey1 and subKey2 joined by "#".
     *
     * @param key     the key of added content pair.
     * @param subKey1 the first sub key of added content key.
     * @param subKey2 the second sub key of added content key.
     * @param value   the value of added content pair.
     * @return the wrapper of stats itself.
     * @see #putData(String, String)
     */
    public StatsReporter3 putData(String key, String subKey1, String subKey2, String value) {
        // Null sub keys become "null" text, e.g. ("a", null, "b") gives "a#null#b". An empty key
        // still yields a non-empty one such as "#x#y".
        return putData(key + "#" + subKey1 + "#" + subKey2, value);
    }

    /**
     * put all key value of the added map into the stats, which means it will put when the map is not null.
     *
     * @param dataMap the added collection of key & value data.
     * @return the wrapper of stats itself.
     * @see HashMap#putAll(Map)
     */
    @Override
    public StatsReporter3 putMap(Map<String, String> dataMap) {
        // Entries added here skip putData's checks, so empty keys or null values can enter this
        // way.
        if (null != dataMap) {
            putAll(dataMap);
        }
        return this;
    }

    /**
     * put the protobuf message name to the stats.
     *
     * @param messageName the message name to be replaced in stats.
     * @return the wrapper of stats itself.
     */
    public StatsReporter3 putMessageName(String messageName) {
        if (!TextUtils.isEmpty(messageName)) {
            // An empty name leaves any earlier value in place; a non-empty one replaces it.
            put("__pb_message_type__", messageName);
        }
        return this;
    }

    /**
     * report the added params deferred under the key.
     *
     * @param key the key of added map in stats.
     * @see #reportDefer(String, boolean, int)
     */
    @Override
    public void reportDefer(String key) {
        // Defaults are update false and priority 1.
        reportDefer(key, false, 1);
    }

    /**
     * report the added params deferred under the key.
     *
     * @param key      the key of added map in stats.
     * @param priority the priority level of added stats data.
     * @see #reportDefer(String, boolean, int)
     */
    public void reportDefer(String key, int priority) {
        reportDefer(key, false, priority);
    }


    /**
     * report the added params deferred under the key.
     *
     * @param key    the key of added map in stats.
     * @param update the flag to indicate whether to update the data.
     * @see #reportDefer(String, boolean, int)
     */
    public void reportDefer(String key, boolean update) {
        reportDefer(key, update, 1);
    }

    /**
     * report the added params deferred under the key, if the key is not empty and there is data.
     *
     * @param key      the key of added map in stats.
     * @param update   the flag to indicate whether to update the data.
     * @param priority the priority of data.
     */
    public void reportDefer(String key, boolean update, int priority) {
        // Passes the wrapper itself rather than getStatMap(). An empty key or an empty wrapper
        // reports nothing.
        if (!TextUtils.isEmpty(key) && size() > 0) {
            HamoStatisManager.SingletonHolder.INSTANCE.reportGeneralEventDefer(priority, key, this, update);
        }
    }

    /**
     * report the added params immediately under the key.
     *
     * @param key the key of added map in stats.
     * @see #reportImmediately(String, int)
     */
    @Override
    public void reportImmediately(String key) {
        reportImmediately(key, 1);
    }

    /**
     * report the added params immediately under the key, if the key is not empty and there is data.
     *
     * @param key      the key of added map in stats.
     * @param priority the priority of data.
     */
    public void reportImmediately(String key, int priority) {
        // Same rule as reportDefer: an empty key or no data sends nothing, and the wrapper itself
        // is passed.
        if (!TextUtils.isEmpty(key) && size() > 0) {
            HamoStatisManager.SingletonHolder.INSTANCE.reportGeneralEventImmediately(priority, key, this);
        }
    }

}
