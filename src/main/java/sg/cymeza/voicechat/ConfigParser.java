/*
 * Parses a JSON config string into a fresh ListHolder2 and assigns it to config only when every
 * present key parses. Null or empty input returns at once and changes nothing. A key that is
 * absent, or whose array is empty, leaves that part at its default: an empty list, or the expanded
 * flag untouched. A shared instance is kept in the nested Holder.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigParser {

    public ExceptionFilter listener;
    public ListHolder2 config;

    public final void parseConfig(String json) {
        if (json == null || json.isEmpty()) {
            return;
        }

        // Each call builds its lists from scratch, so values from an earlier config never carry
        // over into the new one.
        ListHolder2 result = new ListHolder2();
        List<Integer> intList = result.history = new ArrayList<>();
        List<CrashConfig> objectList = result.tags = new ArrayList<>();
        List<String> stringList = result.items = new ArrayList<>();

        if (!json.isEmpty()) {
            try {
                JSONObject root = new JSONObject(json);

                // expanded becomes true only for the value 1; for example, 0 or 2 gives false. A
                // non-integer value throws JSONException, and the whole document is dropped.
                if (root.has("cockroach")) {
                    int value = root.getInt("cockroach");
                    result.expanded = value == 1;
                }

                // Example: {"version_close":[3,4]} gives history [3,4], with items and tags left
                // empty.
                if (root.has("version_close")) {
                    JSONArray array = root.getJSONArray("version_close");
                    if (array.length() > 0) {
                        intList.clear();
                        for (int i = 0; i < array.length(); i++) {
                            intList.add(array.getInt(i));
                        }
                    }
                }

                if (root.has("normal_exception")) {
                    JSONArray array = root.getJSONArray("normal_exception");
                    if (array != null && array.length() > 0) {
                        stringList.clear();
                        for (int i = 0; i < array.length(); i++) {
                            stringList.add(array.getString(i));
                        }
                    }
                }

                // Each string in the array is wrapped in its own CrashConfig, keeping the array's
                // order.
                if (root.has("special_case")) {
                    JSONArray array = root.getJSONArray("special_case");
                    if (array != null && array.length() > 0) {
                        objectList.clear();
                        for (int i = 0; i < array.length(); i++) {
                            objectList.add(new CrashConfig(array.getString(i)));
                        }
                    }
                }
            } catch (JSONException ignored) {
                // Keep the previous config on JSON parsing errors
                return;
            }
        }

        // This runs only after a successful parse; a malformed document leaves the previous config.
        config = result;
    }

    /**
     * INSTANCE is created when Holder is first loaded, which happens on the first access to
     * Holder.INSTANCE.
     */
    public static final class Holder {

        public static final ConfigParser INSTANCE = new ConfigParser();
    }
}
