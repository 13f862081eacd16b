/*
 * Describes a web page to open on the main screen, with its size and display flags. toString
 * prints isNoNativeNav as hideLocalNav and isNoDim as noDim, and omits isShowCloseBtn.
 */
package sg.cymeza.voicechat

/**
 * 打开html
 */
class JsWebContent(
    val openMode: Int,
    val url: String,
    val height: Int,
    val width: Int,
    val isNoNativeNav: Boolean,
    val isTransparent: Boolean,
    val isNoDim: Boolean,
    val isShowCloseBtn: Boolean
) : MainScreenContent() {

    /**
     * Fixed at false for every instance.
     */
    val supportSendGift = false

    override fun toString(): String {
        return "JsWebContent(openMode=$openMode, url='$url', height=$height, width=$width, hideLocalNav=$isNoNativeNav, isTransparent=$isTransparent, noDim=$isNoDim, supportSendGift=$supportSendGift)"
    }
}
