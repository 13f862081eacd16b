package sg.cymeza.voicechat;

import java.util.HashMap;

/** The baggage of one trace span: key-value pairs sent with the span as a JSON object. */
public final class DominatorHolder {
    public HashMap map;
}
