package sg.cymeza.voicechat

/** Told of the purchases a billing flow or the store reports; Play Billing's own listener. */
typealias PurchaseUpdateListener2 = com.android.billingclient.api.PurchasesUpdatedListener
