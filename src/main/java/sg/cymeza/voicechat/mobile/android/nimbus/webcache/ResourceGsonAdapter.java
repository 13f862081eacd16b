/*
 * Maps a ResourceItem to a Gson JsonObject describing one page resource load. Page URL, resource
 * URL, cache flag and time spent are always written. Each error field is added only when it is
 * set, so a clean load gives four properties. A null item gives an empty object, not null.
 */
package sg.cymeza.voicechat.mobile.android.nimbus.webcache;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import sg.cymeza.voicechat.ResultMapper5;

public final class ResourceGsonAdapter implements ResultMapper5<ResourceItem> {
    /**
     * Use the entity as a source to produce a JSON holder.
     */
    @Override
    public JsonElement map(ResourceItem item) {
        JsonObject json = new JsonObject();
        if (item == null) {
            return json;
        }

        json.addProperty("page_url", item.getPageUrl());
        json.addProperty("res_url", item.getResUrl());
        json.addProperty("is_cache", item.isCache());
        json.addProperty("spend_time", item.getSpendTime());

        // A network code of 200 counts as no error and is left out, while 404 adds
        // "net_error_code": 404.
        if (item.getNetErrorCode() != 200) {
            json.addProperty("net_error_code", item.getNetErrorCode());
        }

        if (item.getProcessErrorCode() != 0) {
            json.addProperty("process_error_code", item.getProcessErrorCode());
        }

        // TextUtils.isEmpty treats null and "" alike, so either one leaves the field out.
        if (!TextUtils.isEmpty(item.getProcessErrorMessage())) {
            json.addProperty("process_error_message", item.getProcessErrorMessage());
        }

        if (!TextUtils.isEmpty(item.getProcessErrorCause())) {
            json.addProperty("process_error_cause", item.getProcessErrorCause());
        }

        return json;
    }
}
