/*
 * Holds a codec's name, hardware-acceleration flag and supported type names, each field bound to a
 * JSON key.
 */
package sg.cymeza.voicechat

class CodecConfig(
    @field:JsonKey("name") private val name: String,
    @field:JsonKey("hardwareAccelerated") private val hardwareAccelerated: Boolean,
    @field:JsonKey("supportTypes") private val supportTypes: Array<String>
)
