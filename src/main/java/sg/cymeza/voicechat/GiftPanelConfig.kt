/*
 * Groups the class types for a gift panel of one type, where only the view model class varies per
 * instance.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.gift.newpanel.GiftPanelType

class GiftPanelConfig(
    val type: GiftPanelType,
    giftPanelViewModelClazz: Class<*>
) {
    val panelViewClazz: Class<out GiftPanelView2> = GiftPanelView2::class.java
    /**
     * The generic part of this cast goes unchecked, so a wrong class fails only when later used.
     */
    val viewModelClazz: Class<out GiftTagPanelViewModel> = giftPanelViewModelClazz as Class<out GiftTagPanelViewModel>
    val stateHolderClazz: Class<out StateHolder7> = StateHolder7::class.java
    val apiClazz: Class<out GiftApi> = GiftApi::class.java
}
