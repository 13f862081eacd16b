/*
 * Holds a JSON MediaType for OkHttp and builds a JSONArray with one object per ABModelConfig. Each
 * object carries that config's bizType and groupInfoList.
 */
package sg.cymeza.voicechat;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import okhttp3.MediaType;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BizGroupInfoJson {
    public static final MediaType JSON_MEDIA_TYPE;
    public static final Lazy<List<ABModelConfig>> groupsLazy;

    static {
        JSON_MEDIA_TYPE = MediaType.parse("application/json");

        // The list comes from ProvidedValueSupplier(0) on the first getValue and is reused by
        // every later call.
        groupsLazy = LazyKt.lazy(new ProvidedValueSupplier(0));
    }

    public static final JSONArray buildGroupJson() {
        JSONArray json = new JSONArray();

        try {
            for (ABModelConfig group : groupsLazy.getValue()) {
                JSONObject item = new JSONObject();
                item.put("bizType", group.getBizType());
                item.put("groupInfoList", group.toJsonArray());
                json.put(item);
            }
        } catch (Exception e) { }

        return json;
    }
}
