package sg.cymeza.voicechat.mobile.android.nimbus.webcache;

import android.text.TextUtils;

import sg.cymeza.voicechat.JsonElement;
import sg.cymeza.voicechat.JsonObject;
import sg.cymeza.voicechat.PrimitiveJsonValue;
import sg.cymeza.voicechat.ResultMapper5;

/**
 * Returns an empty object rather than null for a null item, so callers always get a JSON holder
 * back.
 */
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

        json.h("page_url", item.getPageUrl());
        json.h("res_url", item.getResUrl());
        json.f("is_cache", new PrimitiveJsonValue(item.isCache()));
        json.f("spend_time", new PrimitiveJsonValue(item.getSpendTime()));

        // A net code of 200 is left out, so a missing "net_error_code" key means 200.
        if (item.getNetErrorCode() != 200) {
            json.f("net_error_code", new PrimitiveJsonValue(item.getNetErrorCode()));
        }

        // Zero process codes are omitted; with net 200, code 0 and no message or cause, only the
        // first four keys are written.
        if (item.getProcessErrorCode() != 0) {
            json.f("process_error_code", new PrimitiveJsonValue(item.getProcessErrorCode()));
        }

        // TextUtils.isEmpty treats null and "" alike, so neither adds a key.
        if (!TextUtils.isEmpty(item.getProcessErrorMessage())) {
            json.h("process_error_message", item.getProcessErrorMessage());
        }

        if (!TextUtils.isEmpty(item.getProcessErrorCause())) {
            json.h("process_error_cause", item.getProcessErrorCause());
        }

        return json;
    }
}
