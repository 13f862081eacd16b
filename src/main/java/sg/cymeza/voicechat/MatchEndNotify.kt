/*
 * Immutable match-end notice whose data class gives value equality and copy.
 */
package sg.cymeza.voicechat

data class MatchEndNotify(
    val channel: String,
    val reason: Int,
    val banUid: Int,
    val extra: Map<String, String>
)
