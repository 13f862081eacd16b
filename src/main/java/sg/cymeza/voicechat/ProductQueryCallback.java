/*
 * Receives a product query result, a status code and a product list, and when the query succeeded
 * and holds the requested product, starts a purchase through the activity's pay component. The
 * matched product, order id, payload, extra and a session built from the owner's pay source,
 * subscription flag and pay channel go to purchase, and the outcome reaches the bridge listener
 * through a GooglePayCallback wrapping a TaggedTarget. A failed or unmatched query reports a
 * BridgeResult failure and logs the code; every path returns null.
 */
package sg.cymeza.voicechat;

import android.app.Activity;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function2;

public final class ProductQueryCallback implements Function2 {
    public final JsPurchaseGoogleSku owner;
    public final String productId;
    public final String orderId;
    public final String payload;
    public final String extra;
    public final boolean isSubscription;
    public final int payChannel;
    public final JsonResultListener callback;

    public ProductQueryCallback(JsPurchaseGoogleSku owner, String productId, String orderId, String payload, String extra, boolean isSubscription, int payChannel, JsonResultListener callback) {
        this.owner = owner;
        this.productId = productId;
        this.orderId = orderId;
        this.payload = payload;
        this.extra = extra;
        this.isSubscription = isSubscription;
        this.payChannel = payChannel;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Integer num = (Integer) obj;
        List list = (List) obj2;
        JsPurchaseGoogleSku owner = this.owner;
        owner.getClass();
        ProductInfo matched = null;
        // Takes the first product whose itemId equals productId; an empty list or empty productId
        // leaves no match.
        if (!FirebaseReporter.isEmptyCollection(list) && !TextUtils.isEmpty(this.productId)) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                ProductInfo candidate = (ProductInfo) iterator.next();
                if (TextUtils.equals(candidate.itemId, this.productId)) {
                    matched = candidate;
                    break;
                }
            }
        }
        // Unboxing throws if the code is null.
        int code = num;
        // Code 0 with no matching product goes to the failure branch with "query product fail";
        // code -479 gets "do not support pay" instead.
        if (code == 0 && matched != null) {
            TaggedTarget target = new TaggedTarget(this.productId, this.callback, this.orderId);
            JsBridgeHost jsBridgeHost = owner.context;
            // A missing host, activity or web view logs an error and returns without calling the
            // listener.
            if (jsBridgeHost != null && jsBridgeHost.getActivity() != null && jsBridgeHost.getWebView() != null) {
                Activity activity = jsBridgeHost.getActivity();
                // A detached web view or a missing pay component ends the call quietly,
                // without purchase or callback.
                if (jsBridgeHost.getWebView().isAttachedToWindow()) {
                    // The activity must be a CompatBaseActivity whose component is a
                    // ComponentManager, or these casts throw.
                    PayComponentApi payComponent = ((ComponentManager) ((CompatBaseActivity) activity).getComponent()).get(PayComponentApi.class);
                    if (payComponent != null) {
                        PayOrderSession sessionInfo = new PayOrderSession(owner.payClientSource, 0, 0, 7, this.payChannel);
                        sessionInfo.googlePaySubscription = this.isSubscription;
                        GooglePayCallback googlePayCallback = new GooglePayCallback(target);
                        // The listener is not called here; the target inside GooglePayCallback
                        // carries productId, the listener and orderId.
                        payComponent.purchase(matched, this.orderId, this.payload, this.extra, sessionInfo, googlePayCallback);
                    }
                }
                return null;
            }
            YYLog.error("BaseJSNativeMethod", "WebWrapper is null or Context is null");
            return null;
        }
        this.callback.onFailure(new BridgeResult(1, num.intValue() == -479 ? "do not support pay" : "query product fail", 4));
        YYLog.info("GooglePay_Pay", "purchaseGoogleSkuerrorCode:" + num + "query product fail orderId: " + this.orderId + ", productId: " + this.productId);
        return null;
    }
}
