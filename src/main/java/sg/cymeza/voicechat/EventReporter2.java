/*
 * Reports a named event with either one string value or a map of parameters.
 */
package sg.cymeza.voicechat;

import java.util.Map;

public interface EventReporter2 {
    void report(String event, String value);
    void reportWithParams(String event, Map<String, String> params);
}
