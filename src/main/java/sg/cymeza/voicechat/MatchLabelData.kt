/*
 * Two Int-keyed Long maps, both empty when not supplied.
 */
package sg.cymeza.voicechat

data class MatchLabelData(
    val realMatchMap: Map<Int, Long> = emptyMap(),
    val lbsMatchMap: Map<Int, Long> = emptyMap(),
)
