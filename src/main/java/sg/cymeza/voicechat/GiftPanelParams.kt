/*
 * Carries a gift panel bean together with its selection state. A value of -1 in an id field means
 * nothing is selected. The Builder sets the ids and then builds the params.
 */
package sg.cymeza.voicechat

class GiftPanelParams<T : GiftPanelBean>(val bean: T) {
    var selectGiftId = -1
    var selectDefaultPage = true
    var selectUid = -1
    var isBackFromParcel: Boolean = false
    var selectTabId: Int = -1
    var selectBaggageTabId: Int = -1
    var onSelectChanged: Function1<Boolean, Unit> = { _ -> }

    override fun toString(): String {
        return "GiftPanelParams(bean=${bean}, selectGiftId=${selectGiftId}, selectDefaultPage=${selectDefaultPage}, selectUid=${selectUid}, " +
                "selectTabId=${selectTabId}, selectBaggageId=-1, selectBaggageTabId=${selectBaggageTabId}, isSelectBaggageTab=${selectBaggageTabId > -1}, isSelectBaggage=false, isBackFromParcel=${isBackFromParcel})"
    }

    class Builder<T : GiftPanelBean>(bean: GiftPanelBean) {
        val bean: T
        var selectGiftId = -1
        var selectUid = -1
        var selectTabId = -1
        var selectBaggageTabId = -1
        val onSelectChanged: Function1<Boolean, Unit> = { _ -> }

        init {
            // This cast is unchecked, so a bean of another GiftPanelBean subtype passes here and
            // fails only where it is used as T.
            this.bean = bean as T
        }

        /**
         * isBackFromParcel is not copied, so built params keep it false. onSelectChanged is a val
         * here, so built params always get the no-op callback.
         */
        fun build(): GiftPanelParams<T> {
            return GiftPanelParams(bean).apply {
                selectGiftId = this@Builder.selectGiftId
                selectDefaultPage = true
                this.onSelectChanged = this@Builder.onSelectChanged
                selectUid = this@Builder.selectUid
                selectTabId = this@Builder.selectTabId
                selectBaggageTabId = this@Builder.selectBaggageTabId
            }
        }
    }
}
