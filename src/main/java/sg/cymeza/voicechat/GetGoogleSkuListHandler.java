/*
 * JS bridge method "getGoogleSkuList". It reads product ids from the request JSON and queries
 * their in-app product details through the activity's pay component. An empty id list is answered
 * at once with an error message. Otherwise GoogleSkuListCallback receives the query result,
 * together with the responder, the service and the ids. toSkuJson turns one ProductInfo into the
 * JSON shape returned to the page.
 */
package sg.cymeza.voicechat;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sg.dalvadex.live.pay.common.PayClientSource;
import sg.dalvadex.live.pay.common.SkuType;

public final class GetGoogleSkuListHandler extends BaseJSNativeMethod {

    public boolean connected;
    /**
     * Passed into each PayOrderSession built for a query.
     */
    public PayClientSource payClient;

    @Override
    public String getName() {
        return "getGoogleSkuList";
    }

    @Override
    public void handle(JSONObject json, JsBridgeResponder responder) {

        LogFacade.info("getGoogleSkuList", "request json" + json);

        ArrayList<String> skuIages = new ArrayList<>();

        // A malformed entry stops the loop, but ids read before it are kept; a missing sku_id_list
        // leaves the list empty.
        try {
            JSONArray skuIds = json.optJSONArray("sku_id_list");
            if (skuIds != null) {
                for (int i = 0; i < skuIds.length(); i++) {
                    skuIages.add(skuIds.getString(i));
                }
            }
        } catch (Exception ignored) {
        }

        if (FirebaseReporter.isEmptyCollection(skuIages)) {
            LogFacade.info("getGoogleSkuList", "request skudetails is empty");
            YYLog.info("GooglePay_Pay", "getGoogleSkuListreq skudetails empty");
            // Also sent when the request has no sku_id_list key at all.
            MessageDispatcher.dispatchMessage(
                    2,
                    "request sku list is empty",
                    4,
                    responder);
        } else {
            JsBridgeHost context = this.context;

            Activity activity = context.getActivity();

            // With no live host or no pay component, this path sends no reply to the responder.
            if (context.getHost() != null && activity instanceof CompatBaseActivity && ActivityChecker.isAlive(activity)) {
                PayComponentApi payService = ((ServiceRegistry) ((CompatBaseActivity) activity).getComponent()).get(PayComponentApi.class);
                if (payService != null) {
                    LogFacade.info("getGoogleSkuList", "request skuIds:" + skuIages);
                    // A fresh order session is created for each request.
                    PayOrderSession orderSession = new PayOrderSession(payClient, 0, 0, 7, 0);
                    payService.queryProducts(
                            skuIages,
                            SkuType.INAPP,
                            orderSession,
                            new GoogleSkuListCallback(this, responder, payService, skuIages));
                }
            }
        }
    }

    public static JSONObject toSkuJson(ProductInfo product) {
        JSONObject json = new JSONObject();

        try {
            json.put("productId", product.itemId);
            // Any type other than INAPP is reported as "subs".
            json.put("type", product.itemType == SkuType.INAPP ? "inapp" : "subs");
            double micros = product.itemPrice;
            // Prices are stored in micros: 990000 gives price 0.99, and price_amount_micros keeps
            // the raw number.
            json.put("price", micros / 1.0E6);
            json.put("price_amount_micros", micros);
            json.put("price_currency_code", product.currentUnit);
            json.put("title", product.itemName);
            json.put("description", product.itemPriceDesc);
        } catch (JSONException ignored) {
        }

        // A JSONException leaves in place the fields put so far, so the returned object can be
        // partial.
        return json;
    }

    public GetGoogleSkuListHandler(JsBridgeHost host) {
        super(host);
    }
}
