package sg.cymeza.voicechat;

import java.util.ArrayList;

import org.json.JSONArray;

/** The log entries of one trace span, sent with the span as a JSON array. */
public final class SpanLog {
    public ArrayList entries;

    public String format() {
        return new JSONArray(entries).toString();
    }
}
