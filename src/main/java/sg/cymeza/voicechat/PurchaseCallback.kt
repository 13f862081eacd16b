package sg.cymeza.voicechat

/** Gets the purchases a billing query found, or null when the query failed. */
fun interface PurchaseCallback {
    fun onPurchases(purchases: List<PurchaseRecord>?)
}
