package sg.cymeza.voicechat

/** Holds the payment service picked for the current store channel; null until one matches. */
class PayWrapper {
    @JvmField
    var paymentService: PaymentService? = null
}
