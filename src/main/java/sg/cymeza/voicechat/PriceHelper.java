package sg.cymeza.voicechat;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

/** Reads the price of a product: the one-time offer, or else the first phase of the first subscription offer. */
public final class PriceHelper {
    private PriceHelper() {
    }

    private static ProductDetails.PricingPhase firstPhase(ProductDetails details) {
        List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
        if (offers == null || offers.isEmpty()) {
            return null;
        }
        List<ProductDetails.PricingPhase> phases = offers.get(0).getPricingPhases().getPricingPhaseList();
        return phases == null || phases.isEmpty() ? null : phases.get(0);
    }

    public static long getPriceAmountMicros(ProductDetails details) {
        ProductDetails.OneTimePurchaseOfferDetails oneTime = details.getOneTimePurchaseOfferDetails();
        if (oneTime != null) {
            return oneTime.getPriceAmountMicros();
        }
        ProductDetails.PricingPhase phase = firstPhase(details);
        return phase != null ? phase.getPriceAmountMicros() : 0L;
    }

    public static String getFormattedPrice(ProductDetails details) {
        ProductDetails.OneTimePurchaseOfferDetails oneTime = details.getOneTimePurchaseOfferDetails();
        if (oneTime != null) {
            return oneTime.getFormattedPrice();
        }
        ProductDetails.PricingPhase phase = firstPhase(details);
        return phase != null ? phase.getFormattedPrice() : "";
    }
}
