/*
 * Base for collectors that gather named values into an insertion-ordered map, under a context and
 * a name. Subclasses declare their permissions and start and stop gathering. When a collector
 * finishes, release reports back to a shared DebugInfoDialog registry. The write methods render
 * maps, collections and arrays as indented JSON-like text, calling one another recursively.
 */
package sg.cymeza.voicechat;

import android.content.Context;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public abstract class BaseSensorTask {
    public final Context context;
    /**
     * Insertion-ordered, so writeMap emits keys in the order put added them; put takes the value
     * first and the key second.
     */
    public final LinkedHashMap data;
    public boolean attached;
    public DebugInfoDialog registry;
    public String name;

    /** True when this collector gathers asynchronously and calls release() itself once done. */
    public abstract boolean isAvailable();

    public abstract String[] getRequiredPermissions();

    public abstract void start();

    public abstract void stop();

    public BaseSensorTask(Context context, String str) {
        // This default is overwritten at once by the constructor argument.
        this.name = "baseDeviceCollector";
        this.data = new LinkedHashMap();
        this.context = context;
        this.name = str;
    }

    /**
     * Two spaces per level: indent(3) gives six spaces, and indent(0) or any negative level gives
     * an empty string.
     */
    public static String indent(int i) {
        StringBuilder sb = new StringBuilder();
        for (int i2 = 0; i2 < i; i2++) {
            sb.append("  ");
        }
        return sb.toString();
    }

    public final void release() {
        // Does nothing unless attached. The registry is updated under its own monitor: one
        // collector fewer is running, the next waiting one may start, and once none runs the
        // collected info is shown.
        if (this.attached) {
            DebugInfoDialog registry = this.registry;
            synchronized (registry) {
                registry.completedCount--;
                registry.pendingTasks.remove(this);
                registry.notifyIfComplete();
                registry.showDebugDialog();
            }
        }
    }

    public final void put(Object obj, String str) {
        this.data.put(str, obj);
    }

    /**
     * Each entry goes through writeValue, which appends ",\n" after it; the trailing separator is
     * then cut so the last entry has none. Example: writeValue at level 0 on a map {a=1} calls
     * this with level 1 and yields {\n  "a": "1"\n  }.
     */
    public final void writeMap(StringBuilder sb, Map map, int i) {
        if (map.isEmpty()) {
            sb.append("{}");
        } else {
            sb.append("{\n");
            for (String key : (Set<String>) map.keySet()) {
                Object value = map.get(key);
                sb.append(indent(i) + "\"" + key + "\": ");
                writeValue(sb, i, value);
            }
            // The match sits at length minus 2 only when the buffer ends with the separator
            // written for the last item.
            int lastIndexOf = sb.lastIndexOf(",\n");
            if (lastIndexOf == sb.length() - 2) {
                sb.replace(lastIndexOf, lastIndexOf + 2, "");
            }
            sb.append("\n" + indent(i) + "}");
        }
    }

    /**
     * Items get indent(i), but their nested contents render one level deeper, and the closing
     * bracket has no newline or indent of its own. Example: [1, 2] at level 1 yields [\n  "1",\n
     * "2"].
     */
    public final void writeCollection(StringBuilder sb, Collection collection, int i) {
        if (collection.isEmpty()) {
            sb.append("[]");
        } else {
            sb.append("[\n");
            for (Object item : collection) {
                sb.append("" + indent(i));
                writeValue(sb, i + 1, item);
            }
            int lastIndexOf = sb.lastIndexOf(",\n");
            if (lastIndexOf == sb.length() - 2) {
                sb.replace(lastIndexOf, lastIndexOf + 2, "");
            }
            sb.append("]");
        }
    }

    public final void writeValue(StringBuilder sb, int i, Object obj) {
        if (obj instanceof Map) {
            writeMap(sb, (Map) obj, i + 1);
        } else if (obj instanceof Collection) {
            writeCollection(sb, (Collection) obj, i + 1);
        } else if (obj == null || !obj.getClass().isArray()) {
            sb.append("\"" + obj + "\"");
        } else if (obj instanceof Object[]) {
            writeCollection(sb, Arrays.asList((Object[]) obj), i + 1);
        } else {
            // A primitive array such as int[] is boxed element by element.
            ArrayList list = new ArrayList();
            for (int j = 0; j < Array.getLength(obj); j++) {
                list.add(Array.get(obj, j));
            }
            writeCollection(sb, list, i + 1);
        }
        // Every value, nested ones included, ends with this separator; the enclosing writer trims
        // it from its last element.
        sb.append(",\n");
    }
}
