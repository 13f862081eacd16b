package sg.cymeza.voicechat

/** The Google Play purchaser as the purchase retry callbacks name it. */
typealias PayContext = GooglePayPurchaser
