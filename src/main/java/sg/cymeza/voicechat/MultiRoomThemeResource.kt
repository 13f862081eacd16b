/*
 * Holds the cover and resource URLs; @JvmOverloads lets Java callers omit resourceUrl.
 */
package sg.cymeza.voicechat

data class MultiRoomThemeResource @JvmOverloads constructor(val coverUrl: String, val resourceUrl: String = "")
