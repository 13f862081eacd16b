package sg.cymeza.voicechat

/** A Play Billing product as the store returns it. */
typealias ProductDetailsInfo = com.android.billingclient.api.ProductDetails
