package sg.cymeza.voicechat

/** A purchase as Play Billing reports it. */
typealias PurchaseRecord = com.android.billingclient.api.Purchase
