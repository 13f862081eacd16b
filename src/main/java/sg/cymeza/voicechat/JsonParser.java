/*
 * Converts a JSONObject into a JsResult.Resolve value.
 */
package sg.cymeza.voicechat;

import org.json.JSONObject;

public interface JsonParser {
    public abstract JsResult.Resolve parse(JSONObject arg1);

}
