/*
 * A mutable record of rectangle bounds, counters, and EGL and GL description strings. copy()
 * produces a new DataRecord from these values.
 */
package sg.cymeza.voicechat;

import java.util.HashMap;

public final class DataRecord extends BaseEntity {

    public int right;

    public int left;

    public int bottom;

    public String eglProvider;

    public int currentTimes;

    public int idx;

    public String eglCurrentContext;

    public String eglExtraInfo;

    public int top;

    public String eglFilters;

    public String currentCommand;

    public String filterDescription;

    public String eglDescription;

    public int lastError;

    /** The value a queued report of this record sends (DispatchRunnable20 kind 2, report kind 4). */
    public int value;

    public String eglState;

    public String codeState;

    public String thunderDesc;

    public String statusText;

    /**
     * Private and set only by the initializer, so every DataRecord, including each copy, starts
     * with its own empty map.
     */
    private HashMap<String, Object> eglCurrentObject = new HashMap<>();

    private HashMap<String, Object> glCurrentObject = new HashMap<>();

    // eglFilters is not carried over to the copy
    public final DataRecord copy() {
        // The copy receives fresh empty eglCurrentObject and glCurrentObject maps, so the source
        // maps' contents do not carry over. String fields share references, which is fine because
        // String is immutable.
        DataRecord out = new DataRecord();

        out.currentTimes = currentTimes;
        out.idx = idx;
        out.lastError = lastError;
        out.value = value;
        out.right = right;
        out.left = left;
        out.bottom = bottom;
        out.top = top;

        out.currentCommand = currentCommand;
        out.eglProvider = eglProvider;
        out.eglCurrentContext = eglCurrentContext;
        out.eglExtraInfo = eglExtraInfo;
        out.filterDescription = filterDescription;
        out.eglDescription = eglDescription;
        out.eglState = eglState;
        out.codeState = codeState;
        out.thunderDesc = thunderDesc;
        out.statusText = statusText;
        return out;
    }

}
