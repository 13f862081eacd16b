package sg.cymeza.voicechat;

import java.util.HashMap;
import java.util.LinkedHashMap;

/** One web tracking report: the page session it belongs to, its event name and the params it fills in. */
public abstract class BaseTrackingPage {
    public final String pageId;

    public BaseTrackingPage(String pageId) {
        this.pageId = pageId;
    }

    public abstract String getPageName();

    public abstract void fillParams(LinkedHashMap<String, String> params);

    /** The page's session id under "sid", then the report's own params. */
    public HashMap<String, Object> buildTrackParams() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("sid", pageId);
        fillParams(params);
        return new HashMap<>(params);
    }
}
