package sg.cymeza.voicechat

/** Takes the web bridge events of one web view: canConsumeEvent picks, consume handles. */
abstract class WebEventConsumer(val delegate: WebDelegate) {
    abstract fun canConsumeEvent(ev: WebBridgeEvent): Boolean

    abstract fun consume(ev: WebBridgeEvent): Boolean
}
