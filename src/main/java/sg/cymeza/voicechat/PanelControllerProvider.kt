package sg.cymeza.voicechat

/** A gift panel view that hands out the controller driving it. */
interface PanelControllerProvider {
    val controller: GiftPanelView2?
}
