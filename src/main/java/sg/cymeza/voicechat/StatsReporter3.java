/*
 * Collects string key-value data through chainable puts and reports a named event, immediately or
 * deferred.
 */
package sg.cymeza.voicechat;

import java.util.Map;

public interface StatsReporter3 {
    void reportDefer(String eventName);

    void reportImmediately(String eventName);

    StatsReporter3 putData(String key, String value);

    StatsReporter3 putMap(Map<String, String> extraData);

    Map<String, String> getStatMap();
}
