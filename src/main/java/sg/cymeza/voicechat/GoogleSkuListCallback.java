/*
 * Turns the result of a SKU query into a bridge reply. Code -479 reports that paying is
 * unsupported, code 0 builds a JSON object of product details for payCallback.onSuccess, and any
 * other code goes to onFailure. The payHelper.connected flag persists across calls and guards the
 * one-time release of the pay component. Returns null on every path.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function2;

import org.json.JSONException;
import org.json.JSONObject;

public final class GoogleSkuListCallback implements Function2 {
    public final GetGoogleSkuListHandler payHelper;
    public final JsonResultListener payCallback;
    public final PayComponentApi pageCallback;
    public final ArrayList skuIds;

    public GoogleSkuListCallback(GetGoogleSkuListHandler payHelper, JsonResultListener payCallback, PayComponentApi pageCallback, ArrayList skuIds) {
        this.payHelper = payHelper;
        this.payCallback = payCallback;
        this.pageCallback = pageCallback;
        this.skuIds = skuIds;
    }

    @Override
    public Object invoke(Object codeObj, Object listObj) {
        JSONObject result = null;
        Integer code = (Integer) codeObj;
        List<ProductInfo> products = (List) listObj;
        // -479 returns before the connected flag is read, so it never triggers the release; its
        // failure carries code 1, and the text is localized only when useLocalizedText is true.
        if (code.intValue() == -479) {
            this.payCallback.onFailure(new BridgeResult(1, PayChannelUtils.useLocalizedText() ? AppUtils4.getString2(R.string.a5_) : "do not support pay", 4));
            return null;
        }
        // The flag makes the release request fire once, on the first result other than -479,
        // whether that result succeeded or failed: the pay component drops its store connection
        // once that connection is ready.
        if (!this.payHelper.connected) {
            this.pageCallback.releaseWhenReady();
            this.payHelper.connected = true;
        }
        if (code.intValue() == 0) {
            LogFacade.info("getGoogleSkuList", "querySku Success");
            JSONObject json = new JSONObject();
            try {
                JSONObject skuList = new JSONObject();
                // Keys are product itemIds, so a repeated itemId keeps the later product; e.g.
                // products "a" and "b" give {"sku_list":{"a":{…},"b":{…}},"source":0,"reason":0}.
                for (int i = 0; i < products.size(); i++) {
                    ProductInfo product = products.get(i);
                    skuList.put(product.itemId, GetGoogleSkuListHandler.toSkuJson(product));
                }
                json.put("sku_list", skuList);
                json.put("source", 0);
                json.put("reason", 0);
                result = json;
                TraceLog.info("getGoogleSkuList", "getSkuListJson:" + result);
            } catch (JSONException e) {
                LogFacade.error("BaseJSNativeMethod", "saveGifts JSONException", e);
            }
            // If building the JSON threw, result is still null here and onSuccess runs with null.
            this.payCallback.onSuccess(result);
            TraceLog.info("GooglePay_Pay", "getGoogleSkuList req skulist success" + this.skuIds);
            return null;
        }
        LogFacade.info("getGoogleSkuList", "querySkuFail");
        TraceLog.info("GooglePay_Pay", "getGoogleSkuListreq skulist fail:" + this.skuIds);
        // The query's own code is forwarded unchanged as the failure code.
        this.payCallback.onFailure(new BridgeResult(code.intValue(), "query sku fail", 4));
        return null;
    }
}
