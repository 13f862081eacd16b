/*
 * Immutable holder for a time range, a list of items, a filter and a label. The nested Builder
 * starts with an empty item list, a null filter and an empty label.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RequestConfig {
    public static final int EMPTY_INDEX = 0;
    public final ConfigHolder2 filter;
    public final String label;
    public final List<RequestItem> items;
    public final TimeRange source;

    static {
        Collections.unmodifiableList(new ArrayList());
    }

    public RequestConfig(TimeRange timeRange, List<RequestItem> list, ConfigHolder2 snapshotConfig, String str) {
        this.source = timeRange;
        // Stores the caller's list itself, not a copy, so later changes to that list show up here.
        this.items = list;
        this.filter = snapshotConfig;
        this.label = str;
    }

    public static final class Builder {
        public TimeRange source;
        public final ArrayList items = new ArrayList();
        public ConfigHolder2 filter = null;
        public String label = "";
    }
}
