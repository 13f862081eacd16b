/*
 * Describes one theme entry with selection and preview flags, media type and extra string
 * attributes. Expiry is read from the reserve map.
 */
package sg.cymeza.voicechat

import java.util.HashMap

data class MultiRoomThemeStruct(
    val type: Int,
    val id: Int = 0,
    var coverUrl: String? = "",
    val name: String? = "",
    var selected: Boolean = false,
    var previewing: Boolean = false,
    var resourceUrl: String? = "",
    val remain: Int = 0,
    var isReversal: Boolean = false,
    var mediaType: Int = RoomTypeUtils2.getVoiceRoomType(),
    val atmosphereStruct: MultiRoomThemeAtmosphereStruct? = null,
    val reserve: MutableMap<String, String> = HashMap(),
    val isDefault: Boolean = false,
    var iconUrl: String? = "",
    var isLocal: Boolean = false
) {
    companion object {
        /**
         * Passes every constructor field through, so reserve and atmosphereStruct are the same
         * instances in both objects. source is declared outside the constructor, so the copy
         * starts with source 0.
         */
        fun copyOf(pn: MultiRoomThemeStruct): MultiRoomThemeStruct = with(pn) {
            MultiRoomThemeStruct(
                type,
                id,
                coverUrl,
                name,
                selected,
                previewing,
                resourceUrl,
                remain,
                isReversal,
                mediaType,
                atmosphereStruct,
                reserve,
                isDefault,
                iconUrl,
                isLocal
            )
        }
    }

    /** Where this value came from; 1 marks the voice room's own using theme. */
    var source: Int = 0

    fun isExpired(): Boolean {
        // True only when reserve holds the exact string "1" under isExpired; a missing key or any
        // other value gives false.
        return "1" == reserve["isExpired"]
    }
}
