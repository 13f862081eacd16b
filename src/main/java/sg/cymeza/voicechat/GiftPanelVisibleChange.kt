package sg.cymeza.voicechat

/** Emitted when the gift panel is shown or hidden.
 *
 * @param isShow      `true` means shown, `false` means hidden
 * @param params      parameters of the panel, if any
 */
data class GiftPanelVisibleChange(
    val isShow: Boolean,
    val params: GiftPanelParams<*>?
)
