/*
 * One settings entry. Equality and hashCode also cover the mutable value and selected fields.
 */
package sg.cymeza.voicechat

data class SettingData(
    val key: String,
    val realKey: String,
    val desc: String?,
    val owner: String?,
    var value: String?,
    var selected: Boolean
)
