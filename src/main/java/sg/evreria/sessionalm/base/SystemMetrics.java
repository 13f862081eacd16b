/*
 * Serializable base for metric snapshots that render themselves as string maps and can copy
 * themselves.
 */
package sg.evreria.sessionalm.base;

import java.io.Serializable;
import java.util.Map;

public abstract class SystemMetrics implements Serializable {

    public abstract Map<String, String> toMap();

    public abstract SystemMetrics copy();
}
