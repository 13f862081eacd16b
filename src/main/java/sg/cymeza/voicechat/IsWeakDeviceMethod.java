/*
 * JS bridge method registered under "getIsWeakDevice". It logs the request and replies through the
 * responder with an isWeakDevice field. The field holds the string "1" for a weak device or "0"
 * otherwise, never a JSON boolean.
 */
package sg.cymeza.voicechat;

import org.json.JSONObject;

public final class IsWeakDeviceMethod extends BaseJSNativeMethod {

    public IsWeakDeviceMethod(JsBridgeHost jsBridgeHost) {
        super(jsBridgeHost);
    }

    @Override
    public final String getName() {
        return "getIsWeakDevice";
    }

    @Override
    public final void handle(JSONObject jsonObject, JsBridgeResponder responder) {
        LogFacade.debug("BaseJSNativeMethod", "getIsWeakDevice, " + jsonObject);
        boolean isWeak = PerformanceHelper.isWeakDevice();
        JSONObject result = new JSONObject();
        String value = isWeak ? "1" : "0";
        SdkUtils.putJsonValue(result, "isWeakDevice", value);
        responder.onSuccess(result);
    }
}
