/*
 * Holds an integer pkType together with the URL of its corner mark image.
 */
package sg.cymeza.voicechat

data class IconCornerMark(val pkType: Int, val cornerMarkUrl: String)
