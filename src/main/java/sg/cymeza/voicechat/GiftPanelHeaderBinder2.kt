/*
 * Contract for binding a gift panel header from a ViewBinding2; the default implementation only
 * stores the latest binding in a lateinit field, which stays uninitialized until bindHeader is
 * first called.
 */
package sg.cymeza.voicechat

interface GiftPanelHeaderBinder2 {

    fun bindHeader(giftPanelHeaderBinding: ViewBinding2)

    class DefaultGiftPanelHeaderBinder(private val panelComponent: GiftPanelView2) : GiftPanelHeaderBinder2 {

        private lateinit var headerBinding: ViewBinding2

        override fun bindHeader(giftPanelHeaderBinding: ViewBinding2) {
            headerBinding = giftPanelHeaderBinding
        }

    }

}
