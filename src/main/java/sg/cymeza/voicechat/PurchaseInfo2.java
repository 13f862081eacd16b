/*
 * Wraps a purchase's JSON string and signature, parsing the JSON once in the constructor and
 * reading fields on demand from the parsed object. Equality needs both strings to match, while the
 * hash uses only the JSON.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PurchaseInfo2 {
    public final String json;
    public final JSONObject parsed;
    public final String signature;

    /**
     * Throws JSONException if the string isn't a JSON object, so no instance exists for bad input.
     */
    public PurchaseInfo2(String json, String signature) throws JSONException {
        super();
        this.json = json;
        this.signature = signature;
        JSONObject parsedJson = new JSONObject(json);
        this.parsed = parsedJson;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof PurchaseInfo2)) {
            return false;
        }
        PurchaseInfo2 other = (PurchaseInfo2) object;
        // TextUtils.equals treats two nulls as equal, so two null signatures match.
        if (TextUtils.equals(this.json, other.json) && TextUtils.equals(this.signature, other.signature)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashing only the JSON stays consistent with equals, since equal objects always share the
        // same JSON.
        return this.json.hashCode();
    }

    @Override
    public final String toString() {
        return "Purchase. Json: " + this.json;
    }

    public final int getPurchaseState() {
        // A missing purchaseState defaults to 1 and so yields 1; only the value 4 yields 2.
        if (this.parsed.optInt("purchaseState", 1) != 4) {
            return 1;
        }
        return 2;
    }

    public final ArrayList getProductIds() {
        ArrayList result = new ArrayList();
        // productIds takes precedence over productId; if neither key exists, the list is empty.
        if (this.parsed.has("productIds")) {
            JSONArray jarr = this.parsed.optJSONArray("productIds");
            if (jarr != null) {
                int i;
                for (i = 0; i < jarr.length(); i++) {
                    result.add(jarr.optString(i));
                }
            }
        } else if (this.parsed.has("productId")) {
            result.add(this.parsed.optString("productId"));
        }
        return result;
    }

    public final String getOrderId() {
        String orderId = this.parsed.optString("orderId");
        // optString gives an empty string for a missing key, which becomes null here.
        if (TextUtils.isEmpty(orderId)) {
            return null;
        }
        return orderId;
    }
}
