package sg.cymeza.voicechat

/** Starts gift panel parameters for a panel opened for [uid] from the entrance [source]. */
object GiftPanelHelper {
    @JvmStatic
    fun newParamsBuilder(uid: Int, source: String): GiftPanelParams.Builder<GiftPanelBean> =
        GiftPanelParams.Builder(GiftPanelBean(source, uid))
}
