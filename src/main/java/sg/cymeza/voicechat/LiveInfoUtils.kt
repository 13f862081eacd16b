/*
 * Reads a price string and a micros amount from a product, taking the one-time offer for product
 * type "inapp" and the subscription offers for any other type.
 */
package sg.cymeza.voicechat

/**
 * Helpers reading a product's display text and amount. Both fall back to
 * "" / 0L when the needed data is missing.
 */
object LiveInfoUtils {

    @JvmStatic
    fun titleOf(product: ProductDetailsInfo): String {
        if (product.productType == "inapp") {
            val inapp = product.oneTimePurchaseOfferDetails ?: return ""
            return inapp.formattedPrice ?: ""
        }
        val subscriptionOfferDetails = product.subscriptionOfferDetails ?: return ""
        val firstOffer = ListUtils.firstOrNull(subscriptionOfferDetails) ?: return ""
        val pricingPhases = firstOffer.pricingPhases ?: return ""
        val pricingPhaseList = pricingPhases.pricingPhaseList ?: return ""
        // The title uses the last pricing phase of the first subscription offer; any null step
        // along the way yields "".
        val firstPhase = ListUtils.lastOrNull(pricingPhaseList) ?: return ""
        return firstPhase.formattedPrice ?: ""
    }

    @JvmStatic
    fun durationOf(product: ProductDetailsInfo): Long {
        if (product.productType == "inapp") {
            return product.oneTimePurchaseOfferDetails?.priceAmountMicros ?: 0L
        }
        val offers = product.subscriptionOfferDetails ?: return 0L
        // Offers and phases are scanned in order and the first positive priceAmountMicros is
        // returned, so zero-price phases are passed over; the result is 0L when none is positive.
        for (offer in offers) {
            val phases = offer.pricingPhases.pricingPhaseList
            for (phase in phases) {
                val cycleCount = phase.priceAmountMicros.toLong()
                if (cycleCount > 0) {
                    return cycleCount
                }
            }
        }
        return 0L
    }
}
