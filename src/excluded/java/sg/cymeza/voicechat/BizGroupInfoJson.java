package sg.cymeza.voicechat;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BizGroupInfoJson {
    public static final y47 JSON_MEDIA_TYPE;
    public static final LazyValue groupsLazy;

    static {
        JSON_MEDIA_TYPE = y47.x("application/json");

        groupsLazy = LazyFactory.lazy(new ProvidedValueSupplier(0));
    }

    /**
     * Any exception while reading groups ends the loop quietly; the array keeps only the entries
     * built before it, and may be empty.
     */
    public static final JSONArray buildGroupJson() {
        JSONArray json = new JSONArray();

        try {
            for (ABModelConfig group : (List<ABModelConfig>) groupsLazy.getValue()) {
                JSONObject item = new JSONObject();
                item.put("bizType", group.bizType);
                item.put("groupInfoList", group.toJsonArray());
                json.put(item);
            }
        } catch (Exception e) { }

        return json;
    }
}
