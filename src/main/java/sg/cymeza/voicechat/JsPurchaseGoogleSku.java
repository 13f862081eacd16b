package sg.cymeza.voicechat;

import android.app.Activity;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import sg.dalvadex.live.pay.common.PayClientSource;
import sg.dalvadex.live.pay.common.SkuType;

public final class JsPurchaseGoogleSku extends JsHandlerBase {

    private static final String TAG = "purchaseGoogleSku";
    private static final String GP_TAG = "GooglePay_Pay";
    public PayClientSource payClientSource;

    public interface PurchaseCallback {
    }

    public JsPurchaseGoogleSku(JsBridgeHost host) {
        super(host);
    }

    @Override
    public String getName() {
        return "purchaseGoogleSku";
    }

    @Override
    public void handleMethodCall(JSONObject jsonObject, final JsBridgeResponder bridgeResponder) {
        LogFacade.info(TAG, "handleMethodCall");
        String productIdOrSKU = jsonObject.optString("sku");
        String orderId = jsonObject.optString("order_id");
        String gpObfuscatedAccountID = jsonObject.optString("obfuscatedAccountID");
        String gpObfuscatedProfileId = jsonObject.optString("obfuscatedProfileId");
        int diamondCnt = jsonObject.optInt("diamond_cnt", 0);
        // Only has_user_cancel equal to 1 sets the flag; a missing key defaults to 0 and gives
        // false.
        boolean shouldCancel = jsonObject.optInt("has_user_cancel", 0) == 1;

        // An empty sku or order id is reported through dispatchMessage with code 1.
        if (TextUtils.isEmpty(productIdOrSKU)) {
            MessageDispatcher.dispatchMessage(1, "sku is empty", 4, bridgeResponder);
            return;
        }
        if (TextUtils.isEmpty(orderId)) {
            MessageDispatcher.dispatchMessage(1, "orderId is empty", 4, bridgeResponder);
            return;
        }

        String productId = null;
        // The sku parameter is itself JSON text, for example {"productId":"p1"}, which gives
        // productId "p1". On a parse error productId stays null and is rejected below.
        try {
            JSONObject skuJson = new JSONObject(productIdOrSKU);
            productId = skuJson.optString("productId");
        } catch (JSONException e) {
            ConcatLogger.log("purchaseGoogleSkuinvalid sku json ", productIdOrSKU, GP_TAG);
        }

        // optString returns an empty string when the key is missing, so a missing productId is
        // rejected here too.
        if (TextUtils.isEmpty(productId)) {
            YYLog.info(GP_TAG, "purchaseGoogleSku empty productId ");
            bridgeResponder.onFailure(new BridgeResult(1, "productId is empty", 4));
            return;
        }

        YYLog.info(GP_TAG, "purchaseGoogleSku orderId: " + orderId + ", productId: " + productId);

        JsBridgeHost baseHost = this.host;
        // Host, activity and pay config are all needed below; the activity is cast to
        // CompatBaseActivity to reach its pay component.
        if (baseHost == null || baseHost.getActivity() == null || baseHost.getPayConfig() == null) {
            // This return and the one below send nothing to bridgeResponder.
            YYLog.error("BaseJSNativeMethod", "WebWrapper is null or Context is null");
            return;
        }
        Activity activity = baseHost.getActivity();
        if (!baseHost.getPayConfig().supportsPay()) {
            YYLog.error("BaseJSNativeMethod", "JSNativePurchaseGoogleSku not support pay");
            return;
        }

        // The activity must be a CompatBaseActivity whose component is a ComponentManager,
        // otherwise the casts throw ClassCastException. If no pay component is registered, the
        // method returns without a reply.
        PayComponentApi source = ((ComponentManager) ((CompatBaseActivity) activity).getComponent()).get(PayComponentApi.class);
        if (source == null) {
            return;
        }

        ArrayList<String> productIds = new ArrayList<>();
        productIds.add(productId);

        PayOrderSession paySession = new PayOrderSession(payClientSource, 0, 0, 7, 0);
        final String queryInventoryProductId = productId;
        final String finalOrderId = orderId;
        final String finalGpObfuscatedAccountID = gpObfuscatedAccountID;
        final String finalGpObfuscatedProfileId = gpObfuscatedProfileId;
        final boolean finalShouldCancel = shouldCancel;
        final int finalDiamondCnt = diamondCnt;
        // The query covers one product of type INAPP; any later reply to the page comes from the
        // callback.
        source.queryProducts(productIds, SkuType.INAPP, paySession, new ProductQueryCallback(this, queryInventoryProductId, finalOrderId, finalGpObfuscatedAccountID, finalGpObfuscatedProfileId, finalShouldCancel, finalDiamondCnt, bridgeResponder));
    }

}
