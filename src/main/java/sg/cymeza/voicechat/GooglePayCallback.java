/*
 * Turns pay callbacks into results on a TaggedTarget's JS target, logging each with the target's
 * extra as the order id and its label as the product id.
 */
package sg.cymeza.voicechat;

import org.json.JSONException;
import org.json.JSONObject;

import sg.dalvadex.live.pay.common.PayStage;

/**
 * Reports a web page's Play purchase back to its JS target. As GooglePayCallback2 calls it,
 * onPayResult carries a failure code and onPayError the success (with the order id).
 */
public final class GooglePayCallback implements PayResultCallback {
    public final TaggedTarget listener;

    public GooglePayCallback(TaggedTarget taggedTarget) {
        this.listener = taggedTarget;
    }

    /**
     * Stage updates are ignored.
     */
    @Override
    public final void onPayStage(PayStage payStage) {
    }

    @Override
    public final void onPayResult(int i, String str) {
        AppLog.info("GooglePay_Pay", "purchaseGoogleSku verify fail code:");
        TaggedTarget taggedTarget = (TaggedTarget) this.listener;
        taggedTarget.getClass();
        // Failure reaches the target as a BridgeResult holding the pay code i, the message
        // "purchase fail" and 4.
        BridgeResult jsErrorCode = new BridgeResult(i, "purchase fail", 4);
        taggedTarget.target.onFailure(jsErrorCode);
        LogUtils.appendAndLog(new StringBuilder("purchaseGoogleSku purchase fail ").append(i).append(" orderId: ").append(taggedTarget.extra).append(", productId: "), taggedTarget.label, "GooglePay_Pay");
    }

    @Override
    public final void onPayError(String str) {
        TaggedTarget taggedTarget = (TaggedTarget) this.listener;
        String str2 = taggedTarget.label;
        // The success payload is a JSON object holding only sku_id, set to the target's label.
        JSONObject jSONObject = new JSONObject();
        // A JSONException skips both onSuccess and the log, so the target gets no callback in that
        // case.
        try {
            jSONObject.put("sku_id", str2);
            taggedTarget.target.onSuccess(jSONObject);
            AppLog.info("GooglePay_Pay", "purchaseGoogleSku purchase success  orderId: " + taggedTarget.extra + ", productId: " + str2);
        } catch (JSONException unused) {
        }
    }
}
